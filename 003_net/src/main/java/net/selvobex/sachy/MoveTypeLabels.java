package net.selvobex.sachy;

import java.util.HashMap;
import java.util.Map;

/**
 * Slovni oznaceni typu casove kontroly pro zapis do PGN.
 */
public final class MoveTypeLabels {

	private static final Map labels;
	
	static {
		labels = new HashMap();
		// Only STRAIGHT has a label, so getLabel returns null for any other type.
		labels.put(TimeControlType.STRAIGHT, PropertyStore.decodeText("6MR6="));
	}
	
	public static String getLabel(TimeControlType type) {
		return (String) labels.get(type);
	}
	
}

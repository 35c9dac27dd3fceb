package net.selvobex.sachy;

import java.util.regex.Pattern;

public final class ClockTagPattern {
	/**
	 * DOTALL lets the match span line breaks. The three groups capture digit runs only.
	 */
	static final Pattern clockPattern = Pattern.compile(".*\\[%clk[\\s]+([\\d]+):([\\d]+):([\\d]+).*", Pattern.DOTALL);
}

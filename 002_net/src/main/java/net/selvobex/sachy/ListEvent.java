package net.selvobex.sachy;

import java.util.Collections;
import java.util.List;

/**
 * Event carrying a list of items.
 */
public final class ListEvent implements SettingKind {

	/**
	 * Items of the event.
	 */
	private final List items;

	/**
	 * Keeps the caller's list without copying; later changes to that list show through getItems.
	 */
	public ListEvent( final List items0 ) {
		items = items0;
	}

	/**
	 * Gets the items of the event.
	 *
	 * @return Unmodifiable view of the items.
	 */
	public final List getItems() {
		return Collections.unmodifiableList( items );
	}
}

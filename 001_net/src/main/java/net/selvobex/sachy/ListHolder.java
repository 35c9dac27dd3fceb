package net.selvobex.sachy;

import java.util.Collections;
import java.util.List;

/**
 * Contains a list.
 */
public final class ListHolder implements Payload {

    private final List items;

    public ListHolder(List items) {
        // Stores the caller's list without copying, so the caller's later changes show through the
        // read-only view.
        this.items = items;
    }

    /**
     * Gets a read-only view of the contained list.
     */
    public final List getItems() {
        return Collections.unmodifiableList(items);
    }
}

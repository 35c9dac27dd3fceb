package net.selvobex.sachy;

import java.util.Collections;
import java.util.List;

/**
 * The list is not copied, so changes made through the original reference still show in the
 * read-only view.
 */
public final class ItemList implements GameEvent {
    private final List items;

    public ItemList(List items) {

        super();
        this.items = items;
    }

    public List getItems() {

        return Collections.unmodifiableList(this.items);
    }
}

package net.selvobex.sachy;

/**
 * Data published to the dialog manager; its type selects the dialog.
 */
public interface Payload {
}

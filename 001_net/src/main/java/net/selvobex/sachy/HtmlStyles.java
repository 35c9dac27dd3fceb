package net.selvobex.sachy;

/**
 * Content types of the dialogs' text panes.
 */
final class HtmlStyles {
    /**
     * MIME type of HTML text, given to the dialogs' text panes.
     */
    static final String DEFAULT = "text/html";

    /**
     * Holds constants only and is never instantiated.
     */
    private HtmlStyles() {
    }
}

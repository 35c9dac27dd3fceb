package net.selvobex.sachy;

/**
 * Contains a label.
 */
public final class LabelHolder implements Payload {

    private String label;

    public LabelHolder(String label) {
        // Set only here; a null label is not rejected.
        this.label = label;
    }

    /**
     * Gets the value of label.
     */
    public final String getLabel() {
        return label;
    }
}

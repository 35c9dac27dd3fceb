package net.selvobex.sachy;

final class SetFieldTextTask implements Runnable {
    private String text;
    private FenFieldDocumentListener listener;
    SetFieldTextTask(FenFieldDocumentListener listener, String text) {
        this.listener = listener;
        this.text = text;
    }

    @Override
    public final void run() {
        // Sets the trimmed text after the document notification that produced it has finished.
        listener.field.setText(text.trim());
    }
}

package net.selvobex.sachy;

/**
 * Accepting the low-resolution warning hides captured pieces, which switches to the 800x500 base
 * size.
 */
class ResolutionDialogCallback implements ActionHandler {

    private BoardResizeListener listener;

    ResolutionDialogCallback(BoardResizeListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAccept() {
        listener.owner.setShowTaken(false);
    }
}

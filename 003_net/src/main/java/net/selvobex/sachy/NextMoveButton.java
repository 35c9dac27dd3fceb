package net.selvobex.sachy;

final class NextMoveButton extends ConditionalButton {
    @Override
    protected final void setGame(ChessApp app) {
        super.setGame(app);
        this.addActionListener(new MoveForwardListener(this, app));
    }

    @Override
    protected final boolean isEnabledCondition() {
        int i = getGame().getGame().getMoveIndex();
        // Enabled only before the last move; with 5 moves, indices 0 to 3 enable it.
        return i < getGame().getGame().getTotalMoves() - 1;
    }
}

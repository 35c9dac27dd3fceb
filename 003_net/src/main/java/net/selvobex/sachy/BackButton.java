package net.selvobex.sachy;

final class BackButton extends ConditionalButton {
   @Override
   protected final void setGame(ChessApp app) {
      super.setGame(app);
      this.addActionListener(new BackActionListener(this, app));
   }

   @Override
   protected final boolean isEnabledCondition() {
      int index;
      return (index = this.getGame().getGame().getCurrentIndex()) > 0;
   }
}

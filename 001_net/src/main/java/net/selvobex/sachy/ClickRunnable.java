package net.selvobex.sachy;

final class ClickRunnable implements Runnable {
   private CheckboxListener parent;

   ClickRunnable(CheckboxListener listener) {
      this.parent = listener;
   }

   /**
    * Runs on the event thread, queued by CheckboxListener through invokeLater.
    */
   @Override
   public final void run() {
      this.parent.owner.getDifficultyMenu().doClick();
   }
}

package net.selvobex.sachy;

final class ListSelectTask implements Runnable {
   private ListSelectHandler listener;
   private GameEntry item;

   ListSelectTask(ListSelectHandler handler, GameEntry entry) {
      listener = handler;
      item = entry;
   }

   @Override
   public final void run() {
      // Loads the entry captured at selection time, not whatever is selected now.
      listener.owner.game.loadGame(this.item, null);
   }
}

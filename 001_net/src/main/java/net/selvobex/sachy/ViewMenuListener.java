package net.selvobex.sachy;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

final class ViewMenuListener implements MenuListener {
   private MainWindow2 owner;

   ViewMenuListener(MainWindow2 window) {
      this.owner = window;
   }

   @Override
   public final void menuSelected(MenuEvent e) {
      owner.gameMenu.removeAll();
      owner.gameMenu.add(MainWindow2.getNewTrainingItem(owner));
      owner.gameMenu.add(MainWindow2.getNewTimedItem(owner));
      owner.gameMenu.addSeparator();
      owner.gameMenu.add(MainWindow2.getNewCustomItem(owner));
      owner.gameMenu.add(MainWindow2.getRematchItem(owner));
      owner.gameMenu.addSeparator();
      boolean blackMachine = owner.game.getPlayers().getSides().getBlackType() == PlayerType.LocalMachine;
      owner.blackLocalUserItem.setSelected(!blackMachine);
      owner.blackLocalMachineItem.setSelected(blackMachine);
      UiUtils.updateEnabledState(owner.blackLocalUserItem, owner.game.getSettings(), owner.game.getRules());
      UiUtils.updateEnabledState(owner.blackLocalMachineItem, owner.game.getSettings(), owner.game.getRules());
      boolean whiteMachine = owner.game.getPlayers().getSides().getWhiteType() == PlayerType.LocalMachine;
      owner.whiteLocalUserItem.setSelected(!whiteMachine);
      owner.whiteLocalMachineItem.setSelected(whiteMachine);
      UiUtils.updateEnabledState(owner.whiteLocalUserItem, owner.game.getSettings(), owner.game.getRules());
      UiUtils.updateEnabledState(owner.whiteLocalMachineItem, owner.game.getSettings(), owner.game.getRules());
      owner.gameMenu.add(MainWindow2.getSwitchSidesItem(owner));
      UiUtils.updateEnabledState(MainWindow2.getSwitchSidesItem(owner), owner.game.getSettings(), owner.game.getRules());
      if (owner.game.getPlayers().getGameCount() > 1) {
         owner.gameMenu.addSeparator();
         owner.gameMenu.add(MainWindow2.getUpgradeItem(owner));
         owner.gameMenu.add(MainWindow2.getOverrideItem(owner));
      }
   }

   @Override
   public final void menuDeselected(MenuEvent e) {
      // do nothing
   }

   @Override
   public final void menuCanceled(MenuEvent e) {
      // do nothing
   }
}

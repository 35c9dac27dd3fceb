package net.selvobex.sachy;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

final class ViewMenuListener implements MenuListener {
   private MainWindowBuilder owner;

   ViewMenuListener(MainWindowBuilder window) {
      this.owner = window;
   }

   @Override
   public final void menuSelected(MenuEvent e) {
      // Rebuilt on every opening so items match the current players and rules; removeAll keeps
      // items from earlier openings from piling up.
      owner.gameMenu.removeAll();
      owner.gameMenu.add(MainWindowBuilder.getNewTrainingItem(owner));
      owner.gameMenu.add(MainWindowBuilder.getNewTimedItem(owner));
      owner.gameMenu.addSeparator();
      owner.gameMenu.add(MainWindowBuilder.getNewCustomItem(owner));
      owner.gameMenu.add(MainWindowBuilder.getRematchItem(owner));
      owner.gameMenu.addSeparator();
      // Exactly one of each side's user and machine items is selected; any player type other than
      // LocalMachine shows as user.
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
      owner.gameMenu.add(MainWindowBuilder.getSwitchSidesItem(owner));
      UiUtils.updateEnabledState(MainWindowBuilder.getSwitchSidesItem(owner), owner.game.getSettings(), owner.game.getRules());
      // Upgrade and override are offered only when the players hold more than one game.
      if (owner.game.getPlayers().getGameCount() > 1) {
         owner.gameMenu.addSeparator();
         owner.gameMenu.add(MainWindowBuilder.getUpgradeItem(owner));
         owner.gameMenu.add(MainWindowBuilder.getOverrideItem(owner));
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

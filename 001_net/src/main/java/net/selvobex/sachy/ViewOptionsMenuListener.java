package net.selvobex.sachy;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

final class ViewOptionsMenuListener implements MenuListener {
   private MainWindowBuilder owner;

   ViewOptionsMenuListener(MainWindowBuilder window) {
      this.owner = window;
   }

   @Override
   public final void menuSelected(MenuEvent e) {
      // Item states are reloaded from settings on each opening. Any view other than white selects
      // the black item.
      boolean white = PieceColor.white == owner.game.getSettings().getView("view");
      owner.getWhiteViewItem().setSelected(white);
      owner.getBlackViewItem().setSelected(!white);
      owner.getAnimateItem().setState(owner.game.getSettings().getBoolean("animate"));
      owner.getHighlightLastItem().setState(owner.game.getSettings().getBoolean("highlight_last"));
      owner.getHighlightPossibleItem().setState(owner.game.getSettings().getBoolean("highlight_possible"));
      owner.getHighlightComputedItem().setState(owner.game.getSettings().getBoolean("highlight_computed"));
      owner.getTransparentItem().setState(owner.game.getSettings().getBoolean("transparent_background"));
      owner.getMainVariationItem().setState(owner.game.getSettings().getBoolean("show_main_variation"));
      owner.getShowTakenItem().setState(owner.game.getSettings().getBoolean("show_taken"));
      // Only these two items have their enabled state recomputed from settings and rules.
      UiUtils.updateEnabledState(owner.getMainVariationItem(), owner.game.getSettings(), owner.game.getRules());
      UiUtils.updateEnabledState(owner.getShowTakenItem(), owner.game.getSettings(), owner.game.getRules());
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

package net.selvobex.sachy;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

final class SideChoiceDialog extends BaseDialog {
   private final GameEvent setup;

   private SideChoiceDialog(GameEvent setup, JFrame frame) {
      super(frame, 466, 344);
      this.setup = setup;
   }

   /**
    * Built before returning; the dialog is 466 by 344 and holds only the setup's name.
    */
   static SideChoiceDialog show(GameEvent setup, JFrame frame) {
      SideChoiceDialog dialog;
      (dialog = new SideChoiceDialog(setup, frame)).build();
      return dialog;
   }

   @Override
   final List createComponents() {
      ArrayList content = new ArrayList();
      Color color = Color.WHITE;
      // The setup must be a RunnableGameEvent, or this cast throws ClassCastException.
      content.add(this.createLabel(((RunnableGameEvent) this.setup).getName(), color));
      return content;
   }

   @Override
   final String getSkinKey() {
      return PropertyStore.decodeText("YHYw1daW=");
   }
}

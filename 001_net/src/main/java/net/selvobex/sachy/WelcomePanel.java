package net.selvobex.sachy;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * Display a simple welcome screen to initiate a game by
 * clicking on a button.
 *
 */
final class WelcomePanel extends MenuPanel {
   /**
    * Initialise the screen.
    *
    * @param game The parent game.
    * @param screen The owning window.
    */
   public WelcomePanel(Game game, JFrame screen) {
      super(game, screen);
      // Called after the superclass constructor, so the panel is laid out once fully constructed.
      initLayout();
   }

   /**
    * Return the name of the dialog.
    *
    * @return <code>welcome</code>
    */
   @Override
   final String getDialogName() {
      return "welcome";
   }

   /**
    * Return the title for this screen.
    *
    * @return The heading localised with the <code>title_welcome</code> message.
    */
   @Override
   protected final String getHeading() {
      return MessageBundle.getBundle().getString("title_welcome");
   }

   /**
    * Return the text for the subtitle.
    *
    * @return The program title followed by the edition.
    */
   @Override
   protected final String getSubtitle() {
      // The program name is fixed text; only the edition word comes from the message bundle.
      return String.format("%s %s", "Chess 2012", MessageBundle.getBundle().getString("edition_free"));
   }

   /**
    * Return the button which starts a new game.
    *
    * @return A button which starts a new game.
    */
   @Override
   protected final JButton getExtraButton() {
      // Each call builds a new button with its own listener.
      JButton button;
      (button = new JButton(MessageBundle.getBundle().getString("button_new_game"))).addActionListener(new WelcomeNewGameListener(this));
      return button;
   }
}

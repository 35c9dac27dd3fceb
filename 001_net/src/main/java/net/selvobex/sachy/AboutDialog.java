package net.selvobex.sachy;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * About dialog.
 */
final class AboutDialog extends ModalDialog {

    final Game owner;

    /**
     * The constructor builds the layout itself, so owner must be assigned before initLayout(),
     * because createComponents() reads owner's state.
     */
    public AboutDialog(Game owner, JFrame window) {
        super(window, 110);
        this.owner = owner;
        this.initLayout();
    }

    @Override
    final List createComponents() {
        List list = new ArrayList();
        Color foreground = Color.WHITE;
        JLabel titleLabel = createLabel(MessageBundle.getBundle().getString("label_about") + " Chess 2012", foreground);
        list.add(titleLabel);
        JLabel infoLabel = new JLabel(MessageBundle.getBundle().getString("label_copyright"));
        infoLabel.setForeground(foreground);
        infoLabel.setFont(super.getBodyFont());
        Dimension infoBounds = super.getTitleBounds().getSize();
        infoLabel.setBounds(20, this.dialogHeight - 20 - infoBounds.height, infoBounds.width, infoBounds.height);
        list.add(infoLabel);
        StringBuilder builder = new StringBuilder();
        builder.append("<html><body>");
        appendParagraph(builder, MessageBundle.getBundle().getString("label_version") + ": 2012.5");
        // The edition key is looked up in the bundle, and the first letter of the result is
        // upper-cased.
        appendParagraph(builder, Utils.capitalize(MessageBundle.getBundle().getString(owner.getState().getEditionKey())));
        appendParagraph(builder, MessageBundle.getBundle().getString("label_homepage") + ": "
                + Utils.htmlLink(MessageBundle.getBundle().getString("link_home"), "www.author.example"));
        appendParagraphs(builder, new String[]{
            MessageBundle.getBundle().getString("label_programming") + ": " + Utils.htmlLink(
                    MessageBundle.getBundle().getString("link_home"), "&copy; Sample Author"),
            MessageBundle.getBundle().getString("label_photo_art") + ": " + Utils.htmlLink(
                    "http://www.artist.example", "&copy; Sample Artist"),
            MessageBundle.getBundle().getString("label_pieces") + ": " + Utils.htmlLink(
                    "http://www.fotosearch.com", "&copy; Fotosearch.com")
        });
        builder.append("</body></html>");
        JEditorPane infoComponent = super.createHtmlPane(builder.toString(), HtmlStyles.DEFAULT);
        infoComponent.setForeground(Color.BLACK);
        JScrollPane infoScroller = super.createScrollPane(infoComponent, true, false);
        // The pane is narrowed by 20 + 110 px; its position and height stay as they were. The 110
        // matches the value passed to the super constructor.
        infoScroller.setBounds(infoScroller.getX(), infoScroller.getY(),
                infoScroller.getWidth() - 20 - 110, infoScroller.getHeight());
        list.add(infoScroller);
        JButton okButton = super.createUpperButton();
        okButton.setText(MessageBundle.getBundle().getString("button_ok"));
        okButton.addActionListener(new AboutOkListener(this));
        list.add(okButton);
        JButton eulaButton = super.createLowerButton();
        eulaButton.setText(MessageBundle.getBundle().getString("button_eula"));
        eulaButton.addActionListener(new AboutEulaListener(this));
        list.add(eulaButton);
        return list;
    }

    /**
     * The text is indented by three non-breaking spaces. It is appended without escaping, so any
     * HTML in it, such as links or entities, is rendered.
     */
    private static void appendParagraph(StringBuilder builder, String text) {
        builder.append("<p>");
        builder.append("&nbsp;&nbsp;&nbsp;");
        builder.append(text);
        builder.append("</p>");
    }

    /**
     * Puts all strings in one paragraph, each followed by a line break, the last one included. An
     * empty array gives an empty paragraph.
     */
    private static void appendParagraphs(StringBuilder builder, String[] strings) {
        builder.append("<p>");
        for (String text : strings) {
            builder.append("&nbsp;&nbsp;&nbsp;");
            builder.append(text);
            builder.append("<br/>");
        }
        builder.append("</p>");
    }

    @Override
    final String getDialogName() {
        return "about";
    }
}

package net.selvobex.sachy;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.text.JTextComponent;

final class ErrorDialog extends ModalDialog {
    final ErrorInfo game;

    public ErrorDialog(ErrorInfo errorInfo, JFrame parentFrame) {
        // Large errors get 165 instead of 110 for the size passed to ModalDialog.
        super(parentFrame, (errorInfo.isLarge() ? 165 : 110));

        // This must be set before initLayout, because createComponents reads it.
        game = errorInfo;
        initLayout();
        addWindowListener(new DialogCloseListener(this));
    }

    @Override
    final List createComponents() {
        List panelComponents = new ArrayList();
        Color textColor = Color.BLACK;

        panelComponents.add(createLabel(game.getTitle(), textColor));

        String detail = game.getDetail();
        // With a detail, the message and detail go in an HTML pane. Otherwise the message is plain
        // text.
        JTextComponent error = (detail!=null) ? createHtmlPane(game.getMessage(), detail) : createTextArea(game.getMessage());
        error.setForeground(textColor);
        panelComponents.add(createScrollPane(error, true, false));

        JButton OKButton = createCenterButton();
        OKButton.addActionListener(new OkButtonListener(this));
        panelComponents.add(OKButton);

        return panelComponents;
    }

    @Override
    final String getDialogName() {
        return "error";
    }
}

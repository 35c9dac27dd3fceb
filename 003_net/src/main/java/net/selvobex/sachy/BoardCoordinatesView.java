package net.selvobex.sachy;

import java.awt.Container;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Square numbers laid over the black squares, shown only while the tutorial setting is on.
 */
final class BoardCoordinatesView
extends BoardPanel
implements Observer {

  /**
   * Identity order 0..7, shared by exit() and visibleColumns().
   */
  private static int[] indices =
    new int[] {
      0, 1, 2, 3, 4, 5, 6, 7
    };

  private JLabel[][] coordinateLabels;

  BoardCoordinatesView(
    Container container
  ) {

    super( container );

  }

  @Override
  final protected int[] exit() {

    return indices;

  }

  @Override
  final protected int[] visibleColumns() {

    return indices;

  }

  @Override
  final protected int columnOf( int index ) {

    // With white as the colour setting, indices map unchanged; otherwise they flip, e.g. index 0
    // gives column 7.
    if (
      getGame( ).getSettings().getColor(
        SettingKeys.colorKey
      ) == Colour.white
    ) {

      return index;

    }

    return 7 - index;

  }

  @Override
  final protected int rowOf( int index ) {

    // Rows flip with columns, so a flipped board turns by 180 degrees.
    return columnOf( index );

  }

  @Override
  final JPanel createOverlay() {

    return new MoveAnimationLayer( this );

  }

  @Override
  final void onPositionChanged() {

    // Labels are made once, on the first call, and only for the 32 black squares; other cells stay
    // null and are always skipped through colorAt.
    if ( coordinateLabels == null ) {

      coordinateLabels =
        new JLabel[ 8 ][ 8 ];

      for ( int y = 0; y < 8; y++ ) {

        for ( int x = 0; x < 8; x++ ) {

          if ( BoardPosition.colorAt( y, x ) == Colour.black ) {

            final JLabel label =
              new JLabel( );

            coordinateLabels[ y ][ x ] = label;

            add( label, null );

          }

        }

      }

    }

    final boolean labelState;

    labelState =
      getGame().getSettings().getBoolean(
        SettingKeys.tutorialKey
      );

    for ( int y = 0; y < 8; y++ ) {

      for ( int x = 0; x < 8; x++ ) {

        if ( BoardPosition.colorAt( y, x ) == Colour.black ) {

          coordinateLabels[ y ][ x ].setVisible(
            labelState
          );

        }

      }

    }

    // When hidden, text, font and bounds keep their previous values.
    if ( !labelState ) {

      return;

    }

    final boolean whiteFirst;

    whiteFirst =
      getGame( ).getSettings().getColor(
        SettingKeys.colorKey
      ) == Colour.white;

    final Font baseFont;

    // 11 points scaled by num/den, e.g. a 3/2 scale gives 16.5.
    baseFont =
      getFont(
      ).deriveFont(
        11.0F * MainPanel.getScaleNum()
          / MainPanel.getScaleDen()
      );

    int labelValue;

    // squares are numbered 1..32 from white's side, counting down when the board is flipped
    labelValue =
      whiteFirst
        ? 1
        : 32;

    for ( int y = 0; y < 8; y++ ) {

      for ( int x = 0; x < 8; x++ ) {

        if ( BoardPosition.colorAt( y, x ) == Colour.black ) {

          final String labelText;

          labelText =
            Integer.toString( labelValue );

          coordinateLabels[ y ][ x ].setText(
            labelText
          );

          coordinateLabels[ y ][ x ].setFont(
            baseFont
          );

          final Rectangle bounds;

          // Squares are 50 units apart and labels 17 by 11, offset 1 right; multiplying before
          // dividing keeps integer precision, e.g. x = 2 at 1/1 gives left edge 101.
          bounds =
            new Rectangle(
              ( 1 + x * 50 ) * MainPanel.getScaleNum()
                / MainPanel.getScaleDen(),
              y * 50 * MainPanel.getScaleNum()
                / MainPanel.getScaleDen(),
              17 * MainPanel.getScaleNum()
                / MainPanel.getScaleDen(),
              11 * MainPanel.getScaleNum()
                / MainPanel.getScaleDen()
            );

          coordinateLabels[ y ][ x ].setBounds(
            bounds
          );

          // After the last black square the counter ends at 33 going up or 0 going down.
          if ( whiteFirst ) {

            labelValue++;

          } else {

            labelValue--;

          }

        }

      }

    }

  }

}

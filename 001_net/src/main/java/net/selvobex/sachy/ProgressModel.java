package net.selvobex.sachy;

import javax.swing.DefaultBoundedRangeModel;

/**
 * Model of the progress bar: the percentage of the search whose state it keeps.
 */
final class ProgressModel extends DefaultBoundedRangeModel {
    final GameState state;

    ProgressModel(GameState state) {
        // Value 0, extent 0 and range 0 to 100, so the value reads as a percentage.
        super(0, 0, 0, 100);
        this.state = state;
    }
}

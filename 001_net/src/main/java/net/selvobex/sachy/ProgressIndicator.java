package net.selvobex.sachy;

import javax.swing.BoundedRangeModel;

/**
 * Progress of the running search; hidden while the engine does not think.
 */
final class ProgressIndicator extends AbstractProgressBar {
    ProgressIndicator() {
    }

    @Override
    public final void setModel(BoundedRangeModel newModel) {
        super.setModel(newModel);
        if (newModel instanceof ProgressModel) {
            // Only a ProgressModel brings a state to bind; other models are shown without one.
            bindModel(((ProgressModel) newModel).state);
        }
    }

    @Override
    final int getProgress() {
        if (!model.isActive()) {
            // -1 while no search is active.
            return -1;
        }
        int progress = model.getProgress();
        // Values below -1 pass through unchanged; the rest are clamped to 0..100, e.g. 140 gives
        // 100 and -1 gives 0.
        return progress < -1 ? progress : Math.max(0, Math.min(100, progress));
    }
}

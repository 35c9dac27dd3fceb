package net.selvobex.sachy;

/**
 * Takes its progress from the model's count.
 */
final class PendingProgress extends ProgressIndicator {

    /**
     * model is inherited from ProgressIndicator; its depth serves as the progress value.
     */
    @Override
    final int getProgress() {
        return model.getDepth();
    }
}

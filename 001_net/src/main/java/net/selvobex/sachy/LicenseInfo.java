package net.selvobex.sachy;

/**
 * Runtime state of the licence and of position editing.
 */
final class LicenseInfo {
    /** The periodic check found a problem with the licence (see Help > Upgrade). */
    private boolean warning;
    /** The licence has expired. */
    boolean expired;
    /** The position is being edited. */
    boolean editMode;

    /** Has the licence expired? Pro items are then disabled where the user chose so. */
    final boolean isLicensed() {
        return expired;
    }

    /** Is there a licence warning? The upgrade items of the help menu are then shown to a pro user. */
    final boolean isPro() {
        return warning;
    }

    final boolean isEditMode() {
        return editMode;
    }

    /**
     * The only way to change the warning. expired and editMode are assigned directly within the
     * package.
     */
    final void setWarning(boolean warning) {
        this.warning = warning;
    }
}

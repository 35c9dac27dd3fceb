package icon;

/**
 * Anchor for loading the window icons of the package.
 */
public abstract class Icon {
}

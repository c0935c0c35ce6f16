package app.util2;

/**
 * Hard-coded resource ids; they must equal the ids the build assigns to these resources.
 */
public final class ColorResources {

    public static final int toastColor = 2131099713;

    public static final int accentColor = 2131099715;

}

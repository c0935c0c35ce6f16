/*
 * A style resource id held as a fixed number; DialogHelper uses it as the dialog theme.
 */
package app.util;

public final class DialogStyleRes {

    public static final int dialogStyle = 2131952685;

}

package compat;

import android.view.Window;

/**
 * Window calls that exist from API 29 on. Callers check the SDK level first.
 */
public final class WindowApi29 {
    /** Stops the system from drawing a contrast scrim behind the status and navigation bars. */
    public static void apply(Window window) {
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(false);
    }
}

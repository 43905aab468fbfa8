/*
 * Turns off the platform's automatic force-dark rendering for the given view.
 */
package ui.runtime.helpers;

import android.view.View;

public final class ViewDarkModeHelper {
    public static void disableForceDark(View view) {
        view.setForceDarkAllowed(false);
    }
}

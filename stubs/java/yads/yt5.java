package yads;

import android.view.View;

/**
 * Stand-in for an obfuscated class of the ad SDK (yads.*), which no registry serves: only the
 * member the app's code calls, the static click handler a(yt5, View) that registration.HelpClickListener
 * runs for a kind other than 0. Ad services are not rebuilt: the click does nothing.
 */
public class yt5 {
    public static void a(yt5 target, View view) {
    }
}

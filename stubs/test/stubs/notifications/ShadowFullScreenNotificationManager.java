/*
 * Stand-in for the device's notification service answer to NotificationManager.canUseFullScreenIntent
 * (Android 14 and up), which Robolectric's service proxy always answers false: a Robolectric
 * shadow, registered in src/test/resources/robolectric.properties, that answers as the system's
 * setting stands, granted when the app holds USE_FULL_SCREEN_INTENT (the system grants it to a
 * calling app that declares it; a test grants it with the app's other permissions). Everything
 * else is Robolectric's own ShadowNotificationManager.
 */
package stubs.notifications;

import android.Manifest;
import android.app.NotificationManager;
import android.content.pm.PackageManager;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNotificationManager;

@Implements(NotificationManager.class)
public class ShadowFullScreenNotificationManager extends ShadowNotificationManager {

    @Implementation(minSdk = Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    protected boolean canUseFullScreenIntent() {
        return RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.USE_FULL_SCREEN_INTENT)
                == PackageManager.PERMISSION_GRANTED;
    }
}

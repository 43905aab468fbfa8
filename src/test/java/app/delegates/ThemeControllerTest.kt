/*
 * Checks that ThemeController saves the chosen theme and applies it to AppCompatDelegate's default
 * night mode only in init. Each init reads back the saved mode: Dark becomes MODE_NIGHT_YES and
 * Light becomes MODE_NIGHT_NO. With nothing saved, the mode is System and the night mode is
 * MODE_NIGHT_FOLLOW_SYSTEM.
 */
package app.delegates

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ThemeControllerTest {

    private val context: Application get() = RuntimeEnvironment.getApplication()

    @Test
    fun chosenThemeIsSavedAndAppliedOnNextStart() {
        ThemeController.init(context)
        // Nothing stored yet: the app follows the system.
        assertEquals(ThemeController.ThemeMode.System, ThemeController.theme)
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())

        ThemeController.theme = ThemeController.ThemeMode.Dark
        // Saving alone does not switch the night mode; the next start applies it.
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())

        ThemeController.init(context)
        assertEquals(ThemeController.ThemeMode.Dark, ThemeController.theme)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        // Light replaces the saved Dark, and the next init applies it.
        ThemeController.theme = ThemeController.ThemeMode.Light
        ThemeController.init(context)
        assertEquals(ThemeController.ThemeMode.Light, ThemeController.theme)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }
}

/*
 * Suspends for 80 ms, then closes the activity's drawer from the start edge; the !! throws if
 * drawer() returns null.
 */
package app.activity.listeners

import androidx.core.view.GravityCompat
import kotlinx.coroutines.delay
import ru.dalmenix.search2.activities.application.ApplicationActivity

suspend fun runAndCloseDrawerCoroutine(activity:ApplicationActivity) {
        delay(80)
    val drawer = activity.drawer()!!
    drawer.closeDrawer(GravityCompat.START)
}

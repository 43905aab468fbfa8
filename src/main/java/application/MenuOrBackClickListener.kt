package application

import android.view.Gravity
import android.view.View
import ru.dalmenix.search2.activities.application.ApplicationActivity

/**
 * The toolbar's left button: opens the drawer where it shows the menu icon, otherwise goes back.
 */
class MenuOrBackClickListener(private val activity: ApplicationActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (activity.shouldShowMenuIcon) {
            activity.drawer()?.openDrawer(Gravity.START)
        } else {
            @Suppress("DEPRECATION")
            activity.onBackPressed()
        }
    }
}

package application

import android.view.View
import ru.dalmenix.search2.activities.application.ApplicationActivity

/**
 * The toolbar's dots button: shows or hides the menu of the fragment's ActionMenu.
 */
class MenuClickListener(private val activity: ApplicationActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.menuFrame.toggleMenuVisible()
    }
}

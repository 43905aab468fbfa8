package application

import ru.dalmenix.search2.activities.application.ApplicationActivity

/**
 * Runs once the back press removed the content fragment: the back stack restores the one before.
 */
class FragmentRemovedCallback(private val activity: ApplicationActivity) : Runnable {
    override fun run() {
        activity.supportFragmentManager.popBackStack()
    }
}

package ru.dalmenix.search2.activities.fenbefen.search.fullscreen

import android.app.Activity

/**
 * Finishes the activity, then runs [exitTransition] on it, which sets how its screen leaves.
 */
fun Activity.closeActivity(exitTransition: (Activity) -> Unit) {
    finish()
    exitTransition(this)
}

/*
 * Shows or hides a PopProgressWidget from a nullable flag, treating null as hidden.
 */
package ru.dalmenix.search2.activities.feeds.post

import ru.dalmenix.search2.widgets.PopProgressWidget

class PostProgressVisibilityListener8(private val popProgressView: PopProgressWidget) : Function1<Boolean?, Unit> {
    override fun invoke(it: Boolean?) {
        popProgressView.setVisible(it ?: false)
    }
}

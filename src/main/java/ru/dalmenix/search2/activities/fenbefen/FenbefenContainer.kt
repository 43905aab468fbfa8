/*
 * Actions a tab fragment can ask of its hosting fenbefen screen.
 */
package ru.dalmenix.search2.activities.fenbefen

import ru.dalmenix.search2.data.ProfileData

interface FenbefenContainer {
    fun showLimitError(tabPosition: Int)
    fun showTabs(show: Boolean)
    fun showSearchFilter(show: Boolean)

    fun switchToSearchPosition()
    fun addYouLikeProfile(profile: ProfileData)
}

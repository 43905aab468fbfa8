/*
 * A data class holding a set of user ids, empty by default.
 */
package ru.dalmenix.search2.activities.fenbefen.new_sympathy.models

import ru.dalmenix.search2.utils.utils.GsonStored

@GsonStored
data class SuperlikeOnboardingShown(
    val userIds: Set<Long> = emptySet()
)

package ru.dalmenix.search2.utils

import ru.dalmenix.search2.utils.utils.GsonStored

/**
 * The refill attempts RefillAnalytics keeps between app starts, saved as JSON through
 * SharedDataService.
 */
@GsonStored
data class RefillAttempts(
    val attempts: MutableList<RefillAttempt> = mutableListOf(),
)

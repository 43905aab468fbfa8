/*
 * Stored record of one refill attempt: fixed request details plus three mutable status flags that
 * all start false.
 */
package ru.dalmenix.search2.utils

import ru.dalmenix.search2.utils.utils.GsonStored

@GsonStored
data class RefillAttempt(
    val id: String,
    val user: Long,
    val source: String,
    val session: String,
    val method: String,
    val coins: Int,
    val reference: String,
    var accepted: Boolean = false,
    var reported: Boolean = false,
    var superseded: Boolean = false,
)

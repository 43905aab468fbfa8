/*
 * Holds one status comment: its page and position, plus profile, id, put date and text. As a data
 * class, its equality and hashing cover all six fields.
 */
package ru.dalmenix.search2.dao

import org.joda.time.DateTime
import ru.dalmenix.search2.data.ProfileData

data class StatusCommentData(
    val page: Int,
    val position: Int,
    val profileData: ProfileData,
    val id: Long,
    val putDate: DateTime,
    val text: String
)

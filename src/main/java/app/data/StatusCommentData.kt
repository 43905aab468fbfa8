/*
 * Carries one status comment's page, position, profile, id, date and text, and wraps the text as a
 * TaborCommentString.
 */
package app.data

import org.joda.time.DateTime
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.TaborCommentString

data class StatusCommentData(
    val page: Int,
    val position: Int,
    val profileData: ProfileData,
    val id: Long,
    val putDate : DateTime,
    val text: String
) {

    fun asTaborCommentString() = TaborCommentString(text)

}

/*
 * Maps a comment from the photo details repository onto a selection list entry, treating the
 * comment's sender as the profile and its text as the status line.
 */
package photoviewer

import ru.dalmenix.search2.data.Avatar
import ru.dalmenix.search2.repositories.PhotoDetailsRepository
import selection.SelectionValue

fun PhotoDetailsRepository.Comment.toProfileItem(): SelectionValue {
    return SelectionValue(
        age = age,
        id = id,
        profileId = senderProfileId,
        time = putTimestamp,
        name = senderName,
        city = city,
        // an empty avatar yields no photo
        photo = Avatar(senderAvatar).takeUnless(Avatar::isEmpty)?.toSmall(),
        status = text,
        gender = gender,
        onlineStatus = onlineStatus
    )
}

/*
 * Draws one event row: a rounded 60dp avatar, then the event text filling the remaining width,
 * then a details block for some event types. The avatar depends on whether the event is a system
 * event and whether the user has an avatar URL. Only user avatars are clickable, and a click goes
 * to the fragment's openEventTarget. The fragment's own composables draw the text and the details.
 */
package app.feature.events

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import avatars.UserAvatar
import models.EventUiModel
import app.loading.AsyncPhoto
import ru.dalmenix.search2.data.enums.EventType
import theme.LocalAppImages

@Composable
fun EventItemRow(event: EventUiModel, fragment: EventsFragment) {
    val spacing = 12.dp
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = spacing)
    ) {
        // Remembered per event, so the click lambda stays the same object across recompositions
        // and is rebuilt only when the event changes.
        val onClick = remember(event) { { fragment.openEventTarget(event) } }
        val avatarSize = 60.dp
        val cornerRadius = 13.dp
        val avatarModifier = Modifier
            .size(avatarSize)
            .clip(RoundedCornerShape(cornerRadius))
        val user = event.user
        // System events always get the fixed system avatar with no click handler, whatever the
        // user field holds.
        if (event.isSystem) {
            Image(
                painter = LocalAppImages.current.systemAvatar!!,
                contentDescription = null,
                modifier = avatarModifier,
            )
        } else {
            val avatarUrl = user.avatarUrl
            if (avatarUrl == null) {
                UserAvatar(
                    user,
                    avatarModifier.clickable(role = Role.Button, onClick = onClick),
                )
            } else {
                AsyncPhoto(
                    avatarUrl,
                    avatarModifier.clickable(role = Role.Button, onClick = onClick),
                )
            }
        }
        Spacer(Modifier.width(spacing))
        // Weight 1f makes the text column take all the width left after the avatar, the spacers
        // and any details block.
        Column(Modifier.weight(1f)) {
            fragment.EventText(event)
        }
        // Only these eight types show the details block; for any other type the row ends with the
        // text column.
        if (event.type in arrayOf(
                EventType.PhotoBlocked,
                EventType.PhotoVote,
                EventType.AlbumPhotoVote,
                EventType.NewGift,
                EventType.PhotoComment,
                EventType.AlbumPhotoComment,
                EventType.PhotoCommentReply,
                EventType.AlbumPhotoCommentReply
            )
        ) {
            Spacer(Modifier.width(spacing))
            fragment.EventDetails(event, avatarSize, cornerRadius)
        }
    }
}

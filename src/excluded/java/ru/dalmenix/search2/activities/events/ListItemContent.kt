/*
 * Draws one row of the events list as a composable lambda. The avatar on the left shows an
 * anonymous placeholder, a gender placeholder or a loaded photo. The middle column takes the
 * remaining width and delegates its contents to the fragment. A thumbnail on the right appears
 * only for photo, gift and comment event types. Navigation goes through the fragment's transition
 * manager, so the fragment must be attached to an activity when an avatar is clicked.
 */
package ru.dalmenix.search2.activities.events

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import ru.dalmenix.search2.core_ui.components.AsyncPhoto
import ru.dalmenix.search2.core_ui.data.EventVO
import ru.dalmenix.search2.core_ui.theme.MainTheme
import ru.dalmenix.search2.data.enums.EventType
import ru.dalmenix.search2.data.enums.Gender

internal class ListItemContent(private val event: EventVO, private val fragment: EventsFragment) :
    @Composable (Composer, Int) -> Unit {
    @Composable
    override fun invoke(composer: Composer, p1: Int) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Keyed on the event, so the callback is rebuilt only when a different event is bound
            // to the row. The anonymous check is repeated inside it even though the anonymous
            // avatar below has no click handler.
            val onClickAvatar = remember(event) {
                {
                    if (!event.anonymous) {
                        fragment.transitionManager.openProfile(
                            fragment.requireActivity(),
                            event.profileFrom.id
                        )
                    }
                }
            }
            // Shared 60dp box with 13dp rounded corners; the picture at the end of the row uses
            // the same size and radius, so both images line up.
            val imageModifier = Modifier
                .size(60.dp)
                .clip(RoundedCornerShape(13.dp))
            // Anonymous events show a fixed image with no click handler, so the sender's profile
            // cannot be opened from them.
            if (event.anonymous) {
                // The `!!` throws if the theme supplies no anonymous avatar.
                Image(
                    modifier = imageModifier,
                    painter = MainTheme.images.avatarAnonymous!!,
                    contentDescription = null
                )
            } else {
                // A missing avatar URL falls back to a local placeholder chosen by gender; any
                // gender other than male or female uses the bundled empty avatar drawable.
                if (event.profileFrom.avatarUrl == null) {
                    val painter = when (event.profileFrom.gender) {
                        Gender.Male -> MainTheme.images.avatarMale!!
                        Gender.Female -> MainTheme.images.avatarFemale!!
                        else -> painterResource(ru.dalmenix.search.R.drawable.avatar_empty_dummy)
                    }
                    Image(
                        modifier = imageModifier.clickable(role = Role.Button, onClick = onClickAvatar),
                        painter = painter,
                        contentDescription = null
                    )
                } else {
                    // A loaded avatar is clickable in the same way as the placeholder, so the
                    // open-profile behaviour does not depend on whether a photo exists.
                    AsyncPhoto(
                        modifier = imageModifier.clickable(role = Role.Button, onClick = onClickAvatar),
                        model = event.profileFrom.avatarUrl
                    )
                }
            }
            Spacer(modifier = Modifier.width(12.dp))
            // Weight 1 makes the details column fill whatever width the avatar, spacers and
            // optional thumbnail leave free.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                fragment.ListItemDetails(event)
            }
            // Only these eight event types get a trailing thumbnail. Any other type ends the row
            // after the details column, with no extra spacer.
            if (event.eventType in arrayOf(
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
                Spacer(modifier = Modifier.width(12.dp))
                fragment.EventPic(event = event, size = 60.dp, radius = 13.dp)
            }
        }
    }
}

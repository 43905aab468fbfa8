/*
 * Lays out the reaction strip under a photo: a hairline, then a fixed-height row with the owner's
 * avatar and the like and wow slots, then a comment count that fades in while isHidden is true.
 * Each slot shows either an active button that reports clicks or a counter layout, depending on
 * isLiked, isWowed and isHidden. The parent owns all this state and handles every callback.
 */
package app.compose.callbacks

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import buttons.LikeButton
import buttons.WowButton

import coil.compose.AsyncImage

import ru.dalmenix.search2.data.Avatar

import theme.LocalAppColors

import util.formatCount

/**
 * This is the row height, not the avatar size. 128dp minus 12dp of vertical padding on each side
 * leaves 104dp, which is exactly the avatar's size, so the image fills the row's inner height.
 */
val avatarSize = 128.dp

@Composable
fun InnerPhotoReactionsRow(
    modifier: Modifier,
    avatarUrl: String?,
    isHidden: Boolean,
    isLiked: Boolean,
    isWowed: Boolean,
    likesCount: Int,
    wowCount: Int,
    commentsCount: Int,
    isVisible: Boolean,
    onLikeClick: () -> Unit,
    onWowClick: () -> Unit,
    onProfileClick: () -> Unit
) {
    Column(modifier = modifier) {
        // The top hairline uses the secondary background color in dark theme and the divider color
        // otherwise.
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(
                    if (isSystemInDarkTheme()) LocalAppColors.current.secondaryBackground
                    else LocalAppColors.current.divider
                )
        )
        Row(
            modifier = Modifier
                .height(avatarSize)
                .background(LocalAppColors.current.primaryBackground)
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The avatar loads from the small variant of Avatar(avatarUrl) and is cropped to its
            // square; tapping it calls onProfileClick.
            AsyncImage(
                model = Avatar(avatarUrl).toSmall(),
                contentDescription = null,
                modifier = Modifier
                    .size(104.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .clickable { onProfileClick() },
                contentScale = ContentScale.Crop,
            )
            // The like button appears only while nothing is liked, wowed or hidden. A wow alone
            // therefore also turns the like slot into a counter, which is shown enabled only when
            // isLiked is true.
            if (!isLiked && !isHidden && !isWowed) {
                Spacer(Modifier.width(12.dp))
                LikeButton(
                    padding = 4.dp,
                    iconOffset = 0.dp,
                    onClick = onLikeClick,
                )
            } else {
                Spacer(Modifier.width(16.dp))
                IconButtonLayout(
                    text = formatCount(likesCount),
                    isEnabled = isLiked,
                )
            }

            // Unlike the like slot, the wow slot ignores isLiked, so a liked photo still offers
            // the wow button until it is wowed or hidden.
            if (!isWowed && !isHidden) {
                Spacer(Modifier.width(4.dp))
                WowButton(
                    padding = 4.dp,
                    onClick = onWowClick,
                )
            } else {
                Spacer(Modifier.width(8.dp))
                WowButtonLayout(
                    isEnabled = isWowed,
                    text = formatCount(wowCount),
                )
            }
        }

        // Whether the count shows here depends only on isHidden; isVisible is passed through to
        // CommentsCount unchanged.
        AnimatedVisibility(
            visible = isHidden,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            CommentsCount(commentsCount, isVisible)
        }
    }
}

/*
 * Composes the empty-chat placeholder for a profile: ProfileChatScreen fills the screen with a
 * scrollable, centered ProfileMessagesSection and places an optional AdsSection below it. The
 * section shows an avatar or a start illustration, then a title and a message chosen from the chat
 * status. It draws itself with shadows or with a dark background depending on isBlacklisted. One
 * remembered Boolean, flipped by the avatar callback, decides whether the section is visible.
 */
package app.compose.widgets2

import ru.dalmenix.search2.features.ads.NativeAdDelegate as AdsData
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import components.profiles.ProfileImage as ProfileAvatar
import ru.dalmenix.search.R
import spacer.VerticalSpacer
import theme.LocalAppColors
import app.base.ProfileVo as UserProfile2

@Composable
fun ProfileMessagesSection(
    user: UserProfile2,
    chatStatus: ChatStatus,
    isBlacklisted: Boolean
){
    val photo = user.avatarUrl
    val onBind = photo.isNullOrBlank()
    // Keyed on the URL, so a new photo resets the flag. With a null or blank URL it starts true
    // and the block is drawn at once; otherwise it starts false and alpha stays 0 until the avatar
    // callback runs.
    val isLoading = remember(photo){ mutableStateOf(onBind) }
    val shape = RoundedCornerShape(32.dp)
    // the block stays invisible until the avatar has been shown or failed
    val layerModifier = Modifier.graphicsLayer { alpha = if (isLoading.value) 1f else 0f }
    // Blacklisted profiles get a dark filled card with no shadow; all others get a transparent
    // card with two stacked shadows, one wide at radius 16 and one tight at radius 2.
    val shadowModifier = if (isBlacklisted) {
        Modifier
    } else {
        Modifier
            .dropShadow(shape) { radius = 16f }
            .dropShadow(shape) { radius = 2f }
    }
    val backgroundColor = if (isBlacklisted) colorResource(R.color.v3_dark500) else Color.Transparent
    Column(
        modifier = layerModifier
            .then(shadowModifier)
            .background(backgroundColor, shape)
            .padding(28.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        // A non-blank URL always shows the avatar; without one, the illustration appears only for
        // START, and other statuses show the text alone.
        if (photo != null && !photo.isBlank()){
            // The trailing lambda sets the flag to true, which is the only place in this code that
            // makes a hidden block visible.
            ProfileAvatar(user, 140.dp, RoundedCornerShape(24.dp)) { isLoading.value = true }
            VerticalSpacer(Modifier, 16.dp)
        }else if (chatStatus == ChatStatus.START){
            Image(
                painterResource(R.drawable.pic_dialog_author),
                contentDescription = null,
                modifier = Modifier.size(216.dp)
            )
            VerticalSpacer(Modifier, 16.dp)
        }
        // Picks the title and message by ChatStatus declaration position 0 to 3; any ordinal above
        // 3 throws NoWhenBranchMatchedException.
        val (titleRes, messageRes) = when (chatStatus.ordinal) {
            0 -> Pair(R.string.fragment_chat_content_write_first, R.string.fragment_chat_content_no_messages)
            1 -> Pair(R.string.fragment_chat_messages_unavailable, R.string.fragment_chat_messages_user_blocked)
            2 -> Pair(
                R.string.fragment_chat_messages_with_user_unavailable,
                R.string.conversation_activity_error_user_ignore_owner_text
            )
            3 -> Pair(R.string.user_profile_info_block_ignored, R.string.fragment_chat_content_no_messages)
            else -> throw NoWhenBranchMatchedException()
        }
        // Neither text passes an explicit color, so both fall back to the theme's secondary
        // content color provided here through LocalContentColor.
        CompositionLocalProvider(LocalContentColor provides LocalAppColors.current.contentSecondary) {
            Text(text = stringResource(titleRes), textAlign = TextAlign.Center)
            Text(text = stringResource(messageRes), textAlign = TextAlign.Center)
        }
    }
}

@Composable
fun ProfileChatScreen(
    profile: UserProfile2,
    adsData: AdsData?,
    chatStatus: ChatStatus,
    isBlacklisted: Boolean
){
    Column(
        modifier = Modifier
            .fillMaxSize()
    ){
        // weight(1f) gives the scrolling box all the height the ad leaves, so the ad stays pinned
        // at the bottom while a tall section scrolls.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ){
            ProfileMessagesSection(
                profile,
                chatStatus,
                isBlacklisted
            )
        }
        if (adsData != null){
            AdsSection(adsData)
        }
    }
}

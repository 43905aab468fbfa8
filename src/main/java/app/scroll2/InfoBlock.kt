/*
 * Renders a full-screen info card for a profile, with its content chosen by a BlockType. InfoBlock
 * stacks a vertically scrollable, centered area holding the card from ImageBlock, then an optional
 * ad section, and, for IGNORING only, a bottom button bar. ImageBlock shows the profile avatar
 * when one exists, otherwise the start illustration for START, then a title and subtitle looked up
 * per type. The dark-theme flag is read once in InfoBlock and passed down, so the card and the
 * button bar always use the same background choice.
 */
package app.scroll2

import app.compose.widgets2.AdsSection
import ru.dalmenix.search2.features.ads.NativeAdDelegate
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.base.ProfileVo
import ru.dalmenix.search2.core_ui.components.ButtonSize as ComponentSize
import app.ui.components.PrimaryButton
import components.profiles.ProfileImage
import resources.DimenIds
import resources.ResourceIds
import resources.ResourceIds3

/**
 * Draws the rounded card: the avatar decides when the card becomes visible, while the type decides
 * the fallback image and the text pair.
 */
@Composable
private fun ImageBlock(profile: ProfileVo, type: BlockType, isDarkTheme: Boolean) {
    // True means ready to show. With no avatar URL it starts true, so the card appears at once;
    // with a URL it starts false until ProfileImage reports loading. Keying remember on the URL
    // resets the flag whenever the URL changes, hiding the card again.
    val loadingState = remember(profile.avatarUrl) { mutableStateOf(profile.avatarUrl.isNullOrBlank()) }

    Column(
        modifier = Modifier
            // The block stays invisible until the avatar has finished loading
            .graphicsLayer {
                alpha = if (loadingState.value) 1f else 0f
            }
            .background(
                color = if (isDarkTheme) colorResource(DimenIds.cardBackgroundDark) else Color.White,
                shape = RoundedCornerShape(32.dp)
            )
            .padding(28.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val avatarUrl = profile.avatarUrl
        // An avatar wins over the start illustration; for BLOCKED, IGNORED or IGNORING with no
        // avatar, neither an image nor a spacer is drawn.
        when {
            !avatarUrl.isNullOrBlank() -> {
                ProfileImage(
                    profile = profile,
                    size = 140.dp,
                    shape = RoundedCornerShape(24.dp),
                    onLoaded = { loadingState.value = true }
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
            type == BlockType.START -> {
                Image(
                    painter = painterResource(ResourceIds.startBlockImage),
                    contentDescription = null,
                    modifier = Modifier.requiredWidth(216.dp)
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
        }

        // Used as an expression, so this when must cover every BlockType; a new enum value will
        // not compile until it gets a resource pair here.
        val (titleResId, subtitleResId) = when (type) {
            BlockType.START -> ResourceIds3.startTitle to ResourceIds3.startSubtitle
            BlockType.BLOCKED -> ResourceIds3.blockedTitle to ResourceIds3.blockedSubtitle
            BlockType.IGNORED -> ResourceIds3.ignoredTitle to ResourceIds3.ignoredSubtitle
            BlockType.IGNORING -> ResourceIds3.ignoringTitle to ResourceIds3.ignoringSubtitle
        }

        // The title takes onSurface from this provider, while the subtitle sets its own
        // theme-dependent color, overriding it.
        CompositionLocalProvider(LocalContentColor provides MaterialTheme.colors.onSurface) {
            Text(
                text = stringResource(titleResId),
                modifier = Modifier.padding(bottom = 8.dp),
                style = TextStyle(fontSize = 16.sp, lineHeight = 18.sp, fontWeight = FontWeight.W500)
            )
            Text(
                text = stringResource(subtitleResId),
                color = colorResource(if (isDarkTheme) DimenIds.subtitleTextDark else DimenIds.subtitleTextLight),
                style = TextStyle(fontSize = 14.sp, lineHeight = 16.sp)
            )
        }
    }
}

/**
 * ignoreAction is reachable only through the IGNORING button; leaving it null makes that button do
 * nothing when clicked.
 */
@Composable
fun InfoBlock(
    profile: ProfileVo,
    delegate: NativeAdDelegate?,
    type: BlockType,
    ignoreAction: (() -> Unit)? = null
) {
    val isDarkTheme = isSystemInDarkTheme()
    Column(modifier = androidx.compose.ui.Modifier.fillMaxSize()) {
        // weight(1f) gives this area all the height left after the ad and button, keeping those
        // pinned at the bottom while long card content scrolls.
        Box(
            modifier = androidx.compose.ui.Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            ImageBlock(profile, type, isDarkTheme)
        }
        // With no delegate, no ad section is composed and no space is reserved for it.
        delegate?.let { AdsSection(it) }
        if (type == BlockType.IGNORING) {
            Box(
                modifier = androidx.compose.ui.Modifier
                    .fillMaxWidth()
                    .background(if (isDarkTheme) colorResource(DimenIds.cardBackgroundDark) else Color.White)
                    .padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                PrimaryButton(text = stringResource(ResourceIds3.ignoringButton), size = ComponentSize.XL, onClick = { ignoreAction?.invoke() })
            }
        }
    }
}

/*
 * Draws the profile header and the promo area of the menu bar. UserProfile shows the avatar, the
 * name and a coin-balance pill, and it sends taps to two separate callbacks. PromoService shows a
 * gradient tab above an 80dp box. The box holds a promoted profile or, if there is none, a
 * gender-specific banner. The promoted profile view fades between the profile details and the
 * greeting, if the profile has one, on a fixed timer. Colours, shadows and icon sizes switch on
 * the system dark theme.
 */
package menubar

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import components.profiles.ProfileAvatar
import app.base.CardSize
import app.base.ProfileVo
import resources.R
import app.theme.AppTheme
import ru.dalmenix.search2.data.enums.Gender

@Composable
fun UserProfile(
    data: ProfileVo,
    onProfile: () -> Unit,
    onBalance: () -> Unit,
) {
    // The whole row is clickable and calls onProfile. CoinsPlate below has its own clickable, so a
    // tap on the coin pill goes to onBalance instead of onProfile.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.menu_profile_background))
            .clickable(
                onClickLabel = data.name,
                role = Role.Image,
                onClick = onProfile
            )
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The avatar receives a copy of the profile with isMarked, isUpped and isVip set to false,
        // so those three flags are never shown here.
        ProfileAvatar(
            data = data.copy(isMarked = false, isUpped = false, isVip = false),
            type = CardSize.SNIPPET,
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 4.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            // The onSurface content colour covers both the name and CoinsPlate. The 18sp size set
            // inside wraps only showName, so it does not reach the coin pill.
            CompositionLocalProvider(
                LocalContentColor provides MaterialTheme.colors.onSurface,
            ) {
                CompositionLocalProvider(
                    LocalTextStyle provides LocalTextStyle.current.copy(fontSize = 18.sp),
                ) {
                    data.showName()
                }
                CoinsPlate(
                    count = data.balance,
                    onClick = onBalance,
                )
            }
        }
    }
}

/**
 * Draws a pill-shaped tap target with an optional number, a coin icon and a label. The label text
 * is also used as the accessibility click label.
 */
@Composable
private fun CoinsPlate(
    count: Int? = null,
    onClick: () -> Unit,
) {
    // The row is clipped to CircleShape before clickable is applied, so the press ripple stays
    // inside the pill.
    Row(
        modifier = Modifier
            .clip(CircleShape)
            .clickable(
                onClickLabel = stringResource(R.string.acr_info_coins),
                role = Role.Button,
                onClick = onClick
            )
            .padding(horizontal = 6.dp, vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This provides a fresh TextStyle rather than a copy of the current one, so the style
        // inherited from UserProfile is replaced here. Only the colour from LocalContentColor
        // still applies.
        CompositionLocalProvider(
            LocalTextStyle provides TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.W500,
                lineHeight = 18.sp,
                letterSpacing = 0.1.sp
            )
        ) {
            // When count is null, both the number and its 2dp spacer are left out and the pill
            // starts at the icon. With count = 15 it reads "15", then a 2dp gap, the icon, an 8dp
            // gap and the label.
            if (count != null) {
                // Bold here overrides the W500 weight from the provided style, for the number
                // only.
                Text(
                    text = "$count",
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.width(2.dp))
            }
            Image(
                painter = painterResource(R.drawable.ic_coin_10x18),
                contentDescription = null,
                modifier = Modifier.size(18.dp)
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = stringResource(R.string.acr_info_coins),
                color = colorResource(R.color.coins_label_text)
            )
        }
    }
}

@Composable
fun PromoService(
    bannerProfile: ProfileVo?,
    profile: ProfileVo?,
    onProfile: () -> Unit,
    onService: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.End,
    ) {
        // This tab sits above the 80dp box and keeps only its top-start corner rounded. The column
        // aligns it to the end, so its width follows the text plus 24dp start and 16dp end
        // padding, and it stays at the right edge. The clip and the background use the same shape,
        // and clickable comes after the clip, so the ripple follows the rounded corner.
        Box(
            modifier = Modifier
                .height(24.dp)
                .clip(
                    RoundedCornerShape(
                        topStart = 40.dp,
                        topEnd = 0.dp,
                        bottomStart = 0.dp,
                        bottomEnd = 0.dp
                    )
                )
                .background(
                    brush = Brush.horizontalGradient(
                        listOf(
                            colorResource(R.color.promo_gradient_start),
                            colorResource(R.color.promo_gradient_end)
                        )
                    ),
                    shape = RoundedCornerShape(
                        topStart = 40.dp,
                        topEnd = 0.dp,
                        bottomEnd = 0.dp,
                        bottomStart = 0.dp
                    )
                )
                .clickable(
                    onClickLabel = stringResource(R.string.promo_service_button),
                    role = Role.Button,
                    onClick = onService
                )
                .padding(start = 24.dp, end = 16.dp)
            , contentAlignment = Alignment.Center
        ) {
            // The colour comes directly from AppTheme.colors.textPrimary and not from
            // LocalContentColor.
            Text(
                text = stringResource(R.string.promo_service_button),
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 16.sp,
                    fontWeight = FontWeight.W500,
                    color = AppTheme.colors.textPrimary,
                    letterSpacing = 0.4.sp,
                )
            )
        }

        // Light theme only: double grey shadow under the promo plate
        val modifier2 = if (isSystemInDarkTheme())
            // In dark theme no shadow is added. In light theme, two shadows with clip = false (6dp
            // and 12dp) are stacked under the box's default rectangular shape.
            Modifier
        else
            Modifier
                .shadow(
                    elevation = 6.dp,
                    clip = false,
                    spotColor = Color(0xFF888888),
                    ambientColor = Color(0xFF888888)
                )
                .shadow(
                    elevation = 12.dp,
                    clip = false,
                    spotColor = Color(0xFF888888),
                    ambientColor = Color(0xFF888888)
                )

        // The shadow modifier comes first in the chain, so the shadows sit behind the themed
        // background colour.
        Box(
            contentAlignment = Alignment.CenterStart,
            modifier = modifier2
                .fillMaxWidth()
                .height(80.dp)
                .background(
                    color = colorResource(
                        if (isSystemInDarkTheme())
                            R.color.promo_background_dark
                        else
                            R.color.promo_background_light
                    )
                ),
        ) {
            // profile takes precedence over bannerProfile. Only the gender of bannerProfile is
            // read. If both are null, the 80dp box stays empty apart from its background.
            if (profile != null) {
                PromoProfile(
                    profile = profile,
                    modifier = Modifier.matchParentSize(),
                    onProfile = onProfile,
                    onService = onService,
                )
            } else
                if (bannerProfile != null) {
                    PromoBanner(
                        gender = bannerProfile.gender,
                        modifier = Modifier.matchParentSize(),
                        onClick = onService
                    )
                }
        }
    }
}

/**
 * The whole row calls onProfile. The round PromoButton at the end has its own clickable that calls
 * onService, so taps on the button go to onService.
 */
@Composable
private fun PromoProfile(
    profile: ProfileVo,
    modifier: Modifier = Modifier,
    onProfile: () -> Unit,
    onService: () -> Unit,
) {
    Row(
        modifier = modifier
            .clickable(
                onClickLabel = stringResource(R.string.promo_service_button),
                role = Role.Button,
                onClick = onProfile
            )
            .padding(horizontal = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Unlike UserProfile, only isMarked and isUpped are cleared here, so isVip is still passed
        // to the avatar.
        ProfileAvatar(
            data = profile.copy(
                isMarked = false,
                isUpped = false,
            ),
            type = CardSize.SNIPPET,
        )
        // The weight gives the info area all width left between the avatar and the button. The Box
        // lets the greeting and the details inside PromoProfileInfo draw on top of each other,
        // which the cross-fade needs.
        Box(
            contentAlignment = Alignment.CenterStart,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 8.dp)
        ) {
            CompositionLocalProvider(
                LocalContentColor provides MaterialTheme.colors.onSurface,
            ) {
                PromoProfileInfo(profile)
            }
        }
        PromoButton(
            compact = true,
            onClick = onService
        )
    }
}

/**
 * Emits two siblings into the caller's Box: the greeting bubble and the details column. Each has
 * its own animated alpha, so only one is fully visible at a time.
 */
@Composable
private fun PromoProfileInfo(profile: ProfileVo) {
    // hasSubtitle is remembered with greeting as its key. It is recomputed only when the greeting
    // string changes, and it is true only for a non-blank greeting.
    val hasSubtitle by remember(profile.greeting) { derivedStateOf { profile.greeting.isNotBlank() } }
    // The greeting starts hidden (alpha 0) and the details start visible (alpha 1).
    val subtitleAlpha = remember { Animatable(0f) }
    val contentAlpha = remember { Animatable(1f) }

    // The effect restarts whenever greeting changes. The restart cancels the old loop and any
    // animations it launched, then resets both alphas.
    LaunchedEffect(profile.greeting) {
        if (hasSubtitle) {
            subtitleAlpha.snapTo(0f)
            contentAlpha.snapTo(1f)
            // Alternate between the greeting and the profile details every 5 seconds
            while (hasSubtitle) {
                delay(5_000)
                // Both animations are launched in parallel, so the fade in and the fade out run
                // together. The next 5-second delay counts from the start of the launch, not from
                // the end of the animation. The cycle is therefore 5s of details, a cross-fade to
                // the greeting, 5s of greeting, and a cross-fade back.
                launch { subtitleAlpha.animateTo(1f) }
                launch { contentAlpha.animateTo(0f) }
                delay(5_000)
                launch { subtitleAlpha.animateTo(0f) }
                launch { contentAlpha.animateTo(1f) }
            }
        } else {
            // For a blank greeting the alphas are fixed at 0 and 1, so the details stay fully
            // visible without any animation.
            subtitleAlpha.snapTo(0f)
            contentAlpha.snapTo(1f)
        }
    }

    // The bubble is composed only for a non-blank greeting. With no bubble, only the details
    // column is drawn.
    if (hasSubtitle) {
        Box(
            modifier = Modifier
                .alpha(subtitleAlpha.value)
                .background(
                    color = colorResource(
                        if (isSystemInDarkTheme())
                            R.color.greeting_background_dark
                        else
                            R.color.greeting_background_light
                    ),
                    shape = RoundedCornerShape(12.dp),
                )
                .padding(horizontal = 10.dp, vertical = 8.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // Long greetings are cut to two lines and end with an ellipsis.
            Text(
                text = profile.greeting,
                style = TextStyle(
                    fontSize = 13.sp,
                    lineHeight = 18.sp,
                    fontWeight = FontWeight.W400,
                    letterSpacing = 0.15.sp,
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }

    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .alpha(contentAlpha.value)
    ) {
        // The 16dp and 15dp sizes are converted with toSp under the current density. Text sizes
        // set this way do not scale with the user's font-size setting.
        CompositionLocalProvider(LocalTextStyle provides MaterialTheme.typography.subtitle1) {
            CompositionLocalProvider(
                LocalTextStyle provides LocalTextStyle.current.copy(
                    fontSize = with(LocalDensity.current) { 16.dp.toSp() }
                )
            ) {
                profile.promoProfileName()
            }
            // The details use a lower content alpha than the name: 0.6 in dark theme and 0.5 in
            // light theme.
            CompositionLocalProvider(
                LocalContentAlpha provides if (isSystemInDarkTheme()) .6f else .5f,
                LocalTextStyle provides LocalTextStyle.current.copy(
                    fontSize = with(LocalDensity.current) { 15.dp.toSp() }
                )
            ) {
                profile.promoProfileDetails()
            }
        }
    }
}

/**
 * The compact button is 48dp with a 22dp icon, used in PromoProfile. The full-size button is 56dp
 * with a 32dp icon, used in PromoBanner.
 */
@Composable
private fun PromoButton(
    compact: Boolean,
    onClick: () -> Unit,
) {
    val size = if (compact) 48.dp else 56.dp
    val modifier = Modifier
        .size(size)
        .let {
            // In light theme, two circular shadows (1dp and 4dp) are added. In dark theme, only
            // the size is applied.
            if (isSystemInDarkTheme()) it else
                it
                    .shadow(
                        elevation = 1.dp,
                        clip = false,
                        shape = CircleShape,
                        spotColor = Color(0xE1ACACAC),
                        ambientColor = Color(0xE1ACACAC)
                    )
                    .shadow(
                        elevation = 4.dp,
                        clip = false,
                        shape = CircleShape,
                        spotColor = Color(0xE1ACACAC),
                        ambientColor = Color(0xE1ACACAC)
                    )
        }

    // The background is drawn with CircleShape, and the clip is applied before clickable, so the
    // ripple and the hit area stay round. No click label is set, unlike the other tap targets in
    // this file.
    Box(
        modifier = modifier
            .background(
                color = if (isSystemInDarkTheme())
                    Color(0xFF2F2F33)
                else
                    Color.White,
                shape = CircleShape,
            )
            .clip(CircleShape)
            .clickable(
                role = Role.Button,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_your_name),
            contentDescription = null,
            modifier = Modifier
                .size(if (compact) 22.dp else 32.dp)
        )
    }
}

@Composable
private fun PromoBanner(
    gender: Gender,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The row and the PromoButton inside it both call the same onClick, so a tap on either leads
    // to the same action.
    Row(
        modifier = modifier
            .clickable(
                onClickLabel = stringResource(R.string.promo_screen_title),
                role = Role.Button,
                onClick = onClick
            )
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PromoButton(
            compact = false,
            onClick = onClick,
        )
        Spacer(modifier = Modifier.width(12.dp))
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            CompositionLocalProvider(
                LocalContentColor provides MaterialTheme.colors.onSurface,
            ) {
                Text(
                    text = stringResource(R.string.promo_screen_title),
                    style = TextStyle(
                        fontWeight = FontWeight.W500,
                        fontSize = 16.sp,
                        lineHeight = 18.sp,
                        letterSpacing = 0.15.sp,
                    )
                )
                Spacer(modifier = Modifier.height(2.dp))
                // The when expression produces a value, so it must be exhaustive over Gender. Each
                // of the three cases picks its own subtitle string.
                Text(
                    text = stringResource(
                        when (gender) {
                            Gender.Male -> R.string.promo_screen_subtitle_man
                            Gender.Female -> R.string.promo_screen_subtitle_woman
                            Gender.Unknown -> R.string.promo_screen_subtitle_both
                        }
                    ),
                    style = TextStyle(
                        fontSize = 15.sp,
                        fontWeight = FontWeight.W400,
                        lineHeight = 18.sp,
                        letterSpacing = 0.15.sp,
                    )
                )
            }
        }
    }
}

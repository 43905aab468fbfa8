/*
 * Draws a promo banner: a gradient header tab sits above a body that shows either a service
 * profile row or a profile-of-the-day placeholder card. PromoServiceBanner picks which body to
 * show from its two nullable profiles. Both body variants reuse ProfileOfTheDayIcon, at a smaller
 * size in the service row. Heights and paddings switch on isCollapsible, and the light theme adds
 * stacked shadows. PromoProfileInfo is separate: a LaunchedEffect keyed on the promo text drives
 * two Animatables that cross-fade the promo text and the distance text.
 */
package app.menubar2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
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
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import modifiers.conditional
import profilecard.ProfileCard
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.Gender
import theme.LocalAppColors
import theme.LocalAppTypography
import userprofile.ProfileCardStyle
import userprofile.UserProfile2

/**
 * Header taps always call onService, while body taps depend on the branch. When both profiles are
 * null, the header still draws and the body box stays empty at full height.
 */
@Composable
fun PromoServiceBanner(
    profile: UserProfile2?,
    service: UserProfile2?,
    isCollapsible: Boolean = false,
    onProfile: () -> Unit,
    onService: () -> Unit
) {
    // Collapsible gives a 28dp header and a 96dp body; otherwise they are 24dp and 80dp.
    val headerHeight = if (isCollapsible) 28.dp else 24.dp
    val bodyHeight = if (isCollapsible) 96.dp else 80.dp
    // Used only as the accessibility click label of the header.
    val text = stringResource(R.string.service_profile_day_text)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(1f),
        horizontalAlignment = Alignment.End
    ) {
        // Header with gradient background
        val headerShape = RoundedCornerShape(40.dp, 0.dp, 0.dp, 0.dp)
        // The box has no fillMaxWidth, so it is as wide as its text plus the 24dp/16dp padding.
        // The Column's End alignment pins it to the end edge, and its shape rounds only the
        // top-start corner.
        Box(
            modifier = Modifier
                .height(headerHeight)
                .clip(headerShape)
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            colorResource(R.color.profile_day_bottom),
                            colorResource(R.color.profile_day_top)
                        )
                    ),
                    shape = headerShape,
                )
                .conditional(true) { clickable(onClickLabel = text, onClick = onService) }
                .padding(start = 24.dp, end = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.service_profile_day_text),
                color = LocalAppColors.current.textOnAccent,
                style = LocalAppTypography.current.label
            )
        }

        // Shadow only in the light theme
        val bodyModifier = if (isSystemInDarkTheme()) {
            // The dark theme gets no shadow.
            Modifier
        } else {
            // The two shadows (6dp and 12dp) stack for a softer edge. They come before background
            // so they draw beneath the body, and clip=false keeps them from clipping the content.
            Modifier
                .shadow(6.dp, clip = false, ambientColor = Color(0xFF888888), spotColor = Color(0xFF888888))
                .shadow(12.dp, clip = false, ambientColor = Color(0xFF888888), spotColor = Color(0xFF888888))
        }

        // Content
        Box(
            modifier = bodyModifier
                .fillMaxWidth()
                .height(bodyHeight)
                .background(
                    colorResource(if (isSystemInDarkTheme()) R.color.v3_dark700 else R.color.taborWhite),
                    RectangleShape
                ),
            contentAlignment = Alignment.CenterStart
        ) {
            // When both are non-null, the service row wins and profile is ignored.
            if (service != null) {
                ServiceVelsaVikItem(
                    profile = service,
                    modifier = Modifier.matchParentSize(),
                    onProfileClick = onProfile,
                    onActionClick = onService,
                    isCollapsible = isCollapsible
                )
            } else if (profile != null) {
                // The placeholder reads only the gender from profile, and its tap goes to
                // onService, not onProfile.
                ProfileOfTheDayCard(
                    gender = profile.gender,
                    modifier = Modifier.matchParentSize(),
                    onClick = onService
                )
            }
        }
    }
}

/**
 * The row and the inner icon are both clickable with the same onClick, so a tap anywhere on the
 * card leads to the same action.
 */
@Composable
fun ProfileOfTheDayCard(
    gender: Gender,
    modifier: Modifier,
    onClick: () -> Unit
) {
    val text = stringResource(R.string.profile_day_dummy_widget_description)
    Row(
        modifier = modifier
            .conditional(true) { clickable(onClickLabel = text, onClick = onClick) }
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // monochrome=false gives the larger 56dp icon.
        ProfileOfTheDayIcon(false, onClick)
        Spacer(Modifier.width(12.dp))
        Column {
            // Gender.Female picks the female title; every other Gender value falls back to the
            // male title.
            CompositionLocalProvider(LocalContentColor provides LocalAppColors.current.contentPrimary) {
                Text(
                    text = stringResource(
                        if (gender == Gender.Female) R.string.profile_day_dummy_widget_title_female
                        else R.string.profile_day_dummy_widget_title_male
                    )
                )
            }
        }
    }
}

/**
 * In the code shown, monochrome only changes sizes: true gives a 48dp circle with a 22dp image,
 * false gives 56dp with 32dp.
 */
@Composable
fun ProfileOfTheDayIcon(monochrome: Boolean, onClick: () -> Unit) {
    val size = if (monochrome) 48.dp else 56.dp
    var modifier = Modifier.size(size)
    // Shadow only in the light theme
    if (!isSystemInDarkTheme()) {
        // Shadows come before background and clip, so they draw outside the circle instead of
        // being cut away by it.
        modifier = modifier
            .shadow(1.dp, CircleShape, false, Color(0xE1ACACAC), Color(0xE1ACACAC))
            .shadow(4.dp, CircleShape, false, Color(0xE1ACACAC), Color(0xE1ACACAC))
    }
    // clip comes after background but before clickable, so the touch ripple stays inside the
    // circle.
    Box(
        modifier = modifier
            .background(LocalAppColors.current.iconBackground, CircleShape)
            .clip(CircleShape)
            .conditional(true) { clickable(onClick = onClick) },
        contentAlignment = Alignment.Center
    ) {
        // contentDescription is null because the image is decorative; the icon's clickable
        // supplies no label of its own.
        Image(
            painter = painterResource(R.drawable.icn_28_profile_of_the_day),
            contentDescription = null,
            modifier = Modifier.size(if (monochrome) 22.dp else 32.dp)
        )
    }
}


/**
 * A row tap calls onProfileClick, while the trailing icon has its own clickable that calls
 * onActionClick.
 */
@Composable
fun ServiceVelsaVikItem(
    profile: UserProfile2,
    modifier: Modifier,
    onProfileClick: () -> Unit,
    onActionClick: () -> Unit,
    isCollapsible: Boolean
) {
    // DRAWER_MENU_SMALL is used for the collapsible banner and SNIPPET otherwise, matching the
    // taller 96dp body.
    val listProperties = if (isCollapsible) {
        ProfileCardStyle.DRAWER_MENU_SMALL
    } else {
        ProfileCardStyle.SNIPPET
    }
    // Collapsible uses 16dp outer and 12dp text padding; otherwise 10dp and 8dp.
    val horizontalPadding = if (isCollapsible) 16.dp else 10.dp
    val textPadding = if (isCollapsible) 12.dp else 8.dp


    val text = stringResource(R.string.service_profile_day_text)
    Row(
        modifier = modifier
            .conditional(true) { clickable(onClickLabel = text, onClick = onProfileClick) }
            .padding(horizontal = horizontalPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A copy with online forced to false is passed, so the card never receives an online state
        // here.
        ProfileCard(profile.copy(online = false), listProperties)
        // weight(1f) takes the leftover width, which pushes the icon to the end and gives the name
        // the space between.
        Box(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = textPadding),
            contentAlignment = Alignment.CenterStart
        ) {
            CompositionLocalProvider(LocalContentColor provides LocalAppColors.current.contentPrimary) {
                Text(text = profile.name)
            }
        }
        ProfileOfTheDayIcon(true, onActionClick)
    }

}

/**
 * The promo box and the distance column are emitted one after the other into the caller's layout.
 * While promo text exists, only their alpha values change and neither is removed.
 */
@Composable
fun PromoProfileInfo(
    info: UserProfile2
) {
    // Keyed on promoText so the derived flag is rebuilt for new text; an empty string turns the
    // promo off.
    val showPromo = remember(info.promoText) { derivedStateOf { info.promoText.isNotEmpty() } }
    // Starts hidden (0) while the distance starts visible (1).
    val alphaPromoAndDistance = remember { Animatable(0f) }
    val alphaDistance = remember { Animatable(1f) }

    // Alternates between the promo text and the distance every 5 seconds while the promo is shown
    LaunchedEffect(info.promoText) {
        // A new promoText cancels the running effect, loop included, and starts a fresh one.
        if (showPromo.value) {
            // Snapping resets the display to distance-only, since a cancelled effect may have
            // stopped mid-fade.
            alphaPromoAndDistance.snapTo(0f)
            alphaDistance.snapTo(1f)
            if (!showPromo.value) return@LaunchedEffect
            // Timeline: 0–5s shows the distance, at 5s a 500ms fade shows the promo, at 10s it
            // fades back, at 15s the promo returns, and so on.
            delay(5000)
            while (true) {
                // Launched as children of the effect scope, both fades run at the same time and
                // are cancelled along with the effect.
                launch { alphaPromoAndDistance.animateTo(1f, tween(durationMillis = 500)) }
                launch { alphaDistance.animateTo(0f, tween(durationMillis = 500)) }
                delay(5000)
                launch { alphaPromoAndDistance.animateTo(0f, tween(durationMillis = 500)) }
                launch { alphaDistance.animateTo(1f, tween(durationMillis = 500)) }
                if (!showPromo.value) return@LaunchedEffect
                delay(5000)
            }
        } else {
            // An empty promo resets to distance-only, with no animation.
            alphaPromoAndDistance.snapTo(0f)
            alphaDistance.snapTo(1f)
        }
    }
    // The promo box is composed only while the text is non-empty.
    if (showPromo.value) {
        Box(
            modifier = Modifier
                .alpha(alphaPromoAndDistance.value)
                .background(
                    colorResource(if (isSystemInDarkTheme()) R.color.v3_dark300 else R.color.taborGray2),
                    RoundedCornerShape(12.dp)
                )
                .padding(horizontal = 10.dp, vertical = 8.dp)
        ) {
            // Long promo text is cut to two lines with an ellipsis.
            Text(
                text = info.promoText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyle(
                    fontWeight = FontWeight.Bold,
                    fontSize = 13.sp,
                    letterSpacing = 0.15.sp,
                    lineHeight = 18.sp
                )
            )
        }
    }

    // Its opacity follows alphaDistance, falling to 0 while the promo is shown.
    Column(modifier = Modifier.alpha(alphaDistance.value)) {
        val distanceStyle = TextStyle(
            fontWeight = FontWeight.Medium,
            fontSize = 16.sp,
            letterSpacing = 0.15.sp,
            lineHeight = 24.sp
        )
        // The style is provided to descendants and also passed directly to this Text.
        CompositionLocalProvider(LocalTextStyle provides distanceStyle) {
            Text(text = info.distance, style = distanceStyle)
        }
    }

}

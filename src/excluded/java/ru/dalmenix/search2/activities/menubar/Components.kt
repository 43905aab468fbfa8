/*
 * Builds the Jetpack Compose pieces of a menu bar. The first is a user row with an avatar, a name
 * and a coin plate that opens the refill action. The second is a promo block: a small gradient tab
 * above an 80dp panel that shows either a promoted profile or a banner chosen by the user's
 * gender. PromoService and UserProfile are the public entry points, and the private composables
 * below them are their building blocks. Click callbacks are passed down unchanged. The only state
 * is the pair of fade animations inside PromoProfileInfo, and many colours and shadows switch on
 * the system dark theme.
 */
package ru.dalmenix.search2.activities.menubar

import android.content.res.Configuration
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.EaseInQuad
import androidx.compose.animation.core.tween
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlinx.coroutines.launch

import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.components.ProfileAvatar
import ru.dalmenix.search2.core_ui.data.AvatarType
import ru.dalmenix.search2.core_ui.data.ProfileVO
import ru.dalmenix.search2.core_ui.theme.MainTheme
import ru.dalmenix.search2.data.enums.Gender

/**
 * Shows an optional bold balance, a coin icon and a green refill label, and the whole pill calls
 * onBalance when tapped.
 */
@Composable
private fun CoinsPlate(amount: Int? = null, onBalance: () -> Unit) {
    // Clipping before clickable keeps the ripple inside the circle. Padding after clickable makes
    // the padded area part of the touch target.
    Row(
        modifier = Modifier
            .clip(CircleShape)
            .clickable(
                role = Role.Button,
                onClickLabel = stringResource(id = R.string.menubar_refill),
                onClick = onBalance,
            )
            .padding(horizontal = 6.dp, vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Both Texts inherit this style. The amount Text overrides only the weight, raising it to
        // W700.
        CompositionLocalProvider(
            LocalTextStyle provides TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.W500,
                letterSpacing = 0.1.sp,
                lineHeight = 18.sp
            )
        ) {
            // A null amount drops the number and its spacer, leaving just the coin and label. The
            // preview value 234 renders as bold "234", a 2dp gap, then the coin.
            if (amount != null) {
                Text(amount.toString(), fontWeight = FontWeight.W700)
                Spacer(Modifier.width(2.dp))
            }
            Image(painterResource(R.drawable.pic_coin), null, modifier = Modifier.size(18.dp))
            Spacer(Modifier.width(8.dp))
            // The green shade follows isSystemInDarkTheme directly, not MainTheme's colours.
            Text(
                stringResource(id = R.string.menubar_refill),
                color = colorResource(if (isSystemInDarkTheme()) R.color.v2_green700 else R.color.v2_green900),
            )
        }
    }
}

/**
 * Both previews render this sample plate, with 234 coins and a no-op callback, under different
 * uiMode flags.
 */
@Composable
private fun Demo() {
    MainTheme(builder = { CoinsPlate(234, {}) })
}

@Preview(name = "Demo Light", uiMode = Configuration.UI_MODE_NIGHT_NO or Configuration.UI_MODE_TYPE_NORMAL)
@Composable
private fun PreviewLight() {
    Demo()
}

@Preview(name = "Demo Night", uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL)
@Composable
private fun PreviewNight() {
    Demo()
}

/**
 * The whole row calls onService. The large PromoButton inside has its own clickable for the same
 * callback, so a tap on the button is handled there.
 */
@Composable
private fun PromoBanner(
    gender: Gender,
    modifier: Modifier = Modifier,
    onService: () -> Unit,
) {
    Row(
        modifier = modifier
            .clickable(
                role = Role.Button,
                onClickLabel = stringResource(id = R.string.profile_day_dummy_widget_description),
                onClick = onService,
            )
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        PromoButton(isSmall = false, onService)
        Spacer(Modifier.width(12.dp))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            CompositionLocalProvider(LocalContentColor provides MaterialTheme.colors.onSurface) {
                Text(
                    stringResource(id = R.string.profile_day_dummy_widget_description),
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W500,
                        letterSpacing = 0.15.sp,
                        lineHeight = 18.sp,
                    ),
                )
                Spacer(Modifier.height(2.dp))
                // The when covers all three Gender values. Unknown falls back to a string id that
                // is not gender-specific.
                Text(
                    stringResource(id = when (gender) {
                        Gender.Male -> R.string.profile_day_dummy_widget_description2_male
                        Gender.Female -> R.string.profile_day_dummy_widget_description2_female
                        Gender.Unknown -> R.string.fragment_profile_day_information_title
                    }),
                    style = TextStyle(
                        fontSize = 15.sp,
                        fontWeight = FontWeight.W400,
                        letterSpacing = 0.15.sp,
                        lineHeight = 18.sp,
                    ),
                )
            }
        }
    }
}

/**
 * A circular button whose icon scales with it: isSmall gives a 48dp box with a 22dp icon,
 * otherwise a 56dp box with a 32dp icon.
 */
@Composable
private fun PromoButton(isSmall: Boolean, onClick: () -> Unit) {
    // The two layered shadows are added only in light theme. They come before background so they
    // are drawn behind the fill, and clip comes after background so the click ripple stays
    // circular.
    Box(
        Modifier
            .size(if (isSmall) 48.dp else 56.dp)
            .let { m -> if (isSystemInDarkTheme()) m else m
                .shadow(1.dp, CircleShape, clip = false, ambientColor = Color(0xE1ACACAC), spotColor = Color(0xE1ACACAC))
                .shadow(4.dp, CircleShape, clip = false, ambientColor = Color(0xE1ACACAC), spotColor = Color(0xE1ACACAC))
            }
            .background(if (isSystemInDarkTheme()) Color(0xFF_2F2F33) else Color.White, CircleShape)
            .clip(CircleShape)
            .clickable(onClick = onClick, role = Role.Button),
        contentAlignment = Alignment.Center,
    ) {
        Image(painterResource(R.drawable.icn_velsavik_serc), null, modifier = Modifier.size(if (isSmall) 22.dp else 32.dp))
    }
}

/**
 * Lays out the avatar, the info area and a small PromoButton in a row. Tapping the row calls
 * onProfile, while the button calls onService.
 */
@Composable
private fun PromoProfile(
    data: ProfileVO,
    modifier: Modifier = Modifier,
    onProfile: () -> Unit,
    onService: () -> Unit,
) {
    Row(
        modifier = modifier
            .clickable(
                role = Role.Button,
                onClickLabel = stringResource(id = R.string.service_profile_day_text),
                onClick = onProfile,
            )
            .padding(horizontal = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The avatar receives a copy with isOnline, isVip and isMobile forced to false, so those
        // flags never reach it here.
        ProfileAvatar(data.copy(isOnline = false, isVip = false, isMobile = false), AvatarType.SNIPPET)
        // weight(1f) gives the info area all the width left between the avatar and the button.
        Box(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 8.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            CompositionLocalProvider(LocalContentColor provides MaterialTheme.colors.onSurface) {
                PromoProfileInfo(data = data)
            }
        }
        PromoButton(isSmall = true, onService)
    }
}

/**
 * Emits the greeting box and the info column directly into the caller's Box. They therefore
 * overlap at the same position, and the crossfade works by swapping their alphas.
 */
@Composable
private fun PromoProfileInfo(data: ProfileVO) {
    val wasGreeting = data.greeting
    // Keying remember on the greeting rebuilds the derived state whenever the greeting changes, so
    // state.value reports whether the current greeting is non-blank.
    val state = remember(wasGreeting) {
        derivedStateOf { data.greeting.isNotBlank() }
    }
    // These Animatables are remembered without a key, so they survive greeting changes. That is
    // why the effect snaps them back before starting a new cycle.
    val greetingAlpha = remember { Animatable(0f) }
    val infoAlpha = remember { Animatable(1f) }
    // A new greeting restarts this effect, which cancels the running loop and any fades it
    // launched.
    LaunchedEffect(data.greeting) {
        if (state.value) {
            // Each cycle starts with the info fully visible and the greeting hidden.
            greetingAlpha.snapTo(0f)
            infoAlpha.snapTo(1f)
            // Alternate between the greeting and the profile info every 5 seconds
            while (state.value) {
                // One full loop takes 10 seconds. At 5s the greeting fades in over 500ms while the
                // info fades out, and at 10s they reverse. The fades run while the next delay is
                // already counting.
                kotlinx.coroutines.delay(5000)
                // Launching both fades as children of the effect scope runs them in parallel and
                // ties their cancellation to the effect.
                launch { greetingAlpha.animateTo(1f, tween(500, easing = EaseInQuad)) }
                launch { infoAlpha.animateTo(0f, tween(500, easing = EaseInQuad)) }
                kotlinx.coroutines.delay(5000)
                launch { greetingAlpha.animateTo(0f, tween(500, easing = EaseInQuad)) }
                launch { infoAlpha.animateTo(1f, tween(500, easing = EaseInQuad)) }
            }
        } else {
            // With a blank greeting, only the info column is visible.
            greetingAlpha.snapTo(0f)
            infoAlpha.snapTo(1f)
        }
    }
    // The greeting box is composed only for a non-blank greeting, so a blank one leaves just the
    // info column.
    if (state.value) {
        Box(
            Modifier
                .alpha(greetingAlpha.value)
                .background(
                    colorResource(if (isSystemInDarkTheme()) R.color.v3_dark300 else R.color.taborGray2), RoundedCornerShape(12.dp),
                )
                .padding(horizontal = 10.dp, vertical = 8.dp),
            contentAlignment = Alignment.TopStart)
        {
            // The greeting is capped at two lines and ends with an ellipsis when longer.
            Text(
                data.greeting, maxLines = 2, overflow = TextOverflow.Ellipsis,
                style = TextStyle(
                    fontSize = 13.sp,
                    fontWeight = FontWeight.W400,
                    letterSpacing = 0.15.sp,
                    lineHeight = 18.sp,
                ),
            )
        }
    }
    Column(
        modifier = Modifier.alpha(infoAlpha.value),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CompositionLocalProvider(LocalTextStyle provides MaterialTheme.typography.subtitle1) {
            // Converting dp to sp through the density fixes the name at a size equal to 16dp,
            // ignoring the user's font scale.
            CompositionLocalProvider(LocalTextStyle provides LocalTextStyle.current.copy(fontSize = with(LocalDensity.current) { 16.dp.toSp() })) {
                Text(data.name)
            }
            // The secondary line is dimmed to 0.6 alpha in dark theme and 0.5 in light. Here
            // LocalTextStyle.current is subtitle1 from the outer provider, not the 16dp name
            // style.
            CompositionLocalProvider(
                LocalContentAlpha provides if (isSystemInDarkTheme()) 0.6f else 0.5f,
                LocalTextStyle provides LocalTextStyle.current.copy(fontSize = with(LocalDensity.current) { 15.dp.toSp() }),
            ) {
                // Age and city are joined with a comma, so age 30 and city "Omsk" show as "30,
                // Omsk".
                Text("${data.age}, ${data.city}")
            }
        }
    }
}

/**
 * Either profile may be null. promoProfile wins when present, and with both null the tab and an
 * empty 80dp panel are still drawn.
 */
@Composable
fun PromoService(
    userProfile: ProfileVO?,
    promoProfile: ProfileVO?,
    onProfile: () -> Unit,
    onService: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End,
    ) {
        // Only the top-start corner is rounded. With the Column aligned to End, the tab sits at
        // the right edge and slopes toward the left.
        val shape = RoundedCornerShape(40.dp, 0f.dp, 0f.dp, 0f.dp)
        // The gradient runs horizontally between the two profile-day colours, and tapping the tab
        // calls onService.
        Box(
            modifier = Modifier
                .height(24.dp)
                .clip(shape)
                .background(
                    Brush.horizontalGradient(listOf(colorResource(R.color.profile_day_bottom), colorResource(R.color.profile_day_top))),
                    shape,
                )
                .clickable(
                    role = Role.Button,
                    onClickLabel = stringResource(id = R.string.service_profile_day_text),
                    onClick = onService
                )
                .padding(start = 24.dp, end = 16.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                stringResource(id = R.string.service_profile_day_text),
                style = TextStyle(
                    color = MainTheme.colors.buttonContent,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W500,
                    letterSpacing = 0.4.sp,
                    lineHeight = 16.sp,
                ),
            )
        }
        // As with PromoButton, the shadows are added only in light theme and come before the
        // background, so they are drawn beneath the panel fill.
        Box(
            modifier = Modifier
                .let { m -> if (isSystemInDarkTheme()) m else m
                    .shadow(elevation = 6.dp, clip = false, ambientColor = Color(0xFF_888888), spotColor = Color(0xFF_888888))
                    .shadow(elevation = 12.dp, clip = false, ambientColor = Color(0xFF_888888), spotColor = Color(0xFF_888888))
                }
                .fillMaxWidth()
                .height(80.dp)
                .background(colorResource(if (isSystemInDarkTheme()) R.color.v3_dark700 else R.color.taborWhite)),
            contentAlignment = Alignment.CenterStart,
        ) {
            // Both children fill the panel through matchParentSize, so their rows span the full
            // 80dp height.
            when {
                promoProfile != null -> PromoProfile(promoProfile, Modifier.matchParentSize(), onProfile, onService = onService)
                userProfile != null -> PromoBanner(userProfile.gender, Modifier.matchParentSize(), onService = onService)
            }
        }
    }
}

/**
 * Tapping the row calls onProfile, while taps on the coin plate are consumed by its own clickable
 * and call onBalance instead.
 */
@Composable
fun UserProfile(data: ProfileVO, onProfile: () -> Unit, onBalance: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.tabor_users_online_background))
            .clickable(
                role = Role.Image,
                onClickLabel = data.name,
                onClick = onProfile,
            )
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Unlike PromoProfile, this keeps isOnline from the profile and clears only isVip and
        // isMobile.
        ProfileAvatar(data.copy(isVip = false, isMobile = false), AvatarType.SNIPPET)
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CompositionLocalProvider(LocalContentColor provides MaterialTheme.colors.onSurface) {
                // The name uses the current text style with its size raised to 18sp.
                CompositionLocalProvider(LocalTextStyle provides LocalTextStyle.current.copy(fontSize = 18.sp)) {
                    Text(data.name)
                }
                // A null balance makes CoinsPlate hide the number and show only the coin and
                // refill label.
                CoinsPlate(data.balance, onBalance)
            }
        }
    }
}

/*
 * Jetpack Compose pieces for showing a user profile. ProfileAvatar draws the picture, a status
 * ring and a VIP badge. ProfileName shows the name, the age and optional icons. ProfileLocation
 * shows the city with a country flag, and StatusBubble shows a short pill-shaped message.
 * ProfileItemLayout, ProfileItemLayoutSmall, ProfileItemLayoutMedium and ProfileItemLayoutPromo
 * arrange these pieces into rows. They push font size and dimming down through
 * CompositionLocalProvider, so the inner composables read LocalTextStyle and LocalContentAlpha
 * instead of taking style parameters. getStatusColors is shared by the avatar ring and the sheet
 * background, and VIP takes priority over marked. ProfileItemSheet wraps any content with an
 * optional status background and click and long-click handling.
 */
package ru.dalmenix.search2.core_ui.components

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.data.AvatarType
import ru.dalmenix.search2.core_ui.data.ProfileVO
import ru.dalmenix.search2.core_ui.theme.MainTheme
import ru.dalmenix.search2.core_ui.theme.verticalAlignment
import ru.dalmenix.search2.data.CountryMap
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.OnlineStatus

/**
 * Wraps the samples in MainTheme, so MainTheme.images and MainTheme.colors resolve inside them.
 * The two previews below differ only in uiMode.
 */
@Composable
private fun Demo() {
    MainTheme {
        ProfileSamples()
    }
}

@Preview(name = "Demo Light", uiMode = Configuration.UI_MODE_NIGHT_NO or Configuration.UI_MODE_TYPE_NORMAL)
@Composable
private fun PreviewLight() {
    Demo()
}

/**
 * The night uiMode makes isSystemInDarkTheme return true, so this preview exercises the 0.6 alpha
 * branch of the dimmed text.
 */
@Preview(name = "Demo Night", uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL)
@Composable
private fun PreviewNight() {
    Demo()
}

/** Аватар профиля */
@Composable
fun ProfileAvatar(
    data: ProfileVO,
    type: AvatarType,
    isStealth: Boolean = false
) {
    // Picks box size, corner radius and ring width for each avatar type. For example, MEDIUM gives
    // a 92dp square with 15dp corners and a 2.5dp ring, and SNIPPET gives 56dp, 13dp and 2dp.
    val (size, corner, ringWidth) = when (type) {
        AvatarType.SMALL -> Triple(60.dp, 13.dp, 2.dp)
        AvatarType.MEDIUM -> Triple(92.dp, 15.dp, 2.5.dp)
        AvatarType.PROMO -> Triple(64.dp, 14.dp, 2.dp)
        AvatarType.SNIPPET -> Triple(56.dp, 13.dp, 2.dp)
    }

    // BottomEnd alignment puts the VIP badge, the last child, at the lower right corner, and its
    // 3dp offset pushes it slightly past the avatar edge.
    Box(contentAlignment = Alignment.BottomEnd) {
        // In stealth mode the anonymous placeholder is shown whatever the profile holds: no photo,
        // no status ring and no VIP badge. The !! means the theme must supply avatarAnonymous, or
        // this throws.
        if (isStealth) {
            Image(
                painter = MainTheme.images.avatarAnonymous!!,
                contentDescription = null,
                modifier = Modifier
                    .size(size)
                    .clip(RoundedCornerShape(corner))
            )
        } else {
            // The border comes after clip and uses the same rounded shape, so the ring is drawn
            // inside the clipped square and follows its corners.
            val modifier = Modifier
                .size(size)
                .clip(RoundedCornerShape(corner))
                .let { m ->
                    val ringColor = getStatusColors(data.vip, data.marked).first
                    if (ringColor == null) {
                        m
                    } else {
                        m.border(ringWidth, ringColor, RoundedCornerShape(corner))
                    }
                }
            // Without a photo URL a placeholder chosen by gender is used. Any gender other than
            // Male or Female falls back to the anonymous image.
            if (data.avatarUrl == null) {
                Image(
                    painter = when (data.gender) {
                        Gender.Male -> MainTheme.images.avatarMale!!
                        Gender.Female -> MainTheme.images.avatarFemale!!
                        else -> MainTheme.images.avatarAnonymous!!
                    },
                    contentDescription = null,
                    modifier = modifier
                )
            } else {
                // The remote photo gets the same modifier as the placeholder, so size, clipping
                // and ring look identical.
                AsyncPhoto(data.avatarUrl, modifier = modifier)
            }
            // The badge is drawn over the photo because it is composed later in the Box. It is
            // 26dp on the MEDIUM avatar and 20dp on every other type.
            if (data.vip) {
                val iconSize = if (type == AvatarType.MEDIUM) 26.dp else 20.dp
                Image(
                    painter = MainTheme.images.iconVip!!,
                    contentDescription = null,
                    modifier = Modifier
                        .size(iconSize)
                        .offset(3.dp, 3.dp)
                )
            }
        }
    }
}

/** Базовая раскладка для любой строки, связанной с пользователем */
@Composable
fun ProfileItemLayout(
    data: ProfileVO,
    contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
    isDense: Boolean = false,
    onClick: () -> Unit = {},
    avatarContent: @Composable (ProfileVO) -> Unit = {
        ProfileAvatar(data, AvatarType.SMALL)
    },
    nameContent: @Composable (ProfileVO) -> Unit = { ProfileName(data) },
    locationContent: @Composable (ProfileVO) -> Unit = { ProfileLocation(data) },
    extEndContent: (@Composable RowScope.(ProfileVO) -> Unit)? = null,
    extBottomContent: (@Composable ColumnScope.(ProfileVO) -> Unit)? = null
) {
    // clickable comes before padding, so the tappable area includes the content padding and spans
    // the full width.
    Column(
        modifier = Modifier
            .clickable { onClick() }
            .then(Modifier.fillMaxWidth())
            .padding(contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // IntrinsicSize.Min makes the row as tall as its tallest child's minimum intrinsic height,
        // so slot content using fillMaxHeight can stretch to match it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The default slot lambdas close over the data parameter rather than their own
            // argument. Both are the same object here, because each slot is invoked with data.
            avatarContent(data)

            // The same gap is used before the end slot below, 10dp when dense and 14dp otherwise,
            // keeping the spacing symmetric.
            Spacer(Modifier.width(if (isDense) 10.dp else 14.dp))

            // Текстовая часть строки
            Column(
                modifier = Modifier
                    .weight(1F),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Dense rows use 16sp for the name and 14sp for the location; normal rows use 18sp
                // and 16sp.
                val (nameFontSize, locFontSize) = if (isDense) (16.sp to 14.sp) else (18.sp to 16.sp)
                // The style is provided rather than passed, because ProfileName and
                // ProfileLocation build their Text styles from LocalTextStyle.current.
                CompositionLocalProvider(
                    LocalTextStyle provides MaterialTheme.typography.subtitle1.copy(
                        fontSize = nameFontSize
                    )
                ) {
                    nameContent(data)
                }
                Spacer(Modifier.height(5.dp))
                // The location line is dimmed through LocalContentAlpha, which Material Text
                // applies to the content colour. The alpha is 0.6 in dark theme and 0.5 in light
                // theme.
                CompositionLocalProvider(
                    LocalTextStyle provides MaterialTheme.typography.subtitle1.copy(
                        fontSize = locFontSize
                    ),
                    LocalContentAlpha provides if (isSystemInDarkTheme()) 0.6F else 0.5F
                ) {
                    locationContent(data)
                }
                // The 5dp spacer is added only together with the bottom slot, so rows without it
                // have no trailing gap.
                if (extBottomContent != null) {
                    Spacer(Modifier.height(5.dp))
                    extBottomContent(data)
                }
            }

            // The end slot follows the weighted text column, so it keeps its natural width at the
            // right edge while the text takes the rest.
            if (extEndContent != null) {
                Spacer(Modifier.width(if (isDense) 10.dp else 14.dp))
                extEndContent(data)
            }
        }
    }
}

/** Раскладка 92x92dp */
@Composable
fun ProfileItemLayoutMedium(
    data: ProfileVO,
    message: String? = null,
    isMessageOnBg: Boolean = false
) {
    // requiredHeight forces 112dp even against parent constraints. The padding is applied inside
    // that height, so the content gets 102dp, enough for the 92dp MEDIUM avatar plus its offset
    // badge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .requiredHeight(112.dp)
            .padding(horizontal = 12.dp)
            .padding(top = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        ProfileAvatar(data, AvatarType.MEDIUM)

        Spacer(Modifier.width(12.dp))

        // Текстовая часть
        Box(
            modifier = Modifier
                .weight(1F)
                .fillMaxHeight(),
            contentAlignment = Alignment.TopStart
        ) {
            // Sizes are converted from dp to sp through the current density, so the rendered text
            // has a fixed dp size and ignores the system font scale. For example, 16.dp.toSp() at
            // font scale 1.3 yields about 12.3sp.
            CompositionLocalProvider(
                LocalTextStyle provides TextStyle(
                    fontSize = with(LocalDensity.current) { 16.dp.toSp() },
                    fontWeight = FontWeight.Normal,
                    letterSpacing = 0.15.sp,
                    lineHeight = with(LocalDensity.current) { 22.dp.toSp() }
                )
            ) {
                Column(horizontalAlignment = Alignment.Start) {
                    // Only fontSize is overridden, to the 18dp equivalent, so the title keeps the
                    // 22dp line height and letter spacing from the outer style.
                    CompositionLocalProvider(
                        LocalTextStyle provides LocalTextStyle.current.copy(
                            fontSize = with(LocalDensity.current) { 18.dp.toSp() }
                        )
                    ) {
                        profileItemLayoutMediumTitle(data)
                    }

                    Spacer(Modifier.height(4.dp))

                    // The subtitle keeps the outer 16dp style and is only dimmed, by 0.6 in dark
                    // theme and 0.5 in light theme.
                    CompositionLocalProvider(LocalContentAlpha provides if (isSystemInDarkTheme()) 0.6F else 0.5F) {
                        profileItemLayoutMediumSubtitle(data)
                    }
                }

                // A null or blank message shows nothing. Otherwise the bubble overlays the column
                // as a Box sibling, centred vertically and then shifted 22dp down. With a 102dp
                // box its centre sits near 73dp from the top.
                if (!message.isNullOrBlank()) {
                    StatusBubble(
                        text = message,
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .offset(y = 22.dp),
                        forcedBgColor = if (isMessageOnBg) MainTheme.colors.profileBubbleBgAlter else null
                    )
                }
            }
        }
    }
}

/** Раскладка 64x64dp */
@Composable
fun ProfileItemLayoutPromo(data: ProfileVO) {
    // For an empty profile a blank Box of the same 92dp height is emitted, so the slot keeps its
    // size whether or not data is present.
    if (data.isEmpty()) {
        Box(modifier = Modifier
            .fillMaxWidth()
            .requiredHeight(92.dp))
    } else {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .requiredHeight(92.dp)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            ProfileAvatar(data, AvatarType.PROMO)

            Spacer(Modifier.width(16.dp))

            // Текстовая часть строки
            Column(
                modifier = Modifier
                    .weight(1F),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Outer provider sets subtitle1 for both lines. The inner one copies the current
                // style with 18sp just for the title, so the subtitle keeps subtitle1's own size.
                CompositionLocalProvider(
                    LocalTextStyle provides MaterialTheme.typography.subtitle1
                ) {
                    CompositionLocalProvider(
                        LocalTextStyle provides LocalTextStyle.current.copy(
                            fontSize = 18.sp
                        )
                    ) {
                        profileItemLayoutPromoTitle(data)
                    }
                    Spacer(Modifier.height(5.dp))
                    CompositionLocalProvider(
                        LocalContentAlpha provides if (isSystemInDarkTheme()) 0.6F else 0.5F
                    ) {
                        profileItemLayoutPromoSubtitle(data)
                    }
                }
            }
        }
    }
}

/** Базовая компактная раскладка для любой строки, связанной с пользователем */
@Composable
fun ProfileItemLayoutSmall(
    data: ProfileVO,
    message: String? = null,
    isMessageOnBg: Boolean = false,
    contentPadding: PaddingValues = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
    isDense: Boolean = false,
    isStealth: Boolean = false,
    extContent: (@Composable RowScope.() -> Unit)? = null
) {
    // Unlike ProfileItemLayout, this row has no click handling of its own.
    Column(
        modifier = Modifier
            .then(Modifier.fillMaxWidth())
            .padding(contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // isStealth goes to the avatar too, so the photo, ring and badge are hidden along with
            // the text below.
            ProfileAvatar(data, AvatarType.SMALL, isStealth)

            // The gap after the avatar is 10dp when dense and 12dp otherwise, slightly tighter
            // than in ProfileItemLayout.
            Spacer(Modifier.width(if (isDense) 10.dp else 12.dp))

            // Текстовая часть строки
            Column(
                modifier = Modifier
                    .weight(1F),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val (nameFontSize, locFontSize) = if (isDense) (16.sp to 14.sp) else (18.sp to 16.sp)
                // Stealth replaces both the name and location lines with one string resource. Its
                // style is passed directly, with the same dense or normal font size as the name.
                if (isStealth) {
                    Text(
                        text = stringResource(R.string.guest_invisible),
                        style = MaterialTheme.typography.subtitle1.copy(
                            fontSize = nameFontSize
                        )
                    )
                } else {
                    CompositionLocalProvider(
                        LocalTextStyle provides MaterialTheme.typography.subtitle1.copy(
                            fontSize = nameFontSize
                        )
                    ) {
                        // Turning off gender colouring makes the name use the inherited content
                        // colour with Medium weight, as coded in ProfileName.
                        ProfileName(data, genderColorized = false)
                    }
                    Spacer(Modifier.height(5.dp))
                    CompositionLocalProvider(
                        LocalTextStyle provides MaterialTheme.typography.subtitle1.copy(
                            fontSize = locFontSize
                        ),
                        LocalContentAlpha provides if (isSystemInDarkTheme()) 0.6F else 0.5F
                    ) {
                        // The flag is dropped here, and the dense setting doubles as the
                        // location's small mode.
                        ProfileLocation(data, isSmall = isDense, hasFlag = false)
                    }
                }
            }

            // extContent runs in RowScope, so it can use weight or align relative to the avatar
            // and text.
            if (extContent != null) {
                extContent()
            }
        }

        // The bubble sits below the whole row, after an 8dp gap, rather than inside the text
        // column as in the medium layout.
        if (!message.isNullOrBlank()) {
            Spacer(Modifier.height(8.dp))
            StatusBubble(
                text = message,
                forcedBgColor = if (isMessageOnBg) MainTheme.colors.profileBubbleBgAlter else null
            )
        }
    }
}

/** Строка для профиля в шторке */
@Composable
fun ProfileItemSheet(
    data: ProfileVO,
    primaryAction: (() -> Unit)? = null,
    secondaryAction: (() -> Unit)? = null,
    isStatusBg: Boolean = false,
    forcedColor: Color? = null,
    content: @Composable () -> Unit
) {
    // forcedColor always wins. Otherwise the background is the marked colour only when isStatusBg
    // is set. vip is left at its default false, so VIP status never tints the sheet.
    val color = forcedColor ?: if (isStatusBg) {
        getStatusColors(marked = data.marked).second
    } else {
        null
    }
    // The background is applied before the click modifier, so the press indication draws over the
    // colour. Click handling exists only when primaryAction is given; secondaryAction alone
    // attaches nothing.
    val mainModifier = Modifier
        .let { if (color == null) it else it.background(color) }
        .let {
            if (primaryAction != null) {
                it.combinedClickable(
                    onLongClick = secondaryAction,
                    onClick = primaryAction
                )
            } else {
                it
            }
        }
    val currentContent = content
    Box(
        modifier = mainModifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Content inside the sheet always gets onSurface as its content colour, overriding
        // whatever colour the caller provided.
        CompositionLocalProvider(LocalContentColor provides MaterialTheme.colors.onSurface) {
            currentContent()
        }
    }
}

/** Локация-город */
@Composable
fun ProfileLocation(
    data: ProfileVO,
    isSmall: Boolean = false,
    hasFlag: Boolean = true
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        if (hasFlag) {
            // The flag lookup is remembered per country, so it runs again only when data.country
            // changes. Its result is a drawable resource id for painterResource.
            val flag = remember(data.country) { CountryMap.instance().drawableByCountry(data.country) }
            Image(
                painter = painterResource(flag),
                contentDescription = null,
                modifier = Modifier.size(if (isSmall) 14.dp else 16.dp)
            )
            // Flag and gap shrink together in small mode: 14dp and 4dp instead of 16dp and 6dp.
            Spacer(Modifier.width(if (isSmall) 4.dp else 6.dp))
        }
        // The city is kept to one unwrapped line and ellipsized when too long. The theme's
        // verticalAlignment extension is applied to whatever style the caller provided.
        Text(
            text = data.city,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = LocalTextStyle.current.verticalAlignment(),
        )
    }
}

/** Имя и возраст */
@Composable
fun ProfileName(
    data: ProfileVO,
    showVip: Boolean = false,
    showMarked: Boolean = false,
    showUp: Boolean = false,
    genderColorized: Boolean = true,
    showOnline: Boolean = true
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Each leading icon appears only when both its flag and the matching profile property are
        // true. They come in the order VIP, star, up, each followed by a 4dp gap.
        if (showVip && data.vip) {
            Image(
                painter = MainTheme.images.iconVip!!,
                contentDescription = null,
                modifier = Modifier.size(18.dp)
            )
            Spacer(Modifier.width(4.dp))
        }
        if (showMarked && data.marked) {
            Icon(
                painter = MainTheme.images.iconStar!!,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = MainTheme.colors.profileMarkedFg
            )
            Spacer(Modifier.width(4.dp))
        }
        if (showUp && data.upped) {
            Image(
                painter = MainTheme.images.iconUp!!,
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
            Spacer(Modifier.width(4.dp))
        }
        // Only Male maps to profileMale; every other gender value gets profileFemale.
        // Color.Unspecified lets Text fall back to the inherited content colour.
        val color = if (genderColorized) {
            when (data.gender) {
                Gender.Male -> MainTheme.colors.profileMale
                else -> MainTheme.colors.profileFemale
            }
        } else {
            Color.Unspecified
        }
        // weight with fill false lets the name shrink and ellipsize when space runs out while the
        // age keeps its full width. With enough room the name takes its natural width and the age
        // follows directly.
        Text(
            text = data.name,
            modifier = Modifier.weight(1F, false),
            color = color,
            fontWeight = if (genderColorized) null else FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = LocalTextStyle.current.verticalAlignment(),
        )
        // The age is joined by string concatenation, so an age of 25 renders as ", 25".
        Text(
            text = ", " + data.age,
            maxLines = 1,
            style = LocalTextStyle.current.verticalAlignment(),
        )
        // Any status other than Offline shows the online icon, with a 5dp gap after the age.
        if (showOnline && data.onlineStatus != OnlineStatus.Offline) {
            Spacer(Modifier.width(5.dp))
            Image(
                painter = painterResource(R.drawable.ic_status_online),
                contentDescription = null
            )
        }
    }
}

/** Компонент для отображения короткого текстового статуса пользователя */
@Composable
fun StatusBubble(
    text: String,
    modifier: Modifier = Modifier,
    forcedBgColor: Color? = null
) {
    // The caller's modifier comes first, so alignment and offset from ProfileItemLayoutMedium act
    // on the whole bubble. CircleShape on a wide box gives a pill with round ends. Without
    // forcedBgColor the default bubble colour is used.
    Box(
        modifier = modifier
            .then(Modifier)
            .background(color = forcedBgColor ?: MainTheme.colors.profileBubbleBg, shape = CircleShape),
        contentAlignment = Alignment.TopStart
    ) {
        // Padding sits inside the background, so the pill extends 12dp beyond the text
        // horizontally and 6dp vertically. Long text is cut to one ellipsized line.
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = LocalTextStyle.current.verticalAlignment(),
        )
    }
}

/**
 * Returns a foreground and background colour pair: VIP colours if vip, else marked colours if
 * marked, else two nulls. The avatar uses the first as its ring and the sheet uses the second as
 * its background.
 */
@Composable
private fun getStatusColors(vip: Boolean = false, marked: Boolean = false): Pair<Color?, Color?> {
    return if (vip) MainTheme.colors.profileVipFg to MainTheme.colors.profileVipBg
    else if (marked) MainTheme.colors.profileMarkedFg to MainTheme.colors.profileMarkedBg else null to null
}

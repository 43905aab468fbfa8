/*
 * Renders a profile entry as a card with a small label tab above it. The card shows a photo or a
 * substitute, the name and city, and a circular icon. GuestVelsaVik draws the tab and the
 * clickable card, whose shadows depend on the system theme, and places GuestProfileContent inside
 * it. GuestProfileContent can also be used on its own with a custom padding. Colors come from
 * LocalAppColors and text styles from MaterialTheme, so both must be provided by an enclosing
 * theme.
 */
package app.compose.content

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.loading.AsyncPhoto
import placeholder.AppCircleSubstitute
import profiles.UserProfile2
import ru.dalmenix.search.R
import theme.LocalAppColors

/**
 * Stacks the label tab and the card in a Column. The whole card calls onClick when tapped.
 */
@Composable
fun GuestVelsaVik(
    profile: UserProfile2,
    date: String,
    onClick: () -> Unit
) {
    Column {
        // Size given in dp, so the label does not follow the system font scale
        val textSize = with(LocalDensity.current) { 13.dp.toSp() }
        // The tab is end-aligned and rounded only at top-start, so its square bottom edges sit
        // flush on the card's square top-end corner. lineHeight equals fontSize, so the tab is one
        // 13dp line plus 4dp of padding above and below.
        Text(
            text = stringResource(id = R.string.guest_profile_day),
            modifier = Modifier
                .align(Alignment.End)
                .background(
                    LocalAppColors.current.primary,
                    RoundedCornerShape(topStart = 48.dp, topEnd = 0.dp, bottomEnd = 0.dp, bottomStart = 0.dp)
                )
                .padding(horizontal = 14.dp, vertical = 4.dp),
            style = TextStyle(
                color = LocalAppColors.current.text,
                fontSize = textSize,
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.25.sp,
                lineHeight = textSize,
            ),
        )
        // Top-end stays square because the end-aligned label tab rests on that corner.
        val cardShape = RoundedCornerShape(topStart = 16.dp, topEnd = 0.dp, bottomEnd = 16.dp, bottomStart = 16.dp)
        // Shadows are drawn only in the light theme
        val shadowModifier = if (isSystemInDarkTheme()) {
            Modifier
        } else {
            // Two shadows of different elevation are stacked on the same shape. Because clip =
            // true, each one also clips everything drawn after it to cardShape.
            Modifier
                .shadow(
                    elevation = 6.dp,
                    shape = cardShape,
                    clip = true,
                    ambientColor = Color(0xFF888888),
                    spotColor = Color(0xFF888888)
                )
                .shadow(
                    elevation = 12.dp,
                    shape = cardShape,
                    clip = true,
                    ambientColor = Color(0xE1ACACAC),
                    spotColor = Color(0xE1ACACAC)
                )
        }
        // Order matters here: shadows first, then the surface background painted in the card
        // shape, then the click handling, then a final clip that shapes the inner content. In the
        // dark theme that final clip is the only one.
        Box(
            modifier = shadowModifier
                .background(LocalAppColors.current.surface, cardShape)
                .clickable(onClick = onClick)
                .clip(cardShape)
        ) {
            GuestProfileContent(profile)
        }
    }
}

/**
 * Lays out photo, text and icon in one row. The default padding is 12dp horizontally and 8dp
 * vertically.
 */
@Composable
fun GuestProfileContent(
    profile: UserProfile2,
    contentPadding: PaddingValues = PaddingValues(horizontal = 12.dp, vertical = 8.dp)
) {
    Column(modifier = Modifier.fillMaxWidth().padding(contentPadding)) {
        // IntrinsicSize.Min makes the row as tall as its tallest child's minimum height, normally
        // the 80dp photo. This gives the fillMaxHeight box holding the icon a bounded height to
        // center within.
        Row(
            modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box {
                // Both branches share this modifier, so the substitute and the loaded photo get
                // the same 80dp height and 12dp corners. Their width is left to the content.
                val photoModifier = Modifier.height(80.dp).clip(RoundedCornerShape(12.dp))
                val avatar = profile.avatar
                // A null avatar falls back to AppCircleSubstitute, which receives the whole
                // profile rather than just a URL.
                if (avatar == null) {
                    AppCircleSubstitute(profile, photoModifier)
                } else {
                    AsyncPhoto(
                        url = avatar,
                        modifier = photoModifier,
                        showProgress = false
                    )
                }
            }
            Spacer(Modifier.width(12.dp))
            // weight(1f) gives the text column all the width left after the photo, spacer and
            // icon, so long text cannot push the icon out of the row.
            Column(modifier = Modifier.weight(1f)) {
                // Text takes its default style from LocalTextStyle. Overriding it here sets the
                // name to titleLarge at 18sp and the city to titleLarge at 16sp.
                CompositionLocalProvider(
                    LocalTextStyle provides MaterialTheme.typography.titleLarge.copy(fontSize = 18.sp)
                ) {
                    Text(text = profile.name)
                }
                CompositionLocalProvider(
                    LocalTextStyle provides MaterialTheme.typography.titleLarge.copy(fontSize = 16.sp)
                ) {
                    Text(text = profile.city)
                }
            }
            Box(
                modifier = Modifier.fillMaxHeight(),
                contentAlignment = Alignment.Center
            ) {
                // The size is set first, so both shadows below are drawn around a 48dp circle.
                // clip = false leaves the icon content unclipped by the shadows.
                var iconModifier = Modifier.size(48.dp)
                if (!isSystemInDarkTheme()) {
                    iconModifier = iconModifier
                        .shadow(
                            elevation = 1.dp,
                            shape = CircleShape,
                            clip = false,
                            ambientColor = Color(0xE1ACACAC),
                            spotColor = Color(0xE1ACACAC)
                        )
                        .shadow(
                            elevation = 4.dp,
                            shape = CircleShape,
                            clip = false,
                            ambientColor = Color(0xE1ACACAC),
                            spotColor = Color(0xE1ACACAC)
                        )
                }
                // In the dark theme, where no shadow is drawn, the circle uses surfaceVariant
                // instead of the card's surface color.
                val iconBackground = if (isSystemInDarkTheme()) {
                    LocalAppColors.current.surfaceVariant
                } else {
                    LocalAppColors.current.surface
                }
                Box(
                    modifier = iconModifier
                        .background(iconBackground, CircleShape)
                        .clip(CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // A 24dp image centered in the 48dp circle leaves 12dp on each side. With a
                    // null contentDescription, accessibility services treat the image as
                    // decorative.
                    Image(
                        painter = painterResource(id = R.drawable.icn_28_profile_of_the_day),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp)
                    )
                }
            }
        }
    }
}

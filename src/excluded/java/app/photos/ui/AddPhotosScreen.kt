/*
 * Draws a full-screen prompt for adding photos: a background illustration, a title, two
 * social-network import buttons, a tappable gallery option, a rules link and a skip button. All
 * layers are stacked in one Box and placed by alignment plus fixed dp offsets, so how well they
 * line up with the illustration depends on screen size. The composable keeps no state of its own
 * beyond a remembered interaction source. Each of the five clickable elements hands its tap
 * straight to one of the five callbacks passed in. Background and text colors switch between dark
 * and light resources based on the system theme.
 */
package app.photos.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.dalmenix.search2.core_ui.components.ButtonSize
import app.registration.ButtonStyle
import app.compose2.IconButton
import app.ui.components.PrimaryButton
import app.ui.calling.ThemeColors2
import ru.dalmenix.search.R

/**
 * Stateless, so the caller owns file picking and navigation; each callback takes no arguments and
 * runs on every tap of its element.
 */
@Composable
fun AddPhotosContent(
    selectOkFiles: () -> Unit,
    selectVkFiles: () -> Unit,
    onClickFromGallery: () -> Unit,
    onClickRules: () -> Unit,
    onClickSkip: () -> Unit,
) {
    // Read during composition and reused for the background, title and caption colors, so changing
    // the system theme recomposes with new colors; the gallery and rules links take their color
    // from ThemeColors2 instead.
    val darkTheme = isSystemInDarkTheme()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(if (darkTheme) colorResource(R.color.v3_dark700) else Color.White)
    ) {
        // matchParentSize fits the image to the Box without changing how the Box is measured;
        // FillWidth scales it to the screen width while keeping its aspect ratio, so on some
        // screen shapes it may not line up with the offset elements.
        Image(
            painter = painterResource(R.drawable.ill_add_photos),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.FillWidth,
        )
        // Aligned to the start edge at vertical centre, then shifted 30dp inward and 230dp up;
        // offset moves only where the text is drawn, not its layout, so it can overlap other
        // layers on short screens.
        Text(
            stringResource(R.string.photo_add_advice_title),
            modifier = Modifier
                .align(Alignment.CenterStart)
                .offset(x = 30.dp, y = (-230).dp),
            style = TextStyle(
                color = colorResource(if (darkTheme) R.color.v3_gray100 else R.color.v3_gray900),
                fontSize = 36.sp,
                fontWeight = FontWeight.W500,
                letterSpacing = 0.25.sp,
                lineHeight = 40.sp,
            ),
        )
        // Aligned to the end edge, then moved 58dp inward and 105dp below centre; horizontal
        // centring keeps the caption centred over the icon row.
        Column(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .offset(x = (-58).dp, y = 105.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                stringResource(R.string.photo_add_advice_from_social),
                style = TextStyle(
                    color = colorResource(if (darkTheme) R.color.v3_gray200 else R.color.v3_gray700),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W200,
                    letterSpacing = 0.25.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 18.sp,
                ),
            )
            Spacer(modifier = Modifier.height(24.dp))
            // Two large brand-styled icon buttons 16dp apart, each passing its callback through
            // unchanged.
            Row {
                IconButton(
                    painter = painterResource(R.drawable.ic_ok),
                    size = ButtonSize.ICON_L,
                    style = ButtonStyle.BRAND,
                    onClick = selectOkFiles,
                )
                Spacer(Modifier.width(16.dp))
                IconButton(
                    painter = painterResource(R.drawable.ic_vk),
                    size = ButtonSize.ICON_L,
                    style = ButtonStyle.BRAND,
                    onClick = selectVkFiles,
                )
            }
        }
        // Gallery tap target, 96dp tall and placed 38dp from the end edge and 71dp above centre.
        // CircleShape on a box wider than it is tall gives pill-shaped ends. With indication null
        // no press ripple is drawn, and the interaction source is remembered so it is kept across
        // recompositions.
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .offset(x = (-38).dp, y = (-71).dp)
                .height(96.dp)
                .clip(CircleShape)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    role = Role.Button,
                    onClick = { onClickFromGallery() },
                ),
            contentAlignment = Alignment.Center,
        ) {
            // The pill's width comes from its content: 28dp padding on each side, plus the 56dp
            // icon, a 12dp gap and the text.
            Row(
                modifier = Modifier.padding(horizontal = 28.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(R.drawable.ill_add_photos_gallary),
                    contentDescription = null,
                    modifier = Modifier.size(56.dp),
                )
                Spacer(Modifier.width(12.dp))
                // Underlined link text whose color comes from the theme's link color, passed
                // through ThemeColors2.applyTheme.
                Text(
                    stringResource(R.string.photo_add_advice_from_gallery),
                    style = ThemeColors2.applyTheme(
                        TextStyle(
                            color = ThemeColors2.localColors.current.link,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.W300,
                            letterSpacing = 0.15.sp,
                            textDecoration = TextDecoration.Underline,
                            lineHeight = 20.sp,
                        )
                    ),
                )
            }
        }
        // Bottom group, 28dp above the bottom edge, with the rules link stacked 14dp above the
        // skip button.
        Column(
            modifier = Modifier
                .padding(bottom = 28.dp)
                .align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A fixed 328 by 48dp pill that acts as the rules link; unlike the gallery option, it
            // keeps the default press indication.
            Box(
                modifier = Modifier
                    .size(width = 328.dp, height = 48.dp)
                    .clip(CircleShape)
                    .clickable(
                        role = Role.Button,
                        onClick = { onClickRules() },
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    stringResource(R.string.photo_block_rules),
                    style = ThemeColors2.applyTheme(
                        TextStyle(
                            color = ThemeColors2.localColors.current.link,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.W300,
                            letterSpacing = 0.15.sp,
                            textDecoration = TextDecoration.Underline,
                            textAlign = TextAlign.Center,
                        )
                    ),
                )
            }
            Spacer(Modifier.height(14.dp))
            PrimaryButton(
                text = stringResource(R.string.photo_add_advice_skip),
                size = ButtonSize.XL,
                style = ButtonStyle.BRAND,
                onClick = onClickSkip,
            )
        }
    }
}

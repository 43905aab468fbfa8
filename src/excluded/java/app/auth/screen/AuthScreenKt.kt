/*
 * Lays out the authorization screen as two layers in one Box. The lower layer is a header with a
 * cropped background image, the logo, a badge and user stats. Above it sits a scrollable sheet
 * that holds the caller's content. Both layers change height with isRegularAccount, and the
 * sheet's top offset follows the header height, so the rounded sheet always overlaps the header by
 * the same amount.
 */
package app.auth.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.ui.calling.ThemeColors2
import ru.dalmenix.search.R

@Composable
fun AuthScreen(
    dialogsCount: Int?,
    qrKeyReportsCount: Int,
    isRegularAccount: Boolean,
    modifier: Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The header is drawn first and the sheet second, so the sheet paints over the header's lower
    // edge.
    Box(modifier.fillMaxSize()) {
        Box(
            Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopCenter,
        ) {
            // matchParentSize sizes the image to the header Box without taking part in its
            // measurement. The header's height therefore comes from the column below, and the
            // image is cropped to fit it.
            Image(
                painter = painterResource(id = R.drawable.auth_bg),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop,
            )
            // The header applies systemBarsPadding here and the sheet applies it too, so both
            // layers shift by the same insets and their overlap stays intact.
            Box(Modifier.systemBarsPadding()) {
                // The header is 184dp tall for regular accounts and 196dp otherwise. The sheet's
                // top padding makes up the same 12dp difference.
                Column(
                    modifier =
                        Modifier.height(if (isRegularAccount) 184.dp else 196.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Spacer(Modifier.height(6.dp))
                    Box {
                        Image(
                            painterResource(R.drawable.header_logo),
                            contentDescription = null,
                            modifier = Modifier.width(316.dp),
                        )
                        // The badge is aligned to the logo's bottom-start corner and pushed 206dp
                        // to the right, so it sits on the lower right part of the 316dp-wide logo.
                        // Its background uses headerContent at 20% alpha and its text uses
                        // headerContent at 80% alpha.
                        Text(
                            stringResource(R.string.activity_authorization_2_logo_text),
                            modifier =
                                Modifier
                                    .padding(start = 206.dp)
                                    .background(
                                        ThemeColors2.localColors.current.headerContent.copy(alpha = 0.2f),
                                        CircleShape,
                                    )
                                    .padding(horizontal = 10.dp)
                                    .padding(top = 2.dp, bottom = 3.dp)
                                    .align(Alignment.BottomStart),
                            style =
                                ThemeColors2.adaptStyle(
                                    ThemeColors2.localOnSurface.current.secondary.copy(
                                        color = ThemeColors2.localColors.current.headerContent.copy(alpha = 0.8f),
                                        fontWeight = FontWeight.Medium,
                                        fontStyle = FontStyle.Italic,
                                        letterSpacing = 0.1.em,
                                        lineHeight = TextUnit.Unspecified,
                                    ),
                                ),
                        )
                    }
                    // Regular accounts get a 6dp gap instead of 16dp, which takes up most of the
                    // 12dp shorter header.
                    Spacer(Modifier.height(if (isRegularAccount) 6.dp else 16.dp))
                    Box(Modifier.width(316.dp)) {
                        // UsersStatsSection reads its text style and content color from these
                        // locals, so the stats show in the header color at 15sp.
                        CompositionLocalProvider(
                            LocalTextStyle provides
                                ThemeColors2.adaptStyle(
                                    ThemeColors2.localOnSurface.current.secondary.copy(
                                        fontSize = 15.sp,
                                        fontWeight = FontWeight.Medium,
                                        letterSpacing = 0.1.em,
                                        lineHeight = TextUnit.Unspecified,
                                    ),
                                ),
                            LocalContentColor provides ThemeColors2.localColors.current.headerContent,
                        ) {
                            UsersStatsSection(dialogsCount, qrKeyReportsCount)
                        }
                    }
                }
            }
        }
        // Scrollable sheet with rounded top corners overlapping the header.
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(top = if (isRegularAccount) 148.dp else 160.dp)
                    .systemBarsPadding()
                    .background(
                        ThemeColors2.localColors.current.surface,
                        RoundedCornerShape(topStart = 36.dp, topEnd = 36.dp),
                    ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Top padding of 148dp or 160dp leaves 36dp of header under the sheet in both cases
            // (184−148 and 196−160), which equals the corner radius. The padding sits inside
            // verticalScroll and before background, so the blank top area scrolls with the content
            // and lets the header show through.
            content()
        }
    }
}

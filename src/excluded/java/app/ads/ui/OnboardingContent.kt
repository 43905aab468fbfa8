/*
 * Draws the superlike onboarding overlay inside a BoxWithConstraints. It paints a dimming layer
 * with a round hole at the spotlight, then a column of badge, rival cards and texts that ends
 * above the hole, an optional arrow, and a continue hint below the hole. The spotlight position
 * comes from shadowBrush shifted by the offset in sizeState, and every vertical placement is
 * derived from it. When a text reports visual overflow, the content recomposes one rank level
 * smaller; after the last level it shows one rival card instead of two. The trailing spacer's
 * measured height is written back into state to center the arrow.
 */
package app.ads.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import profile.UserProfile2
import ru.dalmenix.search.R

/**
 * Content of the superlike onboarding overlay: the spotlight around the superlike button,
 * the badge, the rival cards, the texts, the arrow and the continue hint.
 */
class OnboardingContent(
    private val shadowBrush: Rect,
    private val horizontalPadding: Dp,
    private val metrics: OnboardingMetrics,
    private val swipeState: State<Float>,
    private val topPadding: Dp,
    private val sizeState: MutableState<Offset>,
    private val profile: UserProfile2,
    private val isFemale: Boolean,
) {
    @Composable
    operator fun BoxWithConstraintsScope.invoke() {
        // The result is the hole's center in the Canvas below, and its y value in dp anchors all
        // vertical positions.
        val shadowOffset = shadowBrush.center - sizeState.value
        val density = LocalDensity.current
        val leftDp = with(density) { shadowOffset.y.toDp() }
        // The hole's radius is horizontalPadding, so circleTop is its top edge and leftDp +
        // horizontalPadding is its bottom edge. For example, a center at 600 dp with 40 dp padding
        // gives edges at 560 dp and 640 dp, and the continue hint starts continueTopGap below 640
        // dp.
        val circleTop = leftDp - horizontalPadding
        val continueTop = continueTopGap + (leftDp + horizontalPadding)

        // Both are keyed on maxHeight and metrics, so a new height or new metrics restarts fitting
        // from full size with two rival cards.
        var rankLevel by remember(maxHeight, metrics) { mutableIntStateOf(0) }
        var adsShown by remember(maxHeight, metrics) { mutableStateOf(false) }
        // After any shrink step the layout uses compact spacing and drops the arrow, the same as
        // metrics that arrive already scaled.
        val itemsFit = metrics.scaled || rankLevel > 0
        val scaledMetrics = remember(metrics, rankLevel) {
            // rankLevel is clamped to the last index, and a scale of exactly 1.0f reuses metrics
            // unchanged. Otherwise each font and line height goes through adjustColorAlpha with
            // that scale, while scaled and itemNameGap are copied as they are.
            val rankScale = rankScales[rankLevel.coerceAtMost(rankScales.lastIndex)]
            if (rankScale != 1.0f) {
                metrics.copy(
                    titleFont = metrics.titleFont.adjustColorAlpha(rankScale),
                    titleLineHeight = metrics.titleLineHeight.adjustColorAlpha(rankScale),
                    badgeFont = metrics.badgeFont.adjustColorAlpha(rankScale),
                    itemNameFont = metrics.itemNameFont.adjustColorAlpha(rankScale),
                    itemSubtitleFont = metrics.itemSubtitleFont.adjustColorAlpha(rankScale),
                    itemRankFont = metrics.itemRankFont.adjustColorAlpha(rankScale),
                    descriptionFont = metrics.descriptionFont.adjustColorAlpha(rankScale),
                    descriptionLineHeight = metrics.descriptionLineHeight.adjustColorAlpha(rankScale),
                    lineHeight = metrics.lineHeight.adjustColorAlpha(rankScale),
                    hintFont = metrics.hintFont.adjustColorAlpha(rankScale),
                )
            } else {
                metrics
            }
        }
        // Overflowing texts first shrink the fonts step by step, then reduce the rival cards.
        val onTextLayout: (TextLayoutResult) -> Unit = { result ->
            if (result.hasVisualOverflow) {
                // Each overflow report from any of the three texts raises rankLevel by one, which
                // recomposes with new scaledMetrics and may cause another report. At the last
                // level the next overflow sets adsShown, and later overflows change nothing.
                if (rankLevel < rankScales.lastIndex) rankLevel++ else adsShown = true
            }
        }
        // Marks where the column's content must end: contentBottomGap above the hole, plus
        // arrowHeight more when the arrow is drawn.
        val rawBadgeX = if (itemsFit) {
            circleTop - contentBottomGap
        } else {
            circleTop - contentBottomGap - arrowHeight
        }
        val spaceBetween = if (itemsFit) compactContentVerticalPadding else contentVerticalPadding
        val badgeGap = if (itemsFit) compactSectionSpacing else sectionSpacing
        // Holds the trailing spacer's last measured height; it stays 0 dp until the first layout,
        // so the arrow may move once after the first frame.
        val spacerWidth = remember { mutableStateOf(0.dp) }
        // spacerGap is the bottom of the last text: the column end minus its bottom padding and
        // the trailing spacer. For example, spacerGap 400 dp, circleTop 560 dp and arrowHeight 60
        // dp put the arrow at 450 to 510 dp, 50 dp from each side.
        val spacerGap = rawBadgeX - spaceBetween - spacerWidth.value
        // Places the arrow in the middle between the texts and the spotlight.
        val badgeX = spacerGap + (circleTop - spacerGap - arrowHeight) / 2

        // Offscreen compositing keeps BlendMode.Clear inside this layer, so the circle erases only
        // the 80% black dim, and swipeState's value fades the whole dim layer.
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    alpha = swipeState.value
                    compositingStrategy = CompositingStrategy.Offscreen
                },
        ) {
            drawRect(color = Color.Black.copy(alpha = 0.8f))
            drawCircle(
                color = Color.Transparent,
                radius = horizontalPadding.toPx(),
                center = shadowOffset,
                blendMode = BlendMode.Clear,
            )
        }
        // The bottom padding stops the column at rawBadgeX, clamped at 0 dp when rawBadgeX exceeds
        // maxHeight.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = topPadding)
                .padding(bottom = (maxHeight - rawBadgeX).coerceAtLeast(0.dp))
                .padding(horizontal = contentHorizontalPadding, vertical = spaceBetween),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            SuperlikeBadge(scaledMetrics, Modifier.reveal(badgeRevealStart, badgeRevealEnd))
            Spacer(Modifier.height(badgeGap))
            // adsShown is the last fallback of the overflow loop and lowers the rival cards from
            // two to one.
            RivalCards(profile, isFemale, scaledMetrics, if (adsShown) 1 else 2)
            // This spacer and the trailing weighted one split the leftover height equally between
            // them.
            Spacer(Modifier.weight(1f))
            Text(
                text = stringResource(
                    id = if (isFemale) {
                        R.string.fenbefen_superlike_onboarding_title_female
                    } else {
                        R.string.fenbefen_superlike_onboarding_title_male
                    },
                ),
                modifier = Modifier.reveal(titleRevealStart, titleRevealEnd),
                color = Color.White,
                fontSize = scaledMetrics.titleFont,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = scaledMetrics.titleLineHeight,
                onTextLayout = onTextLayout,
            )
            Spacer(Modifier.height(4.dp))
            val description = stringResource(
                id = if (isFemale) {
                    R.string.fenbefen_superlike_onboarding_text_female
                } else {
                    R.string.fenbefen_superlike_onboarding_text_male
                },
            )
            Text(
                text = highlightSubstring(
                    if (itemsFit) description.replace('\n', ' ') else description,
                    stringResource(id = R.string.fenbefen_superlike),
                ),
                modifier = Modifier.reveal(textRevealStart, textRevealEnd),
                color = Color.White,
                fontSize = scaledMetrics.descriptionFont,
                textAlign = TextAlign.Center,
                lineHeight = scaledMetrics.descriptionLineHeight,
                onTextLayout = onTextLayout,
            )
            Spacer(Modifier.height(badgeGap))
            Text(
                text = highlightSubstring(
                    stringResource(id = R.string.fenbefen_superlike_onboarding_premium),
                    stringResource(id = R.string.fenbefen_superlike_onboarding_premium_accent),
                ),
                modifier = Modifier.reveal(textRevealStart, textRevealEnd),
                color = Color.White,
                fontSize = scaledMetrics.descriptionFont,
                textAlign = TextAlign.Center,
                lineHeight = scaledMetrics.descriptionLineHeight,
                onTextLayout = onTextLayout,
            )
            Spacer(
                Modifier
                    .weight(1f)
                    .onSizeChanged { size ->
                        spacerWidth.value = with(density) { size.height.toDp() }
                    },
            )
        }
        // Drawn only outside compact mode, which matches the arrowHeight reserved in rawBadgeX.
        if (!itemsFit) {
            Image(
                painter = painterResource(id = R.drawable.superlike_onboarding_arrow),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .offset(y = badgeX)
                    .reveal(arrowRevealStart, arrowRevealEnd)
                    .height(arrowHeight),
            )
        }
        // Placed from the top at continueTop rather than inside the column, so it stays under the
        // hole whatever the text sizes.
        Text(
            text = stringResource(id = R.string.fenbefen_superlike_onboarding_continue),
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(y = continueTop)
                .reveal(continueRevealStart, continueRevealEnd),
            color = Color.White.copy(alpha = 0.6f),
            fontSize = scaledMetrics.hintFont,
            lineHeight = scaledMetrics.lineHeight,
        )
    }
}

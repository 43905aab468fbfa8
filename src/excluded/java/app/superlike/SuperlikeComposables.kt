/*
 * Builds the Compose UI of a bottom sheet for buying superlikes. SuperlikeBuySheet hosts
 * SuperlikeLimitSheet inside a ModalBottomSheet and wraps its callbacks. SuperlikeLimitSheet turns
 * SuperlikeSheetData into a title, a subtitle, a list of SuperlikeOption buttons and an optional
 * count slot. It hands these to SuperlikeContent, which lays out a gradient backdrop,
 * AnimatedPulseBox, the texts, one LabeledButton per option, an optional snackbar popup and a
 * close icon. The only state shared across callbacks is SuperlikeBuySheet's tracker, which records
 * the time of the last buy tap and is reported when the sheet is dismissed.
 */
@file:JvmName("SuperlikeComposables")

package app.superlike

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import app.compose2.IconImage
import app.ui.calling.ButtonColors
import app.theme.LocalAppColors
import app.theme.LocalAppShapes
import app.theme.LocalAppTypography
import app.theme.isLargeFontScale
import app.loading.Separator
import kotlinx.coroutines.launch
import ru.dalmenix.search.R

/**
 * Sizes used by AnimatedPulseBox: wideSize sets both the row height and the center flame, iconSize
 * the two side flames, and itemSpacing the gap between flames.
 */
val wideSize = 71.5.dp
val iconSize = 44.dp
val itemSpacing = 8.dp
val padding = 6.dp

// Flames scale and rotate around their bottom center.
val dimColor = TransformOrigin(0.5f, 1.0f)

/**
 * Height is fixed and width follows from the ratio, because matchHeightConstraintsFirst derives
 * width from height: 44dp gives about 33.2dp wide, and 71.5dp about 53.9dp. A null
 * contentDescription keeps the image out of accessibility output.
 */
@Composable
fun drawFireIcon(size: Dp, modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(R.drawable.icn_fire_filled_alt),
        contentDescription = null,
        modifier = modifier
            .height(size)
            .aspectRatio(0.75384617f, matchHeightConstraintsFirst = true),
    )
}

/**
 * Renders a full-width button at least 48dp tall that is disabled while isLocked is true.
 */
@Composable
fun LabeledButton(
    text: String,
    buttonColors: ButtonColors,
    modifier: Modifier = Modifier,
    usePrimaryStyle: Boolean,
    isLocked: Boolean,
    onClickAction: () -> Unit,
) {
    Button(
        onClick = onClickAction,
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp),
        enabled = !isLocked,
        elevation = null,
        shape = LocalAppShapes.current.button,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = buttonColors.backgroundColor,
            contentColor = buttonColors.contentColor,
            disabledBackgroundColor = buttonColors.backgroundColor.copy(alpha = 0.5f),
            disabledContentColor = buttonColors.contentColor,
        ),
    ) {
        Text(
            text = text,
            color = buttonColors.contentColor,
            textAlign = TextAlign.Center,
            maxLines = if (usePrimaryStyle) Int.MAX_VALUE else 1,
            softWrap = !isLocked,
        )
    }
}

/**
 * Tapping buy-superlike keeps the sheet open and stamps the time, while coins, VIP and close hide
 * the sheet before their callback runs. onDismissRequest receives the tracker value, which is 0
 * when buy was never tapped.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SuperlikeBuySheet(
    data: SuperlikeSheetData,
    onBuySuperlike: () -> Unit,
    onBuyCoins: () -> Unit,
    onOpenVip: () -> Unit,
    onClose: () -> Unit,
    onDismissRequest: (Long) -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // The sheet opens straight to full height, and hide() goes directly to hidden with no
    // half-open stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Holds 0L until the first buy tap, then the wall-clock milliseconds of the latest tap,
    // overwritten on each tap.
    val tracker = remember { mutableLongStateOf(0L) }
    // Reads the tracker at call time rather than capturing its value, so the remembered
    // dismissRequest reports the latest timestamp.
    val onAction = remember { { tracker.longValue } }
    // Hides the sheet, then runs the given action.
    val action = remember(coroutineScope, sheetState) {
        { afterHide: () -> Unit ->
            coroutineScope.launch { sheetState.hide() }.invokeOnCompletion { afterHide() }
        }
    }
    // Runs for scrim taps, back presses and swipe-down, and is rebuilt only when the caller passes
    // a new onDismissRequest.
    val dismissRequest = remember(onDismissRequest) { { onDismissRequest(onAction()) } }
    // Insets are zeroed because SuperlikeContent pads for the navigation bar itself.
    ModalBottomSheet(
        onDismissRequest = dismissRequest,
        sheetState = sheetState,
        shape = LocalAppShapes.current.bottomSheet,
        containerColor = LocalAppColors.current.sheetBackground,
        contentColor = LocalAppColors.current.textPrimary,
        scrimColor = Color.Black.copy(alpha = 0.6f),
        dragHandle = null,
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
    ) {
        // Because action uses invokeOnCompletion, its follow-up runs whether hide() finishes or
        // its job is cancelled. onClose fires immediately, while onDismissRequest fires only after
        // the hide, with the tracker value.
        SuperlikeLimitSheet(
            data = data,
            snackbarHostState = null,
            onBuySuperlike = {
                tracker.longValue = System.currentTimeMillis()
                onBuySuperlike()
            },
            onBuyCoins = { action(onBuyCoins) },
            onOpenVip = { action(onOpenVip) },
            onClose = {
                onClose()
                action { onDismissRequest(tracker.longValue) }
            },
        )
    }
}

/**
 * Shows three flames: the row first scales from 0 to 1 around its bottom center, then the side
 * flames swing from a 15 degree tilt to upright. The two steps run in sequence because both
 * animateTo calls suspend in one coroutine.
 */
@Composable
fun AnimatedPulseBox() {
    val maxScale = remember { Animatable(0f) }
    val alpha = remember { Animatable(1f) }
    val rotation = remember { Animatable(15f) }
    // The constant key means the animation runs once each time this enters composition;
    // recomposition does not restart it.
    LaunchedEffect(true) {
        maxScale.animateTo(1f)
        rotation.animateTo(0f)
    }
    Row(
        modifier = Modifier
            .height(wideSize)
            .graphicsLayer {
                // The scale applies to the whole row, so all three flames grow together.
                scaleX = maxScale.value
                scaleY = maxScale.value
                this.alpha = alpha.value
                transformOrigin = dimColor
            },
        horizontalArrangement = Arrangement.spacedBy(itemSpacing),
        verticalAlignment = Alignment.Bottom,
    ) {
        drawFireIcon(
            iconSize,
            Modifier.graphicsLayer {
                // The left flame uses the negated angle so the sides mirror each other: it starts
                // at -15 degrees while the right starts at +15.
                rotationZ = -rotation.value
                transformOrigin = dimColor
            },
        )
        // The center flame fills the row height, and bottom alignment seats the smaller side
        // flames on the same base line.
        drawFireIcon(wideSize)
        drawFireIcon(
            iconSize,
            Modifier.graphicsLayer {
                rotationZ = rotation.value
                transformOrigin = dimColor
            },
        )
    }
}

@Composable
fun SuperlikeContent(
    title: String,
    subtitle: String,
    buttons: List<SuperlikeOption>,
    onGuideClick: (@Composable ColumnScope.() -> Unit)?,
    snackbarHostState: SnackbarHostState?,
    onClose: () -> Unit,
) {
    val colors = LocalAppColors.current
    val typography = LocalAppTypography.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    0.0f to colors.accent.copy(alpha = 0.4f),
                    0.44f to Color.Transparent,
                ),
            ),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Separator(color = colors.iconSecondary)
            AnimatedPulseBox()
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = title,
                    color = colors.textPrimary,
                    textAlign = TextAlign.Center,
                    style = typography.title,
                )
                Text(
                    text = subtitle,
                    color = colors.textSecondary,
                    textAlign = TextAlign.Center,
                    style = typography.body,
                )
            }
            // onGuideClick is an optional composable slot, not a click handler. When it is null
            // the column is omitted, so no extra 12dp gap appears.
            if (onGuideClick != null) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    onGuideClick()
                }
            }
            // Buttons appear in list order, and an empty list renders none.
            buttons.forEach { option ->
                val buttonColors = when (option.style) {
                    SuperlikeButtonStyle.Primary -> LocalAppColors.current.primaryButton
                    SuperlikeButtonStyle.Secondary -> LocalAppColors.current.secondaryButton
                }
                LabeledButton(
                    option.text,
                    buttonColors,
                    usePrimaryStyle = option.usePrimaryStyle,
                    isLocked = option.isLocked,
                    onClickAction = option.onClick,
                )
            }
        }
        // A Popup draws the snackbar in its own window at the bottom center, above the sheet
        // content.
        if (snackbarHostState != null) {
            Popup(alignment = Alignment.BottomCenter) {
                SnackbarHost(hostState = snackbarHostState)
            }
        }
        // Declared last in the Box, so it draws on top of the column at the top-end corner.
        IconImage(
            R.drawable.ic_close_new,
            Modifier.align(Alignment.TopEnd),
            size = 56.dp,
            tint = colors.iconSecondary,
            onClick = onClose,
        )
    }
}

/**
 * Derives the sheet's texts and buttons from data. For example, a non-VIP user with 2 remaining,
 * limit reached and the VIP offer visible gets a coins button and a VIP button, a slot showing
 * "2", the limit title, and the limit text plus the buy hint as subtitle.
 */
@Composable
fun SuperlikeLimitSheet(
    data: SuperlikeSheetData,
    snackbarHostState: SnackbarHostState?,
    onBuySuperlike: () -> Unit,
    onBuyCoins: () -> Unit,
    onOpenVip: () -> Unit,
    onClose: () -> Unit,
) {
    val isLargeFont = isLargeFontScale()
    val horizontalPadding = if (isLargeFont) 22.dp else 20.dp
    val remainingSuperlikes = data.remainingSuperlikes
    val isLimitReached = data.isLimitReached
    val purchasing = data.isPurchasing
    val isVip = data.isVip
    // With 0 remaining, no buy or coins button is added, so only the VIP button can appear.
    val parts = buildList<SuperlikeOption> {
        if (remainingSuperlikes > 0) {
            if (isVip) {
                // Priority: the purchasing text wins, then the short text for large fonts, else
                // the full text formatted with the remaining count.
                val line = if (purchasing) {
                    stringResource(R.string.fenbefen_superlike_buying)
                } else if (isLargeFont) {
                    stringResource(R.string.fenbefen_superlike_buy_short)
                } else {
                    stringResource(R.string.fenbefen_superlike_buy, remainingSuperlikes)
                }
                // True only in the normal-font, not-purchasing case, letting the formatted line
                // wrap; otherwise the label is held to one line.
                val ellipsize = !isLargeFont && !purchasing
                add(
                    SuperlikeOption(
                        text = line,
                        usePrimaryStyle = ellipsize,
                        isLocked = data.isPurchasing,
                        onClick = onBuySuperlike,
                    ),
                )
            } else {
                val coinLine = stringResource(R.string.fenbefen_superlike_buy_coins)
                add(SuperlikeOption(text = coinLine, onClick = onBuyCoins))
            }
        }
        if (data.isVipOfferVisible) {
            val vipText = stringResource(R.string.fenbefen_superlike_vip)
            add(SuperlikeOption(text = vipText, style = SuperlikeButtonStyle.Primary, onClick = onOpenVip))
        }
    }
    // The same condition under which the coins button was added above.
    val canBuy = !isVip && remainingSuperlikes > 0
    // The slot shows the remaining count as plain text between the subtitle and the buttons.
    val shouldBuy: (@Composable ColumnScope.() -> Unit)? = if (canBuy) {
        {
            Text(
                text = data.remainingSuperlikes.toString(),
                modifier = Modifier.padding(horizontal = horizontalPadding),
                color = LocalAppColors.current.textPrimary,
                textAlign = TextAlign.Center,
            )
        }
    } else {
        null
    }
    // bottomContentPadding holds the subtitle text; the buy hint goes on its own line after a
    // newline.
    var bottomContentPadding = stringResource(R.string.fenbefen_superlike_limit_text)
    if (canBuy) {
        bottomContentPadding += "\n" + stringResource(R.string.fenbefen_superlike_limit_buy_hint)
    }
    val title = stringResource(
        if (isLimitReached) R.string.fenbefen_superlike_limit_title else R.string.fenbefen_superlike,
    )
    // When the limit is not reached, the promo text replaces the whole subtitle, including any buy
    // hint.
    if (!isLimitReached) {
        bottomContentPadding = stringResource(R.string.fenbefen_superlike_promo)
    }
    // Arguments are positional, so they must stay in SuperlikeContent's parameter order.
    SuperlikeContent(title, bottomContentPadding, parts, shouldBuy, snackbarHostState, onClose)
}

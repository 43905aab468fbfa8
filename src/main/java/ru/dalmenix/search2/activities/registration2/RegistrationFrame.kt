/*
 * Builds the shared frame for each registration step: a sliding background, a scrollable column
 * with progress bars, back button, step content and a "next" button, and an optional dimming
 * overlay with a spinner. The current step drives two AnimatedContent blocks, and each picks its
 * slide direction by comparing the ordinals of the old and new step. Header and button heights are
 * measured after layout and written into state, so the step content can grow to fill the space
 * between them. Three tween helpers set the timing: the background slides over the whole duration,
 * while the old content leaves in the first half and the new content arrives in the second.
 */
package ru.dalmenix.search2.activities.registration2

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.ui.components.ButtonStyle
import ru.dalmenix.search2.core_ui.components.ButtonSize as ComponentSize
import app.ui.components.PrimaryButton
import resources.DimenIds
import resources.StringIds

/**
 * stepIndex and stepsCount default to the step's position and the number of steps, but callers may
 * pass their own values so the bars need not match the enum. background and content both receive
 * the step being shown by their AnimatedContent, which during a transition can be the outgoing
 * step rather than the step argument.
 */
@Composable
internal fun RegistrationFrame(
    step: RegistrationViewModel.Step,
    stepIndex: Int = step.ordinal,
    stepsCount: Int = RegistrationViewModel.Step.entries.size,
    showBackButton: Boolean = true,
    showProgressDots: Boolean = true,
    brandButton: Boolean = false,
    showProgress: Boolean = false,
    onBackClick: () -> Unit = {},
    onNextClick: () -> Unit = {},
    background: @Composable (step: RegistrationViewModel.Step) -> Unit = {},
    content: @Composable (step: RegistrationViewModel.Step) -> Unit,
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // One duration in milliseconds feeds all three tweens: with 900 the background slides for 900
    // ms, old content fades out over 0–450 ms, and new content fades in over 450–900 ms.
    val animationDuration = 900

    AppTheme {
        Surface(
            modifier = Modifier
                .systemBarsPadding()
                .pointerInput(Unit) {
                    // A tap on the surface clears focus and hides the keyboard; the controller can
                    // be null, so the hide call is skipped in that case.
                    detectTapGestures {
                        focusManager.clearFocus()
                        keyboardController?.hide()
                    }
                },
        ) {
            // Remembered outside both AnimatedContent blocks and used by the single scrolling
            // column, so the scroll position is not reset when the step changes.
            val scrollState = rememberScrollState()

            AnimatedContent(
                targetState = step,
                modifier = Modifier.fillMaxSize(),
                transitionSpec = {
                    slideInHorizontally(animationSpec = enterTween(animationDuration)) {
                        // Moving forward (for example from ordinal 1 to 2), the new background
                        // enters offset by its full width to the right and the old one leaves to
                        // the left; moving back reverses both directions.
                        if (targetState.ordinal > initialState.ordinal) it else -it
                    } togetherWith slideOutHorizontally(animationSpec = enterTween(animationDuration)) {
                        if (targetState.ordinal > initialState.ordinal) -it else it
                    }
                },
            ) { screen ->
                background(screen)
            }

            // Because imePadding is applied before the constraints are read, maxHeight shrinks
            // while the keyboard is open, and the layout below is recomputed for the smaller area.
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxSize()
                    .imePadding(),
            ) {
                // Heights are raw pixels and stay 0 until the first layout pass reports them;
                // writing them triggers recomposition, which then recomputes the content's minimum
                // height.
                var topHeight by remember { mutableIntStateOf(0) }
                var bottomHeight by remember { mutableIntStateOf(0) }
                val density = LocalDensity.current

                // The minimum height equal to the viewport keeps the button pinned to the bottom
                // when content is short, while verticalScroll lets taller content scroll.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = maxHeight)
                        .verticalScroll(scrollState),
                ) {
                    Column(
                        modifier = Modifier
                            .onGloballyPositioned {
                                // onGloballyPositioned sits before the padding in the chain, so
                                // the measured height includes the 16 dp top padding.
                                topHeight = it.size.height
                            }
                            .padding(top = 16.dp),
                    ) {
                        AnimatedVisibility(
                            visible = showProgressDots,
                            modifier = Modifier.fillMaxWidth(),
                        ) {
                            // Crossfading on the count fades the whole row of bars when stepsCount
                            // changes.
                            Crossfade(targetState = stepsCount) { steps ->
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(6.dp)
                                        .padding(horizontal = 16.dp),
                                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                                    verticalAlignment = Alignment.Top,
                                ) {
                                    // Each bar gets equal weight, and bars up to and including
                                    // stepIndex are active: with stepIndex 1 and 4 steps, bars 0
                                    // and 1 are active and bars 2 and 3 are inactive.
                                    for (index in 0 until steps) {
                                        // The crossfade is keyed on the resource id, so a bar
                                        // fades between colors when stepIndex crosses it.
                                        Crossfade(
                                            targetState = if (index <= stepIndex) DimenIds.progressActive else DimenIds.progressInactive,
                                            modifier = Modifier.weight(1f),
                                        ) { color ->
                                            Box(
                                                modifier = Modifier
                                                    .background(
                                                        color = colorResource(color),
                                                        shape = RoundedCornerShape(size = 3.dp),
                                                    )
                                                    .fillMaxSize(),
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        // Hiding the back button animates its space away, which changes topHeight
                        // and therefore the content's minimum height.
                        AnimatedVisibility(
                            visible = showBackButton,
                            modifier = Modifier.padding(
                                start = 6.dp,
                                top = 8.dp,
                            ),
                        ) {
                            IconButton(
                                onClick = { onBackClick() },
                            ) {
                                Icon(
                                    imageVector = Icons.Filled.ArrowBack,
                                    contentDescription = null,
                                )
                            }
                        }
                    }

                    // Example: maxHeight 800 dp, header 70 dp, button 72 dp gives 800 − 70 − 72 −
                    // 16 = 642 dp; the heightIn comes before the paddings, so those 642 dp include
                    // the 26 dp top padding. With sizeTransform set to null, the container does
                    // not animate its size between steps.
                    AnimatedContent(
                        targetState = step,
                        modifier = Modifier
                            .fillMaxWidth()
                            // Fill the height left between the header and the button
                            .heightIn(min = with(density) { (this@BoxWithConstraints.maxHeight - topHeight.toDp() - bottomHeight.toDp() - 16.dp).coerceAtLeast(0.dp) })
                            .padding(top = 26.dp)
                            .padding(horizontal = 16.dp),
                        transitionSpec = {
                            ContentTransform(
                                targetContentEnter = fadeIn(
                                    animationSpec = contentTween(animationDuration),
                                    initialAlpha = 0f,
                                ) + slideInHorizontally(animationSpec = contentTween(animationDuration)) {
                                    // Content slides only a quarter of its width alongside the
                                    // fade: with a 400 px width, forward content enters from 100
                                    // px to the right and backward content from 100 px to the
                                    // left.
                                    if (targetState.ordinal > initialState.ordinal) it / 4 else -it / 4
                                },
                                initialContentExit = fadeOut(
                                    animationSpec = exitTween(animationDuration),
                                    targetAlpha = 0f,
                                ) + slideOutHorizontally(animationSpec = exitTween(animationDuration)) {
                                    // This mirrors the enter offset, so outgoing content drifts a
                                    // quarter width opposite to the incoming content.
                                    if (targetState.ordinal > initialState.ordinal) -it / 4 else it / 4
                                },
                                sizeTransform = null,
                            )
                        },
                    ) { screens ->
                        content(screens)
                    }

                    // The label is always the "next" string; only the style switches between BRAND
                    // and CUSTOM.
                    PrimaryButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .onGloballyPositioned {
                                // As with the header, the measured height includes both paddings
                                // that follow in the chain, including the 16 dp top padding.
                                bottomHeight = it.size.height
                            }
                            .padding(horizontal = 16.dp)
                            .padding(top = 16.dp),
                        text = stringResource(StringIds.next),
                        size = ComponentSize.L,
                        style = if (brandButton) ButtonStyle.BRAND else ButtonStyle.CUSTOM,
                        customColors = AppTheme.colors.buttonPrimary.let {
                            // The primary button palette is passed with its content and background
                            // replaced by its disabled shades.
                            it.copy(
                                content = it.contentDisabled,
                                background = it.backgroundDisabled,
                            )
                        },
                        onClick = { onNextClick() },
                    )
                }
            }

            // Declared after the scrolling column inside the same Surface, so it is drawn above
            // everything when showProgress is true, dimming the screen with 50 % black.
            AnimatedVisibility(
                visible = showProgress,
                modifier = Modifier.fillMaxSize(),
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.5f))
                        .pointerInput(Unit, {}),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(40.dp),
                        strokeWidth = 3.dp,
                    )
                }
            }
        }
    }
}

/**
 * Linear over the full duration; used for both the entering and the leaving background slide, so
 * both move in step.
 */
private fun <T> enterTween(duration: Int) = tween<T>(
    durationMillis = duration,
    easing = LinearEasing,
)

/**
 * Waits half the duration and then runs for the other half: with 900 ms, a 450 ms delay followed
 * by 450 ms of motion, so new content starts only once the old content has finished leaving.
 */
private fun <T> contentTween(duration: Int) = tween<T>(
    durationMillis = duration / 2,
    delayMillis = duration / 2,
    easing = LinearEasing,
)

/**
 * Runs during the first half of the duration with no delay, ending exactly when contentTween
 * begins.
 */
private fun <T> exitTween(duration: Int) = tween<T>(
    durationMillis = duration / 2,
    easing = LinearEasing,
)

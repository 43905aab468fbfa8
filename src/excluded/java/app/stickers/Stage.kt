/*
 * VoiceRecordingView draws a record button driven by a three-state mode: Hidden, Recording and
 * RecordingLocked. Pointer handlers on the button write shared state: pressed, dragging, dragX and
 * dragY. LaunchedEffects keyed on that state move the mode and fire the callbacks. A press or drag
 * starts recording; a release sends unless the recording is locked; a horizontal drag past a third
 * of the screen width cancels. The layout reads the same state, so the lock view, the cancel hint
 * and the button all move with the finger.
 */
package app.stickers

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import kotlin.math.abs
import kotlin.math.roundToInt

import org.joda.time.LocalTime

import resources.DimenIds
import resources.ResourceIds
import resources.ResourceIds3

/**
 * elapsedMillis is only displayed; onStart, onSend and onCancel fire on mode transitions, and
 * onTap fires on every first touch of the button.
 */
@Composable
fun VoiceRecordingView(
    modifier: Modifier = Modifier,
    elapsedMillis: Long = 0,
    onTap: () -> Unit = {},
    onStart: () -> Unit = {},
    onCancel: () -> Unit = {},
    onSend: () -> Unit = {}
) {
    // Set by the horizontal handler once a long press is recognised.
    val pressed = remember { mutableStateOf(false) }
    // Set by the vertical handler after its hold check passes.
    val dragging = remember { mutableStateOf(false) }
    // One third of the screen width in pixels; for example, 360dp at density 2 gives 120dp, which
    // is 240px.
    val threshold = with(LocalDensity.current) {
        (LocalConfiguration.current.screenWidthDp.dp / 3).toPx()
    }
    val haptic = LocalHapticFeedback.current
    val dragX = remember { mutableFloatStateOf(0f) }
    val dragY = remember { mutableFloatStateOf(0f) }
    val mode = remember { mutableStateOf(RecordingState.Hidden) }
    // The pulse circle's radius swings between size1 and size2, and size2 is also the bar height
    // and button size.
    val size1 = 48.dp
    val size2 = 52.dp
    // Reruns whenever either flag flips, so both press-start and release are handled here.
    LaunchedEffect(readFlagValue(pressed), isFlagSet(dragging)) {
        if (!readFlagValue(pressed) && !isFlagSet(dragging)) {
            // A locked recording ignores the finger lifting, and only the send or cancel taps end
            // it.
            if (getMode(mode) == RecordingState.RecordingLocked) {
                // stay locked
            } else if (getMode(mode) != RecordingState.Hidden) {
                setMode(mode, RecordingState.Hidden)
                onSend()
            }
        } else if (readFlagValue(pressed) || isFlagSet(dragging)) {
            // Starts only from Hidden, so the second flag going true during a gesture does not
            // call onStart again.
            if (getMode(mode) == RecordingState.Hidden) {
                onStart()
                setMode(mode, RecordingState.Recording)
            }
        }
    }
    // Reruns on every dragY change; abs is needed because dragY is never positive.
    LaunchedEffect(getDragY(dragY)) {
        // With a threshold of 240px, a dragY of -250 cancels, while -239 does not.
        if (abs(getDragY(dragY)) > threshold) {
            onCancel()
            // Going Hidden makes the mode effect below reset both offsets to zero.
            setMode(mode, RecordingState.Hidden)
        }
    }
    LaunchedEffect(getMode(mode)) {
        when (getMode(mode)) {
            // Fires once on each entry into Recording, since the effect is keyed on the mode.
            RecordingState.Recording -> haptic.performHapticFeedback(
                HapticFeedbackType.LongPress
            )

            // Locking drops the vertical offset, so the button springs back to its resting height.
            RecordingState.RecordingLocked -> setDragX(dragX, 0f)
            RecordingState.Hidden -> {
                // Clearing both offsets means the next gesture starts from the resting position.
                setDragY(dragY, 0f)
                setDragX(dragX, 0f)
            }
        }
    }
    val primary = MaterialTheme.colors.primary
    val halfPrimary = primary.copy(alpha = 0.5f)
    // Animates from 48dp to 52dp over one second and back, repeating forever.
    val pulse = rememberInfiniteTransition().animateValue(
        size1,
        size2,
        Dp.VectorConverter,
        infiniteRepeatable(tween(1_000), RepeatMode.Reverse)
    )
    // Recomputed only when elapsedMillis changes.
    val elapsedText = remember(elapsedMillis) {
        derivedStateOf { formatMillis(elapsedMillis) }
    }
    Column(horizontalAlignment = Alignment.End) {
        // The lock view is shown only while recording and unlocked.
        if (getMode(mode) == RecordingState.Recording) {
            // The Dp argument is 0.3 times the vertical drag distance; for example, dragX at -100
            // gives 30.dp. The onClose lambda switches the mode to RecordingLocked.
            LockView(
                Modifier
                    .padding(end = 4.dp)
                    .offset { offsetX(dragX, this) },
                with(LocalDensity.current) { abs(getDragX(dragX) * 0.3f).dp },
                onClose = { setMode(mode, RecordingState.RecordingLocked) }
            )
            Spacer(modifier = Modifier.height(40.dp))
        }
        Box(
            modifier
                .height(size2)
                .then(
                    if (getMode(mode) != RecordingState.Hidden) {
                        // The background appears only while recording, with a dark or light colour
                        // chosen by the system theme.
                        Modifier.background(
                            colorResource(
                                if (isSystemInDarkTheme()) DimenIds.recordingBackgroundDark
                                else DimenIds.recordingBackgroundLight
                            )
                        )
                    } else Modifier
                )
                .fillMaxWidth(),
            Alignment.CenterStart
        ) {
            // The timer is shown in both active modes.
            if (getMode(mode) != RecordingState.Hidden) {
                Text(
                    text = readText(elapsedText),
                    Modifier.padding(start = 16.dp)
                )
            }
            if (getMode(mode) == RecordingState.RecordingLocked) {
                // In locked mode the centred cancel text takes the place of the drag-to-cancel
                // gesture.
                Text(
                    text = stringResource(ResourceIds3.cancelRecording),
                    color = primary,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .clickable {
                            onCancel()
                            setMode(mode, RecordingState.Hidden)
                        }
                )
            }
            Row(
                modifier = Modifier.align(Alignment.CenterEnd),
                Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (getMode(mode) == RecordingState.Recording) {
                    // Alpha falls linearly with the leftward drag; for example, -120 with a
                    // threshold of 240 gives 0.5. It reaches 0 at the same distance where the
                    // cancel effect fires.
                    Row(
                        Modifier
                            .offset { offsetYFromState(dragY, this) }
                            .alpha(1f - abs(getDragY(dragY)) / threshold),
                        Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(ResourceIds.cancelHintIcon),
                            contentDescription = null,
                            tint = colorResource(DimenIds.secondaryTint)
                        )
                        Text(
                            text = stringResource(ResourceIds3.cancelRecording),
                            color = colorResource(DimenIds.secondaryTint)
                        )
                        Spacer(modifier = Modifier.width(40.dp))
                    }
                }
                // Three separate pointerInput blocks watch the same pointer stream. Each runs its
                // own gesture loop, and the drag handlers consume events only once their slop is
                // crossed.
                Box(
                    Modifier
                        .size(size2)
                        .padding(end = 12.dp)
                        .offset { computeOffset(mode, dragY, dragX, this) }
                        .drawBehind {
                            // The drawing reads mode and pulse, so it redraws as the animation
                            // runs.
                            drawRecordingCircles(halfPrimary, primary, mode, pulse)
                        }
                        .pointerInput(Unit) {
                            awaitEachGesture {
                                TapHandler(onTap)
                            }
                        }
                        .pointerInput(Unit) {
                            awaitEachGesture {
                                HorizontalDragHandler(pressed, dragY, mode)
                            }
                        }
                        .pointerInput(Unit) {
                            awaitEachGesture {
                                VerticalDragHandler(dragging, dragX, mode)
                            }
                        },
                    Alignment.Center
                ) {
                    // The icon is picked per mode, and the when must cover every RecordingState
                    // value.
                    Icon(
                        painter = painterResource(
                            when (getMode(mode)) {
                                RecordingState.Hidden -> ResourceIds.recordButtonIdle
                                RecordingState.Recording -> ResourceIds.recordButtonRecording
                                RecordingState.RecordingLocked -> ResourceIds.recordButtonLocked
                            }
                        ),
                        contentDescription = null,
                        modifier = if (getMode(mode) == RecordingState.RecordingLocked) {
                            Modifier.clickable {
                                onSend()
                                setMode(mode, RecordingState.Hidden)
                            }
                        } else Modifier,
                        tint = colorResource(
                            if (getMode(mode) == RecordingState.Hidden) DimenIds.secondaryTint
                            else DimenIds.activeIconTint
                        )
                    )
                }
            }
        }
    }
}

/**
 * readFlagValue and isFlagSet both return the same state value; the view reads pressed through the
 * first and dragging through the second.
 */
internal fun readFlagValue(state: MutableState<Boolean>): Boolean = state.value

internal fun setFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun isFlagSet(state: MutableState<Boolean>): Boolean = state.value

internal fun setDragFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Reads the vertical drag offset, which the vertical handler fills from y movement.
 */
internal fun getDragX(state: MutableFloatState): Float = state.floatValue

internal fun setDragX(state: MutableFloatState, value: Float) {
    state.floatValue = value
}

/**
 * Reads the horizontal drag offset, which the horizontal handler fills from x movement.
 */
internal fun getDragY(state: MutableFloatState): Float = state.floatValue

internal fun setDragY(state: MutableFloatState, value: Float) {
    state.floatValue = value
}

internal fun getMode(state: MutableState<RecordingState>): RecordingState = state.value

internal fun setMode(state: MutableState<RecordingState>, value: RecordingState) {
    state.value = value
}

/**
 * Treats the duration as a time of day and prints minutes and seconds; for example, 65000 ms
 * becomes 01:05. Hours are not printed, so 3661000 ms shows 01:01.
 */
private fun formatMillis(millis: Long): String = LocalTime.fromMillisOfDay(millis).toString("mm:ss")

private fun readText(state: State<String>): String = state.value

// Vertical offset of the lock view, taken from the vertical drag value
private fun offsetX(dragX: MutableFloatState, density: Density): IntOffset =
    IntOffset(0, getDragX(dragX).roundToInt())

// Horizontal offset of the cancel hint, taken from the horizontal drag value
private fun offsetYFromState(dragY: MutableFloatState, density: Density): IntOffset =
    IntOffset(getDragY(dragY).roundToInt(), 0)

// The record button follows both drags unless the view is hidden
private fun computeOffset(
    mode: MutableState<RecordingState>,
    dragY: MutableFloatState,
    dragX: MutableFloatState,
    density: Density
): IntOffset =
    if (getMode(mode) != RecordingState.Hidden) {
        // The axes are crossed on purpose here: x comes from dragY and y from dragX. For example,
        // dragY -30.6 and dragX -12.4 give IntOffset(-31, -12).
        IntOffset(getDragY(dragY).roundToInt(), getDragX(dragX).roundToInt())
    } else {
        IntOffset(0, 0)
    }

private fun DrawScope.drawRecordingCircles(
    pulseColor: Color,
    color: Color,
    mode: MutableState<RecordingState>,
    pulse: State<Dp>
) {
    // Nothing is drawn while hidden.
    if (getMode(mode) != RecordingState.Hidden) {
        // The pulsing translucent ring, 48–52dp in radius, is drawn first so the solid 36dp circle
        // sits on top, both centred in the button.
        drawCircle(pulseColor, pulse.value.toPx())
        drawCircle(color, 36.dp.toPx())
    }
}

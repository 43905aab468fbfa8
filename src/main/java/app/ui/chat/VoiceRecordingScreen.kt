/*
 * Draws a press-and-hold voice recording bar whose mic button moves through three states: Hidden,
 * Recording and RecordingLocked. A long press sets isRecording, and a LaunchedEffect turns that
 * into the Recording state. Two gesture handlers then track a leftward slide in lockOffset and an
 * upward slide in dragOffset. A slide of a third of the screen width cancels, and a switch to
 * RecordingLocked during the press reports onLock. Releasing while still Recording hides the bar
 * and calls onSend. Once locked, the Cancel text and the send icon end the recording by click.
 */
package app.ui.chat

import android.text.format.DateUtils
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.stickers.RecordingState as VoiceRecordingState
import theme.LocalAppColors
import kotlin.math.abs
import kotlin.math.roundToInt
import ru.dalmenix.search.R

@Composable
fun VoiceRecordingView(
    modifier: Modifier,
    millisOfDay: Long,
    onLongPress: () -> Unit,
    onLock: () -> Unit,
    onCancel: () -> Unit,
    onSend: () -> Unit
) {

    // True from the long press until the gesture ends, when the horizontal handler clears it; read
    // by the first LaunchedEffect to start, send or lock.
    val isRecording = remember { mutableStateOf(false) }
    // Cleared at each new press and set only while a pressed pointer sees the RecordingLocked
    // state.
    val isLocked = remember { mutableStateOf(false) }
    val density = LocalDensity.current
    val currentConfiguration = LocalConfiguration.current
    // In pixels, because the offsets it is compared with come from pointer position changes; for
    // example 360dp width gives 120dp, or 360px at density 3.
    val maxDrag = with(density) { (currentConfiguration.screenWidthDp.dp / 3).toPx() }
    val hapticFeedback = LocalHapticFeedback.current
    // dragOffset is the vertical lift in pixels and lockOffset the horizontal slide, both kept at
    // zero or below by their handlers.
    val dragOffset = remember { mutableFloatStateOf(0f) }
    val lockOffset = remember { mutableFloatStateOf(0f) }
    val buttonSize = 48.dp
    val iconSize = 52.dp
    val recordingState = remember { mutableStateOf(VoiceRecordingState.Hidden) }

    LaunchedEffect(isRecording.value, isLocked.value) {
        if (isRecording.value && isLocked.value) {
            // The state is not changed here; the locked state was already set by the LockView
            // callback.
            onLock()
        } else if (isRecording.value) {
            recordingState.value = VoiceRecordingState.Recording
        } else if (recordingState.value == VoiceRecordingState.Recording) {
            recordingState.value = VoiceRecordingState.Hidden
            onSend()
        }
    }
    // Sliding far enough to the left cancels the recording
    LaunchedEffect(lockOffset.floatValue) {
        // The effect restarts on every offset change; for example with maxDrag 360px, an offset of
        // -360 cancels while -359 does not.
        if (recordingState.value == VoiceRecordingState.Recording && abs(lockOffset.floatValue) >= maxDrag) {
            recordingState.value = VoiceRecordingState.Hidden
            onCancel()
        }
    }
    // Each state change resets both offsets, so a new recording starts at the button's rest
    // position and a lock snaps the button back.
    LaunchedEffect(recordingState.value) {
        if (recordingState.value != VoiceRecordingState.Hidden) {
            hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
        }
        dragOffset.floatValue = 0f
        lockOffset.floatValue = 0f
    }
    Column(horizontalAlignment = Alignment.End) {
        // The lock control only appears during an unlocked recording and rises with the upward
        // drag.
        if (recordingState.value == VoiceRecordingState.Recording) {
            val currentDensity = LocalDensity.current
            LockView(
                Modifier
                    .padding(end = 4.dp)
                    .offset { IntOffset(0, dragOffset.floatValue.roundToInt()) },
                Dp(abs(dragOffset.floatValue * 0.3f))
            ) {
                // The vertical handler sees this state while the finger is still down and sets
                // isLocked, which makes the first effect call onLock.
                recordingState.value = VoiceRecordingState.RecordingLocked
            }
            Spacer(modifier = Modifier.height(40.dp))
        }
        Box(
            modifier = modifier
                .height(iconSize)
                .then(
                    if (recordingState.value == VoiceRecordingState.Hidden) {
                        Modifier
                    } else {
                        Modifier.background(
                            colorResource(if (isSystemInDarkTheme()) R.color.v3_dark500 else R.color.taborWhite),
                            RectangleShape
                        )
                    }
                )
                .fillMaxWidth(),
            contentAlignment = Alignment.CenterStart
        ) {
            val buttonColor = LocalAppColors.current.accent
            val pulseColor = buttonColor.copy(alpha = 0.5f)
            val infiniteTransition = rememberInfiniteTransition()
            // Pulsing halo size around the record button
            val pulseSize = infiniteTransition.animateValue(
                initialValue = buttonSize,
                targetValue = iconSize,
                typeConverter = Dp.VectorConverter,
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 1000),
                    repeatMode = RepeatMode.Reverse
                )
            )
            // formatElapsedTime takes seconds, so 75000 ms becomes 75 s, shown as 01:15; the value
            // is recomputed only when millisOfDay changes.
            val timeText by remember(millisOfDay) {
                derivedStateOf { DateUtils.formatElapsedTime(millisOfDay / 1000) }
            }
            if (recordingState.value != VoiceRecordingState.Hidden) {
                Text(
                    text = timeText,
                    modifier = Modifier.padding(start = 16.dp),
                )

            }
            // Once locked, the slide hint is replaced by a centered Cancel text that hides the bar
            // and reports onCancel.
            if (recordingState.value == VoiceRecordingState.RecordingLocked) {
                Text(
                    text = stringResource(R.string.base_cancel),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .clickable {
                            recordingState.value = VoiceRecordingState.Hidden
                            onCancel()
                        },
                    color = LocalAppColors.current.accent
                )
            }
            Row(
                modifier = Modifier.align(Alignment.CenterEnd),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (recordingState.value == VoiceRecordingState.Recording) {
                    // The cancel hint moves left with the slide and fades linearly; with maxDrag
                    // 360px an offset of -90 gives alpha 0.75, reaching 0 at the cancel threshold.
                    Row(
                        modifier = Modifier
                            .offset { IntOffset(lockOffset.floatValue.roundToInt(), 0) }
                            .alpha(1f - abs(lockOffset.floatValue) / maxDrag),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.icn_dropdrown),
                            contentDescription = null,
                            tint = colorResource(R.color.v3_gray500)
                        )
                        Text(
                            text = stringResource(R.string.base_cancel),
                            color = colorResource(R.color.v3_gray500)
                        )
                        Spacer(modifier = Modifier.width(40.dp))
                    }
                }
                Box(
                    modifier = Modifier
                        .size(iconSize)
                        .padding(end = 12.dp)
                        .offset {
                            // The button follows the finger in both axes only while Recording; in
                            // the other states it stays in place.
                            if (recordingState.value == VoiceRecordingState.Recording) {
                                IntOffset(lockOffset.floatValue.roundToInt(), dragOffset.floatValue.roundToInt())
                            } else {
                                IntOffset.Zero
                            }
                        }
                        .drawBehind {
                            if (recordingState.value != VoiceRecordingState.Hidden) {
                                // After the 12dp end padding the drawing area is 40dp wide, so the
                                // solid circle has radius 20dp while the halo pulses between 24dp
                                // and 26dp.
                                drawCircle(color = pulseColor, radius = pulseSize.value.toPx() / 2)
                                drawCircle(color = buttonColor, radius = size.minDimension / 2)
                            }
                        }
                        .pointerInput(Unit) {
                            // A long press is the only way the recording starts; a plain tap
                            // starts nothing.
                            detectTapGestures(onLongPress = {
                                isRecording.value = true
                                onLongPress()
                            })
                        }
                        // Horizontal slide while recording moves towards cancel
                        .pointerInput(Unit) {
                            awaitEachGesture {
                                // requireUnconsumed = false lets this handler start on the same
                                // down that the tap and vertical handlers also receive. The long
                                // press sets isRecording, which moves the state to Recording.
                                awaitFirstDown(requireUnconsumed = false)
                                do {
                                    val event = awaitPointerEvent()
                                    if (recordingState.value == VoiceRecordingState.Recording) {
                                        // Sums the x movement of every pointer in the event since
                                        // the previous one.
                                        val dragX = event.changes.fold(0f) { sum, change -> sum + change.positionChange().x }
                                        // Clamping at zero keeps the slide leftward only; moving
                                        // right past the start stays at 0.
                                        lockOffset.floatValue = (lockOffset.floatValue + dragX).coerceAtMost(0f)
                                    }
                                } while (event.changes.any { it.pressed })
                                // Clearing isRecording here is what drives the send branch of the
                                // first effect when the state is still Recording.
                                isRecording.value = false
                            }
                        }
                        // Vertical slide while recording moves towards the lock
                        .pointerInput(Unit) {
                            awaitEachGesture {
                                awaitFirstDown(requireUnconsumed = false)
                                // Resetting at each new press keeps a previous lock from counting
                                // for the next gesture.
                                isLocked.value = false
                                do {
                                    val event = awaitPointerEvent()
                                    if (recordingState.value == VoiceRecordingState.Recording) {
                                        val dragY = event.changes.fold(0f) { sum, change -> sum + change.positionChange().y }
                                        // Upward movement is negative, so clamping at zero keeps
                                        // the button from moving below its resting place.
                                        dragOffset.floatValue = (dragOffset.floatValue + dragY).coerceAtMost(0f)
                                    }
                                    if (recordingState.value == VoiceRecordingState.RecordingLocked) {
                                        // Set only while the press lasts, so onLock fires only
                                        // while isRecording is still true.
                                        isLocked.value = true
                                    }
                                } while (event.changes.any { it.pressed })
                            }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(
                            id = when (recordingState.value) {
                                // Mic outline when hidden, filled mic while recording, and a send
                                // icon once locked.
                                VoiceRecordingState.Hidden -> R.drawable.ic_mic
                                VoiceRecordingState.Recording -> R.drawable.icn_mic_filled
                                VoiceRecordingState.RecordingLocked -> R.drawable.ic_send
                            },
                        ),
                        contentDescription = null,
                        modifier = if (recordingState.value == VoiceRecordingState.RecordingLocked) {
                            // Only the locked state makes the icon clickable; a click hides the
                            // bar and sends.
                            Modifier.clickable {
                                recordingState.value = VoiceRecordingState.Hidden
                                onSend()
                            }
                        } else {
                            Modifier
                        },
                        tint = colorResource(
                            if (recordingState.value == VoiceRecordingState.Hidden) R.color.v3_gray500 else R.color.white
                        )
                    )
                }
            }
        }
    }
}

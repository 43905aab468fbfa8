/*
 * A push-to-talk voice recording control. Pressing the voice button starts a gesture, dragging it
 * left past a threshold switches to delete mode, dragging it up locks the recording, and releasing
 * sends or cancels. All gesture logic sits in onTouchEvent, which branches first on isRecording,
 * then on isSending (the locked state after the finger lifts), and otherwise handles the initial
 * press-and-drag. Media work goes through a host-supplied MediaInterface, which reports duration
 * and stop events back through MediaCallback; outcomes reach the host through the record, cancel
 * and send listeners. onLayout snapshots resting geometry once, drag code and animations return
 * views to those snapshots, and dispatchDraw paints a growing circle behind animatedView driven by
 * animationProgress.
 */
package ru.dalmenix.search2.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import ru.dalmenix.search.R

import animation.DeleteAnimation
import animation.FadeInAnimation
import animation.FadeOutAnimation
import animation.LockLayoutChangeListener
import animation.PositionAnimation
import animation.ProgressAnimation
import animation.RectToViewAnimation
import animation.ViewToRectAnimation
import animation.VoiceRecordingNoOpRunnable
import animation.VoiceRecordingStopRunnable

import chat.ui.formatDuration
import kotlin.math.PI

class VoiceRecordingView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    companion object {
        /**
         * slideDirection value for "no axis chosen yet"; the touch code compares against the
         * literal 0 for the same meaning, and uses 1 for horizontal and 2 for vertical.
         */
        const val IDLE_STATE = 0

        /**
         * Hands FadeInAnimation the view's current alpha along with the view; the 300 ms matches
         * the position and rect animations it is combined with in AnimationSet.
         */
        private fun fadeIn(view: View): FadeInAnimation {
            return FadeInAnimation(view, view.alpha).apply {
                this.duration = 300
            }
        }

        /**
         * Mirror of fadeIn, also built from the view's current alpha with the same 300 ms
         * duration.
         */
        private fun fadeOut(view: View): FadeOutAnimation {
            return FadeOutAnimation(view, view.alpha).apply {
                this.duration = 300
            }
        }
    }

    /**
     * Host listeners, each invoked at most once per completed gesture; while null the
     * corresponding outcome only changes the UI.
     */
    private var onRecordClicked: (() -> Unit)? = null
    private var onCancelClicked: (() -> Unit)? = null
    private var onSendClicked: (() -> Unit)? = null
    /**
     * Every media call uses a safe call, so with no interface nothing is recorded; the
     * canStartRecording check on press then yields false and the press is rejected.
     */
    private var mediaInterface: MediaInterface? = null

    // The layout must be inflated before the child views below are looked up
    init {
        LayoutInflater.from(context).inflate(R.layout.voice_recording_view, this)
    }

    /**
     * 100 dp converted to pixels, e.g. 200 px at density 2.0; delete mode turns on once the
     * button's right edge is farther than this from this view's right edge.
     */
    val swipeThreshold = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 100f, resources.displayMetrics
    )

    /**
     * Resting geometry captured once in the first onLayout; reading any of these before that
     * layout throws UninitializedPropertyAccessException, so touch handling and updateSlideLayouts
     * depend on layout having run.
     */
    private lateinit var initialButtonPosition: PointF
    private lateinit var initialButtonImgRect: RectF
    private lateinit var initialLockLayoutRect: RectF
    private lateinit var initialCancelLayoutPosition: PointF
    private lateinit var initialTimeLayoutPosition: PointF
    private lateinit var initialUpImgPosition: PointF

    private val voiceButton: View = findViewById(R.id.voiceButton)
    private val cancelLayout: View = findViewById(R.id.cancelLayout)

    private val playingLayout: View = findViewById(R.id.playingLayout)
    private val cancelView: View = findViewById(R.id.cancelView)
    private val deleteView: View = findViewById(R.id.deleteView)

    private val timeLayout: View = findViewById(R.id.timeLayout)
    private val lockLayout: View = findViewById(R.id.voiceLockLayout)
    private val buttonImg: View = findViewById(R.id.voiceButtonImg)
    private val buttonContentImg: ImageView = findViewById(R.id.voiceButtonContentImg)
    private val lockImg: ImageView = findViewById(R.id.lockImg)
    private val upImg: View = findViewById(R.id.upImg)

    private val recordingTimeText: TextView = findViewById(R.id.recordingTimeText)
    private val playingTimeText: TextView = findViewById(R.id.playingTimeText)

    private val playPauseButton: ImageView = findViewById(R.id.playPauseButton)

    private val progressView: ProgressBar = findViewById(R.id.voiceProgressView)

    /**
     * True while the button is dragged past swipeThreshold; on release it decides between
     * onCancelClicked and onSendClicked.
     */
    private var isDeleteActive: Boolean = false

    // 0 - none; 1 - horizontal; 2 - vertical
    private var slideDirection: Int = IDLE_STATE
    /**
     * Set when the button is dragged up past 1.33 button heights; on release it moves the view
     * into the isSending state instead of finishing the gesture.
     */
    private var isLockActive: Boolean = false
    /**
     * Locked state after release: the button shows a send icon and the next tap on the button or
     * cancelView finishes the recording.
     */
    private var isSending: Boolean = false

    private var isRecording: Boolean = false
    private var isPlaying: Boolean = false
    private var isTouching: Boolean = false
    private var ignoreNextRelease: Boolean = false

    /**
     * View that dispatchDraw circles; it is set when deleteView is pressed. animationProgress is
     * public and read on every draw; DeleteAnimation and ProgressAnimation both receive this view,
     * and ProgressAnimation also gets the current progress.
     */
    private var animatedView: View? = null
    var animationProgress: Float = 0f

    init {
        lockLayout.addOnLayoutChangeListener(LockLayoutChangeListener(this))
    }

    /**
     * Draws after super so the circle is painted over the children, centred on animatedView and
     * mapped into this view's coordinates.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        val view = animatedView ?: return

        var deltaX = view.x
        var deltaY = view.y

        // Child x/y are relative to their own parent, so offsets are summed up the hierarchy until
        // reaching this view; a non-ViewGroup parent also ends the walk.
        var parent = view.parent
        while (parent != null && parent != this && parent is ViewGroup) {
            deltaX += parent.x
            deltaY += parent.y
            parent = parent.parent
        }

        val p = Paint()
        // Alpha is 255·(1−cos(pπ))/2: p=0 gives 0, p=0.5 gives 127, p=1 gives 255, and the radius
        // grows linearly from 0 to one measured height.
        val colorValue = (255 * (1 - (1 + Math.cos(animationProgress * PI)) / 2)).toInt()
        p.color = Color.argb(colorValue, 220, 220, 220);
        canvas.drawCircle(
            deltaX + view.measuredWidth / 2,
            deltaY + view.measuredHeight / 2,
            view.measuredHeight * animationProgress,
            p
        );
    }

    /**
     * Each snapshot is taken only on the first layout, because drags move these views and later
     * layouts would otherwise record displaced positions as rest. The rects use layoutParams
     * sizes, which match the view only when the layout gives fixed dimensions; MATCH_PARENT and
     * WRAP_CONTENT are negative constants.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        if (!::initialButtonPosition.isInitialized) {
            initialButtonPosition = PointF(voiceButton.x, voiceButton.y)
        }
        if (!::initialCancelLayoutPosition.isInitialized) {
            initialCancelLayoutPosition = PointF(cancelLayout.x, cancelLayout.y)
        }
        if (!::initialTimeLayoutPosition.isInitialized) {
            initialTimeLayoutPosition = PointF(timeLayout.x, timeLayout.y)
        }
        if (!::initialButtonImgRect.isInitialized) {
            initialButtonImgRect = RectF(
                buttonImg.x, buttonImg.y,
                buttonImg.x + buttonImg.layoutParams.width,
                buttonImg.y + buttonImg.layoutParams.height
            )
        }
        if (!::initialLockLayoutRect.isInitialized) {
            initialLockLayoutRect = RectF(
                lockLayout.x, lockLayout.y,
                lockLayout.x + lockLayout.layoutParams.width,
                lockLayout.y + lockLayout.layoutParams.height
            )
        }
        if (!::initialUpImgPosition.isInitialized) {
            initialUpImgPosition = PointF(upImg.x, upImg.y)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            isTouching = true
        }
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            isTouching = false
        }


        // If ConstraintLayout's own handling consumes the event, none of the custom gesture logic
        // runs.
        if (super.onTouchEvent(event)) {
            return true
        }

        // The isRecording branch reacts to taps on the voice button, deleteView and the play/pause
        // button; moves are consumed by the final return true.
        if (isRecording) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Returning true on ACTION_DOWN is what keeps the rest of this gesture's events
                // coming; the false at the end of this block stops them for presses elsewhere.
                if (isInsideVoiceButton(event)) {
                    buttonImg.setBackgroundResource(R.drawable.widget_button_orange_clicked)
                    return true
                } else if (isInsideDeleteView(event)) {
                    // Starts the circle effect behind deleteView from zero with a 500 ms
                    // DeleteAnimation.
                    animatedView = deleteView
                    animationProgress = 0f

                    val animation = DeleteAnimation(this)
                    animation.duration = 500

                    animatedView!!.startAnimation(animation)
                    return true
                } else if (isInsidePlayPauseButton(event)) {
                    playPauseButton.alpha = 0.5f
                    return true
                }

                return false
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                if (ignoreNextRelease) {
                    ignoreNextRelease = false
                    return false
                }

                // Any release first starts a ProgressAnimation on animatedView from the current
                // progress; if no view was pressed for deletion, the safe call skips it.
                val deleteAnimation = ProgressAnimation(this, animationProgress).apply {
                    this.duration = 500
                }
                animatedView?.startAnimation(deleteAnimation)

                // Send and cancel both stop and then reset the recording before notifying the
                // host, and only these two paths fall through to the fade-out below.
                if (isInsideVoiceButton(event)) {
                    mediaInterface?.stopRecording()
                    mediaInterface?.resetRecording()

                    onSendClicked?.invoke()
                    isRecording = false
                } else if (isInsideDeleteView(event)) {
                    mediaInterface?.stopRecording()
                    mediaInterface?.resetRecording()

                    onCancelClicked?.invoke()
                    isRecording = false
                } else if (isInsidePlayPauseButton(event)) {
                    // Toggles playback and swaps the icon; it returns early so the recording UI
                    // stays visible.
                    mediaInterface?.let {
                        if (!isPlaying) {
                            it.startPlayback()
                            isPlaying = true
                            playPauseButton.setImageResource(R.drawable.ui_messages_pause_cream_2)
                        } else {
                            it.pausePlayback()
                            isPlaying = false
                            playPauseButton.setImageResource(R.drawable.ui_messages_play_cream_2)
                        }
                    }

                    playPauseButton.alpha = 1f

                    return true
                } else {
                    return false
                }

                // Restores the idle orange button and microphone icon, then fades out every
                // recording layout together.
                buttonImg.setBackgroundResource(R.drawable.widget_button_orange)

                buttonContentImg.setImageResource(R.drawable.icn_sm_microphone_white)
                val animation = AnimationSet(true)
                animation.addAnimation(fadeOut(playingLayout))
                animation.addAnimation(fadeOut(cancelLayout))
                animation.addAnimation(fadeOut(timeLayout))
                animation.addAnimation(fadeOut(lockLayout))
                animation.addAnimation(fadeOut(cancelView))

                startAnimation(animation)
                isSending = false

                return true
            }

            return true
        } else if (!isSending) {
            // Release during the initial drag: either finish immediately or, when locked, switch
            // to the isSending state.
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                buttonImg.setBackgroundResource(R.drawable.widget_button_orange)

                slideDirection = 0

                // Unlocked release finishes the recording: delete mode means cancel, otherwise
                // send, while the button and its image animate back to their snapshots.
                if (!isLockActive) {
                    mediaInterface?.stopRecording()
                    mediaInterface?.resetRecording()

                    val animation = AnimationSet(true)
                    animation.addAnimation(fadeOut(playingLayout))
                    animation.addAnimation(fadeOut(cancelLayout))
                    animation.addAnimation(fadeOut(timeLayout))
                    animation.addAnimation(fadeOut(lockLayout))
                    animation.addAnimation(
                        RectToViewAnimation(initialButtonImgRect, buttonImg).apply {
                            duration = 300
                        }
                    )
                    animation.addAnimation(
                        PositionAnimation(voiceButton, initialButtonPosition, VoiceRecordingStopRunnable(this)).apply {
                            duration = 300
                        }
                    )

                    if (!isDeleteActive) {
                        onSendClicked?.invoke()
                    } else {
                        onCancelClicked?.invoke()
                    }
                    isDeleteActive = false

                    buttonContentImg.setImageResource(R.drawable.icn_sm_microphone_white)

                    startAnimation(animation)

                    return true
                } else {
                    // Locked release keeps recording: the button returns to rest with a send icon,
                    // cancelView and timeLayout appear, and the next gesture is handled by the
                    // isSending branch.
                    buttonContentImg.setImageResource(R.drawable.icn_sm_send_white)

                    val animation = AnimationSet(true)
                    animation.addAnimation(
                        PositionAnimation(voiceButton, initialButtonPosition, VoiceRecordingNoOpRunnable()).apply {
                            duration = 300
                        }
                    )
                    animation.addAnimation(
                        RectToViewAnimation(initialButtonImgRect, buttonImg).apply {
                            duration = 300
                        }
                    )

                    animation.addAnimation(fadeOut(lockLayout))
                    animation.addAnimation(fadeOut(cancelLayout))
                    animation.addAnimation(fadeIn(cancelView))
                    animation.addAnimation(fadeIn(timeLayout))

                    startAnimation(animation)

                    isLockActive = false
                    isSending = true

                    return true
                }
            } else {
                // A press only starts a gesture on the voice button and when mediaInterface
                // reports it can record; a null interface compares as not true, so the press is
                // rejected.
                if (event.action == MotionEvent.ACTION_DOWN) {
                    if (!isInsideVoiceButton(event)) {
                        return false
                    }

                    if (mediaInterface?.canStartRecording() != true) {
                        return false
                    }

                    onRecordClicked?.invoke()

                    buttonImg.setBackgroundResource(R.drawable.widget_button_orange_clicked)
                    lockImg.setImageResource(R.drawable.icn_sm_lock_open1_grey)

                    val anim = AnimationSet(true)
                    anim.addAnimation(fadeIn(cancelLayout))
                    anim.addAnimation(fadeIn(timeLayout))
                    anim.addAnimation(fadeIn(lockLayout))
                    anim.addAnimation(ViewToRectAnimation(initialButtonImgRect, buttonImg).apply { duration = 300 })

                    startAnimation(anim)
                }

                // Centres the button under the finger, then clamps it so it never goes right of or
                // below its resting position.
                voiceButton.x = event.x - voiceButton.width / 2
                voiceButton.y = event.y - voiceButton.height / 2

                if (voiceButton.x > initialButtonPosition.x) {
                    voiceButton.x = initialButtonPosition.x
                }
                if (voiceButton.y > initialButtonPosition.y) {
                    voiceButton.y = initialButtonPosition.y
                }

                // Horizontal
                if (slideDirection == 1) {
                    // Once the drag has chosen horizontal, vertical movement is discarded.
                    voiceButton.y = initialButtonPosition.y
                }

                // Vertical
                if (slideDirection == 2) {
                    voiceButton.x = initialButtonPosition.x
                }

                // Lock threshold example: with a 60 px button the limit is 79.8 px above rest; the
                // button is held at that limit and the lock icon closes, and dropping back below
                // it reopens the lock.
                if (voiceButton.y < initialButtonPosition.y - voiceButton.height * 1.33) {
                    voiceButton.y = (initialButtonPosition.y - voiceButton.height * 1.33).toFloat()
                    if (!isLockActive) {
                        lockImg.setImageResource(R.drawable.icn_sm_lock_close_orange)
                        isLockActive = true
                    }
                } else if (isLockActive) {
                    lockImg.setImageResource(R.drawable.icn_sm_lock_open1_grey)
                    isLockActive = false
                }

                // An axis is chosen once the button leaves rest by more than 50 px, with left
                // checked first; coming back within 50 px resets it to none and fades the hidden
                // layout back in.
                if (slideDirection == 0 && voiceButton.x < initialButtonPosition.x - 50) {
                    slideDirection = 1

                    val anim = AnimationSet(true)
                    anim.addAnimation(fadeOut(lockLayout))
                    anim.addAnimation(fadeIn(timeLayout))
                    startAnimation(anim)
                } else if (slideDirection == 0 && voiceButton.y < initialButtonPosition.y - 50) {
                    slideDirection = 2

                    val anim = AnimationSet(true)
                    anim.addAnimation(fadeOut(cancelLayout))
                    anim.addAnimation(fadeIn(timeLayout))
                    anim.addAnimation(fadeIn(lockLayout))
                    startAnimation(anim)
                } else if (slideDirection == 1 && voiceButton.x > initialButtonPosition.x - 50) {
                    slideDirection = 0

                    startAnimation(fadeIn(lockLayout))
                } else if (slideDirection == 2 && (voiceButton.y > initialButtonPosition.y - 50)) {
                    slideDirection = 0

                    startAnimation(fadeIn(cancelLayout))
                }

                // Example: width 1080, threshold 200 and a 60 px button, so delete mode begins
                // when x drops below 820; the icon swaps only on entering or leaving the mode.
                if (voiceButton.x + voiceButton.measuredWidth < this.measuredWidth - swipeThreshold) {
                    if (!isDeleteActive) {
                        buttonImg.setBackgroundResource(R.drawable.widget_button_red_clicked)
                        buttonContentImg.setImageResource(R.drawable.icn_sm_delete_white)

                        isDeleteActive = true
                    }
                } else if (isDeleteActive) {
                    buttonImg.setBackgroundResource(R.drawable.widget_button_orange_clicked)
                    buttonContentImg.setImageResource(R.drawable.icn_sm_microphone_white)

                    isDeleteActive = false
                }

                // timeLayout follows the button, so if it would leave the left edge both are
                // clamped, keeping their initial spacing.
                updateSlideLayouts()

                if (timeLayout.x < 0) {
                    timeLayout.x = 0f
                    voiceButton.x = initialButtonPosition.x - initialTimeLayoutPosition.x
                }

                return true
            }
        } else {
            // In the isSending state a press must land on the button or cancelView; later
            // non-release events are just consumed.
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (!isInsideVoiceButton(event) && !isInsideCancelView(event)) {
                    return false
                }

                buttonImg.setBackgroundResource(R.drawable.widget_button_orange_clicked)
            }

            if (event.action != MotionEvent.ACTION_UP && event.action != MotionEvent.ACTION_CANCEL) {
                return true
            }

            buttonImg.setBackgroundResource(R.drawable.widget_button_orange)

            // A release outside both targets only restores the button colour and stays in the
            // isSending state; sending keeps the progress bar while cancelling clears it.
            if (isInsideVoiceButton(event) || isInsideCancelView(event)) {
                if (isInsideVoiceButton(event)) {
                    mediaInterface?.stopRecording()
                    mediaInterface?.resetRecording()

                    onSendClicked?.invoke()
                    isRecording = false
                }
                if (isInsideCancelView(event)) {
                    mediaInterface?.stopRecording()
                    mediaInterface?.resetRecording()

                    progressView.progress = 0

                    onCancelClicked?.invoke()
                    isRecording = false
                }

                buttonContentImg.setImageResource(R.drawable.icn_sm_microphone_white)

                val animation = AnimationSet(true)
                animation.addAnimation(fadeOut(playingLayout))
                animation.addAnimation(fadeOut(cancelLayout))
                animation.addAnimation(fadeOut(timeLayout))
                animation.addAnimation(fadeOut(cancelView))

                startAnimation(animation)
                isSending = false

                return true
            }
        }

        return false
    }

    /**
     * Hit tests compare raw event coordinates with child positions, so they assume direct children
     * of this view; edges are excluded by the strict comparisons.
     */
    private fun isInsideVoiceButton(event: MotionEvent): Boolean {
        return event.x > voiceButton.x && event.x < voiceButton.x + voiceButton.width &&
                event.y > voiceButton.y && event.y < voiceButton.y + voiceButton.height
    }

    private fun isInsideCancelView(event: MotionEvent): Boolean {
        return event.x > cancelView.x && event.x < cancelView.x + cancelView.width &&
                event.y > cancelView.y && event.y < cancelView.y + cancelView.height
    }

    /**
     * deleteView and playPauseButton sit inside playingLayout, so its offset is added to map them
     * into this view's coordinates.
     */
    private fun isInsideDeleteView(event: MotionEvent): Boolean {
        return event.x > deleteView.x + playingLayout.x  && event.x < deleteView.x + deleteView.width + playingLayout.x &&
                event.y > deleteView.y + playingLayout.y && event.y < deleteView.y + deleteView.height + playingLayout.y
    }

    private fun isInsidePlayPauseButton(event: MotionEvent): Boolean {
        return event.x > playPauseButton.x + playingLayout.x  && event.x < playPauseButton.x + playPauseButton.width + playingLayout.x &&
                event.y > playPauseButton.y + playingLayout.y && event.y < playPauseButton.y + playPauseButton.height + playingLayout.y
    }

    /**
     * Registers a new MediaCallback each time; nothing here detaches a previously set interface.
     */
    fun setMediaInterface(mediaInterface: MediaInterface) {
        this.mediaInterface = mediaInterface
        mediaInterface.setRecordingCallback(MediaCallback())
    }

    fun setOnRecordClickedListener(func: () -> Unit) {
        onRecordClicked = func
    }

    fun setOnCancelClickedListener(func: () -> Unit) {
        onCancelClicked = func
    }

    fun setOnSendClickedListener(func: () -> Unit) {
        onSendClicked = func
    }

    /**
     * While not sliding vertically, cancelLayout drifts left at half speed and fades once
     * timeLayout passes within its width plus 150 px. Example: rest x 100, width 200, so the
     * trigger is 450; timeLayout at 350 gives deltaX −100, x 50 and alpha 0.5.
     */
    fun updateSlideLayouts() {
        if (slideDirection != 2) {
            val deltaX = timeLayout.x - (initialCancelLayoutPosition.x + cancelLayout.width + 150)
            if (deltaX < 0) {
                cancelLayout.x = initialCancelLayoutPosition.x + deltaX * 0.5f
                cancelLayout.alpha = 1f - (-deltaX / cancelLayout.measuredWidth)
            } else {
                cancelLayout.x = initialCancelLayoutPosition.x
                cancelLayout.alpha = 1f
            }
        }

        timeLayout.x = voiceButton.x - (initialButtonPosition.x - initialTimeLayoutPosition.x)
        updateLockLayout()
    }

    private fun updateLockLayout() {
        // Keeps the lock layout's bottom edge at its initial gap above the button. Example: button
        // rest y 500 and lock bottom 450 give a gap of 50, so a button at 400 puts the bottom at
        // 350.
        lockLayout.bottom = (voiceButton.y.toInt() - (initialButtonPosition.y - initialLockLayoutRect.bottom)).toInt()

        // upImg is pinned to the bottom of the shrinking lock layout, which requires FrameLayout
        // params. Its alpha is 1 at its rest position and falls to 0 as it reaches lockImg's
        // bottom.
        upImg.y = lockLayout.height - upImg.height - ((upImg.layoutParams as FrameLayout.LayoutParams).bottomMargin).toFloat()
        upImg.alpha = (upImg.y - lockImg.bottom) / (initialUpImgPosition.y - lockImg.bottom)
    }

    inner class MediaCallback {
        /**
         * Shows whole seconds only, because integer division truncates; e.g. 1999 ms is shown as 1
         * second.
         */
        fun onDurationChanged(durationMs: Long) {
            recordingTimeText.text = formatDuration((durationMs / 1000).toInt())
        }

        fun onRecordingStopped() {
            // Clears only the flag; the layouts and icons are left unchanged.
            isRecording = false
        }
    }

    /**
     * Contract the host implements: the view calls stopRecording and resetRecording together
     * before every send or cancel, and uses canStartRecording to decide whether a press begins
     * recording.
     */
    interface MediaInterface {
        fun stopRecording()
        fun resetRecording()

        fun setRecordingCallback(callback: MediaCallback)
        fun canStartRecording(): Boolean

        fun startPlayback()
        fun pausePlayback()
    }
}

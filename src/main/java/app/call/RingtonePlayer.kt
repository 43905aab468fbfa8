/*
 * Plays bundled raw sounds through one reused MediaPlayer, runs a repeating vibration pattern, and
 * handles audio focus and speakerphone state for calls. play skips a resource that matches the
 * last one started; stopRingtone and stop clear that marker so the same resource can play again.
 * stop also cancels vibration and abandons the focus taken by requestAudioFocus, using the same
 * listener instance. Speakerphone changes are mirrored into a StateFlow that observers read
 * through getSpeakerphoneState.
 */
package app.call

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

import kotlinx.coroutines.flow.MutableStateFlow

class RingtonePlayer(
    private val context: Context
) {
    private var mediaPlayer = MediaPlayer()
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Resource id of the sound last started; 0 marks that nothing is started, and play compares
     * against it.
     */
    private var lastResId = 0
    private val speakerphoneState = MutableStateFlow(false)
    /**
     * Kept as one field so abandonAudioFocus in stop releases the same listener that requested
     * focus.
     */
    private val focusListener = AudioManager.OnAudioFocusChangeListener(::onAudioFocusChanged)

    /**
     * Returns the current volume of the ring stream.
     */
    fun getVoiceCallVolume(): Int {
        return audioManager.getStreamVolume(AudioManager.STREAM_RING)
    }

    fun requestAudioFocus() {
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_RING, AudioManager.AUDIOFOCUS_GAIN)
    }

    private fun onAudioFocusChanged(focusChange: Int) {

    }

    fun play(res: Int, loop: Boolean, treatAsRingtone: Boolean = false) {
        // Calling play twice with the same res leaves the first playback running instead of
        // restarting it.
        if (lastResId == res) {
            return
        }
        lastResId = res
        // reset returns the player to idle, which setDataSource requires after an earlier
        // playback.
        mediaPlayer.reset()
        val afd = context.resources.openRawResourceFd(res)
        // Only in ringtone mode is the player routed to the legacy ring stream, so its loudness
        // follows the ringer volume.
        if (treatAsRingtone) {
            mediaPlayer.setAudioAttributes(
                AudioAttributes.Builder()
                    .apply {
                        setLegacyStreamType(AudioManager.STREAM_RING)
                    }
                    .build()
            )
        }
        mediaPlayer.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
        // The descriptor can be closed once the data source is set.
        afd.close()
        mediaPlayer.isLooping = loop
        // Synchronous prepare blocks the caller and throws if the resource cannot be prepared.
        mediaPlayer.prepare()
        mediaPlayer.seekTo(0)
        mediaPlayer.start()
    }

    /**
     * Returns the mutable flow itself, so holders can also write to it.
     */
    fun getSpeakerphoneState(): MutableStateFlow<Boolean> = speakerphoneState

    fun vibrate2() {
        // Millisecond off/on timings: starts at once, three 250 ms pulses with 250 ms gaps, then
        // 1500 ms of silence, a 2750 ms cycle that repeat index 0 loops until cancelVibration.
        val pattern = longArrayOf(0, 250, 250, 250, 250, 250, 1250 + 250)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            val vibrator = vibratorManager.defaultVibrator
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, 0))
        } else {
            @Suppress("DEPRECATION")
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            @Suppress("DEPRECATION")
            vibrator.vibrate(pattern, 0)
        }
    }

    fun setSpeakerphone(value: Boolean) {
        // Communication mode is set before changing the speaker flag, so the route change applies
        // to call audio.
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        audioManager.isSpeakerphoneOn = value
        speakerphoneState.value = value
    }

    /**
     * Stops only sound; vibration and audio focus are left as they are.
     */
    fun stopRingtone() {
        lastResId = 0
        mediaPlayer.stop()
    }

    fun cancelVibration() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            val vibrator = vibratorManager.defaultVibrator
            vibrator.cancel()
        } else {
            @Suppress("DEPRECATION")
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            @Suppress("DEPRECATION")
            vibrator.cancel()
        }
    }

    /**
     * Full teardown: sound, vibration and audio focus together.
     */
    fun stop() {
        lastResId = 0
        mediaPlayer.stop()
        cancelVibration()
        audioManager.abandonAudioFocus(focusListener)
    }

    /**
     * true only for RINGER_MODE_SILENT.
     */
    val isSilentMode: Boolean get() = audioManager.ringerMode == AudioManager.RINGER_MODE_SILENT
    /**
     * true when the ringer mode is NORMAL or VIBRATE, false for SILENT.
     */
    val isSilentOrVibrateMode: Boolean get() = audioManager.ringerMode in arrayOf(
        AudioManager.RINGER_MODE_NORMAL, AudioManager.RINGER_MODE_VIBRATE)
}

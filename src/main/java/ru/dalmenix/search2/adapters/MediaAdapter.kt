/*
 * Drives call audio through AudioManager, one reused MediaPlayer and the device vibrator: it
 * handles speaker routing, playback of raw resources, a looping vibration pattern and ringer state
 * queries. playAudio shares the res field with stopAudio and cleanUp, so a resource already
 * playing is not restarted and stopping clears that guard for the next play. speakerModeFlow
 * publishes the last value passed to setSpeakerMode. Vibration uses VibratorManager on S and newer
 * and the plain Vibrator service on older releases.
 */
package ru.dalmenix.search2.adapters

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import kotlinx.coroutines.flow.MutableStateFlow

class MediaAdapter(
    private val context: Context
) {
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * One player is reused for every sound and reset before each new source, and it is never
     * released here.
     */
    private var mediaPlayer = MediaPlayer()
    val speakerModeFlow = MutableStateFlow(false)
    /**
     * Id of the resource now playing, with 0 meaning none.
     */
    private var res = 0

    fun gainRingFocus() {
        // The focus listener is empty, so focus changes are ignored.
        audioManager.requestAudioFocus({ }, AudioManager.STREAM_RING, AudioManager.AUDIOFOCUS_GAIN)
    }

    fun setSpeakerMode(value: Boolean) {
        // The communication mode is set on every call before the speaker is switched, and the flow
        // is updated only after that.
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        audioManager.isSpeakerphoneOn = value
        speakerModeFlow.value = value
    }

    fun isVibrationEnabled(): Boolean {
        // True for the vibrate and normal ringer modes and false for silent.
        return audioManager.ringerMode in arrayOf(
            AudioManager.RINGER_MODE_VIBRATE,
            AudioManager.RINGER_MODE_NORMAL
        )
    }

    fun playAudio(res: Int, isLoop: Boolean, isRing: Boolean = false) {
        // A repeat call with the same id returns early even if isLoop or isRing differ.
        if (this.res == res) return

        this.res = res

        // reset returns the player to its idle state so that setDataSource can be called again.
        mediaPlayer.reset()

        val afd = context.resources.openRawResourceFd(res)

        if (isRing) {
            // Below O the voice call stream is used, otherwise the ring stream, applied as a
            // legacy stream type.
            val usage = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                AudioManager.STREAM_VOICE_CALL
            else AudioManager.STREAM_RING

            mediaPlayer.setAudioAttributes(
                AudioAttributes.Builder()
                    .setLegacyStreamType(usage)
                    .build()
            )
        }
        mediaPlayer.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
        afd.close()
        mediaPlayer.isLooping = isLoop
        // prepare is synchronous, so the caller blocks until the player is ready.
        mediaPlayer.prepare()
        mediaPlayer.seekTo(0)
        mediaPlayer.start()
    }

    fun stopAudio() {
        res = 0
        mediaPlayer.stop()
    }

    fun startVibration() {
        val pulsePause = 250L
        val pause = 1500L
        // Timings alternate off and on starting with off, giving three 250 ms pulses with 250 ms
        // gaps and then 1500 ms of silence, a 3000 ms cycle.
        val timings = longArrayOf(0, pulsePause, pulsePause, pulsePause, pulsePause, pulsePause, pause)
        // Index 0 makes the whole pattern loop until it is cancelled.
        val repeat = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
                .vibrate(VibrationEffect.createWaveform(timings, repeat))
        } else {
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(timings, repeat)
        }
    }

    fun stopVibration() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator.cancel()
        } else {
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.cancel()
        }
    }

    fun getRingVolume(): Int {
        // Returns the current ring stream volume index.
        return audioManager.getStreamVolume(AudioManager.STREAM_RING)
    }

    fun isInSilent(): Boolean {
        return audioManager.ringerMode == AudioManager.RINGER_MODE_SILENT
    }

    /**
     * Equal to stopAudio plus stopVibration, and the player stays allocated.
     */
    fun cleanUp() {
        res = 0
        mediaPlayer.stop()
        stopVibration()
    }
}

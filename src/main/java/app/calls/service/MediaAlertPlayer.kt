/*
 * Plays raw sound resources through one reused MediaPlayer and cancels the device's vibration.
 * currentResId remembers the last requested resource so a repeat request made during playback is
 * ignored. Each new sound resets the player, loads the resource from its file descriptor, prepares
 * synchronously and starts from the beginning.
 */
package app.calls.service

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import app.links.TaborApplication2
import kotlinx.coroutines.flow.MutableStateFlow

class MediaAlertPlayer(private val context: TaborApplication2) {

    private val mediaPlayer = MediaPlayer()
    private var currentResId: Int = 0
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val playingState = MutableStateFlow(false)

    fun playSound(resId: Int, looping: Boolean, targetSoundReproductionChannel: Boolean) {
        // Asking for the current resource again while it plays does nothing, so a looping sound isn't restarted.
        if (currentResId == resId && mediaPlayer.isPlaying) {
            return
        }
        currentResId = resId
        // reset returns the player to the idle state so setDataSource is allowed, and it stops any
        // sound already playing.
        mediaPlayer.reset()

        val fd = context.resources.openRawResourceFd(resId)
        // When the flag is false, no audio attributes are set here.
        if (targetSoundReproductionChannel) {
            mediaPlayer.setAudioAttributes(
                AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_RING)
                    .build()
            )
        }

        // The descriptor is closed whether or not setDataSource throws.
        try {
            mediaPlayer.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
        } finally {
            fd.close()
        }
        mediaPlayer.isLooping = looping
        // prepare is synchronous, so the caller's thread waits until the player is ready.
        mediaPlayer.prepare()
        mediaPlayer.seekTo(0)
        mediaPlayer.start()
    }

    fun cancelVibration() {
        // API 31 and later reach the vibrator through VibratorManager; older versions use the
        // Vibrator service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator.cancel()
        } else {
            @Suppress("DEPRECATION")
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            @Suppress("DEPRECATION")
            vibrator.cancel()
        }
    }
}

/*
 * Plays voice messages with an Opus player. play resolves a path to a local file through
 * VoiceFileCache on the IO dispatcher and starts playback. It then polls the position every 100 ms
 * on the main thread and passes it to the progress callback. State is published on playbackState,
 * and a resolve that yields null sends Unit on finishedChannel instead. The player, the current
 * resolve job and the polling job are shared fields, so each play or stop cancels what the
 * previous call left running.
 */
package app.delegates

import android.media.AudioManager
import app.messages.VoiceFileCache
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import malcdev.com.opusplayer.OpusPlayer

class VoicePlayer(
    private val voiceRepository: VoiceFileCache
) {
    private var completionCallback: (() -> Unit)? = null
    private var progressCallback: ((Long) -> Unit)? = null
    /**
     * Kept so that a later play or stop can cancel a resolve that is still in flight.
     */
    private var currentLoadJob: Deferred<File?>? = null
    private var autocancelCoroutine: Job? = null
    private val audioPlayer = OpusPlayer()
    private var streamType: Int = AudioManager.STREAM_MUSIC
    /**
     * Path of the file now playing; setStreamType reuses it to restart playback.
     */
    private var currentPlayedFilePath: String = ""

    private val mutPlaybackState = MutableStateFlow(PlaybackState.Idle)
    val playbackState = mutPlaybackState.asStateFlow()
    val finishedChannel = Channel<Unit>()

    init {
        audioPlayer.setOnCompletionListener { onPlaybackComplete() }
    }

    /**
     * Runs from the player's completion listener. Cancelling the polling job here stops progress
     * reports after the end.
     */
    private fun onPlaybackComplete() {
        mutPlaybackState.value = PlaybackState.Idle
        completionCallback?.invoke()
        autocancelCoroutine?.cancel()
    }

    suspend fun play(
        path: String,
        seekToMillis: Long = 0
    ) {
        autocancelCoroutine?.cancel()
        if (audioPlayer.isActive()) {
            audioPlayer.stopPlaying()
        }
        mutPlaybackState.value = PlaybackState.Playing
        // Switch to the loading state only if resolving the file takes longer than 3 seconds
        val delayedLoadingIndicator = CoroutineScope(context = SupervisorJob()).launch {
            delay(3000)
            mutPlaybackState.value = PlaybackState.Loading
        }
        currentLoadJob?.cancel()
        // Runs in its own scope, so cancelling the caller only makes await throw. The resolve
        // itself stops only through currentLoadJob.cancel.
        val r = CoroutineScope(context = Dispatchers.IO).async {
            return@async voiceRepository.resolveAudio(path)
        }
        currentLoadJob = r
        // Suspends until the file resolves. Null means the audio is unavailable. A resolve that a
        // newer play or stop cancels throws here, and its loading indicator goes with it.
        val staticFile = try {
            r.await()
        } finally {
            delayedLoadingIndicator.cancel()
        }
        if (staticFile != null) {
            mutPlaybackState.value = PlaybackState.Playing
            currentPlayedFilePath = staticFile.absolutePath
            audioPlayer.startPlaying(streamType, FileInputStream(currentPlayedFilePath))
            if (seekToMillis != 0L) {
                audioPlayer.seekToMillis(seekToMillis)
            }
            // Reports the start offset at once. The loop below then reports every 100 ms until
            // completion, stop or the next play cancels it.
            progressCallback?.invoke(seekToMillis)
            autocancelCoroutine = CoroutineScope(context = Dispatchers.Main).launch {
                delay(100)
                while (true) {
                    val offset = audioPlayer.tellCurrentMillis()
                    progressCallback?.invoke(offset)
                    delay(100)
                }
            }
        } else {
            mutPlaybackState.value = PlaybackState.Idle
            // The Channel is a rendezvous channel, so send suspends play until a collector
            // receives the value.
            finishedChannel.send(Unit)
        }
    }

    fun pause() {
        mutPlaybackState.value = PlaybackState.Paused
        audioPlayer.pausePlaying()
    }

    fun resume() {
        mutPlaybackState.value = PlaybackState.Playing
        audioPlayer.resumePlaying()
    }

    fun stop() {
        // Does nothing when already Idle, so a stop after completion does not call stopPlaying
        // again.
        if (mutPlaybackState.value == PlaybackState.Idle) return
        currentLoadJob?.cancel()
        autocancelCoroutine?.cancel()
        mutPlaybackState.value = PlaybackState.Idle
        audioPlayer.stopPlaying()
    }

    /**
     * Has an effect only when the type changes. While Playing, the file restarts from
     * tellCurrentMillis on the new stream; for example, at 4200 ms it replays from 4200. In any
     * other state, the new type takes effect on the next play.
     */
    private suspend fun setStreamType(newStreamType: Int) {
        if (streamType == newStreamType) return
        streamType = newStreamType
        if (mutPlaybackState.value == PlaybackState.Playing) {
            val playingDelay = audioPlayer.tellCurrentMillis()
            play(currentPlayedFilePath, playingDelay)
        }
    }

    suspend fun resetStreamType() {
        setStreamType(newStreamType = AudioManager.STREAM_VOICE_CALL)
    }

    suspend fun setStreamType() {
        setStreamType(newStreamType = AudioManager.STREAM_MUSIC)
    }

    fun setOnCompletion(func: () -> Unit) {
        completionCallback = func
    }

    fun setOnProgress(func: (Long) -> Unit) {
        progressCallback = func
    }

    companion object
}

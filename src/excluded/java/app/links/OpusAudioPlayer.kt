/*
 * Plays Opus audio files loaded through a VoiceRepository and publishes Idle or Playing as a
 * StateFlow. startPlayback stops any current sound and loads the file on the IO dispatcher. It
 * then starts the player at the given offset and reports the position every 100 ms on the main
 * dispatcher. updateStreamType replays from the current position when the stream type changes
 * during playback. stopPlayback cancels the load and polling jobs and stops the player.
 */
package app.links

import android.media.AudioManager
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import malcdev.com.opusplayer.OpusPlayer
import ru.dalmenix.search2.repositories.VoiceRepository

internal class OpusAudioPlayer(
    private val audioRepository: VoiceRepository
) {
    private val player = OpusPlayer()
    private val playbackState = MutableStateFlow(PlaybackState.Idle)
    val playbackStateFlow = playbackState.asStateFlow()

    /**
     * Pending file load, replaced on each startPlayback and cancelled by the next start or by
     * stopPlayback.
     */
    private var playbackJob: Deferred<File?>? = null
    private var progressJob: Job? = null
    /**
     * Passed to the player at every start; updateStreamType changes it and replays any active
     * playback.
     */
    private var audioStreamType: Int = AudioManager.STREAM_MUSIC
    /**
     * Absolute path of the last loaded file, handed back to startPlayback when the stream type
     * changes.
     */
    private var audioPath: String = ""

    // Receives a signal when the audio file could not be loaded
    val commandChannel = Channel<Unit>()
    var onProgressListener: ((Long) -> Unit)? = null
    var onErrorListener: (() -> Unit)? = null

    init {
        player.setOnCompletionListener(PlayerCompletionListener(this))
    }

    suspend fun startPlayback(duration: Long, audioFilePath: String) {
        progressJob?.cancel()

        if (player.isActive()) {
            player.stopPlaying()
        }

        playbackState.value = PlaybackState.Playing
        val progressJob = CoroutineScope(Dispatchers.Main).launch {
            commandChannel.receive()
            playbackState.value = PlaybackState.Idle
        }

        playbackJob?.cancel()

        val loadJob = CoroutineScope(Dispatchers.IO).async {
            audioRepository.loadFile(audioFilePath)
        }
        playbackJob = loadJob

        // Awaiting throws if the load fails or if a later startPlayback or stopPlayback cancels
        // the job; the finally clause cancels the temporary channel watcher in every case.
        val audioFile = try {
            loadJob.await()
        } finally {
            progressJob.cancel()
        }

        if (audioFile == null) {
            playbackState.value = PlaybackState.Idle
            commandChannel.send(Unit)
            return
        }

        playbackState.value = PlaybackState.Playing
        audioPath = audioFile.absolutePath
        player.startPlaying(audioStreamType, FileInputStream(audioPath))

        // Zero starts from the beginning without seeking; 4500, for example, seeks to 4.5 s.
        if (duration != 0L) {
            player.seekToMillis(duration)
        }

        onProgressListener?.invoke(duration)

        // Polling stops by itself once the player is no longer active.
        this@OpusAudioPlayer.progressJob = CoroutineScope(Dispatchers.Main).launch {
            while (player.isActive()) {
                onProgressListener?.invoke(player.tellCurrentMillis())
                delay(100)
            }
        }
    }

    suspend fun updateStreamType(audioStreamType: Int) {
        if (this.audioStreamType == audioStreamType) {
            return
        }

        this.audioStreamType = audioStreamType

        if (playbackState.value == PlaybackState.Playing) {
            val duration = player.tellCurrentMillis()
            startPlayback(duration, audioPath)
        }
    }

    fun stopPlayback() {
        if (playbackState.value == PlaybackState.Idle) {
            return
        }

        playbackJob?.cancel()
        progressJob?.cancel()
        playbackState.value = PlaybackState.Idle
        player.stopPlaying()
    }
}

/*
 * Runs when Opus playback completes. It sets the player's playbackState flow to Idle, then invokes
 * the player's error listener if one is set, and finally cancels the progress job if one exists.
 */
package app.links;

import malcdev.com.opusplayer.OpusPlayer;

public final class PlayerCompletionListener implements OpusPlayer.OnCompletionListener {

	public final OpusAudioPlayer player;

	public PlayerCompletionListener(OpusAudioPlayer player) {
		this.player = player;
	}

	@Override
	public final void onComplete() {
		kotlinx.coroutines.flow.MutableStateFlow playbackStateFlow = player.playbackState;
		// Re-reads the value until compareAndSet accepts it with Idle; while it keeps returning false, this
		// loop never exits.
		while (true) {
			Object value = playbackStateFlow.getValue();
			if (playbackStateFlow.compareAndSet(value, PlaybackState.Idle)) {
				break;
			}
		}
		kotlin.jvm.functions.Function0 errorListener = player.getOnErrorListener();
		if (errorListener != null) {
			errorListener.invoke();
		}
		kotlinx.coroutines.Job previousJob = this.player.progressJob;
		if (previousJob != null) {
			// The null cause means the job is cancelled with the default CancellationException.
			previousJob.cancel((java.util.concurrent.CancellationException) null);
		}
	}
}

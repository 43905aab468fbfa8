package app.links;

import chat.SwitchFunction0;
import malcdev.com.opusplayer.OpusPlayer;

public final class PlayerCompletionListener implements OpusPlayer.OnCompletionListener {

	public final OpusAudioPlayer player;

	public PlayerCompletionListener(OpusAudioPlayer player) {
		this.player = player;
	}

	@Override
	public final void onComplete() {
		cq.v1_2 playbackStateFlow = player.playbackState;
		// Re-reads the value until h accepts it with Idle; while h keeps returning false, this
		// loop never exits.
		while (true) {
			Object value = playbackStateFlow.getValue();
			if (playbackStateFlow.h(value, PlaybackState.Idle)) {
				break;
			}
		}
		SwitchFunction0 errorListener = player.onErrorListener;
		// Reached only after the loop; a null listener or null job is skipped.
		if (errorListener != null) {
			errorListener.invoke();
		}
		zp.t1_2 previousJob = this.player.progressJob;
		if (previousJob != null) {
			previousJob.b(null);
		}
	}
}

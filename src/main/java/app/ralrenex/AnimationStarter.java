/*
 * Runnable that calls start on the stored AnimationDrawable, so the start can be handed to
 * anything that takes a Runnable.
 */
package app.ralrenex;

import android.graphics.drawable.AnimationDrawable;

public final class AnimationStarter implements Runnable {
	public final AnimationDrawable $drawable;

	public AnimationStarter(AnimationDrawable animationDrawable) {
		this.$drawable = animationDrawable;
	}

	@Override
	public final void run() {
		this.$drawable.start();
	}
}

/*
 * Runs a list of AnimationTarget view animations as one group. start2 gives each target the shared
 * start delay and interpolator, points its callbacks at the single GroupListener and starts the
 * view's animator, while stop cancels every target. GroupListener reports onStart to the group
 * listener at the first target start. It reports onEnd once the ends it has counted equal the
 * target count, then resets itself and clears running so the group can start again.
 */
package animation2;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

import animators.AnimationTarget;
import animators.AnimatorListener;
import draw.AnimationListener;

public final class AnimationGroup {
    public final ArrayList<AnimationTarget> listeners;
    public AnimatorListener listener;
    /**
     * Set by start2 and cleared by stop or by the last end, so a second start2 or stop call in the
     * same state returns early.
     */
    public boolean running;
    // A negative value means no delay is applied to the targets.
    public long startDelay;
    public Interpolator interpolator;
    public final GroupListener callback;

    public AnimationGroup() {
        // All bits set, which is -1L, so the startDelay >= 0 check in start2 leaves the targets'
        // delays alone until a caller sets a delay of zero or more.
        long uninitialized = 0xffffffffffffffffL;
        this.listeners = new ArrayList<AnimationTarget>();
        this.callback = new GroupListener();
        this.startDelay = uninitialized;
    }

    final class GroupListener implements AnimationListener {
        public boolean started;
        /**
         * Ends seen in the current run; with three targets, the third onAnimationEnd makes it 3,
         * matches the list size and triggers onEnd.
         */
        public int count;

        public GroupListener() {
            super();
            this.started = false;
            this.count = 0;
        }

        @Override
        public final void onAnimationStart() {
            // Every target reports its own start, so this flag keeps onStart to one call per run.
            if (!this.started) {
                this.started = true;
                AnimatorListener l = AnimationGroup.this.listener;
                if (l != null) {
                    l.onStart();
                }
            }
        }

        @Override
        public final void onAnimationEnd() {
            var cnt = this.count + 1;
            this.count = cnt;

            AnimationGroup g = AnimationGroup.this;
            if (cnt == g.listeners.size()) {
                AnimatorListener l = g.listener;
                if (l != null) {
                    l.onEnd();
                }

                // Resetting here lets the next start2 begin a fresh count; with an empty target
                // list no end arrives, so running stays true until stop.
                this.count = 0;
                this.started = false;
                g.running = false;
            }
        }
    }

    public final void stop() {
        if (!this.running) return;

        for (AnimationTarget t : this.listeners) {
            t.cancel();
        }
        this.running = false;
    }

    public final void start2() {
        if (this.running) return;

        for (AnimationTarget t : this.listeners) {
            long delay = this.startDelay;
            if (delay >= 0) {
                t.setStartDelay(delay);
            }

            Interpolator interp = this.interpolator;
            if (interp != null) {
                View target = t.view.get();
                if (target != null) {
                    target.animate().setInterpolator(interp);
                }
            }

            // Target callbacks are routed to the group callback, with or without a listener. That
            // callback is what clears running after the last end.
            t.setListener(this.callback);

            View target = t.view.get();
            if (target != null) {
                target.animate().start();
            }
        }
        this.running = true;
    }
}

/*
 * Boolean condition that advances a SwipeState.Tracker one tick per call until it is finished, and
 * reports whether it is finished.
 */
package app.ui.state;

import app.runtime.BooleanProvider;

public final class ScrollPlaybackCondition implements BooleanProvider {
    public final SwipeState.Tracker clock;
    public final ScrollDeltas state;

    public ScrollPlaybackCondition(SwipeState.Tracker tracker, ScrollDeltas scrollDeltas) {
        this.clock = tracker;
        this.state = scrollDeltas;
    }

    @Override
    public final boolean get() {
        SwipeState.Tracker tracker = this.clock;
        if (!tracker.finished) {
            tracker.tick();
            long lastDuration = tracker.lastDuration;
            ScrollDeltas deltas = this.state;
            // elapsed is advanced from the tracker's last duration and saved back into the deltas
            // before the bound check.
            long elapsed = deltas.elapsed = ScrollDeltas.step(lastDuration, deltas.elapsed);
            // Once finished is true, the tracker is no longer ticked, so every later call returns
            // true without changing state.
            tracker.finished = !tracker.isWithin(tracker.threshold, elapsed + deltas.delay);
        }
        return tracker.finished;
    }
}

/*
 * Captures five collaborators at construction and, on each invocation, passes all of them together
 * with the argument to g82.a, returning that result unchanged.
 */
package app.adapters;

import kotlin.jvm.functions.Function1;

import yads.b82;
import yads.fs2;
import yads.g82;
import yads.zo1;

public final class GraphBuilderFunction implements Function1 {
    public final g82 builder;
    public final zo1 manager;
    public final yads.tt_2 sink;
    public final b82 settings;
    public final fs2 tracker;

    /**
     * Parameter order differs from field order: the g82 argument is stored as builder and the zo1
     * argument as manager, so keep this mapping when adding call sites.
     */
    public GraphBuilderFunction(b82 settings, fs2 tracker, g82 mp3ParseHelper, yads.tt_2 sink, zo1 mediaSourceFactory) {
        this.builder = mp3ParseHelper;
        this.manager = mediaSourceFactory;
        this.sink = sink;
        this.settings = settings;
        this.tracker = tracker;
    }

    @Override
    public final Object invoke(Object obj) {
        return g82.a(this.builder, this.manager, this.sink, this.settings, this.tracker, obj);
    }
}

/*
 * Captures every argument of one FenbefenSearch call so the call can be replayed through the
 * two-argument invoke, with the o_2 supplied at replay time. The only computation is on the flag
 * words: flagsA gets its low bit forced on, flagsB and flagsC pass through w0_2.b unchanged, and
 * flagsD goes across as is. All fields are final, so each invocation passes the same references.
 */
package app.ads.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.search.options.AdsLoadState;
import analytics.AnalyticsTracker;
import lambdas.ComposableFunction3;
import kotlin.jvm.functions.Function2;
import app.compose4.w0_2;
import app.runtime.o_2;

/**
 * Composable body that forwards all captured fields to FenbefenSearch, together with the
 * composer and four flag values.
 */
public final class ScreenContentLambda implements Function2 {
    public final boolean flag1;
    public final boolean flag2;
    /**
     * dismissState holds a VipMessageAction and is the third argument to FenbefenSearch.
     */
    public final VipMessageAction dismissState;
    public final boolean enabled;
    /**
     * elevation is an int passed fifth. shape holds an AdsLoadState and indication an
     * AnalyticsTracker, passed sixth and seventh; position alone decides how the callee reads
     * them.
     */
    public final int elevation;
    public final AdsLoadState shape;
    public final AnalyticsTracker indication;
    public final ComposableFunction3 interaction;
    /**
     * Of the thirteen callbacks, nine take no argument (Function0); onBottom, onStart, onProgress,
     * onFinish and onSelected take one (Function1). Same-typed callbacks next to each other can be
     * swapped without a compile error.
     */
    public final Function0 onLeft;
    public final Function0 onRight;
    public final Function0 onTop;
    public final Function1 onBottom;
    public final Function0 onSwipe;
    public final Function0 onDrag;
    public final Function1 onStart;
    public final Function0 onEnd;
    public final Function0 onCancel;
    /**
     * The SuperlikeRowState is passed eighteenth, between onCancel and onReset.
     */
    public final SuperlikeRowState state;
    public final Function0 onReset;
    public final Function1 onProgress;
    public final Function1 onFinish;
    public final Function0 onDone;
    /**
     * content and contentLambda are both Function2, passed 23rd and 25th with visible between
     * them, so swapping them would still compile.
     */
    public final Function2 content;
    public final boolean visible;
    public final Function2 contentLambda;
    public final Function1 onSelected;
    /**
     * The flag words are read only in invoke: flagsA to flagsC feed w0_2.b there, and flagsD is
     * forwarded raw.
     */
    public final int flagsA;
    public final int flagsB;
    public final int flagsC;
    public final int flagsD;

    /**
     * The parameter order equals the field order and the first 26 arguments of FenbefenSearch.
     * Adding a value means touching the field list, this parameter list, the assignments and the
     * call, each at the same position.
     */
    public ScreenContentLambda(
            final boolean flag1,
            final boolean flag2,
            final VipMessageAction dismissState,
            final boolean enabled,
            final int elevation,
            final AdsLoadState shape,
            final AnalyticsTracker indication,
            final ComposableFunction3 interaction,
            final Function0 onLeft,
            final Function0 onRight,
            final Function0 onTop,
            final Function1 onBottom,
            final Function0 onSwipe,
            final Function0 onDrag,
            final Function1 onStart,
            final Function0 onEnd,
            final Function0 onCancel,
            final SuperlikeRowState state,
            final Function0 onReset,
            final Function1 onProgress,
            final Function1 onFinish,
            final Function0 onDone,
            final Function2 content,
            final boolean visible,
            final Function2 contentLambda,
            final Function1 onSelected,
            final int flagsA,
            final int flagsB,
            final int flagsC,
            final int flagsD) {
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.dismissState = dismissState;
        this.enabled = enabled;
        this.elevation = elevation;
        this.shape = shape;
        this.indication = indication;
        this.interaction = interaction;
        this.onLeft = onLeft;
        this.onRight = onRight;
        this.onTop = onTop;
        this.onBottom = onBottom;
        this.onSwipe = onSwipe;
        this.onDrag = onDrag;
        this.onStart = onStart;
        this.onEnd = onEnd;
        this.onCancel = onCancel;
        this.state = state;
        this.onReset = onReset;
        this.onProgress = onProgress;
        this.onFinish = onFinish;
        this.onDone = onDone;
        this.content = content;
        this.visible = visible;
        this.contentLambda = contentLambda;
        this.onSelected = onSelected;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
        this.flagsC = flagsC;
        this.flagsD = flagsD;
    }

    @Override
    public Object invoke(final Object p1, final Object p2) {
        var c = (o_2) p1;
        ((Integer) p2).intValue();
        // The | 1 forces the low bit on flagsA only; with flagsA 0x10, w0_2.b receives 0x11.
        var $parentFlags = w0_2.b(flagsA | 1);
        var $childFlags = w0_2.b(flagsB);
        var $extraFlags = w0_2.b(flagsC);

        // The composer goes right after onSelected, followed by the three built flag values and
        // then flagsD. Any change to FenbefenSearch's parameters must be mirrored here.
        FenbefenSearchKt.FenbefenSearch(
                flag1,
                flag2,
                dismissState,
                enabled,
                elevation,
                shape,
                indication,
                interaction,
                onLeft,
                onRight,
                onTop,
                onBottom,
                onSwipe,
                onDrag,
                onStart,
                onEnd,
                onCancel,
                state,
                onReset,
                onProgress,
                onFinish,
                onDone,
                content,
                visible,
                contentLambda,
                onSelected,
                c,
                $parentFlags,
                $childFlags,
                $extraFlags,
                flagsD
        );

        return Unit.INSTANCE;
    }
}

/*
 * Factory chosen by kind: kind 0 reads the context, density and overscroll configuration from
 * composition locals and builds a CardBrand from them. Any other kind passes the argument to
 * du1.b.
 */
package app.flow;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import platform.AndroidLocals;
import platform.PlatformLocals;

import runtime.VoiceRecordingErrorAction;

import unit.Density;

import yads.cn1;
import yads.du1;

public final class SwitchFunction implements Function1 {
    public final int kind;

    public SwitchFunction(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                VoiceRecordingErrorAction voiceRecordingErrorAction = (VoiceRecordingErrorAction) p0;
                int flags = EdgeEffectSupport.flags;
                // Context and density are read before the configuration check, so these reads
                // happen even when null is returned.
                Context context = (Context) voiceRecordingErrorAction.read(AndroidLocals.localContext);
                Density density = (Density) voiceRecordingErrorAction.read(PlatformLocals.localDensity);
                OverscrollConfiguration configuration = (OverscrollConfiguration) voiceRecordingErrorAction.read(OverscrollLocals.LOCAL_OVERSCROLL_CONFIGURATION);
                // Without a configuration no CardBrand is created, and null is returned.
                if (configuration == null) {
                    return null;
                }
                // Of the configuration, only the glow color and draw padding are used.
                return new CardBrand(context, density, configuration.glowColor, configuration.drawPadding);
            default:
                return du1.b((cn1) p0);
        }
    }
}

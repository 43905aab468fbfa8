/*
 * A one-argument callback with a branch per kind. Kind 0 returns true for every pointer event and
 * kind 1 unboxes a boolean and returns Unit. Kinds 2 and 3 delegate to h32.a and v1_2.a, and any
 * other kind turns a packed Size into a two-component animation vector.
 */
package app.callbacks3;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import animation.AnimationVector2D;
import geometry.Size;
import pointer.input.PointerInfo;
import yads.h32;
import yads.v1_2;

public final class GeneralCallback implements Function1 {
    public final int kind;

    public GeneralCallback(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0: {
                PointerInfo event = (PointerInfo) p0;
                return Boolean.TRUE;
            }
            // The unboxing below still throws if the argument is null or not a Boolean.
            case 1: {
                ((Boolean) p0).booleanValue();
                return Unit.INSTANCE;
            }
            case 2: {
                return h32.a(p0);
            }
            case 3: {
                return v1_2.a((WeakReference) p0);
            }
            default: {
                // Unpack the two floats stored in the high and low 32 bits.
                long packed = ((Size) p0).packedValue;
                // The high half becomes the first component and the low half the second. For
                // example, packed 0x3F80000040000000 gives 1.0 and 2.0.
                return new AnimationVector2D(Float.intBitsToFloat((int) (packed >> 32)), Float.intBitsToFloat((int) (packed & 0xFFFFFFFFL)));
            }
        }
    }
}

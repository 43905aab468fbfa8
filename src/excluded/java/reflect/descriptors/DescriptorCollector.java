/*
 * Overrides three hooks of ag.b_2: b0 records a descriptor, feeding each callable handed to its
 * Function1 into sink and then adding the descriptor to the descriptors set; D0 assigns overridden
 * descriptors to a member, optionally only to fake overrides; d0 only checks fromCurrent for null.
 * All null checks go through argumentError, which always throws IllegalArgumentException.
 */
package reflect.descriptors;

import hp.s_2;

import java.util.Collection;
import java.util.LinkedHashSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import xo.m_2;

public final class DescriptorCollector extends ag.b_2 {
    public final s_2 sink;
    public final LinkedHashSet descriptors;
    /**
     * When true, D0 sets overridden descriptors only on members whose c() returns FAKE_OVERRIDE.
     */
    public final boolean onlyFakeOverrides;

    public DescriptorCollector(s_2 mutableMap, LinkedHashSet set, boolean onlyFakeOverrides) {
        super(false);
        this.sink = mutableMap;
        this.descriptors = set;
        this.onlyFakeOverrides = onlyFakeOverrides;
    }

    // Builds the message for a null @NotNull argument, picked by parameter index.
    public static void argumentError(int index) {
        // Format slots in order: parameter name, class path, method name.
        Object[] args = new Object[3];
        // Index to parameter name: 1 fromSuper, 2 fromCurrent, 3 member, 4 overridden, and any
        // other index, 0 included, fakeOverride.
        if (index != 1) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        args[0] = "fakeOverride";
                    } else {
                        args[0] = "overridden";
                    }
                } else {
                    args[0] = "member";
                }
            } else {
                args[0] = "fromCurrent";
            }
        } else {
            args[0] = "fromSuper";
        }
        args[1] = "kotlin/reflect/jvm/internal/impl/load/java/components/DescriptorResolverUtils$1";
        // Method is conflict for 1 and 2, setOverriddenDescriptors for 3 and 4, addFakeOverride
        // otherwise; e.g. index 0 reports parameter 'fakeOverride' of ...addFakeOverride.
        if (index != 1 && index != 2) {
            if (index != 3 && index != 4) {
                args[2] = "addFakeOverride";
            } else {
                args[2] = "setOverriddenDescriptors";
            }
        } else {
            args[2] = "conflict";
        }
        String message = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", args);
        // Never returns normally, so the throw null that callers place after it is never reached.
        throw new IllegalArgumentException(message);
    }

    @Override
    public final void d0(un.b_2 fromSuper, un.b_2 fromCurrent) {
        // Only fromCurrent is checked; a null fromSuper passes, and a non-null pair causes no
        // further action.
        if (fromCurrent == null) {
            // Index 2 reports parameter 'fromCurrent' of conflict.
            argumentError(2);
            throw null;
        }
    }

    @Override
    public final void D0(un.b_2 member, Collection<? extends un.b_2> overridden) {
        if (member == null) {
            // Index 3 reports parameter 'member' of setOverriddenDescriptors.
            argumentError(3);
            throw null;
        } else if (this.onlyFakeOverrides && member.c() != un.b_2.a_2.FAKE_OVERRIDE) {
        } else {
            // Reached when member is non-null and either onlyFakeOverrides is false or c() returns
            // FAKE_OVERRIDE; other members are left untouched.
            member.D0(overridden);
        }
    }

    @Override
    public final void b0(un.b_2 descriptor) {
        if (descriptor == null) {
            // Index 0 reports parameter 'fakeOverride' of addFakeOverride.
            argumentError(0);
            throw null;
        } else {
            // The callback rejects a null callable with its own message and passes each other one
            // to sink through a, before descriptor itself is stored below.
            m_2.r(descriptor, new Function1() {
                @Override
                public final Object invoke(Object obj) {
                    un.b_2 callable = (un.b_2) obj;
                    if (callable == null) {
                        throw new IllegalArgumentException("Argument for @NotNull parameter 'descriptor' of kotlin/reflect/jvm/internal/impl/load/java/components/DescriptorResolverUtils$1$1.invoke must not be null");
                    }
                    DescriptorCollector.this.sink.a(callable);
                    return Unit.INSTANCE;
                }
            });
            // LinkedHashSet keeps insertion order and ignores a descriptor that is already
            // present.
            this.descriptors.add(descriptor);
        }
    }
}

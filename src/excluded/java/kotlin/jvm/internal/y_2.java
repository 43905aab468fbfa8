/*
 * Property reference whose constructor flags pick its behaviour: bit 1 goes to the superclass
 * constructor as a boolean, and bit 2 marks a synthetic Java property. For such a property,
 * compute returns the reference itself, getReflected throws, and toString prints a fixed text;
 * otherwise each of them defers to the superclass. Two references are equal when owner, name,
 * signature and bound receiver match.
 */
package kotlin.jvm.internal;

@SuppressWarnings({"rawtypes", "deprecation"})
public abstract class y_2 extends c_2 implements ln.k_2 {
    // Set for synthetic Java properties, for which Kotlin reflection is unavailable
    public final boolean c;

    public y_2(final Object receiver, final Class owner, final String name, final String signature, final int flags) {
        super(receiver, owner, name, signature, (flags & 1) == 1);
        // Flags 3 sets both bits, so super gets true and c is true; flags 1 gives true and false.
        this.c = (flags & 2) == 2;
    }

    @Override
    public final ln.c_2 compute() {
        if (this.c)
            return this;
        return super.compute();
    }

    @Override
    public final boolean equals(final Object o) {
        if (o != this) {
            if (o instanceof y_2) {
                final y_2 other = (y_2) o;
                return this.getOwner().equals(other.getOwner())
                        && this.getName().equals(other.getName())
                        && this.getSignature().equals(other.getSignature())
                        && l_2.c(this.getBoundReceiver(), other.getBoundReceiver());
            } else {
                if (o instanceof ln.k_2) {
                    // Any other property object is compared with the computed value, so the other
                    // side's equals decides.
                    return o.equals(this.compute());
                }
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The bound receiver is left out, which still gives equal objects equal hashes, since
        // equals requires matching owner, name and signature.
        return (this.getOwner().hashCode() * 31 + this.getName().hashCode()) * 31 + this.getSignature().hashCode();
    }

    @Override
    public final ln.k_2 getReflected() {
        if (this.c)
            throw new UnsupportedOperationException("Kotlin reflection is not yet supported for synthetic Java properties. Please follow/upvote https://youtrack.jetbrains.com/issue/KT-55980");
        return (ln.k_2) super.getReflected();
    }

    @Override
    public final String toString() {
        final ln.c_2 computed = this.compute();
        if (computed != this)
            return computed.toString();
        return "property " + this.getName() + " (Kotlin reflection is not available)";
    }
}

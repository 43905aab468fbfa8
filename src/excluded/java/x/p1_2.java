/*
 * Builds, on init, a t1_2 holding up to three values produced by the optional handlers a, b and f,
 * each fed objects made from the source d and the target e. a gets an r1_2 and s1_2 pair, b a u1_2
 * and v1_2 pair, and f gets w1_2.f plus an x1_2 carrying a packed long taken from the source's or
 * the target's data. A null handler leaves its place in the t1_2 null.
 */
package x;

public final class p1_2 implements w2_2 {
    public final y.s1_2.a_2 a;
    public final y.s1_2.a_2 b;
    public final y.s1_2 c;
    public final p2_2 d;
    public final r2_2 e;
    public final y.s1_2.a_2 f;

    public p1_2(y.s1_2.a_2 a, y.s1_2.a_2 b, y.s1_2 c, p2_2 d, r2_2 e, y.s1_2.a_2 f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    @Override
    public final t1_2 init() {
        y.s1_2.a_2 first = a;
        p2_2 source = this.d;
        r2_2 target = this.e;
        y.s1_2.a_2.a_3 thirdAnimation = null;
        // Each handler is called at most once per init, and only if present; a null field yields a
        // null result.
        y.s1_2.a_2.a_3 firstAnimation = first != null ? first.a(new r1_2(source, target), new s1_2(source, target)) : null;
        y.s1_2.a_2 second = this.b;
        y.s1_2.a_2.a_3 secondAnimation = second != null ? second.a(new u1_2(source, target), new v1_2(source, target)) : null;
        n2.v2_2 packed;
        // Before entering the source's data wins, otherwise the target's.
        if (c.a.h() == n1_2.PreEnter) {
            y2_2 sourceData = source.a().d;
            if (sourceData != null) {
                // The long is wrapped unchanged in an n2.v2_2.
                long bits = sourceData.b;
                packed = new n2.v2_2(bits);
            } else {
                y2_2 targetData = target.a().d;
                if (targetData != null) {
                    long bits = targetData.b;
                    packed = new n2.v2_2(bits);
                } else {
                    packed = null;
                }
            }
        } else {
            y2_2 targetData = target.a().d;
            if (targetData != null) {
                long bits = targetData.b;
                packed = new n2.v2_2(bits);
            } else {
                y2_2 sourceData = source.a().d;
                if (sourceData != null) {
                    long bits = sourceData.b;
                    packed = new n2.v2_2(bits);
                } else {
                    packed = null;
                }
            }
        }
        // Only the third handler sees the packed value, and it may receive a null packed value
        // when neither side has data.
        y.s1_2.a_2 third = this.f;
        if (third != null) {
            x1_2 thirdTarget = new x1_2(packed, source, target);
            thirdAnimation = third.a(w1_2.f, thirdTarget);
        }
        // Any of the three results may be null.
        return new t1_2(firstAnimation, secondAnimation, thirdAnimation);
    }
}

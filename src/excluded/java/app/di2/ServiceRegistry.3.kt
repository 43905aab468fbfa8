package app.di2

import kotlin.Lazy

// Lazily created dependencies, exposed through accessors.
class ServiceRegistry {
    /**
     * Each dependency is held as a Lazy, so nothing is built until its value is first read. The
     * fields are vals, so each accessor hands out the same Lazy for the life of this registry.
     * Several field names (B1, C1, M9, O9, P9) also name types held here, and each such field is
     * unrelated to the type of the same name.
     */
    private val A: Lazy<S_2>
    private val B: Lazy<V_2>
    private val C: Lazy<W_2>
    private val D: Lazy<X_2>
    private val E: Lazy<f0_2.b_2>
    private val F: Lazy<f0_2.c_2>
    private val G: Lazy<f0_2.d>
    private val u0: Lazy<y1_2.c_2>
    private val v0: Lazy<y1_2.d>
    private val w0: Lazy<y1_2.e>
    private val x0: Lazy<B1>
    private val y0: Lazy<C1>
    private val z0: Lazy<D1_2>
    private val A0: Lazy<G1_2.b_2>
    private val B0: Lazy<G1_2.c_2>
    private val C0: Lazy<G1_2.d>
    private val D0: Lazy<J1.b_2>
    private val E0: Lazy<J1.c_2>
    private val F0: Lazy<J1.d>
    private val G0: Lazy<M1_2>
    private val A1: Lazy<T2_2>
    private val B1: Lazy<U2_2>
    private val C1: Lazy<Y2_2.b_2>
    private val D1: Lazy<Y2_2.c_2>
    private val E1: Lazy<Y2_2.d>
    private val F1: Lazy<b3_2>
    private val G1: Lazy<c3_2>
    private val A2: Lazy<t4_2>
    private val B2: Lazy<A4_2.e>
    private val C2: Lazy<A4_2.f>
    private val D2: Lazy<A4_2.g>
    private val E2: Lazy<E4_2.c_2>
    private val F2: Lazy<E4_2.d>
    private val G2: Lazy<E4_2.e>
    private val H2: Lazy<F4_2>
    private val I2: Lazy<G4_2>
    private val A3: Lazy<a6_2>
    private val B3: Lazy<b6_2>
    private val C3: Lazy<c6_2>
    private val D3: Lazy<d6>
    private val E3: Lazy<e6_2>
    private val F3: Lazy<f6_2>
    private val G3: Lazy<k6_2>
    private val H3: Lazy<l6_2>
    private val I3: Lazy<m6_2>
    private val w4: Lazy<h8_2.b_2>
    private val z4: Lazy<k8_2.b_2>
    private val A4: Lazy<k8_2.c_2>
    private val B4: Lazy<k8_2.d>
    private val C4: Lazy<q8_2.b_2>
    private val D4: Lazy<q8_2.c_2>
    private val E4: Lazy<q8_2.d>
    private val F4: Lazy<m8_2>
    private val G4: Lazy<n8_2>
    private val H4: Lazy<o8_2>
    private val y5: Lazy<O9>
    private val z5: Lazy<P9>
    private val A5: Lazy<Q9>
    private val B5: Lazy<M9.h>
    private val C5: Lazy<M9.i>
    private val D5: Lazy<M9.j>
    private val E5: Lazy<Y9.c_2>
    private val F5: Lazy<Y9.d>
    private val H5: Lazy<U9>
    private val I5: Lazy<V9>
    private val J5: Lazy<W9>
    private val d6: Lazy<Ea>
    private val A6: Lazy<mb.c_2>
    private val B6: Lazy<mb.d>
    private val C6: Lazy<mb.e>
    private val D6: Lazy<xb.g>
    private val E6: Lazy<xb.h>
    private val F6: Lazy<xb.i>
    private val G6: Lazy<yb>
    private val H6: Lazy<zb>
    private val I6: Lazy<Ab>
    private val A7: Lazy<Yc>
    private val B7: Lazy<Zc>
    private val C7: Lazy<fd>
    private val D7: Lazy<gd>
    private val E7: Lazy<hd>
    private val F7: Lazy<bd>
    private val G7: Lazy<cd>
    private val H7: Lazy<dd>
    private val n8: Lazy<Ie.c_2>
    private val o8: Lazy<Ie.d>
    private val p8: Lazy<Le.b_2>
    private val q8: Lazy<Le.c_2>
    private val r8: Lazy<Le.d>
    private val A8: Lazy<ye.i>
    private val B8: Lazy<Yd.e>
    private val C8: Lazy<Yd.f>
    private val D8: Lazy<Yd.g>
    private val E8: Lazy<Wd.b_2>
    private val F8: Lazy<Wd.c_2>
    private val K8: Lazy<Se.b_2>
    private val A9: Lazy<hg.c_2>
    private val B9: Lazy<hg.d>
    private val C9: Lazy<hg.e>
    private val D9: Lazy<t8_2>
    private val E9: Lazy<u8_2>
    private val F9: Lazy<v8_2>
    private val I9: Lazy<pg>
    private val J9: Lazy<tg.b_2>
    private val K9: Lazy<tg.c_2>
    private val L9: Lazy<tg.d>
    private val M9: Lazy<wg>
    private val N9: Lazy<xg>
    private val O9: Lazy<yg>
    private val P9: Lazy<Bg>
    private val Q9: Lazy<Cg>
    private val U9: Lazy<Jg>
    private val V9: Lazy<Mg>
    private val W9: Lazy<Ng>

    /**
     * Accessors return the Lazy, not its value, so a caller decides when construction happens and
     * can check isInitialized without forcing it. Once a Lazy has produced its value it keeps
     * returning that same instance, so all callers of one accessor share it.
     */
    fun A(): Lazy<S_2> = A

    /**
     * Accessor names do not follow field names: A0() returns u0, while the field named A0 is
     * returned by G0(). Before editing either, match an accessor to its field by the returned
     * type.
     */
    fun A0(): Lazy<y1_2.c_2> = u0

    /**
     * Here the names line up, and A1() returns the field A1. That happens for some pairs only and
     * is not something to rely on.
     */
    fun A1(): Lazy<T2_2> = A1

    fun A2(): Lazy<t4_2> = A2

    fun A3(): Lazy<c6_2> = C3

    /**
     * A4() returns w4, and the field A4 is exposed through C4().
     */
    fun A4(): Lazy<h8_2.b_2> = w4

    /**
     * A5() returns y5, whose type is O9. The field named O9 holds a yg and is exposed through
     * G9().
     */
    fun A5(): Lazy<O9> = y5

    fun A6(): Lazy<xb.g> = D6

    fun A7(): Lazy<Yc> = A7

    fun A8(): Lazy<Ie.c_2> = n8

    fun A9(): Lazy<pg> = I9

    fun B(): Lazy<V_2> = B

    fun B0(): Lazy<y1_2.d> = v0

    fun B1(): Lazy<U2_2> = B1

    fun B2(): Lazy<A4_2.e> = B2

    fun B3(): Lazy<d6> = D3

    fun B4(): Lazy<k8_2.b_2> = z4

    /**
     * Type P9 comes from z5 here. The field P9 is a Bg reached through H9().
     */
    fun B5(): Lazy<P9> = z5

    fun B6(): Lazy<xb.h> = E6

    fun B7(): Lazy<Zc> = B7

    fun B8(): Lazy<Ie.d> = o8

    fun B9(): Lazy<tg.b_2> = J9

    fun C(): Lazy<W_2> = C

    fun C0(): Lazy<y1_2.e> = w0

    fun C1(): Lazy<Y2_2.b_2> = C1

    fun C2(): Lazy<A4_2.f> = C2

    fun C3(): Lazy<e6_2> = E3

    fun C4(): Lazy<k8_2.c_2> = A4

    fun C5(): Lazy<Q9> = A5

    fun C6(): Lazy<xb.i> = F6

    fun C7(): Lazy<bd> = F7

    fun C8(): Lazy<Le.b_2> = p8

    fun C9(): Lazy<tg.c_2> = K9

    fun D(): Lazy<X_2> = D

    /**
     * Type B1 is served from x0. The field B1 holds a U2_2 and is returned by B1().
     */
    fun D0(): Lazy<B1> = x0

    fun D1(): Lazy<Y2_2.c_2> = D1

    fun D2(): Lazy<A4_2.g> = D2

    fun D3(): Lazy<f6_2> = F3

    fun D4(): Lazy<k8_2.d> = B4

    fun D5(): Lazy<U9> = H5

    fun D6(): Lazy<yb> = G6

    fun D7(): Lazy<cd> = G7

    fun D8(): Lazy<Le.c_2> = q8

    /**
     * D9() returns L9. The field D9 is returned by K4(), E9 by L4() and F9 by M4().
     */
    fun D9(): Lazy<tg.d> = L9

    fun E(): Lazy<f0_2.b_2> = E

    fun E0(): Lazy<C1> = y0

    fun E1(): Lazy<Y2_2.d> = E1

    fun E2(): Lazy<E4_2.c_2> = E2

    fun E3(): Lazy<k6_2> = G3

    fun E4(): Lazy<m8_2> = F4

    fun E5(): Lazy<V9> = I5

    fun E6(): Lazy<zb> = H6

    fun E7(): Lazy<dd> = H7

    fun E8(): Lazy<Le.d> = r8

    fun E9(): Lazy<wg> = M9

    fun F(): Lazy<f0_2.c_2> = F

    fun F0(): Lazy<D1_2> = z0

    fun F1(): Lazy<b3_2> = F1

    fun F2(): Lazy<F4_2> = H2

    fun F3(): Lazy<l6_2> = H3

    fun F4(): Lazy<n8_2> = G4

    fun F5(): Lazy<W9> = J5

    fun F6(): Lazy<Ab> = I6

    fun F7(): Lazy<fd> = C7

    fun F8(): Lazy<Se.b_2> = K8

    fun F9(): Lazy<xg> = N9

    fun G(): Lazy<f0_2.d> = G

    fun G0(): Lazy<G1_2.b_2> = A0

    fun G1(): Lazy<c3_2> = G1

    fun G2(): Lazy<G4_2> = I2

    fun G3(): Lazy<m6_2> = I3

    fun G4(): Lazy<o8_2> = H4

    fun G5(): Lazy<Y9.c_2> = E5

    fun G6(): Lazy<Db.c_2> = M6

    fun G7(): Lazy<gd> = D7

    fun G8(): Lazy<Se.c_2> = L8

    fun G9(): Lazy<yg> = O9

    fun H(): Lazy<i0_2.c_2> = H

    fun H0(): Lazy<G1_2.c_2> = B0

    fun H1(): Lazy<d3_2> = H1

    fun H2(): Lazy<H4_2> = J2

    fun H3(): Lazy<p6_2.b_2> = J3

    fun H4(): Lazy<q8_2.b_2> = C4

    fun H5(): Lazy<ca.b_2> = K5

    fun H6(): Lazy<Db.d> = N6

    fun H7(): Lazy<hd> = E7

    fun H8(): Lazy<Se.d> = M8

    fun H9(): Lazy<Bg> = P9

    fun I(): Lazy<i0_2.d> = I

    fun I0(): Lazy<G1_2.d> = C0

    fun I1(): Lazy<j3_2.b_2> = I1

    fun I2(): Lazy<K4_2.b_2> = K2

    fun I3(): Lazy<p6_2.c_2> = K3

    fun I4(): Lazy<q8_2.c_2> = D4

    fun I5(): Lazy<ca.c_2> = L5

    fun I6(): Lazy<Db.e> = O6

    fun I7(): Lazy<qd.e> = L7

    fun I8(): Lazy<We.c_2> = W8

    fun I9(): Lazy<Cg> = Q9

    fun J(): Lazy<i0_2.e> = J

    fun J0(): Lazy<J1.b_2> = D0

    fun J1(): Lazy<j3_2.c_2> = J1

    fun J2(): Lazy<K4_2.c_2> = L2

    fun J3(): Lazy<p6_2.d> = L3

    fun J4(): Lazy<q8_2.d> = E4

    fun J5(): Lazy<ca.d> = M5

    fun J6(): Lazy<Ib.e> = J6

    fun J7(): Lazy<qd.f> = M7

    fun J8(): Lazy<We.d> = X8

    fun J9(): Lazy<Dg> = R9

    fun K(): Lazy<o0_2.d> = K

    fun K0(): Lazy<J1.c_2> = E0

    fun K1(): Lazy<j3_2.d> = K1

    fun K2(): Lazy<K4_2.d> = M2

    fun K3(): Lazy<A6_2.i> = M3

    fun K4(): Lazy<t8_2> = D9

    fun K5(): Lazy<fa> = N5

    fun K6(): Lazy<Ib.f> = K6

    fun K7(): Lazy<qd.g> = N7

    fun K8(): Lazy<We.e> = Y8

    fun K9(): Lazy<Hg> = S9

    fun L(): Lazy<o0_2.e> = L

    fun L0(): Lazy<J1.d> = F0

    fun L1(): Lazy<n3_2.b_2> = L1

    fun L2(): Lazy<N4_2.c_2> = N2

    fun L3(): Lazy<A6_2.j> = N3

    fun L4(): Lazy<u8_2> = E9

    fun L5(): Lazy<ga> = O5

    fun L6(): Lazy<Ib.g> = L6

    fun L7(): Lazy<td> = X7

    fun L8(): Lazy<Ye> = T8

    fun L9(): Lazy<Ig> = T9

    fun M(): Lazy<o0_2.f> = M

    fun M0(): Lazy<M1_2> = G0

    fun M1(): Lazy<n3_2.c_2> = M1

    fun M2(): Lazy<N4_2.d> = O2

    fun M3(): Lazy<A6_2.k> = O3

    fun M4(): Lazy<v8_2> = F9

    fun M5(): Lazy<ha> = P5

    fun M6(): Lazy<Nb.b_2> = P6

    fun M7(): Lazy<ud> = Y7

    fun M8(): Lazy<Ze> = U8

    /**
     * M9() returns U9, not the field M9, which E9() returns.
     */
    fun M9(): Lazy<Jg> = U9

    fun N(): Lazy<r0_2> = N

    fun N0(): Lazy<N1_2> = H0

    fun N1(): Lazy<n3_2.d> = N1

    fun N2(): Lazy<N4_2.e> = P2

    fun N3(): Lazy<H6_2.h> = P3

    fun N4(): Lazy<x8_2> = O4

    fun N5(): Lazy<la.c_2> = Q5

    fun N6(): Lazy<Nb.c_2> = Q6

    fun N7(): Lazy<vd> = Z7

    fun N8(): Lazy<af> = V8

    fun N9(): Lazy<Mg> = V9

    fun O(): Lazy<s0_2> = O

    fun O0(): Lazy<O1_2> = I0

    fun O1(): Lazy<s3.c_2> = O1

    fun O2(): Lazy<T4_2.b_2> = Q2

    fun O3(): Lazy<H6_2.i> = Q3

    fun O4(): Lazy<y8_2> = P4

    fun O5(): Lazy<la.d> = R5

    fun O6(): Lazy<Nb.d> = R6

    fun O7(): Lazy<Cd.e> = O7

    fun O8(): Lazy<cf> = N8

    fun O9(): Lazy<Ng> = W9

    fun P(): Lazy<t0_2> = P

    fun P0(): Lazy<R1_2> = J0

    fun P1(): Lazy<s3.d> = P1

    fun P2(): Lazy<T4_2.c_2> = R2

    fun P3(): Lazy<H6_2.j> = R3

    fun P4(): Lazy<z8_2> = Q4

    fun P5(): Lazy<la.e> = S5

    fun P6(): Lazy<Rb> = S6

    fun P7(): Lazy<Cd.f> = P7

    fun P8(): Lazy<df> = O8

    fun P9(): Lazy<Og> = X9

    fun Q(): Lazy<w0_2> = Q

    fun Q0(): Lazy<S1_2> = K0

    fun Q1(): Lazy<s3.e> = Q1

    fun Q2(): Lazy<T4_2.d> = S2

    fun Q3(): Lazy<P6_2.g> = S3

    fun Q4(): Lazy<E8_2.b_2> = U4

    fun Q5(): Lazy<na> = W5

    fun Q6(): Lazy<Sb> = T6

    fun Q7(): Lazy<Cd.g> = Q7

    fun Q8(): Lazy<ef> = P8

    fun Q9(): Lazy<Sg.b_2> = Y9

    fun R(): Lazy<x0_2> = R

    fun R0(): Lazy<T1_2> = L0

    fun R1(): Lazy<w3_2.b_2> = R1

    fun R2(): Lazy<W4_2> = T2

    fun R3(): Lazy<P6_2.h> = T3
}

/*
 * Lays out a box-scope body as four nested nodes. A scrolling column holds a box whose modifier
 * carries a ShopLambda1 built over width, and that box holds an inner column that runs
 * sideContent. Next to them is a centered box sized from the constraint width left over after
 * width and filled with AppColors.backgroundColor. Inside the centered box, a no-comments message
 * and a loading indicator are drawn only while their alpha states are above zero. Every node is
 * set up in the same order: l() check, M(), O(factory) or v(), then the cf.a_2 writes.
 */
package app.comments

import app.comments.screen.SearchState
import app.compose.widgets.CommentCount
import app.actions2.ShopLambda1
import app.ui.calling.AppColors
import app.ui.calling.ThemeColors2
import userprofile.ProfileStateAdapter
import ru.dalmenix.search.R

class BoxConstraintsContent(
    val density: e4.d_2,
    val modifier: g2.h_2,
    val width: p1.f2_2<Int>,
    val sideContent: z1.h_2,
    val pendingAlpha: p1.w4_2<Float>,
    val otherAlpha: p1.w4_2<Float>,
    val status: SearchState,
    val commentAlpha: p1.w4_2<Float>
) : en.o_2<i0.a0_2, p1.o_2, Int, Unit> {
    override fun invoke(boxScope: i0.a0_2, composer: p1.o_2, int: Int) {
        var changed = int
        // When both bits under mask 6 are clear, one is set from X(boxScope): 4 if it returns
        // true, 2 otherwise. For example, int 0 becomes 4 or 2.
        if ((changed and 6) == 0) {
            changed = changed or (if (composer.X(boxScope)) 4 else 2)
        }
        // The second argument is false only when the bits under 0x13 equal exactly 18. Changed 4
        // gives 0 (true), 18 gives 18 (false) and 19 gives 19 (true). The result of w() picks the
        // full build or the P() branch at the end.
        if (composer.w(changed and 1, (changed and 0x13) != 18)) {
            val constraintSize = e4.b_2.g(boxScope.c())
            val minusWidth = constraintSize - width.value

            // Negative differences are clamped to 0 before z1. With a constraint of 1080, width
            // 400 gives 680 and width 1200 gives 0.
            val remainingSize = density.z1(if (minusWidth < 0) 0 else minusWidth)
            val filledModifier = g2.h_2.a_2.b
            // The caller's modifier is appended with J1 after the i0.j3_2.d and a0.j3_2.c steps,
            // so it comes last in this chain.
            val scrollModifier = a0.j3_2.c(
                i0.j3_2.d(
                    filledModifier,
                    1.0f
                ), a0.j3_2.a(composer), false, 14
            )
                .J1(modifier)
            val columnScrollerMeasurePolicy = i0.g_2.c
            val horizontalAlignment = g2.b_2.a_2.m
            val columnPolicy = i0.c0_2.a(
                columnScrollerMeasurePolicy,
                horizontalAlignment,
                composer,
                0
            )
            // The key hash, locals and modifier are gathered before M() and written through cf.a_2
            // right after the O/v branch; all four nodes repeat this pattern.
            val compositeKeyHash = composer.q().hashCode()
            val columnLocals = composer.u()
            val columnModifier = g2.g_2.c(scrollModifier, composer)
            val factory = h3.g_2.a_2.b_5
            // If l() returns null, p1.j_2.c() runs and the throw ends the call before any node is
            // started.
            if (composer.l() == null) {
                p1.j_2.c()
                throw null
            }
            composer.M()
            if (composer.h()) {
                composer.O(factory)
            } else {
                composer.v()
            }
            cf.a_2.d(h3.g_2.a_2.f_4, columnPolicy, composer)
            cf.a_2.d(h3.g_2.a_2.e_4, columnLocals, composer)
            cf.a_2.d(h3.g_2.a_2.g, compositeKeyHash, composer)

            cf.a_2.c(composer, h3.g_2.a_2.h)

            cf.a_2.d(h3.g_2.a_2.d_4, columnModifier, composer)

            // A new ShopLambda1(3, width) is built and handed to x() only when G() returns the
            // p1.o_2.a_2.a marker, compared by identity. Otherwise whatever G() returned is used
            // as is.
            var sizeCallback = composer.G()
            if (sizeCallback === p1.o_2.a_2.a) {
                sizeCallback = ShopLambda1(3, width)
                composer.x(sizeCallback)
            }
            val filledModifier2 = f3.r1_2.a(
                filledModifier,
                sizeCallback as (Any?) -> Unit
            )
            val boxPolicy = i0.p_2.d(g2.b_2.a_2.a, false)
            val compositeKeyHash2 = composer.q().hashCode()
            val boxLocals = composer.u()
            val boxModifier =
                g2.g_2.c(filledModifier2, composer)
            if (composer.l() == null) {
                p1.j_2.c()
                throw null
            }
            composer.M()
            if (composer.h()) {
                composer.O(factory)
            } else {
                composer.v()
            }
            cf.a_2.d(h3.g_2.a_2.f_4, boxPolicy, composer)
            cf.a_2.d(h3.g_2.a_2.e_4, boxLocals, composer)
            d0.p_2.b(
                compositeKeyHash2,
                composer,
                h3.g_2.a_2.g,
                composer,
                h3.g_2.a_2.h
            )

            cf.a_2.d(h3.g_2.a_2.d_4, boxModifier, composer)

            val interpolator = i0.s2_2.j(
                filledModifier,
                0.0f,
                16,
                0.0f,
                0.0f,
                13
            )
            val innerColumnPolicy = i0.c0_2.a(
                columnScrollerMeasurePolicy,
                horizontalAlignment,
                composer,
                0
            )
            val compositeKeyHash3 = composer.q().hashCode()
            val innerLocals = composer.u()
            val innerModifier =
                g2.g_2.c(interpolator, composer)
            if (composer.l() == null) {
                p1.j_2.c()
                throw null
            }
            composer.M()
            if (composer.h()) {
                composer.O(factory)
            } else {
                composer.v()
            }
            cf.a_2.d(h3.g_2.a_2.f_4, innerColumnPolicy, composer)
            cf.a_2.d(h3.g_2.a_2.e_4, innerLocals, composer)
            d0.p_2.b(
                compositeKeyHash3,
                composer,
                h3.g_2.a_2.g,
                composer,
                h3.g_2.a_2.h
            )

            cf.a_2.d(h3.g_2.a_2.d_4, innerModifier, composer)

            sideContent.invoke(composer, 6)
            // These two z() calls pair with the box and inner-column sequences above. The last
            // two, at the end, pair with the centered box and the outer column.
            composer.z()
            composer.z()
            // remainingSize goes through i0.j3_2.f and then i0.j3_2.d with 1.0f. The cast to
            // AppColors throws ClassCastException if the localSurface value has another type.
            val backgroundModifier =
                a0.o_2.b(
                    i0.j3_2.d(
                        i0.j3_2.f(
                            remainingSize,
                            0.0f,
                            2,
                            filledModifier
                        ), 1.0f
                    ),
                    (composer.r(ThemeColors2.localSurface) as AppColors).backgroundColor,
                    n2.g2_2.a
                )

            val centerPolicy = i0.p_2.d(g2.b_2.a_2.e, false)
            val compositeKeyHash4 = composer.q().hashCode()
            val centerLocals = composer.u()
            val centerModifier =
                g2.g_2.c(backgroundModifier, composer)
            if (composer.l() == null) {
                p1.j_2.c()
                throw null
            }
            composer.M()
            if (composer.h()) {
                composer.O(factory)
            } else {
                composer.v()
            }
            cf.a_2.d(h3.g_2.a_2.f_4, centerPolicy, composer)
            cf.a_2.d(h3.g_2.a_2.e_4, centerLocals, composer)
            d0.p_2.b(
                compositeKeyHash4,
                composer,
                h3.g_2.a_2.g,
                composer,
                h3.g_2.a_2.h
            )

            cf.a_2.d(h3.g_2.a_2.d_4, centerModifier, composer)

            // "no comments" message, faded by both alpha states
            if (otherAlpha.value.toFloat() > 0.0f) {
                composer.Y(1446358419)
                // Kotlin's Boolean or evaluates both sides, so X() runs for both states even when
                // the first returns true.
                val alphaChanged = composer.X(pendingAlpha) or composer.X(otherAlpha)
                var layerBlock = composer.G()
                // The block is rebuilt when either state reports a change or G() gives the marker.
                // It multiplies the two values: pending 0.5 and other 0.8 give 0.4.
                if (alphaChanged || layerBlock === p1.o_2.a_2.a) {
                    layerBlock = AlphaLayerBlock(pendingAlpha, otherAlpha)
                    composer.x(layerBlock)
                }
                val layerModifier = n2.r1_2.a(
                    filledModifier,
                    layerBlock as (Any?) -> Unit
                )
                CommentCount(
                    if (status.isOwner) R.string.fragment_status_no_comments_owner else R.string.fragment_status_no_comments_other,
                    0,
                    0,
                    layerModifier,
                    composer
                )
            } else {
                composer.Y(1428456446)
            }
            composer.S()
            // loading indicator while comments are being fetched
            if (commentAlpha.value.toFloat() > 0.0f) {
                composer.Y(1447287737)
                val alignedModifier = i0.v_2.a.f()
                val alphaChanged = composer.X(commentAlpha)
                var indicatorLayer = composer.G()
                // Only a change of commentAlpha, or the marker from G(), rebuilds the
                // ProfileStateAdapter.
                if (alphaChanged || indicatorLayer === p1.o_2.a_2.a) {
                    indicatorLayer = ProfileStateAdapter(commentAlpha, 1)
                    composer.x(indicatorLayer)
                }
                LoadingIndicator(
                    n2.r1_2.a(
                        alignedModifier,
                        indicatorLayer as (Any?) -> Unit
                    ), composer, 0
                )
            } else {
                composer.Y(1428456446)
            }
            composer.S()
            composer.z()
            composer.z()
        } else {
            // P() replaces the whole body when w() returned false.
            composer.P()
        }
    }
}

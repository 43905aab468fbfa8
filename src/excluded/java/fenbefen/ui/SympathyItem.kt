/*
 * Emits a layout node with the tab's title text, coloured by whether this tab is the selected one.
 * For YouLiked, it also adds a 4f element followed by the user's name when a name is given. The
 * title resource depends on both the tab and the gender.
 */
package fenbefen.ui

import app.util.o2_2
import i0.j3_2
import app.ui2.nd_2
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.Gender
import app.saver.b3_2
import sx.SympathyTab
import theme.AppTypography
import theme.LocalAppTypography

class SympathyItem(
    private val tab: SympathyTab,
    private val gender: Gender?,
    private val selectedOrdinal: Int,
    private val selectedColor: Long,
    private val defaultColor: Long,
    private val name: String?
) : en.n_2 {
    override fun invoke(o1: Any?, o2: Any?): Any? {
        val composer = o1 as p1.o_2
        val flags = o2 as Int
        // Only bits 1 and 2 of flags matter; with flags 2, w gets false and only P runs.
        if (composer.w(flags and 1, (flags and 3) != 2)) {
            val measurePolicy = i0.c3_2.a(i0.g_2.a, g2.b_2.a_2.j, composer, 0)
            val compositeKeyHash = composer.q().hashCode()
            val localMap = composer.u()
            val modifier = g2.h_2.a_2.b
            val materialized = g2.g_2.c(modifier, composer)
            val nodeFactory = h3.g_2.a_2.b_5
            if (composer.l() == null) {
                p1.j_2.c()
                throw NullPointerException()
            }
            composer.M()
            if (composer.h()) {
                composer.O(nodeFactory)
            } else {
                composer.v()
            }
            cf.a_2.d(h3.g_2.a_2.f_4, measurePolicy, composer)
            cf.a_2.d(h3.g_2.a_2.e_4, localMap, composer)
            cf.a_2.d(h3.g_2.a_2.g, compositeKeyHash, composer)
            cf.a_2.c(composer, h3.g_2.a_2.h)
            cf.a_2.d(h3.g_2.a_2.d_4, materialized, composer)
            // A missing gender counts as Unknown, which never selects the female text.
            val data = gender ?: Gender.Unknown
            val current = tab
            val youLiked = SympathyTab.YouLiked
            // Only "you like" for a female user gets its own wording
            val text = if (current == youLiked) {
                // YouLiked ignores gender and always uses this resource.
                R.string.fenbefen_you_liked
            } else {
                val youLike = SympathyTab.YouLike
                // The female text needs both YouLike and Female; Male, Unknown or another tab all
                // fall to fenbefen_you_like.
                if (current == youLike && data == Gender.Male || current != youLike || data != Gender.Female) {
                    R.string.fenbefen_you_like
                } else {
                    R.string.fenbefen_you_like_female
                }
            }
            // The colour comes from comparing ordinals: with selectedOrdinal 1, only the tab whose
            // ordinal is 1 gets selectedColor, and every other tab gets defaultColor.
            nd_2.b(
                l2.o0_2.g(text, composer), null,
                if (current.ordinal == selectedOrdinal) selectedColor else defaultColor,
                0L, null, 0L, null, null, 0L, 2, false, 1, 0, null,
                b3_2.a(
                    (composer.r(LocalAppTypography) as AppTypography).body, 0L, e4.v_2.f(15),
                    null, null, null, 0L, 0, 0L, null, null, 16777213
                ),
                composer, 0, 3120, 55290
            )
            // Each branch passes its own key to Y; the S at 387 pairs with the name keys, and the
            // S at 391 pairs with 378 or 389.
            if (current == youLiked) {
                composer.Y(-1076513579)
                o2_2.a(j3_2.n(modifier, 4f), composer)
                val userName = name
                // A null name still passes its own key to Y, so the S that follows always has a
                // match.
                if (userName == null) {
                    composer.Y(-1076404832)
                } else {
                    composer.Y(-1076404831)
                    UserNameText(false, modifier, false, 0L, userName, composer, 48, 13)
                }
                composer.S()
            } else {
                composer.Y(-1079634597)
            }
            composer.S()
            composer.z()
        } else {
            composer.P()
        }
        return Unit
    }
}

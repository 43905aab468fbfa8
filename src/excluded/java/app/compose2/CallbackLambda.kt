/*
 * Dispatches one callback shape on kind. Kind 0 shows payload as a count in a styled text node.
 * Kinds 1 and 2 draw a fragment's Content or a DataSummary for a profile. Any other value treats
 * the call as a result Bundle for a post complaint. Each branch casts payload, so a type that does
 * not match kind throws ClassCastException.
 */
package app.compose2

import android.os.Bundle
import android.widget.Toast

import feed.ComplaintSentCallback
import app.feed3.PostFragment

import i0.j3_2

import app.ui2.nd_2

import profile.UserProfile2

import ru.dalmenix.search2.activities.calls.CallBlacklistFragment
import app.data.PhotoComplaintReason

import app.saver.b3_2

import styles.AppTheme

import app.compose.cards.DataSummary

/**
 * kind is fixed at construction and decides how both invoke arguments are read. Kinds 0 to 2 take
 * a composer and Int flags; every other kind takes a String and a Bundle.
 */
class CallbackLambda(
    val kind: Int,
    val payload: Any?,
) : en.n_2<Any?, Any?, Any?> {

    // Overload whose first argument is ignored.
    constructor(ignored: Int, kind: Int, payload: Any?) : this(kind, payload)

    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        when (kind) {
            0 -> {
                // payload must be an Int, and the text shows its decimal string, so 7 becomes "7".
                val count = payload as Int
                val composer = arg1 as p1.o_2
                val changedFlags = arg2 as Int
                // When w returns false, only P() runs and the count is not drawn.
                if (!composer.w(1 and changedFlags, changedFlags and 3 != 2)) {
                    composer.P()
                    return Unit
                }
                val row = j3_2.c
                val column = i0.p_2.d(g2.b_2.a_2.e, false)
                val numberHash = java.lang.Long.hashCode(composer.q())
                val recompositionTracker = composer.u()
                val composeNode = g2.g_2.c(row, composer)
                val b5 = h3.g_2.a_2.b_5
                if (composer.l() == null) {
                    p1.j_2.c()
                    throw NullPointerException()
                }
                composer.M()
                if (composer.h()) {
                    composer.O(b5)
                } else {
                    composer.v()
                }
                cf.a_2.d(h3.g_2.a_2.f_4, column, composer)
                cf.a_2.d(h3.g_2.a_2.e_4, recompositionTracker, composer)
                cf.a_2.d(h3.g_2.a_2.g, numberHash, composer)
                cf.a_2.c(composer, h3.g_2.a_2.h)
                cf.a_2.d(h3.g_2.a_2.d_4, composeNode, composer)
                // The style passes 12, 0.4 and 16 through e4.v_2 and is wrapped by
                // AppTheme.themedTextStyle before drawing.
                nd_2.b(
                    count.toString(),
                    null,
                    0L,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    AppTheme.themedTextStyle(
                        b3_2(
                            0L,
                            e4.v_2.f(12),
                            w3.o_2.j,
                            null,
                            null,
                            e4.v_2.d(0.4),
                            null,
                            0,
                            0,
                            e4.v_2.f(16),
                            16646009
                        )
                    ),
                    composer,
                    0,
                    0,
                    65534
                )
                // This single z() mirrors the single M() above.
                composer.z()
            }
            1 -> {
                val fragment = payload as CallBlacklistFragment
                val composer = arg1 as p1.o_2
                // The cast result is unused, but a non-Int arg2 still throws.
                arg2 as Int
                // n1.w0_2.b(1) is passed instead of the Int taken from arg2.
                fragment.Content(n1.w0_2.b(1), composer)
            }
            2 -> {
                val userProfile = payload as UserProfile2
                val composer = arg1 as p1.o_2
                arg2 as Int
                DataSummary(userProfile, composer, n1.w0_2.b(1))
            }
            else -> {
                // Any kind other than 0, 1 or 2, including negatives, lands here, so payload must
                // be a PostFragment and arg1 a String.
                val fragment = payload as PostFragment
                arg1 as String
                val bundle = arg2 as Bundle
                // A missing cancel flag counts as not canceled, so a bundle without that key is
                // still processed.
                if (!bundle.getBoolean("IS_CANCELED_EXTRA", false)) {
                    val serializable = bundle.getSerializable("REASON_DATA")
                    // A reason that is missing or of another type leaves reason null. In that case
                    // neither the toast nor the complaint is sent. comment may be null, and hide
                    // defaults to false.
                    val reason = if (serializable is PhotoComplaintReason) serializable else null
                    val comment = bundle.getString("COMMENT_DATA")
                    val hide = bundle.getBoolean("HIDE_DATA")
                    if (reason != null) {
                        // The toast is shown before sendComplaint is called, not from the
                        // callback.
                        Toast.makeText(
                            fragment.requireContext(),
                            ru.dalmenix.search.R.string.feeds_post_complaint_sent_complete,
                            Toast.LENGTH_SHORT
                        ).show()
                        val viewModel = fragment.viewModel
                        viewModel.repository().sendComplaint(
                            viewModel.postId,
                            reason,
                            comment,
                            ComplaintSentCallback(viewModel, hide)
                        )
                    }
                }
            }
        }
        return Unit
    }
}

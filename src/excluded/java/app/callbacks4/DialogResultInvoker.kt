/*
 * Handles two callbacks by kind. Kind 0 treats the target as text and passes it with a fixed style
 * to nd_2.b; other kinds read a feed post's complaint dialog result. The complaint is sent in the
 * view model's scope on its dispatcher, so the send is tied to the view model's lifetime.
 */
package app.callbacks4

import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import feedpost.FeedPostFragment
import app.ui2.nd_2
import ui.runtime.helpers.j2_2
import kotlinx.coroutines.launch
import app.data.PhotoComplaintReason
import app.saver.b3_2

class DialogResultInvoker(private val kind: Int, private val target: Any) : Function2<Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?): Any? {
        val a = target as Any
        if (kind != 0) {
            val fragment = a as FeedPostFragment
            val data = second as Bundle
            // A missing cancel flag defaults to false, so a bundle without it is treated as
            // confirmed.
            if (!data.getBoolean("IS_CANCELED_EXTRA", false)) {
                val reason = data.getSerializable("REASON_DATA") as? PhotoComplaintReason

                val comment = data.getString("COMMENT_DATA")
                // A missing or differently typed reason becomes null through as?, and then neither
                // the toast nor the send happens; the comment may still be null.
                if (reason != null) {
                    Toast.makeText(fragment.requireContext(), ru.dalmenix.search.R.string.feeds_post_complaint_sent_complete, Toast.LENGTH_SHORT).show()
                    val viewModel = fragment.viewModel
                    viewModel.viewModelScope.launch(viewModel.dispatcher) {
                        viewModel.sendComplaint(reason, comment)
                    }
                }
            }

            return Unit
        }
        val composer = first as p1.o_2
        val changed = second as Int
        // The flags passed derive from changed: 3 gives 1 and true, and 2 gives 0 and false.
        if (composer.w(changed and 1, (changed and 3) != 2)) {
            val textSize = (composer.r(j2_2.h_4) as e4.d_2).P(13)
            val style = b3_2(0L, textSize, w3.o_2.i, null, null, e4.v_2.d(0.25), null, 0, 0, textSize, 16646009)
            nd_2.b(a as String, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65534)
        } else {
            composer.P()
        }

        return Unit
    }
}

/*
 * Reports a tap on an answer row as the item id and the answer id.
 */
package app.tests.ui2

import android.view.View

class TestAnswerClickListener(val holder: AnswerViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.callback.onAnswerSelected(holder.data.id, holder.data.answer.id)
    }
}

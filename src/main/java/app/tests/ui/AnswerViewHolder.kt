/*
 * A row showing one answer's text; a tap reports the bound answer's question id and answer id to
 * the listener it shares with the adapter.
 */
package app.tests.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import resources.LayoutRes
import resources.ResourceIds

class AnswerViewHolder(
	parent: ViewGroup,
	private val listener: TestAdapter.Listener
) : RecyclerView.ViewHolder(
	LayoutInflater.from(parent.context).inflate(LayoutRes.testAnswerItem, parent, false)
) {
	/**
	 * Set by bind; a click before the first bind would fail on this lateinit field.
	 */
	private lateinit var data: TestAdapter.AnswerItem

	private val textView = itemView.findViewById<TextView>(ResourceIds.answerText)
	
	init {
		itemView.setOnClickListener(::onItemClick)
	}
	
	private fun onItemClick(view: View) {
		listener.onAnswerSelected(data.questionId, data.answer.id)
	}
	
	fun bind(data: TestAdapter.AnswerItem) {
		this.data = data
		
		textView.text = data.answer.text
	}
}

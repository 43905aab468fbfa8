/*
 * Feeds a RecyclerView from one mixed list of question, answer and test-result entries. Each
 * entry's class picks a view type code, onCreateViewHolder turns that code into the matching
 * holder, and onBindViewHolder casts the entry back to that holder's data class, so these three
 * mappings must stay in step. The answer and result holders get the same Listener, which receives
 * every user action they report.
 */
package app.tests.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search2.data.tests.TestAnswer
import ru.dalmenix.search2.data.tests.TestData

class TestAdapter(
	private val callback: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	
	companion object
	
	private val items = ArrayList<Any>()
	
	class TestItem(val test: TestData)
	
	class QuestionItem(
		val testTitle: String,
		val questionNumber: Int,
		val questionsQuantity: Int,
		val questionText: String
	)
	
	class AnswerItem(val answer: TestAnswer, val questionId: Long)
	
	interface Listener {
		fun onNextClicked()
		fun onAnswerSelected(questionId: Long, answerId: Long)
		fun onLikeClicked(like: Boolean)
		fun onPublicChanged(isPublic: Boolean)
	}
	
	fun addItems(items: List<Any>) {
		this.items.addAll(items)
		// The appended range starts at the old size, e.g. appending 3 items to 5 existing ones gives 5.
		notifyItemRangeInserted(this.items.size - items.size, items.size)
	}
	
	/**
	 * A whole-list change notice is used because every position is gone.
	 */
	fun clear() {
		this.items.clear()
		notifyDataSetChanged()
	}
	
	override fun getItemCount() = items.size
	
	/**
	 * Codes 0, 1 and 2 must match the branches of onCreateViewHolder; an entry of any other class
	 * throws.
	 */
	override fun getItemViewType(position: Int): Int = when (val item = items[position]) {
		is QuestionItem -> 0
		is AnswerItem -> 1
		is TestItem -> 2
		else -> throw IllegalStateException("wrong item for position = $position")
	}
	
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val item = items[position]
		
		when (holder) {
			is QuestionViewHolder -> holder.bind(item as QuestionItem)
			is AnswerViewHolder -> holder.bind(item as AnswerItem)
			is TestViewHolder -> holder.bind(item as TestItem)
		}
	}
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return when (viewType) {
			0 -> QuestionViewHolder(parent)
			1 -> AnswerViewHolder(parent, callback)
			2 -> TestViewHolder(parent, callback)
			else -> throw IllegalStateException("no such view type")
		}
	}
}

/*
 * Shows a test in one RecyclerView list. items holds QuestionItem, AnswerItem and TestItem
 * objects; getItemViewType maps each class to a view type, onCreateViewHolder builds the matching
 * holder, and onBindViewHolder copies the item's data into it. The answer and result holders get
 * the fragment as their listener, so taps flow back to it. items is read directly on every
 * callback, so its order is the display order, and changes to it show only once RecyclerView is
 * notified.
 */
package app.tests.ui2

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.test.TestQuestionFragment
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.tests.TestAnswer
import ru.dalmenix.search2.data.tests.TestData

class TestsAdapter(
    val callback: TestQuestionFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<Any>()

    /**
     * Any other item type throws IllegalStateException, so items may hold only these three
     * classes.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        if (item is QuestionItem)
            return HEADER_VIEW
        if (item is AnswerItem)
            return ANSWER_VIEW
        if (item is TestItem)
            return TEST_RESULT_VIEW
        throw IllegalStateException("wrong item for position = $position")
    }

    override fun getItemCount() = items.size

    /**
     * The branch is chosen by holder class and the item is cast to match, which relies on
     * getItemViewType and onCreateViewHolder pairing each item class with its holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is TestHeaderViewHolder) {
            val headerItem = item as QuestionItem
            holder.titleView.text = headerItem.testTitle
            val res = holder.itemView.resources
            holder.questionsQuantityView.text =
                res.getString(R.string.test_question_quastion_title, headerItem.questionsTotal, headerItem.questionNumber)
            holder.questionTextView.text = headerItem.questionText
        } else if (holder is AnswerViewHolder) {
            val answerItem = item as AnswerItem
            holder.data = answerItem
            holder.textView.text = answerItem.answer.text
        } else if (holder is TestResultViewHolder) {
            val testItem = item as TestItem
            val test = testItem.test
            holder.titleView.text = test.title
            holder.resultText.text = test.result
            val res = holder.itemView.resources
            holder.sameResultView.text =
                res.getString(R.string.test_question_the_same_result, test.resultPercents)
            holder.sameResultProgress.progress = test.resultPercents
            holder.likedView.text =
                res.getString(R.string.test_question_liked, test.statusPercents)
            holder.likedProgress.progress = test.statusPercents
            // A null isPublic is treated as public, so the visible to all radio is checked.
            holder.setVisibleToAll(test.isPublic ?: true)
            // A null isLiked shows the like question and hides the liked text and bar; when
            // isLiked is true or false, the question hides and the liked text and bar show.
            if (test.isLiked == null) {
                holder.likeQuestionGroup.visibility = View.VISIBLE
                holder.likedView.visibility = View.GONE
                holder.likedProgress.visibility = View.GONE
            } else {
                holder.likeQuestionGroup.visibility = View.GONE
                holder.likedView.visibility = View.VISIBLE
                holder.likedProgress.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HEADER_VIEW -> TestHeaderViewHolder(parent)
            ANSWER_VIEW -> AnswerViewHolder(parent, callback)
            TEST_RESULT_VIEW -> TestResultViewHolder(parent, callback)
            else -> throw IllegalStateException("no such view type")
        }
    }

    /**
     * id is the list item's id and answer.id is the answer's own id; both go to onAnswerSelected.
     */
    class AnswerItem(val answer: TestAnswer, val id: Long)

    class TestItem(val test: TestData)

    class QuestionItem(
        val testTitle: String,
        val questionsTotal: Int,
        val questionNumber: Int,
        val questionText: String
    )

    interface TestListener {
        fun onAnswerSelected(answerItemId: Long, id: Long)
        fun onVisibilityChanged(visible: Boolean)
        fun onVisibleToAllChanged(visible: Boolean)
        fun onRepeatTest()
    }

    companion object {
        private const val HEADER_VIEW = 0
        private const val ANSWER_VIEW = 1
        private const val TEST_RESULT_VIEW = 2
    }
}

/*
 * Shows the results row of a finished test: title, result text, two percentage statistics with
 * progress bars, a visibility choice and a like prompt. Listeners are attached once in init and
 * forward taps to the adapter's callback, while bind refreshes the views from the row's test data.
 * changePublicVisibility keeps the two visibility radio widgets in step, both when bind applies
 * the stored value and when the user picks one. The like prompt and the liked statistic take turns
 * on screen, depending on whether the test already has a like answer.
 */
package ru.dalmenix.search2.activities.tests.question.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.tests.TestData
import ru.dalmenix.search2.widgets.RadioWidget

class TestResultsHolder(
        parent: ViewGroup,
        private val callback: TestQuestionAdapter.Callback
) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_test_results, parent, false)) {
    private val tvTestTitle: TextView = itemView.findViewById(R.id.tvTestTitle)
    private val tvRepeatTest: TextView = itemView.findViewById(R.id.tvRepeatTest)
    private val tvResultsText: TextView = itemView.findViewById(R.id.tvResultsText)
    private val rwVisibleToAll: RadioWidget = itemView.findViewById(R.id.rwVisibleToAll)
    private val rwVisibleToMe: RadioWidget = itemView.findViewById(R.id.rwVisibleToMe)
    private val tvTheSameResult: TextView = itemView.findViewById(R.id.tvTheSameResult)
    private val pbTheSameResult: ProgressBar = itemView.findViewById(R.id.pbTheSameResult)
    private val tvLiked: TextView = itemView.findViewById(R.id.tvLiked)
    private val pbLiked: ProgressBar = itemView.findViewById(R.id.pbLiked)
    private val groupLikeQuestion: Group = itemView.findViewById(R.id.groupLikeQuestion)
    private val bwNoLike: Button = itemView.findViewById(R.id.bwNoLike)
    private val bwYesLike: Button = itemView.findViewById(R.id.bwYesLike)
    private var data: TestQuestionAdapter.ResultsData? = null

    init {
        tvRepeatTest.setOnClickListener {
            callback.onRepeatTestClick()
        }
        rwVisibleToAll.setOnCheckedListener(object : RadioWidget.OnCheckedListener {
            override fun onChecked(isChecked: Boolean) {
                // Updates both radio widgets here before notifying the callback, so the pair shows
                // the new choice at once, without new data being bound.
                changePublicVisibility(true)
                callback.onVisibilityClick(true)
            }
        })
        rwVisibleToMe.setOnCheckedListener(object : RadioWidget.OnCheckedListener {
            override fun onChecked(isChecked: Boolean) {
                changePublicVisibility(false)
                callback.onVisibilityClick(false)
            }
        })
        bwNoLike.setOnClickListener {
            callback.onLikeClick(false)
        }
        bwYesLike.setOnClickListener {
            callback.onLikeClick(true)
        }
    }

    /**
     * Checks exactly one of the two widgets: true checks the all widget and unchecks the me
     * widget, and false does the reverse.
     */
    private fun changePublicVisibility(isPublic: Boolean) {
        rwVisibleToMe.isChecked = !isPublic
        rwVisibleToAll.isChecked = isPublic
    }

    fun bind(data: TestQuestionAdapter.ResultsData) {
        this.data = data
        val test: TestData = data.test
        tvTestTitle.text = test.title
        tvResultsText.text = test.result
        tvTheSameResult.text = itemView.resources.getString(R.string.test_question_the_same_result, test.resultPercents)
        pbTheSameResult.progress = test.resultPercents
        tvLiked.text = itemView.resources.getString(R.string.test_question_liked, test.statusPercents)
        pbLiked.progress = test.statusPercents
        // A null visibility in the test data counts as public.
        val isPublic = test.isPublic ?: true
        changePublicVisibility(isPublic)
        // With no like answer yet (null), the yes/no button group appears and the liked statistic
        // is hidden; once the answer is true or false, the buttons hide and the statistic shows.
        if (data.test.isLiked == null) {
            groupLikeQuestion.visibility = View.VISIBLE
            tvLiked.visibility = View.GONE
            pbLiked.visibility = View.GONE
        } else {
            groupLikeQuestion.visibility = View.GONE
            tvLiked.visibility = View.VISIBLE
            pbLiked.visibility = View.VISIBLE
        }
    }
}

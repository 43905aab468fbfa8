/*
 * Holds the test result card. TestsAdapter fills its views during binding, and the holder connects
 * the card's controls to listeners that receive the holder itself. The two radio widgets act as
 * one choice, kept consistent by setVisibleToAll. The adapter shows either the like question group
 * or the liked statistics, never both.
 */
package app.tests.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DismissClickListener2
import app.dialog.DismissOrToggleClickListener
import app.test.TestQuestionFragment
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.RadioWidget

class TestResultViewHolder(
    parent: ViewGroup, callback: TestQuestionFragment
) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_test_results, parent, false)) {
    /**
     * The fragment is stored as a TestListener, which compiles only because it implements that
     * interface; the radio listeners report through this field.
     */
    val listener: TestsAdapter.TestListener = callback
    val titleView: TextView = itemView.findViewById(R.id.tvTestTitle)
    val resultText: TextView = itemView.findViewById(R.id.tvResultsText)
    val visibleToAllRadio: RadioWidget = itemView.findViewById(R.id.rwVisibleToAll)
    val visibleToMeRadio: RadioWidget = itemView.findViewById(R.id.rwVisibleToMe)
    val sameResultView: TextView = itemView.findViewById(R.id.tvTheSameResult)
    val sameResultProgress: ProgressBar = itemView.findViewById(R.id.pbTheSameResult)
    val likedView: TextView = itemView.findViewById(R.id.tvLiked)
    val likedProgress: ProgressBar = itemView.findViewById(R.id.pbLiked)
    val likeQuestionGroup: Group = itemView.findViewById(R.id.groupLikeQuestion)

    init {
        itemView.findViewById<TextView>(R.id.tvRepeatTest).setOnClickListener(ClickForwarder(this))
        visibleToAllRadio.setOnCheckedListener(VisibleToAllListener(this))
        visibleToMeRadio.setOnCheckedListener(VisibleToMeListener(this))
        itemView.findViewById<Button>(R.id.bwNoLike).setOnClickListener(DismissClickListener2(1, this))
        itemView.findViewById<Button>(R.id.bwYesLike).setOnClickListener(DismissOrToggleClickListener(1, this))
    }

    /**
     * Sets both radios so exactly one is checked: true checks the all option and unchecks the me
     * option, and false does the reverse.
     */
    fun setVisibleToAll(visibleToAll: Boolean) {
        visibleToMeRadio.setChecked(!visibleToAll)
        visibleToAllRadio.setChecked(visibleToAll)
    }

}

/*
 * Shows a finished test's outcome: the title, the result text, the result and status percentages
 * with their progress bars, a public or private choice and like and dislike buttons. Each control
 * forwards to the TestAdapter.Listener given at construction. bind fills every view from the
 * TestData and decides whether the like buttons or the status line are shown.
 */
package app.tests.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import resources.LayoutRes
import resources.ResourceIds
import resources.ResourceIds2
import ru.dalmenix.search2.widgets.RadioWidget

class TestViewHolder(
	parent: ViewGroup,
	private val listener: TestAdapter.Listener
) : RecyclerView.ViewHolder(
	LayoutInflater.from(parent.context).inflate(LayoutRes.testResultItem, parent, false)
) {
	private lateinit var data: TestAdapter.TestItem

	private val titleView = itemView.findViewById<TextView>(ResourceIds.testTitle)
	private val nextView = itemView.findViewById<TextView>(ResourceIds.nextButton)
	private val resultView = itemView.findViewById<TextView>(ResourceIds.resultText)
	private val publicRadio = itemView.findViewById<RadioWidget>(ResourceIds.publicRadio)
	private val privateRadio = itemView.findViewById<RadioWidget>(ResourceIds.privateRadio)
	private val resultPercentView = itemView.findViewById<TextView>(ResourceIds.resultPercentText)
	private val resultProgress = itemView.findViewById<ProgressBar>(ResourceIds.resultProgress)
	private val statusView = itemView.findViewById<TextView>(ResourceIds.statusText)
	private val statusProgress = itemView.findViewById<ProgressBar>(ResourceIds.statusProgress)
	private val group = itemView.findViewById<Group>(ResourceIds.likeGroup)
	private val dislikeButton = itemView.findViewById<Button>(ResourceIds.dislikeButton)
	private val likeButton = itemView.findViewById<Button>(ResourceIds.likeButton)
	
	init {
		nextView.setOnClickListener(::onNextClick)
		// Both radio listeners ignore isChecked: a change on either one selects that option,
		// clears the other and reports the choice.
		publicRadio.setOnCheckedListener(object : RadioWidget.OnCheckedListener {
			override fun onCheckedChanged(isChecked: Boolean) {
				updatePublicRadio(true)
				listener.onPublicChanged(true)
			}
		})
		privateRadio.setOnCheckedListener(object : RadioWidget.OnCheckedListener {
			override fun onCheckedChanged(isChecked: Boolean) {
				updatePublicRadio(false)
				listener.onPublicChanged(false)
			}
		})
		
		dislikeButton.setOnClickListener(::onDislikeClick)
		likeButton.setOnClickListener(::onLikeClick)
	}
	
	private fun onNextClick(view: View) {
		listener.onNextClicked()
	}
	
	private fun onDislikeClick(view: View) {
		listener.onLikeClicked(false)
	}
	
	private fun onLikeClick(view: View) {
		listener.onLikeClicked(true)
	}
	
	/**
	 * Keeps the two radios mutually exclusive; bind also uses it to show the stored setting.
	 */
	private fun updatePublicRadio(isPublic: Boolean) {
		privateRadio.setChecked(!isPublic)
		publicRadio.setChecked(isPublic)
	}
	
	fun bind(data: TestAdapter.TestItem) {
		this.data = data
		val test = data.test
		
		titleView.text = test.title
		resultView.text = test.result
		// The format string takes the percentage, and the same value drives the bar, so both show
		// the same number.
		resultPercentView.text = itemView.resources.getString(ResourceIds2.resultPercentFormat, test.resultPercents)
		resultProgress.progress = test.resultPercents
		statusView.text = itemView.resources.getString(ResourceIds2.statusPercentFormat, test.statusPercents)
		statusProgress.progress = test.statusPercents
		// A missing isPublic is shown as public.
		updatePublicRadio(test.isPublic ?: true)
		
		// While isLiked is null, the like and dislike buttons are shown in place of the status
		// line; once it has a value, the buttons are hidden and the status text and bar appear.
		if (data.test.isLiked == null) {
			group.visibility = View.VISIBLE
			statusView.visibility = View.GONE
			statusProgress.visibility = View.GONE
		} else {
			group.visibility = View.GONE
			statusView.visibility = View.VISIBLE
			statusProgress.visibility = View.VISIBLE
		}
	}
}

/*
 * Binds a rating screen: a FrameLayout root holding a Material LinearProgressIndicator for loading
 * and a RecyclerView list, both required.
 */
package app.binding

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.LinearProgressIndicator
import androidx.viewbinding.ViewBindings
import androidx.viewbinding.ViewBinding
import ru.dalmenix.search.R

class RatingBinding(
  val rootView: FrameLayout,
  val loadIndicator: LinearProgressIndicator,
  val ratingList: RecyclerView
) : ViewBinding {
  override fun getRoot(): View = rootView

  companion object {
    fun bind(view: View): RatingBinding {
      // The indicator must be a LinearProgressIndicator or a subclass; a plain ProgressBar under
      // loadIndicator fails the cast.
      val loadIndicator = ViewBindings.findChildViewById(view, R.id.loadIndicator) as LinearProgressIndicator?
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.loadIndicator)}")
      val ratingList = ViewBindings.findChildViewById(view, R.id.rvRating) as RecyclerView?
          ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.rvRating)}")
      // The root cast runs only after both children are found.
      return RatingBinding(view as FrameLayout, loadIndicator, ratingList)
    }
  }
}

/*
 * Gives typed access to the three child views of an audio message layout under a ConstraintLayout
 * root: a text view, a play/pause image and a progress bar. bind looks each one up among the
 * root's descendants with ViewBindings.findChildViewById. It throws NullPointerException naming
 * the first missing ID, and casts the root only after all three are found.
 */
package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import ru.dalmenix.search.R

class AudioMessageBinding(
  val rootView: ConstraintLayout,
  val audioMessageLeftView: TextView,
  val audioMessagePlayPauseView: ImageView,
  val audioMessageProgressView: ProgressBar,
) : ViewBinding {
  override fun getRoot(): View = rootView

  companion object {
    @JvmStatic
    fun bind(rootView: View): AudioMessageBinding {
      // A null result means no view with this ID exists under rootView. getResourceName turns the
      // ID into a readable name such as "<package>:id/audioMessageLeftView" for the message.
      val audioMessageLeftView = ViewBindings.findChildViewById(rootView, R.id.audioMessageLeftView) as TextView?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.audioMessageLeftView)))
      val audioMessagePlayPauseView =
          ViewBindings.findChildViewById(rootView, R.id.audioMessagePlayPauseView) as ImageView?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.audioMessagePlayPauseView)))
      val audioMessageProgressView =
          ViewBindings.findChildViewById(rootView, R.id.audioMessageProgressView) as ProgressBar?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.audioMessageProgressView)))
      // This cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return AudioMessageBinding(
        rootView = rootView as ConstraintLayout,
        audioMessageLeftView = audioMessageLeftView,
        audioMessagePlayPauseView = audioMessagePlayPauseView,
        audioMessageProgressView = audioMessageProgressView,
      )
    }
  }
}

/*
 * Switches a share post fragment between its content and loading views: true shows only the
 * loading view, while false or null shows only the content; 8 is View.GONE.
 */
package feeds

import android.view.View
import androidx.lifecycle.Observer

class LoadingVisibilityObserver(val fragment: SharePostFragment) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        val loading = o as Boolean?
        fragment.binding.contentView.visibility = if (loading == true) 8 else View.VISIBLE
        fragment.binding.loadingView.visibility = if (loading == true) View.VISIBLE else 8
    }
}

package app.feeds.create

import androidx.lifecycle.Observer
import app.settings2.FeedsViewModel
import ru.dalmenix.search2.activities.feeds.create.CreatePostActivity

/**
 * Kind 0 expects a CreatePostActivity; other kinds expect a FeedsViewModel.
 */
class BindingVisibilityObserver(
    private val kind: Int,
    private val target: Any,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val activity = target as CreatePostActivity
                val visible = value as Boolean?
                activity.binding.popProgressView.setVisible(visible == true)
            }

            else -> {
                val viewModel = target as FeedsViewModel
                // Unlike kind 0, a null value throws here instead of meaning hidden.
                val active = value as Boolean
                viewModel.activeState.m(active)
            }
        }
    }
}

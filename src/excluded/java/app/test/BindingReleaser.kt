package app.test

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

// Drops the cached view binding when the fragment's view is destroyed.
class BindingReleaser(
    private val fragment: TestQuestionFragment,
    private val bindingLazy: TestQuestionFragment.BindingLazy
) : DefaultLifecycleObserver {

    /**
     * Called when the view lifecycle is destroyed. The observer removes itself, then clears the
     * binding so the next access binds the new view.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
        bindingLazy.binding = null
    }
}

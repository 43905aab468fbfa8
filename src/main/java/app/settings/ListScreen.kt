package app.settings

import androidx.lifecycle.Observer
import app.delegates.ServiceDelegate
import app.settings2.MyFeedsFragment
import app.transition.TransitionManager
import ru.dalmenix.search2.client.api.TaborError

/**
 * Shows an error of the user's own posts on their screen.
 */
class ListScreen(private val kind: Int, private val fragment: MyFeedsFragment) : Observer<TaborError?> {
    private val transition by ServiceDelegate(TransitionManager::class.java)

    override fun onChanged(value: TaborError?) {
        transition.showFragmentError(fragment, value)
    }
}

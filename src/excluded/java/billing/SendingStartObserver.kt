/*
 * On any emitted value, error or null, the fragment shows its primary layout and drops its
 * secondary layout; the error is not inspected.
 */
package billing

import android.view.View
import androidx.lifecycle.Observer
import ru.dalmenix.search2.client.api.TaborError

class SendingStartObserver(private val fragment: RefillMobileFragment) : Observer<TaborError?> {

    override fun onChanged(error: TaborError?) {
        fragment.binding.primaryLayout.root.visibility = View.VISIBLE
        fragment.binding.secondaryLayout.root.visibility = View.GONE
    }
}

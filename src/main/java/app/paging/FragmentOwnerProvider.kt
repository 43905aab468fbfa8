/*
 * A lambda returning one fixed fragment, which viewModels hands to ViewModelStoreProducer.
 */
package app.paging

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}

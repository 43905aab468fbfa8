/*
 * Base for a plan list screen whose subclass supplies the plan stream and the empty-state text.
 * Once the view exists, it collects that stream on the view lifecycle. Each loaded list goes both
 * to the list widget and to the subclass's showPlans, and any error is shown through the
 * transition manager. Selecting an item reports the chosen id as a fragment result.
 */
package app.subscription.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.delegates.ServiceDelegate
import app.list2.SubscriptionFragment
import app.messages.RepositoryResult
import app.transition.TransitionManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.Subscription

abstract class BaseSubscriptionListFragment :
    SubscriptionFragment() {

    companion object

    // Shared with the parent fragment
    protected val cloudsBillingViewModel: CloudsBillingViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { requireParentFragment().defaultViewModelProviderFactory }
    )

    protected abstract fun getEmptyStateMessage(): CharSequence

    protected val transitionManager: TransitionManager by ServiceDelegate(TransitionManager::class.java)


    protected abstract fun getPlansFlow(): Flow<RepositoryResult<List<Subscription>>>

    abstract fun showPlans(data: List<Subscription>)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDisplayAsDays(true)
        setRules(getEmptyStateMessage())

        // launchWhenResumed suspends collection while the view is below RESUMED, and the scope
        // ends with the view lifecycle; collectLatest cancels handling of an older result once a
        // newer one arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            getPlansFlow().collectLatest { result ->
                result.data?.also { plans ->
                    submitSubscriptions(plans)
                    showPlans(plans)
                }
                // Data and error are checked independently, so a result carrying both updates the
                // list and also shows the error.
                result.error?.also { error ->
                    transitionManager.showFragmentError(this@BaseSubscriptionListFragment, TaborError.wrap(error))
                }
            }
        }
    }

    /**
     * Listeners must use SELECTED_PLAN_REQUEST_KEY and read the id under SELECTED_ID_ARG.
     */
    override fun onItemSelected(selectedId: String) {
        setFragmentResult("SELECTED_PLAN_REQUEST_KEY", bundleOf("SELECTED_ID_ARG" to selectedId))
    }

}

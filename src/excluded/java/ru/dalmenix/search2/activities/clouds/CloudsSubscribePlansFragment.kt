/*
 * Base screen listing subscription plans: once its view exists it sets day-based display and rules
 * text, then, while resumed, collects the subclass's subscription flow into the list and routes
 * errors to an error screen. A chosen plan id goes back to the parent fragment as a fragment
 * result.
 */
package ru.dalmenix.search2.activities.clouds

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.activities.common.SubscriptionFragment
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.Subscription
import ru.dalmenix.search2.repositories.RepositoryResult
import app.transition.TransitionManager

abstract class CloudsSubscribePlansFragment : SubscriptionFragment() {

    companion object {
        const val SELECTED_PLAN_REQUEST_KEY = "SELECTED_PLAN_REQUEST_KEY"
        const val SELECTED_ID_ARG = "SELECTED_ID_ARG"
    }

    /**
     * Scoped to the parent fragment, so the parent and its child fragments share one instance;
     * requireParentFragment throws when there is no parent.
     */
    protected val cloudsBillingViewModel: CloudsBillingViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { requireParentFragment().defaultViewModelProviderFactory },
    )

    protected abstract fun getRulesText(): CharSequence
    protected abstract fun getSubscriptionsFlow(): Flow<RepositoryResult<List<Subscription>>>
    abstract fun onSetItems(data: List<Subscription>)

    protected val transitionManager by ServiceDelegate(TransitionManager::class.java)

    /**
     * The parent reads the id under SELECTED_ID_ARG.
     */
    override fun onSubscribeClicked(selectedId: String) {
        setFragmentResult(SELECTED_PLAN_REQUEST_KEY, bundleOf(SELECTED_ID_ARG to selectedId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setAsDays(true)
        setRules(getRulesText())

        // Bound to the view lifecycle, so collection ends when the view is destroyed;
        // collectLatest drops work on an older emission once a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            getSubscriptionsFlow().collectLatest {
                // A result holding both data and an error runs both branches, items first.
                it.data?.let { data ->
                    setItems(data)
                    onSetItems(data)
                }
                it.error?.let { error ->
                    transitionManager.openTaborError(this@CloudsSubscribePlansFragment, TaborError.wrap(error))
                }
            }
        }
    }
}

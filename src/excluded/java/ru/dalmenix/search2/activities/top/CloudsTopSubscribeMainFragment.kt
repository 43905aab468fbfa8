package ru.dalmenix.search2.activities.top

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import da.launch
import ga.Flow
import ru.dalmenix.search.R
import app.delegates.ServiceDelegate
import app.fragment.ToolBarAction
import ru.dalmenix.search2.activities.clouds.CloudsSubscribeMainFragment
import ru.dalmenix.search2.data.Subscription
import ru.dalmenix.search2.dialogs.InfoDialogFragment
import ru.dalmenix.search2.repositories.CloudsBillingRepository
import ru.dalmenix.search2.repositories.RepositoryResult

/**
 * Top-clouds variant of the subscribe flow: supplies the top plan, card form and card list
 * screens, the top subscription lists and the top title to the shared base.
 */
class CloudsTopSubscribeMainFragment : CloudsSubscribeMainFragment() {
    private val cloudsBillingRepository by ServiceDelegate(CloudsBillingRepository::class.java)

    override fun createCloudsSubscribeCardFormFragment(plan: Subscription): CloudsTopSubscribeCardFormFragment {
        return CloudsTopSubscribeCardFormFragment.create(plan)
    }

    override fun createCloudsTopSubscribePlansFragment(): CloudsTopSubscribePlansFragment {
        return CloudsTopSubscribePlansFragment.create()
    }

    override fun createCloudsSubscribeCardListFragment(plan: Subscription): CloudsTopSubscribeCardListFragment {
        return CloudsTopSubscribeCardListFragment.create(plan)
    }

    override fun createToolbarActions() = listOf(
        ToolBarAction(R.drawable.icn_sm_navigation_desc, { showHelp() })
    )

    override fun getSubscriptions(): List<Subscription> {
        return cloudsBillingViewModel.topSubscriptions
    }

    override fun getSubscriptionsFlow(): Flow<RepositoryResult<List<Subscription>>> {
        return cloudsBillingViewModel.topSubscriptionsFlow
    }

    override fun getToolbarText(): String {
        return getString(R.string.clouds_top_subscribe_title)
    }

    /**
     * After a successful purchase the user goes to top settings, the same screen reached on the
     * early exit below.
     */
    override fun onSuccess() {
        transitionManager.openTopSettings(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so the check is cancelled when the view is destroyed.
        // whenCreated suspends the block while the view is below CREATED.
        viewLifecycleOwner.lifecycleScope.launch {
            whenCreated {
                // Skip the subscription screen when top settings are already available
                val data = cloudsBillingRepository.quasaViaSubscriptionsData()
                if (data.top.availableForSettings) {
                    // This screen is finished before top settings open; the activity is captured
                    // first because the fragment is detached afterwards.
                    finish()
                    transitionManager.openTopSettings(requireActivity())
                }
            }
        }
    }

    private fun showHelp() {
        InfoDialogFragment.newInstance(InfoDialogFragment.Type.SEARCH_TOP_CLOUDS)
            .show(parentFragmentManager, null)
    }
}

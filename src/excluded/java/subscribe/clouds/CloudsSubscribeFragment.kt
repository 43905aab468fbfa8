/*
 * Hosts a plans list in a child fragment and turns a plan picked there into a payment screen, with
 * subclasses supplying the plans flow, the child fragment, the title and the payment arguments.
 * While the view is resumed, the flow drives the progress indicator and caches the latest
 * subscriptions. The child's fragment result carries a selected id, which is matched against that
 * cache. A flag then blocks any further payment launch until the next onResume.
 */
package subscribe.clouds

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.fragment.ApplicationFragment
import app.fragment.ToolBarAction
import app.fragment.ToolBarConfig
import billing.cards.CloudsCardUiConfig
import billing.SubscriptionPaymentTarget
import app.links.LazyService
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.Subscription
import ru.dalmenix.search2.repositories.SubscriptionsState
import app.transition.TransitionManager

abstract class CloudsSubscribeFragment : ApplicationFragment() {
    protected val viewModel: PlansViewModel by viewModels()
    private val transitionManager: TransitionManager by LazyService(TransitionManager::class.java)

    // Prevents opening the payment screen more than once until the fragment resumes again
    private var subscriptionHandled = false
    /**
     * Holds the last non-null list from the plans flow, so a selection that arrives before the
     * first load matches nothing and is dropped.
     */
    private var subscriptions: List<Subscription> = emptyList()

    abstract fun getPlansFlow(): StateFlow<SubscriptionsState>

    abstract fun createPlansFragment(): Fragment

    abstract fun buildPaymentParams(subscription: Subscription): SubscriptionPaymentTarget

    abstract fun buildSubscribeArgs(subscription: Subscription): CloudsCardUiConfig

    abstract fun getTitle(): String

    override fun createToolBarConfig(inflater: LayoutInflater): ToolBarConfig {
        val contentView = inflater.inflate(R.layout.toolbar2_text, null) as TextView
        contentView.text = getTitle()
        return ToolBarConfig(
            contentView,
            listOf(
                ToolBarAction(R.drawable.ic_help, {
                    goBack()
                }),
            )
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val host = FrameLayout(inflater.context).apply {
            // The child transaction below targets this id, so the container must carry it.
            id = R.id.clouds_fragment
        }
        return host
    }

    override fun onDestroyView() {
        // Hides the indicator because its collector stops with the view, and a last loading state
        // would otherwise stay visible.
        setProgressVisible(false)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Returning from the payment screen resumes this fragment, which allows a new selection.
        subscriptionHandled = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            goBack()
        }

        childFragmentManager.setFragmentResultListener(
            "SELECTED_PLAN_REQUEST_KEY",
            viewLifecycleOwner
        ) { _, bundle ->
            if (subscriptionHandled) return@setFragmentResultListener
            // A missing id gives null, which is compared against each subscription id like any
            // other value.
            val id = bundle.getString("SELECTED_ID_ARG")
            subscriptions.firstOrNull { it.id == id }?.let { subscription ->
                subscriptionHandled = true
                transitionManager.openCloudsPayment(
                    requireActivity(),
                    buildSubscribeArgs(subscription),
                    buildPaymentParams(subscription)
                )
            }
        }

        // After recreation the child fragment is restored by the fragment manager, so it is added
        // only when absent, which avoids stacking a second copy.
        if (childFragmentManager.findFragmentById(R.id.clouds_fragment) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.clouds_fragment, createPlansFragment())
                .commit()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts on every resume, and the StateFlow replays its current value at
            // once.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                getPlansFlow().collect { state ->
                    setProgressVisible(state.isLoading)
                    // A null list leaves the cache unchanged, so a loading state does not clear
                    // plans that are already known.
                    state.subscriptions?.let { subscriptions = it }
                }
            }
        }
    }

}

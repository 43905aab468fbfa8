/*
 * Hosts a subscription purchase flow that swaps one child fragment at a time inside a single
 * container: the plan list (PlansFragment), a payment form (ResultPaymentFragment) and
 * PlanDetailFragment. Child screens report choices through fragment results, and the handlers pick
 * the next screen from the cached payment cards. View-model flows drive the progress widget, the
 * first plan list and the outcome of a payment. A 3-D Secure redirect returns through
 * onActivityResult with request code 123. A parent is expected to call onBackPressed, which steps
 * back through the same screens.
 */
package refill

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.delegates.ServiceDelegate
import app.transition.TransitionManager
import refill.DirectPaymentFragment as PlanDetailFragment
import app.delegates.isTrue
import app.services.ScreenNavigator
import app.subscription.ui.CloudsBillingViewModel
import resources.ResourceIds2
import resources.ResourceIds3
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.PaymentCardData
import ru.dalmenix.search2.data.PlanData
import ru.dalmenix.search2.widgets.PopProgressWidget

/**
 * Фрагмент подписки
 */
class PaymentFragment : Fragment() {

    companion object

    /** индикатор загрузки */
    private lateinit var progressWidget: PopProgressWidget

    /** вью модель */
    private val viewModel: CloudsBillingViewModel by viewModels()

    /** кредитные карты пользователя */
    private var paymentCards = listOf<PaymentCardData>()

    /** навигатор */
    private val transitionManager by ServiceDelegate(ScreenNavigator::class.java)
    /**
     * The field named transitionManager holds a ScreenNavigator and transition holds a
     * TransitionManager; both are resolved through ServiceDelegate, and both are used below.
     */
    private val transition by ServiceDelegate(TransitionManager::class.java)

    /**
     * Builds the view in code: a child container filling the wrapper, and the progress widget
     * added after it so that it is drawn centred on top. progressWidget must be assigned here
     * before the collectors in onViewCreated touch it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        progressWidget = PopProgressWidget(context)
        val wrapperFrameLayout = FrameLayout(context).apply {
            addView(
                FrameLayout(context).apply {
                    id = ResourceIds2.fragmentContainer
                },
                FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT),
            )
            addView(
                progressWidget,
                FrameLayout.LayoutParams(
                    WRAP_CONTENT,
                    WRAP_CONTENT,
                ).apply { gravity = Gravity.CENTER }
            )
        }
        return wrapperFrameLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Listens for a plan chosen in a child screen; the index -1 means no selection, and an
        // index that matches no plan in viewModel.plans is ignored.
        childFragmentManager.setFragmentResultListener(
            "SELECTED_PLAN_REQUEST_KEY", viewLifecycleOwner
        ) { _, result ->
            val planIndex = result.getInt("SELECTED_INDEX_ARG")
            if (planIndex != -1) {
                val plan = viewModel.plans.firstOrNull { it.index == planIndex }
                if (plan != null) {
                    childFragmentManager.beginTransaction().apply {
                        // With cards on file the user goes straight to the payment form; with
                        // none, or before paymentCardsState has emitted any cards, the plan detail
                        // screen is shown instead.
                        val f = if (paymentCards.isNotEmpty()) {
                            ResultPaymentFragment.newInstance(plan)
                        } else {
                            PlanDetailFragment.newInstance(plan)
                        }
                        replace(ResourceIds2.fragmentContainer, f)
                ; commit()
                    }
                }
            }
        }
        // Opens plan detail for the plan in the result; if the bundle holds no PlanData, the
        // transaction is still committed but changes nothing.
        childFragmentManager.setFragmentResultListener(
            "FORM_REQUEST_KEY", viewLifecycleOwner
        ) { _, result: Bundle ->
            childFragmentManager.beginTransaction().apply {
                val plan = result.getSerializable("PLAN_ARG") as? PlanData
                if(plan != null) {
                    replace(ResourceIds2.fragmentContainer, PlanDetailFragment.newInstance(plan))
                }
            }.commit()
        }
        // launchWhenResumed suspends each collector while the fragment is not resumed, so screen
        // changes happen only while it is on screen.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.plansState.collect { result ->
                progressWidget.setVisible(result.isLoading)
                // The plan list is added only while the container is empty, so later plan
                // emissions do not throw the user back from a deeper screen.
                if (result.data != null && childFragmentManager.fragments.isEmpty()) {
                    val plansFragment = PlansFragment()
                    childFragmentManager.beginTransaction().apply {
                        replace(ResourceIds2.fragmentContainer, plansFragment)
                        commit()
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Emissions without data leave the last known card list in place.
            viewModel.paymentCardsState.collect {
                val cards = it.data
                if (cards != null) {
                    paymentCards = cards
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // The checks are independent, so one result can trigger several actions: a success
            // dialog, an error built from the server message, a 3-D Secure redirect and a wrapped
            // request error. The redirect uses request code 123, which onActivityResult handles.
            viewModel.cloudsResult.collect {
                progressWidget.setVisible(it.isLoading)
                val cloudsResult = it.data
                if (cloudsResult?.success.isTrue()) {
                    transition.showFragmentTextDialog(this@PaymentFragment, ResourceIds3.paymentSuccessMessage)
                    showPlanListAndNotifyParent()
                }
                val message = cloudsResult?.message
                if (message != null) {
                    val error = TaborError.makeErrorWithString(message)
                    transitionManager.showFragmentTaborError(this@PaymentFragment, error)
                }
                val redirect = cloudsResult?.redirect
                if (redirect != null) {
                    transitionManager.openThreeDSecure(this@PaymentFragment, redirect, 123)
                }
                val error = it.error
                if (error != null) {
                    transitionManager.showFragmentTaborError(this@PaymentFragment, TaborError.wrap(error))
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 123 && resultCode == Activity.RESULT_CANCELED) {
            data?.getStringExtra("MESSAGE_EXTRA")?.let {
               transitionManager.showFragmentToast(this, it)
            }
            return
        } else if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            transition.showFragmentTextDialog(this, ResourceIds3.paymentSuccessMessage)
            showPlanListAndNotifyParent()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /** Показываем список тарифов и уведомляем родительский PaymentTabsFragment */
    private fun showPlanListAndNotifyParent() {
        val plansFragment = PlansFragment()
        val f = childFragmentManager.beginTransaction()
        f.replace(ResourceIds2.fragmentContainer, plansFragment)
        f.commit()
        // Walks up the parent chain and stops at the first PaymentTabsFragment; if there is none,
        // no tab is switched.
        var nextParentFragment = this.parentFragment
        while (nextParentFragment != null) {
            if (nextParentFragment is PaymentTabsFragment) {
                nextParentFragment.selectSecondTab()
                break
            }
            nextParentFragment = nextParentFragment.parentFragment
        }
    }

    private fun findPlanDetailFragment(): PlanDetailFragment? {
        return childFragmentManager.fragments.firstOrNull { it is PlanDetailFragment } as? PlanDetailFragment
    }

    private fun hasPaymentFragmentVisible(): Boolean {
        // The first visible child decides; since every screen replaces the same container, that is
        // normally the current screen.
        return childFragmentManager.fragments.firstOrNull { it.isVisible } is ResultPaymentFragment
    }

    private fun hasPlanDetailVisible(): Boolean {
        return childFragmentManager.fragments.firstOrNull { it.isVisible } is PlanDetailFragment
    }

    /** показать список тарифов */
    private fun showPlanList() {
        val plansFragment = PlansFragment()
        childFragmentManager.beginTransaction().apply {
            replace(ResourceIds2.fragmentContainer, plansFragment)
    ; commit() }
    }

    private fun showPaymentForm(plan: PlanData) {
        childFragmentManager.beginTransaction().apply {
            replace(ResourceIds2.fragmentContainer, ResultPaymentFragment.newInstance(plan))
            commit()
        }
    }

    /** обработка нажатия на кнопку назад родильтелем */
    fun onBackPressed(): Boolean = when {
        // Returns true when the back press was consumed. From the payment form it goes to the plan
        // list. From plan detail it goes to the payment form for that plan when cards exist,
        // mirroring the forward path, and to the list otherwise. It returns false so the caller
        // can handle any other screen.
        hasPaymentFragmentVisible() -> {
            showPlanList()
            true
        }
        hasPlanDetailVisible() -> {
            if (paymentCards.isEmpty()) {
                showPlanList()
            } else {
                // If the detail fragment cannot be found or has no plan, the list is shown rather
                // than leaving the user stuck.
                val plan = findPlanDetailFragment()?.getPlan()
                if(plan != null) {
                    showPaymentForm(plan)
                } else {
                    showPlanList()
                }
            }
            true
        }
        else -> false
    }
}

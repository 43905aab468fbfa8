/*
 * Shows the list of refill plans and forwards the tapped plan to the parent fragment. It hides the
 * non-Russia hint when the view model reports a Russian profile and binds a PlanAdapter to the
 * recycler. It mirrors the view model's loading flag, plan list and errors onto the view. Plans
 * are requested again on every resume.
 */
package ru.dalmenix.search2.activities.billing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_billing_refill_card_plans.*
import ru.dalmenix.search.R
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import app.transition.TransitionManager
import ru.dalmenix.search2.widgets.DividerItemDecoration

class BillingRefillCardPlansFragment : ApplicationFragment() {
    private val transition: TransitionManager by ServiceDelegate()
    private val viewModel by viewModels<BillingRefillCardPlansViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_billing_refill_card_plans, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        noRussiaHintView.visibility = if (viewModel.isRussia()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // Инициализация адаптера
        val adapter = PlanAdapter()
        // The selection is forwarded only when this fragment sits inside a
        // BillingRefillCardFragment; otherwise the safe cast makes the tap do nothing.
        adapter.setOnSelectedListener {
            (parentFragment as? BillingRefillCardFragment)
                ?.onSelectedPlan(it)
        }
        // Инициализация списка
        planRecyclerView.layoutManager = LinearLayoutManager(context)
        planRecyclerView.adapter = adapter
        planRecyclerView.addItemDecoration(
            DividerItemDecoration(
                context,
                R.color.taborDark100_op10
            )
        )
        // Выставляем видимость прогрес бара
        viewModel.fetchPlanLive.observe(viewLifecycleOwner) {
            // A null value counts as not loading.
            popProgressView.setVisible(it == true)
        }
        // Обновляем список планов
        viewModel.planLive.observe(viewLifecycleOwner) {
            // The adapter is read back from the recycler instead of being captured here. A null
            // plan list becomes an empty list, which clears the adapter.
            val recycler = planRecyclerView
            (recycler?.adapter as? PlanAdapter)
                ?.setPlan(it ?: listOf())
        }
        // Открываем ошибки
        viewModel.errorEvent.observe(viewLifecycleOwner) {
            transition.openTaborError(this, it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to this screen sends a new plan request and shows
        // progress again.
        viewModel.fetchPlan()
    }
}

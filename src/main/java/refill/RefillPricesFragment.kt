/*
 * Shows SMS refill details from a view model owned by the parent fragment: a code, an info text,
 * and a map from operator keys to price lists. Each time the operator map changes, the tab strip
 * and price list are rebuilt and the first tab is selected. Selecting a tab highlights it and
 * fills the price list from the view model's current map. Prices are reloaded on every resume, and
 * errors and the complaint link go through the navigator.
 */
package refill

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.delegates.ServiceDelegate
import app.delegates.formatDouble
import app.fragment.ApplicationFragment
import ru.dalmenix.search.databinding.FragmentBillingRefillSmsBinding
import resources.DimenIds
import resources.LayoutRes2
import resources.ResourceIds
import resources.ResourceIds2
import resources.ResourceIds3
import ru.dalmenix.search2.activities.Clipboard
import ru.dalmenix.search2.dialogs.ToastBuilder
import app.services.ScreenNavigator

class RefillPricesFragment : ApplicationFragment() {

    private val transition by ServiceDelegate(ScreenNavigator::class.java)
    /**
     * Scoping to the parent fragment means any other fragment using the same parent as owner gets
     * this same instance and its state.
     */
    private val viewModel by viewModels<RefillViewModel>(ownerProducer = { requireParentFragment() })

    private lateinit var binding: FragmentBillingRefillSmsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBillingRefillSmsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.copyToClipboardButton.setOnClickListener { onCopyClick() }
        binding.writeUsView.setOnClickListener { onTransitionClick() }

        viewModel.code.observe(viewLifecycleOwner) {
            binding.codeText.text = it
        }

        viewModel.information.observe(viewLifecycleOwner) {
            binding.infoText.text = it
        }

        // A null map clears the tabs and prices, and since no tab is then added, nothing gets
        // selected.
        viewModel.operators.observe(viewLifecycleOwner) { operators ->
            clearOperators()
            clearPrices()

            operators?.keys?.forEach { addOperatorTab(it) }
            selectFirstOperator()
        }

        // The loading state is not shown on this screen
        viewModel.loading.observe(viewLifecycleOwner) {
        }

        viewModel.errorEvent.observe(viewLifecycleOwner) {
            transition.showFragmentTaborError(this, it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so the observers above redraw the tabs and
        // prices each time.
        viewModel.loadPrices()
    }

    private fun addOperatorTab(key: String) {
        val view = LayoutInflater.from(context).inflate(LayoutRes2.refillOperatorItem, null)
        view.findViewById<TextView>(ResourceIds2.operatorName).text = formatOperatorName(key)
        // The raw key is kept as the tag because the selection code casts tags back to String to
        // find the chosen tab.
        view.tag = key

        view.setOnClickListener { selectOperator(key) }
        binding.operatorTabsLayout.addView(view)

        // The strip is visible only with two or more tabs; a single operator's prices are still
        // listed, just without tabs.
        binding.operatorTabsLayout.visibility = if (binding.operatorTabsLayout.childCount > 1) View.VISIBLE else View.GONE
    }

    private fun formatOperatorName(key: String): String {
        // For example, "by_abc" becomes "Abc"; a key without the prefix only gets its first letter
        // uppercased.
        return key.removePrefix("by_").capitalize()
    }

    private fun selectFirstOperator() {
        val firstOperator = binding.operatorTabsLayout.getChildAt(0) ?: return
        val tag = firstOperator.tag as String
        selectOperator(tag)
    }

    /**
     * Prices are cleared first so that switching tabs never stacks two operators' lists.
     */
    private fun selectOperator(tag: String) {
        clearPrices()

        for (index in 0 until binding.operatorTabsLayout.childCount) {
            val view = binding.operatorTabsLayout.getChildAt(index)
            val viewTag = view.tag as String
            if (viewTag == tag) {
                view.findViewById<View>(ResourceIds2.operatorName)?.setBackgroundResource(ResourceIds.operatorSelectedBackground)
                view.findViewById<TextView>(ResourceIds2.operatorName)?.setTextColor(ContextCompat.getColor(requireContext(), DimenIds.operatorSelectedTextColor))
            } else {
                view.findViewById<View>(ResourceIds2.operatorName)?.background = null
                view.findViewById<TextView>(ResourceIds2.operatorName)?.setTextColor(ContextCompat.getColor(requireContext(), DimenIds.operatorTextColor))
            }
        }

        // Reads the map's current value rather than an observer argument; a key missing from the
        // map leaves the list empty.
        viewModel.operators.value?.get(tag)?.forEach { addPriceItem(it) }
    }

    @SuppressLint("SetTextI18n", "InflateParams")
    private fun addPriceItem(price: RefillViewModel.Price) {
        val view = LayoutInflater.from(context).inflate(LayoutRes2.refillPriceItem, null)
        view.findViewById<TextView>(ResourceIds2.priceNumber).text = price.number.toString()
        view.findViewById<TextView>(ResourceIds2.priceReceive).text = price.receive.toString()
        // The formatted cost and the currency are joined by one space.
        view.findViewById<TextView>(ResourceIds2.priceCost).text = "${price.cost.formatDouble()} ${price.currency}"
        binding.priceLayout.addView(view)
    }

    private fun clearOperators() {
        binding.operatorTabsLayout.removeAllViews()
        binding.operatorTabsLayout.visibility = View.GONE
    }

    private fun clearPrices() {
        binding.priceLayout.removeAllViews()
    }

    private fun onCopyClick() {
        // Empty or null code text copies an empty string.
        val text = binding.codeText.text?.toString().orEmpty()
        Clipboard(context).putText(text)

        ToastBuilder(requireContext())
            .setText(getString(ResourceIds3.codeCopied))
            .setShortDuration()
            .setYOffset(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72f, resources.displayMetrics).toInt())
            .build()
            .show()
    }

    private fun onTransitionClick() {
        transition.openSmsComplaint(this)
    }
}

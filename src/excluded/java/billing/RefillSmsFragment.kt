/*
 * Shows an SMS refill screen: a code the user can copy, info text, operator tabs and the price
 * rows for the chosen operator. onCreateView inflates the layout and builds the binding, which
 * onViewCreated then uses for click listeners and for observers tied to the view lifecycle. Each
 * onResume sets loading and sends a price request through the view model's client, handing the
 * callback the view model. After that the fragment only reacts to the view model's LiveData, and a
 * prices update selects the first operator so that selectOperator rebuilds its rows.
 */
package billing

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.children
import androidx.fragment.app.viewModels
import app.fragment.ApplicationFragment
import app.binding.RefillSmsBinding
import app.links.LazyService
import app.links.formatAmount
import ru.dalmenix.search.R
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.refill.GetRefillSmsPriceCommand
import app.transition.TransitionManager

class RefillSmsFragment : ApplicationFragment() {
    private val viewModel: RefillSmsViewModel by viewModels()
    private val transition: TransitionManager by LazyService()
    /**
     * Set in onCreateView, and reading it earlier throws, so every use must come after the view is
     * created.
     */
    lateinit var binding: RefillSmsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.fragment_billing_refill_sms, container, false)

        // Looks up a view the layout must contain, failing with its resource name otherwise
        fun <T : View> requireChild(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // A missing child makes requireChild throw here, so a layout mismatch shows up at
        // inflation rather than at first use.
        binding = RefillSmsBinding(
            view as ScrollView,
            requireChild(R.id.codeText),
            requireChild(R.id.copyToClipboardButton),
            requireChild(R.id.infoText),
            requireChild(R.id.operatorTabsLayout),
            requireChild(R.id.priceLayout),
            requireChild(R.id.writeUsView)
        )
        return view
    }

    override fun onResume() {
        super.onResume()
        viewModel.loading.value = true
        // This runs on every resume, so returning to the screen fetches prices again, and the same
        // command object also goes to the callback.
        val command = GetRefillSmsPriceCommand()
        viewModel.coreTaborClient.request(viewModel, command, RefillSmsPriceCallback(viewModel, command))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.copyToClipboardButton.setOnClickListener {
            val clipboard = requireContext().getSystemService(ClipboardManager::class.java)
            // If the clipboard service is unavailable, the copy is skipped without any feedback.
            clipboard?.setPrimaryClip(ClipData.newPlainText(null, binding.codeText.text))
        }
        binding.writeUsView.setOnClickListener { transition.request(ActionToggleSupportFragment("billing")) }

        // Observers use the view lifecycle, so they stop with the view rather than the fragment
        // and are not doubled when the view is recreated.
        val observerOwner = viewLifecycleOwner
        viewModel.codeText.observe(observerOwner, ::changeCode)
        viewModel.infoText.observe(observerOwner, ::showInfoText)
        viewModel.prices.observe(observerOwner, ::showPrices)
        viewModel.loading.observe(observerOwner) { }
        viewModel.errors.observe(observerOwner, ::handleError)
    }

    private fun showInfoText(infoText: String) {
        binding.infoText.text = infoText
    }

    private fun showPrices(prices: Map<String, List<RefillSmsViewModel.Price>>) {
        // Only the first operator in the map's iteration order is selected, and an empty map
        // leaves the current price rows untouched.
        prices.keys.firstOrNull()?.let { selectOperator(it) }
    }

    private fun handleError(error: TaborError) {
        Toast.makeText(requireContext(), error.toString(), Toast.LENGTH_SHORT).show()
    }

    fun selectOperator(operatorName: String) {
        // Old rows are removed first, so switching operators never stacks one price list on
        // another.
        binding.priceLayout.removeAllViews()
        // Each operator tab is tagged with its operator name
        for (ch in binding.operatorTabsLayout.children) {
            val tag = ch.tag as String
            // For example, with tabs tagged A and B, selecting B gives B the chip background and
            // white text, while A loses its background and takes the link color.
            if (tag == operatorName) {
                ch.findViewById<View>(R.id.billingRefillSmsOperatorTabItemName)
                    ?.setBackgroundResource(R.drawable.chip_feed_shape)
                ch.findViewById<TextView>(R.id.billingRefillSmsOperatorTabItemName)?.setTextColor(
                    requireContext().getColor(
                        R.color.taborWhite
                    )
                )
            } else {
                ch.findViewById<View>(R.id.billingRefillSmsOperatorTabItemName)?.background =
                    null
                ch.findViewById<TextView>(R.id.billingRefillSmsOperatorTabItemName)?.setTextColor(
                    requireContext().getColor(
                        R.color.tabor_base_link_color
                    )
                )
            }
        }

        // Missing prices or an unknown operator give an empty list, which leaves the price area
        // blank.
        val operatorPrices: List<RefillSmsViewModel.Price> = (viewModel.prices.value ?: mapOf())[operatorName] ?: listOf()
        operatorPrices.forEach {
            val view = LayoutInflater.from(context).inflate(R.layout.fragment_billing_refill_sms_price_item, null)
            view.findViewById<TextView>(R.id.billingRefillSmsPriceItemNumber).text = it.number.toString()
            view.findViewById<TextView>(R.id.billingRefillSmsPriceItemReceive).text = it.receive.toString()
            // The cost text is formatAmount's output, then a space, then the currency string.
            view.findViewById<TextView>(R.id.billingRefillSmsPriceItemCost).text = formatAmount(it.cost) + " " + it.currency
            binding.priceLayout.addView(view)
        }
    }

    private fun changeCode(code: String) {
        binding.codeText.text = code
    }
}

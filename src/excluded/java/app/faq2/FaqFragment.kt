/*
 * Shows one FAQ entry. The title passed in the arguments is shown first. The view model is created
 * with the FAQ id from the arguments and observed for the loaded entry, the loading flag and error
 * messages, and loading starts only after these observers are attached. Links in the loaded text
 * are handed to a deep-link handler.
 */
package app.faq2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import databinding.FragmentFaqBinding
import app.delegates.DeepLinkHandler
import delegates.viewBinding
import app.fragment.ApplicationFragment
import app.fragment.ToolbarConfig
import paging.findParentViewModel
import resources.LayoutRes
import resources.ResourceIds
import ru.dalmenix.search2.data.faq.FaqData
import text.TextSpanHelper

class FaqFragment : ApplicationFragment() {
    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig =
        ToolbarConfig((layoutInflater.inflate(LayoutRes.layout_fragment_action_bar_title, null) as TextView).apply {
            setText(ResourceIds.str_faq)
        })

    private val binding: FragmentFaqBinding by viewBinding()

    /**
     * createViewModel supplies the instance and reads the FAQ id from the arguments at that point.
     */
    private val viewModel: FaqViewModel by findParentViewModel { createViewModel() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(LayoutRes.layout_fragment_faq, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Shows the passed title, or empty text when none was given, until bindFaq replaces it
        // with the loaded title.
        binding.subtitleView.text = arguments?.getString(EXTRA_FAQ_TITLE) ?: ""

        viewModel.faqData.observe(viewLifecycleOwner) { faq -> bindFaq(faq) }
        viewModel.visible.observe(viewLifecycleOwner) { visible -> updateVisibility(visible) }
        viewModel.errorMessage.observe(viewLifecycleOwner) { message -> showError(message) }
        viewModel.loadFaq()
    }

    /**
     * Yields 0 when the fragment has no arguments, and Bundle.getInt also returns 0 for a missing
     * key.
     */
    private fun getFaqId(): Int = arguments?.getInt(EXTRA_FAQ_ID) ?: 0

    private fun createViewModel(): FaqViewModel = FaqViewModel(getFaqId())

    private fun bindFaq(faq: FaqData?) {
        binding.subtitleView.text = faq?.title
        binding.titleView.text = faq?.faq
        // Link handling is set up only after the FAQ text has been assigned to the view.
        TextSpanHelper(binding.titleView).handleLinks(DeepLinkHandler(activity))
    }

    private fun updateVisibility(visible: Boolean?) {
        // A null value counts as hidden.
        binding.popProgressWidget.setVisible(visible == true)
    }

    private fun showError(message: String?) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        const val EXTRA_FAQ_ID = "FAQ_ID_EXTRA"
        const val EXTRA_FAQ_TITLE = "FAQ_TITLE_EXTRA"
    }
}

/*
 * Shows the FAQ screen as a toolbar title above a web view that renders HTML from FaqViewModel,
 * with a progress indicator and error toasts. onCreateView must run before onViewCreated because
 * the collectors use the lateinit binding. Each collector is scoped to the view lifecycle, so it
 * stops when the view is destroyed.
 */
package app.faq

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.fragment.ApplicationFragment
import app.fragment.ToolbarConfig
import app.ui.binding.WebPageBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources.LayoutRes
import resources.ResourceIds

class HtmlFragment : ApplicationFragment() {

    private lateinit var binding: WebPageBinding

    private val viewModel by viewModels<FaqViewModel>()

    override fun createToolbarConfig(layoutInflater: LayoutInflater) =
        ToolbarConfig(
            content = (layoutInflater.inflate(LayoutRes.toolbarTitle, null) as TextView).apply {
                // A long title is cut off with an ellipsis at its end.
                ellipsize = TextUtils.TruncateAt.END

                text = layoutInflater.context.getString(ResourceIds.faqScreenTitle)
            }
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = WebPageBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // With collectLatest, newer HTML cancels handling of older HTML. Because the encoding
            // is null, the data is not treated as base64.
            viewModel.content.collectLatest { html ->
                binding.webView.loadData(
                    html,
                    "text/html; charset=UTF-8",
                    null
                )
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loading.collectLatest {
                binding.progress.setVisible(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.errors.collectLatest {
                Toast.makeText(
                    requireActivity(),
                    it.message ?: it::class.java.simpleName,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}

/*
 * Shows the privacy policy as HTML in a web view, with a toolbar title, a progress indicator and a
 * toast for errors. The binding is created in onCreateView. onViewCreated then starts three
 * coroutines, each collecting one view model flow: the HTML, the loading state and error events.
 */
package ru.dalmenix.search2.activities.privacy_policy

import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentPrivacyPolicyBinding
import app.fragment.ApplicationFragment
import app.fragment.ToolBarConfig

class PrivacyPolicyFragment : ApplicationFragment() {

    private val viewModel: PrivacyPolicyViewModel by viewModels()

    private lateinit var binding: FragmentPrivacyPolicyBinding

    override fun onCreateToolBarContent(layoutInflater: LayoutInflater): ToolBarConfig {
        // The title view is inflated without a parent, and END ellipsizing cuts long titles short.
        val view = layoutInflater.inflate(R.layout.toolbar_text, null) as TextView
        view.ellipsize = TextUtils.TruncateAt.END
        view.text = layoutInflater.context.getString(R.string.privacy_policy)
        return ToolBarConfig(view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPrivacyPolicyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each collector runs in the view lifecycle's scope, so it stops when the view is
        // destroyed and does not touch an old binding.
        viewLifecycleOwner.lifecycleScope.launch {
            // toByteArray defaults to UTF-8, matching the declared charset. The base64 encoding
            // keeps characters like '#' or '%' from being read as URL syntax.
            viewModel.privacyPolicyHtmlFlow.collectLatest { html ->
                binding.webView.loadData(Base64.encodeToString(html.toByteArray(), Base64.NO_PADDING), "text/html; charset=UTF-8", "base64")
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isLoadingFlow.collectLatest { isLoading ->
                binding.popProgressView.setVisible(isLoading)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // If the exception has no message, the toast shows its simple class name instead.
            viewModel.errorEventFlow.collectLatest { e ->
                Toast
                    .makeText(requireActivity(), e.message ?: e.javaClass.simpleName, Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }
}

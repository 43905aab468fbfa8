/*
 * Shows an agreement as HTML in a WebView, with a progress widget, by connecting the view model's
 * observable values to observer objects. onCreateView inflates the layout and builds the lateinit
 * binding from the progress and WebView children. If either child comes back null, it throws and
 * names the id that failed. onViewCreated registers the content, loading and error observers on
 * the view lifecycle, and only then starts the load. The observers read binding, so they depend on
 * onCreateView having finished.
 */
package agreement

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import app.fragment.ApplicationFragment
import app.fragment.ToolBarConfig
import app.binding.FragmentAgreementBinding
import app.binding.o_2
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.PopProgressWidget

class AgreementFragment : ApplicationFragment() {
    companion object {
        const val EMPTY_INDEX = 0
    }

    lateinit var binding: FragmentAgreementBinding

    private val viewModel by viewModels<AgreementViewModel>()

    override fun onCreateToolBar(inflater: LayoutInflater): ToolBarConfig {
        val textView = inflater.inflate(R.layout.toolbar2_text, null) as TextView
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.text = inflater.context.getString(R.string.activity_agreement_title)
        return ToolBarConfig(textView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_agreement, container, false)
        // Id of the child view that is looked up; reported if it is missing
        var missingId = R.id.popProgressView
        val progressView = o_2.b(R.id.popProgressView, view) as PopProgressWidget?
        if (progressView != null) {
            // missingId is advanced before each lookup, so a null WebView is reported by its own
            // name rather than the progress view's.
            missingId = R.id.webView
            val webView = o_2.b(R.id.webView, view) as WebView?
            if (webView != null) {
                // This cast assumes the layout root is a CoordinatorLayout; any other root throws
                // ClassCastException instead of the missing-view error.
                val root = view as CoordinatorLayout
                binding = FragmentAgreementBinding(root, progressView, webView)
                return root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.htmlContent.observe(viewLifecycleOwner, HtmlLoader(this))
        viewModel.loading.observe(viewLifecycleOwner, ProgressVisibilityObserver(this))
        viewModel.errorMessage.observe(viewLifecycleOwner, ScrollDeltas(this))

        // The load is started only after all three observers are attached, so whatever it
        // publishes has a registered receiver.
        viewModel.loadAgreement()
    }
}

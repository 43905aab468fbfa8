/*
 * Shows the agreement HTML in a WebView under an ellipsized toolbar title. onCreateView inflates
 * the binding. onViewCreated subscribes to the view model's text, loading and error streams with
 * viewLifecycleOwner, so updates stop when the view is destroyed, and only then calls
 * loadAgreement.
 */
package agreement.ui

import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import app.fragment.ApplicationFragment
import app.fragment.ToolbarConfig
import app.ui.binding.WebPageBinding2
import resources.LayoutRes2
import resources.ResourceIds3

class AgreementFragment : ApplicationFragment() {

    private val viewModel: AgreementViewModel by viewModels()
    private lateinit var binding: WebPageBinding2

    override fun createToolbarConfig(inflater: LayoutInflater): ToolbarConfig {
        // Inflated with no parent, so layout params from the XML root are not applied. The bare
        // view is handed to ToolbarConfig.
        val textView = inflater.inflate(LayoutRes2.toolbar_title, null) as TextView
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.text = inflater.context.getString(ResourceIds3.agreement_title)
        return ToolbarConfig(textView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WebPageBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.agreementAccepted.observe(viewLifecycleOwner) { agreement ->
            if (agreement == null) return@observe
            // Sending the page as base64 stops the WebView from treating characters such as '#' or
            // '%' in raw HTML as URL syntax. toByteArray encodes UTF-8, which matches the declared
            // charset.
            binding.webView.loadData(Base64.encodeToString(agreement.toByteArray(), Base64.NO_PADDING), "text/html; charset=UTF-8", "base64")
        }
        // The widget is shown only for true; a null value hides it.
        viewModel.buttonVisible.observe(viewLifecycleOwner) { visible ->
            binding.progressWidget.setVisible(visible == true)
        }
        viewModel.errorMessage.observe(viewLifecycleOwner) { error ->
            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show()
        }
        viewModel.loadAgreement()
    }
}

/*
 * Shows the email support screen: a toolbar titled from a string resource, an HTML description
 * whose links go to the deep link handler, and two contact rows. onCreateView inflates the layout.
 * onViewCreated then works on it through the binding and attaches every click handler, so the
 * binding is only used once the view exists.
 */
package emailsupport

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.activity.listeners.ToolbarHost
import app.links.DeepLinkHandler
import ru.dalmenix.search2.common.viewBinding
import app.fragment.ApplicationFragment
import app.fragment.ToolbarConfig
import ru.dalmenix.search.databinding.FragmentEmailSupportBinding
import resources.LayoutRes2
import resources.ResourceIds3
import app.ui4.SupportOptionsClickListener
import ru.dalmenix.search.widgets.controllers.HtmlTextViewController

class EmailSupportFragment : ApplicationFragment(), ToolbarHost {
    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig {
        // Inflated with no parent, so the view is not attached here; it is handed back inside
        // ToolbarConfig.
        val toolbarView = layoutInflater.inflate(LayoutRes2.view_toolbar_default, null) as TextView
        toolbarView.setText(ResourceIds3.support_email_title)
        return ToolbarConfig(toolbarView)
    }

    private val binding by viewBinding<FragmentEmailSupportBinding>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutRes2.fragment_email_support, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Link taps inside the description text are routed to a DeepLinkHandler bound to the host
        // activity.
        val spanHelper = HtmlTextViewController.wrap(binding.supportDescription)
        spanHelper.setOnLinkClickedListener(DeepLinkHandler(requireActivity()))
        binding.tvEmail.setOnClickListener(
            SupportOptionsClickListener(
                requireContext()
            )
        )
        // Builds a VIEW intent for the URI in the support_email_link string and wraps it in a
        // chooser titled by open_in_browser. The user then picks the app each time instead of
        // being sent to a default handler.
        binding.tvTelegram.setOnClickListener {
            val link = getString(ResourceIds3.support_email_link)
            val browseIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            val openInBrowserStr = getString(ResourceIds3.open_in_browser)
            startActivity(Intent.createChooser(browseIntent, openInBrowserStr))
        }
    }
}

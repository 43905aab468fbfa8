/*
 * Shows one FAQ entry. The title comes from arguments, the body text has tappable links, and the
 * mail-list emails appear below it. Progress and toast messages come from FaqViewModel LiveData.
 * onViewCreated wires observers for the data, loading flag and messages. It then either
 * re-delivers the cached FAQ or starts a request. The binding is created lazily the first time
 * viewBinding is read while a view exists.
 */
package app.ui.faq

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.binding.FaqBinding
import app.fragment.ApplicationFragment
import app.fragment.ToolBarConfig
import app.delegates.ServiceDelegate
import app.services.ScreenNavigator
import ru.dalmenix.search.R

class FaqFragment : ApplicationFragment() {
    val viewBinding: FaqBinding by FaqBindingLazy()
    /**
     * The navigator is used only for in-app web links of anchor type 2.
     */
    private val transition: ScreenNavigator by ServiceDelegate(ScreenNavigator::class.java)

    /**
     * The factory reads FAQ_ID_EXTRA with default 0. Because viewModels keeps the model across
     * view recreation, its faq cache survives too.
     */
    private val viewModel: FaqViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                FaqViewModel(arguments?.getInt("FAQ_ID_EXTRA") ?: 0) as T
        }
    }

    // Creates the binding once per view through the generated binding's static bind method, looked up reflectively.
    inner class FaqBindingLazy : Lazy<FaqBinding> {
        /**
         * The binding is kept after the first bind, and isInitialized reports whether it is set.
         */
        var binding: FaqBinding? = null

        override val value: FaqBinding
            get() {
                // Reading viewBinding before onCreateView has returned a view, or after the view
                // is gone, throws.
                if (view == null) {
                    throw IllegalArgumentException("viewBinding on null view")
                }
                if (binding == null) {
                    // The observer is registered once per bind, on the view lifecycle rather than
                    // the fragment's.
                    val observer = BindingLifecycleObserver(this@FaqFragment, this)
                    viewLifecycleOwner.lifecycle.addObserver(observer)
                    // bind is static, so the reflective call passes null as receiver.
                    binding = FaqBinding::class.java.getMethod("bind", View::class.java).invoke(null, view) as FaqBinding
                }
                return binding!!
            }

        override fun isInitialized(): Boolean = binding != null
    }

    override fun createToolBarConfig(layoutInflater: LayoutInflater): ToolBarConfig {
        return ToolBarConfig(
            content = (layoutInflater.inflate(R.layout.toolbar2_text, null) as TextView).apply {
                setText(R.string.faq_title)
            }
        )
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        return layoutInflater.inflate(R.layout.fragment_faq, viewGroup, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // A missing title shows an empty string.
        viewBinding.titleText.text = arguments?.getString("FAQ_TITLE_EXTRA") ?: ""

        with(viewModel) {
            faqData.observe(viewLifecycleOwner) {
                viewBinding.faqText.text = it.faq
                // Emails are separated by a blank line. A null list sets the text to null.
                viewBinding.lettersEmail.text = it.mailListEmails?.joinToString("\n\n") { email ->
                    email.email
                }
                viewBinding.faqText.makeLinks(
                    it.anchorsNative?.map { anchorsNative ->
                        Pair(
                            anchorsNative.text,
                            {
                                // For type 2, the anchor url is placed between a fixed site prefix
                                // and a trailing slash, so a url of /help ends in /help/. Other
                                // types go to the system as an ACTION_VIEW intent.
                                if (anchorsNative.type == 2)
                                    transition.openWeb(requireActivity(), "https://site.example${anchorsNative.url}/")
                                else {
                                    val uri = Uri.parse(anchorsNative.url)
                                    val intent = Intent(Intent.ACTION_VIEW, uri)
                                    try {
                                        // With no activity able to handle the uri, the exception
                                        // is swallowed and the tap does nothing.
                                        startActivity(intent)
                                    } catch (e: ActivityNotFoundException) {
                                    }
                                }
                            }
                        )
                    }
                )
            }
            loading.observe(viewLifecycleOwner) {
                viewBinding.popProgress.setVisible(it == true)
            }
            toastMessage.observe(viewLifecycleOwner) {
                Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
            }
        }

        // A recreated view reuses the cached result instead of starting a second request, because
        // setValue delivers it to the new observer.
        if (viewModel.faq != null)
            viewModel.faqData.setValue(viewModel.faq!!)
        else
            viewModel.getFaq()
    }
}

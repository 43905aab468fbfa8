/*
 * Shows the list of FAQ sections. The view model's sections, loading and error LiveData are
 * observed through FunctionObserver wrappers around case 0 of three handlers, which append rows,
 * toggle the progress view and show error toasts. On view creation the fragment republishes
 * cachedSections when it is non-empty. Otherwise it marks the FAQ repository as loading and sends
 * a GetFaqSectionsCommand whose result is routed to the view model by SectionsLoadedCallback.
 * Section and footer clicks from the adapter lead to TransitionManager or SitePages.
 */
package faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.about.AboutAppFragment
import adapters.FaqSectionsAdapter
import app.fragment.ApplicationFragment
import app.fragment.ToolBarConfig
import kotlin.jvm.internal.FunctionAdapter
import links.SitePages
import app.links.LazyService
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentFaqSectionsBinding
import ru.dalmenix.search2.client.commands.GetFaqSectionsCommand
import ru.dalmenix.search2.data.faq.FaqInfoProvider
import ru.dalmenix.search2.repositories.GetFaqSectionsCallback
import app.transition.TransitionManager

class FaqSectionsFragment : ApplicationFragment(), FaqSectionsAdapter.SectionListener,
    FaqSectionsAdapter.FooterListener {

    /**
     * Created with the fragment as owner, so the view model and its cachedSections survive view
     * recreation within the same fragment.
     */
    private val viewModel by viewModels<FaqSectionsViewModel>()
    val transition: TransitionManager by LazyService(TransitionManager::class.java)
    /**
     * Backs binding; it caches the binding object between accesses.
     */
    val bindingLazy = BindingLazy()

    override fun createToolBarConfig(inflater: LayoutInflater): ToolBarConfig {
        val textView = inflater.inflate(R.layout.toolbar2_text, null) as TextView
        textView.setText(R.string.faq_title)
        return ToolBarConfig(textView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_faq_sections, container, false)
    }

    /** Binds the fragment's view on first access and is cleared together with the view lifecycle. */
    inner class BindingLazy : Lazy<FragmentFaqSectionsBinding> {
        var bindingCache: FragmentFaqSectionsBinding? = null

        override val value: FragmentFaqSectionsBinding
            get() {
                // Throws IllegalArgumentException whenever binding is read while the fragment has
                // no view.
                require(view != null) { "viewBinding on null view" }
                if (bindingCache == null) {
                    // The Clearable observer is registered only when the cache is empty, so one is
                    // added each time the cache goes from null to filled.
                    viewLifecycleOwner.lifecycle.addObserver(Clearable(this@FaqSectionsFragment, this))
                    bindingCache = FragmentFaqSectionsBinding.bind(requireView())
                }
                return bindingCache!!
            }

        override fun isInitialized(): Boolean = bindingCache != null
    }

    val binding: FragmentFaqSectionsBinding
        get() = bindingLazy.value

    lateinit var adapter: FaqSectionsAdapter
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.faqSections.layoutManager = LinearLayoutManager(context)
        adapter = FaqSectionsAdapter(this, this)
        binding.faqSections.adapter = adapter

        // The sections handler appends to adapter, so adapter must be assigned above before this
        // observer can fire.
        viewModel.sections.observe(viewLifecycleOwner, FunctionObserver(MultiActionHandler(0, this)))
        (binding.faqSections.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // The loading flag drives popProgress, and each error string is shown as a short toast.
        viewModel.loading.observe(viewLifecycleOwner, FunctionObserver(DialogActionHandler(0, this)))
        viewModel.error.observe(viewLifecycleOwner, FunctionObserver(FeedbackActionHandler(0, this)))
        val viewModel = viewModel
        val cachedContent = viewModel.cachedSections
        // A non-empty cache is pushed into sections and no request is made; an empty cache always
        // leads to a fresh request.
        if (cachedContent.isNotEmpty()) {
            viewModel.sections.value = cachedContent
            return
        }
        val faqRepo = viewModel.faqRepo
        val callback = SectionsLoadedCallback(viewModel)
        // This is the same LiveData the view model exposes as loading, so setting it here shows
        // the progress view through the loading observer.
        faqRepo.loading.value = true
        val command = GetFaqSectionsCommand()
        // The repository is passed itself, the command and a GetFaqSectionsCallback that wraps
        // both the repository, the SectionsLoadedCallback and the command.
        faqRepo.client.request(faqRepo, command, GetFaqSectionsCallback(faqRepo, callback, command))
    }

    override fun onFeedbackClick() {
        transition.openFeedback(requireActivity())
    }

    override fun onAboutAppClick() {
        transition.openFragment(requireActivity(), AboutAppFragment())
    }

    override fun onSectionClick(faqInfo: FaqInfoProvider) {
        transition.openFaqSection(requireActivity(), faqInfo.title, faqInfo.id)
    }

    override fun onChildSafetyClick() {
        SitePages.open(requireContext(), getString(R.string.about_app_child_safety_path))
    }

    override fun onTermsClick() {
        transition.openTerms(requireActivity())
    }

    override fun onPrivacyPolicyClick() {
        transition.openPrivacyPolicy(requireActivity())
    }

    override fun onSupportClick() {
        transition.openSupport(requireActivity())
    }

    /** Adapts a one-argument function to a LiveData observer. */
    class FunctionObserver(private val function: Function1<Any?, Any>) : Observer<Any?>, FunctionAdapter {

        /**
         * Observers are equal when both are FunctionAdapters wrapping equal functions, and
         * hashCode uses the same delegate so the two stay consistent.
         */
        override fun equals(other: Any?): Boolean {
            if (other is Observer<*> && other is FunctionAdapter) {
                return getFunctionDelegate() == other.getFunctionDelegate()
            }
            return false
        }

        override fun getFunctionDelegate(): Function<*> = function

        override fun hashCode(): Int = getFunctionDelegate().hashCode()

        /**
         * Every emission, including null, goes to the wrapped function, and its return value is
         * dropped.
         */
        override fun onChanged(value: Any?) {
            function(value)
        }
    }
}

/*
 * Shows the list of FAQ sections and sends taps on its rows to other screens or to a message
 * dialog. The layout is inflated in onCreateView, and onViewCreated wires a RecyclerView to
 * FaqAdapter, observes the view model's sections, loading and error streams, then asks it to load.
 * The adapter must be assigned before sectionsEvent is observed, because applyItems uses the
 * lateinit adapter. The binding is built lazily from the inflated view and cleared when the view
 * lifecycle is destroyed, so it may only be used while a view exists.
 */
package faq.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import app.fragment.ToolbarConfig
import app.services.ScreenNavigator
import app.transition.TransitionManager
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search.databinding.FragmentFaqSectionsBinding
import dialogs.MessageDialog
import faq.adapter.FaqAdapter
import paging.footer.FooterScrollListener
import resources.LayoutRes2
import resources.ResourceIds3
import ru.dalmenix.search2.data.faq.FaqInfoProvider

class FaqSectionsFragment : ApplicationFragment(), FaqAdapter.SectionsCallback, FaqAdapter.FaqCallback {

    private val transition: ScreenNavigator by ServiceDelegate(ScreenNavigator::class.java)
    private lateinit var adapter: FaqAdapter

    // Bound once per view; dropped when the view lifecycle is destroyed
    private val binding: FragmentFaqSectionsBinding by object : Lazy<FragmentFaqSectionsBinding> {
        // Holds the binding of the current view; null before first access and after the view is
        // destroyed.
        private var cached: FragmentFaqSectionsBinding? = null

        override val value: FragmentFaqSectionsBinding
            get() {
                // Accessing binding before onCreateView has returned a view, or after it is gone,
                // throws IllegalArgumentException here.
                requireNotNull(view) { "viewBinding on null view" }
                if (cached == null) {
                    // The observer is registered before binding, so a recreated view (for example
                    // on return from the back stack) binds afresh instead of reusing views of the
                    // old one.
                    viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            // Removes itself so observers do not pile up on the view lifecycle.
                            viewLifecycleOwner.lifecycle.removeObserver(this)
                            cached = null
                        }
                    })
                    cached = FragmentFaqSectionsBinding.bind(requireView())
                }
                return cached!!
            }

        override fun isInitialized(): Boolean = cached != null
    }

    private val viewModel: FaqSectionsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(LayoutRes2.fragment_faq_sections, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.rvFaqSections.layoutManager = LinearLayoutManager(context)
        // The fragment serves as both the sections callback and the FAQ callback of the adapter.
        adapter = FaqAdapter(this, this)
        binding.rvFaqSections.adapter = adapter

        viewModel.sectionsEvent.observe(viewLifecycleOwner) {
            applyItems(it)
        }

        (binding.rvFaqSections.itemAnimator as SimpleItemAnimator).run {
            // Turns off the default cross-fade when a row changes; the cast throws if the animator
            // is not a SimpleItemAnimator.
            supportsChangeAnimations = false
        }

        viewModel.loading.observe(viewLifecycleOwner) { isProgress ->
            applyProgressVisible(isProgress)
        }

        viewModel.errorEvent.observe(viewLifecycleOwner) { showError(it) }

        // Safe to call on each view creation: the view model re-posts its cached rows instead of
        // fetching again.
        viewModel.loadSections()
    }

    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig? {
        return ToolbarConfig(
            layoutInflater.inflate(LayoutRes2.toolbar_title, null).apply {
                (this as TextView).setText(ResourceIds3.faq_sections_title)
            }
        )
    }

    override fun onRules() {
        transition.openRules(requireActivity())
    }

    override fun onSupport() {
        transition.openSupport(requireActivity())
    }

    override fun onPayments() {
        transition.openPayments(requireActivity())
    }

    override fun onContacts() {
        transition.openAgreement(requireActivity())
    }

    override fun onFaqClicked(faqInfo: FaqInfoProvider) {
        // A section opens its list of entries, not an entry.
        ServiceLocator.getService(TransitionManager::class.java).openSection(requireActivity(), faqInfo.title, faqInfo.id)
    }

    override fun onDeleteAccount() {
        transition.openPrivacyPolicy(requireActivity())
    }

    /**
     * Shows the account deletion instruction text in a dialog rather than opening a screen.
     */
    override fun onHistory() { MessageDialog.show(requireContext(), getString(ResourceIds3.instruction_of_account_delete)) }

    /**
     * A null list is ignored; each non-null list is appended to the adapter and a new
     * FooterScrollListener is attached that links the footer view to scrolling.
     */
    private fun applyItems(items: List<Any>?) {
        items?.let { adapter.addItems(it) }
        items?.let {
            val listener = FooterScrollListener(adapter, binding.vFooter.root)
            binding.rvFaqSections.addOnScrollListener(listener)
        }
    }

    private fun applyProgressVisible(visible: Boolean?) {
        // Null is treated as false, so the progress view stays hidden until loading reports true.
        binding.popProgressView.setVisible(visible == true)
    }

    private fun showError(message: String?) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }
}

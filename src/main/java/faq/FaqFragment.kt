/*
 * Shows one FAQ section as a scrolling list and opens a tapped entry as its own section. The
 * section id and title come from the fragment arguments and reach FaqViewModel through a factory.
 * onViewCreated sets up the RecyclerView and subscribes to the model's items, loading and error
 * streams, using the view lifecycle as owner. Only after that does it ask the model to load. The
 * view binding is created on first access once the view exists and is dropped when that view is
 * destroyed, so a recreated view gets a fresh binding.
 */
package faq

import faq.adapter.FaqAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import ru.dalmenix.search.databinding.FragmentFaqsBinding
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import app.fragment.ToolbarConfig
import paging.footer.FooterScrollListener
import resources.R
import ru.dalmenix.search2.data.faq.FaqInfoProvider
import app.transition.TransitionManager
import app.paging.ViewModelFactories

class FaqFragment : ApplicationFragment(),
    FaqAdapter.FaqCallback {

    companion object

    /**
     * Falls back to 0 when the fragment has no arguments or the key is absent.
     */
    private val sectionId: Int
        get() = arguments?.getInt("SECTION_ID_EXTRA") ?: 0

    /**
     * Empty when arguments are missing. The value becomes the heading row of the list.
     */
    private val sectionTitle: String
        get() = arguments?.getString("SECTION_TITLE_EXTRA") ?: ""

    /**
     * The factory lambda runs only when no model exists yet for this fragment, so the arguments
     * are read once and a retained model keeps its original section.
     */
    private val viewModel: FaqViewModel by viewModels { ViewModelFactories.create { createViewModel() } }

    private val transition: TransitionManager by ServiceDelegate(TransitionManager::class.java)

    private val binding: FragmentFaqsBinding by viewBinding()

    private lateinit var adapter: FaqAdapter

    // Binds lazily to the fragment view and drops the binding when the view lifecycle is destroyed
    private class ViewBindingLazy(private val fragment: Fragment, private val viewId: Int) : Lazy<FragmentFaqsBinding> {
        /**
         * Null until the first access, and null again after the view lifecycle that created it is
         * destroyed.
         */
        var binding: FragmentFaqsBinding? = null

        override val value: FragmentFaqsBinding
            get() {
                // Precondition: reading the binding while the fragment has no view throws
                // IllegalArgumentException with this message.
                requireNotNull(fragment.view) {
                    "viewBinding on null view"
                }
                if (binding == null) {
                    // The cleanup observer is registered once per binding, on the view lifecycle
                    // current at first access, so each new view gets its own cleanup hook.
                    fragment.viewLifecycleOwner.lifecycle.addObserver(ViewBindingLifecycleObserver(fragment, this))
                    // A viewId of 0 binds the fragment's root view. Any other value binds the
                    // child view with that id.
                    binding = FragmentFaqsBinding.bind(if (viewId == 0) fragment.requireView() else fragment.requireView().findViewById(viewId))
                }
                return binding!!
            }

        override fun isInitialized(): Boolean = binding != null

        private class ViewBindingLifecycleObserver(private val fragment: Fragment, private val bindingLazy: ViewBindingLazy) :
            DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // The observer removes itself so the finished lifecycle keeps no reference to this
                // lazy.
                fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
                // Clearing the field makes the next access after view recreation bind the new view
                // instead of returning views from the old one.
                bindingLazy.binding = null
            }
        }
    }

    private fun FaqFragment.viewBinding(): ViewBindingLazy = ViewBindingLazy(this, 0)

    private fun createViewModel(): FaqViewModel = FaqViewModel(sectionId, sectionTitle)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_faqs, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.rvFaqs.layoutManager = LinearLayoutManager(context)
        adapter = FaqAdapter(this@FaqFragment)
        binding.rvFaqs.adapter = adapter
        // These observers stop with the view. When the view is recreated, the model posts its
        // cached rows again on the next loadFaqs call.
        viewModel.items.observe(
            viewLifecycleOwner,
            { faqs ->
                applyFaqs(faqs)
            }
        )
        (binding.rvFaqs.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        viewModel.loading.observe(viewLifecycleOwner, { showLoading ->
            updateProgress(showLoading)
        })
        viewModel.error.observe(
            viewLifecycleOwner,
            { error ->
                showError(error)
            }
        )

        // Called after every observer is attached, so the posted results reach this view.
        viewModel.loadFaqs()
    }

    private fun applyFaqs(faqs: List<Any>?) {
        // A null list is ignored and nothing is added.
        faqs?.let {
            adapter.addItems(faqs)
            // Once items are present, the footer view is tied to scrolling of the list through the
            // adapter.
            binding.rvFaqs.addOnScrollListener(FooterScrollListener(adapter, binding.vFooter.root))
        }
    }

    private fun updateProgress(showLoading: Boolean?) {
        // A null value counts as not loading, so the progress view stays hidden until the model
        // reports true.
        binding.popProgressView.setVisible(showLoading == true)
    }

    private fun showError(error: String?) {
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
    }
    

    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig {
        // Inflated with no parent view and handed to the toolbar through ToolbarConfig.
        val content = layoutInflater.inflate(R.layout.toolbar_text, null) as TextView
        content.setText(R.string.faq_toolbar_title)
        return ToolbarConfig(content = content)
    }

    override fun onFaqClicked(faqInfo: FaqInfoProvider) {
        val activity: FragmentActivity = requireActivity()
        // Passes the tapped entry's title and id, so the opened screen shows that section.
        transition.openFaqSection(activity, faqInfo.title, faqInfo.id)
    }
}

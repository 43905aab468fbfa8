/*
 * Builds the interest-settings screen: it inflates and binds the layout, connects the view model's
 * LiveData streams (finish, error, interests list, pending requests, loading, scroll position) to
 * observers that take this activity, and attaches an InterestsAdapter to the paged recycler. Only
 * on first creation does it give the view model a KeyedItemIndex keyed by each item's id and start
 * loading interests from the view model's feedsRepo through an InterestsLoadCallback. The back and
 * save buttons get listeners built with this activity.
 */
package ru.dalmenix.search2.activities.feeds.settings

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import ru.dalmenix.search.databinding.ActivityFeedsSettingsBinding
import app.alsavio.EmptyPageObserver
import app.alsavio.FeedsSettingsCloseObserver
import app.alsavio.FeedsSettingsErrorObserver
import app.alsavio.FeedsSettingsViewModel
import app.alsavio.InterestAdapterData
import app.alsavio.InterestsAdapter
import app.alsavio.InterestsLoadCallback
import app.alsavio.InterestsListObserver
import app.alsavio.LoadingProgressObserver
import app.alsavio.SaveInterestsClickListener
import app.links.KeyedItemIndex
import app.links.LazyService
import app.transition.TransitionManager
import app.ui4.EdgeToEdgeActivity
import feeds.ActionClickListener
import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL
import ru.dalmenix.search2.widgets.PagedRecyclerWidget
import ru.dalmenix.search2.widgets.TaborActionButton

class FeedsSettingsActivity : EdgeToEdgeActivity() {

    /**
     * viewModels() keeps the view model in this activity's ViewModelStore, so it outlives
     * configuration changes; this is why the load below runs only when savedInstanceState is null.
     */
    val viewModel: FeedsSettingsViewModel by viewModels()

    lateinit var binding: ActivityFeedsSettingsBinding
    lateinit var adapter: InterestsAdapter

    val transition: TransitionManager by LazyService(TransitionManager::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_feeds_settings, null, false)
        // Each required view is looked up before binding, so a missing id fails with a
        // NullPointerException that names its full resource name.
        val buttonBack = root.findViewById<TaborActionButton?>(R.id.back)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.back))
        val btnSaveInterests = root.findViewById<PrimaryButtonL?>(R.id.bwSave)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.bwSave))
        val recycler = root.findViewById<PagedRecyclerWidget?>(R.id.rvInterests)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.rvInterests))
        val textView2 = root.findViewById<TextView?>(R.id.titleTextView)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.titleTextView))
        // Every later step in this method reaches views through binding, so it must be assigned
        // first.
        binding = ActivityFeedsSettingsBinding.bind(root)
        val view = root
        setContentView(view)
        // Observers registered with this activity as owner receive values only while it is at
        // least started and are removed when it is destroyed.
        viewModel.finishEvent.observe(this, FeedsSettingsCloseObserver(this))
        viewModel.errorEvent.observe(this, FeedsSettingsErrorObserver(this))
        viewModel.interestsLiveData.observe(this, InterestsListObserver(this))
        adapter = InterestsAdapter(this)
        binding.rvInterests.adapter = adapter
        binding.rvInterests.setSaveEnabledForRecycler(true)
        val density = getResources().getDisplayMetrics().density
        // Converts 8 dp to pixels and truncates toward zero: density 2.75 gives 22.0, so 22 px;
        // density 1.5 gives 12 px.
        val paddingDP = (density * 8.0f).toInt()
        binding.rvInterests.applyTopPadding(paddingDP)
        if (savedInstanceState == null) {
            // Initial load of the interests list
            val model = viewModel
            // The key function casts every item it is given to InterestAdapterData, so any item of
            // another type makes it throw ClassCastException.
            model.itemSelectManager = KeyedItemIndex(model) { (it as InterestAdapterData).id }
            model.feedsRepo.loadInterests(InterestsLoadCallback(model))
        }
        val inflater2 = getLayoutInflater()
        // With a null parent, the layout parameters written on the layout's root are not applied
        // when it is inflated.
        val emptyPageView = inflater2.inflate(R.layout.view_empty_list_state, null as ViewGroup?)
        binding.rvInterests.setEmptyPageView(emptyPageView)
        viewModel.pendingRequests.observe(this, EmptyPageObserver(this))
        viewModel.loading.observe(this, LoadingProgressObserver(this))
        // Jumps straight to the position without animating; the safe call ignores the event while
        // the recycler has no layout manager.
        viewModel.scrollToEvent.observe(this, Observer { binding.rvInterests.layoutManager?.scrollToPosition(it) })
        val buttonBack2 = binding.back
        val listener = ActionClickListener(1, this)
        buttonBack2.setOnClickListener(listener)
        binding.titleTextView.text = getString(R.string.feeds_settings_title)
        val btnSave = binding.bwSave
        btnSave.setOnClickListener(SaveInterestsClickListener(this))
    }
}

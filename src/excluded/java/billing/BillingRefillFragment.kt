package billing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.fragment.app.commitNow
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBindings
import app.activity.listeners.ApplicationViewModel
import app.billing.ui.PlanState
import flavor.AppFlavor
import app.links.LazyService
import app.logging.launchOnLifecycle
import pagerlist.PagerFragment
import app.binding.EmptyLayoutBinding
import kotlinx.coroutines.flow.collectLatest
import ru.dalmenix.search.BuildConfig
import ru.dalmenix.search.R
import app.data.CurrentProfileProvider
import app.transition.TransitionManager
import ru.dalmenix.search2.utils.keyboard.KeyboardHeightProvider
import ru.dalmenix.search2.utils.utils.SharedDataService
import ru.dalmenix.search2.widgets.IllImageWithCaptionsView

/**
 * Shows a Compose tab bar above a frame that holds one child fragment per refill method. The tab
 * list comes from the repository view model's refillMethods, and the chosen tab is saved both to
 * sharedDataService and to the instance state.
 */
class BillingRefillFragment : PagerFragment() {
    private lateinit var binding: EmptyLayoutBinding
    /**
     * A null value means keyboard tracking is off, and both tracking methods check it so that
     * repeated calls change nothing.
     */
    private var keyboardHeightProvider: KeyboardHeightProvider? = null
    private val transition by LazyService(TransitionManager::class.java)
    private val sharedDataService by LazyService(SharedDataService::class.java)
    private val ownerProfileProvider by LazyService(CurrentProfileProvider::class.java)
    /**
     * The content set in onViewCreated reads both of these Compose state holders, so assigning
     * them redraws the tab bar.
     */
    private val tabs = mutableStateOf(emptyList<PlanState>())
    private val selectedTab = mutableStateOf<PlanState?>(null)

    private val billingPrefsViewModel by viewModels<RefillRepository>()
    private val ownerViewModel by activityViewModels<ApplicationViewModel>()

    /**
     * Picks CardMir or Card as the tab shown before refill methods arrive.
     */
    private val cardMirEnabled = lazy { BuildConfig.ANDROID_MIR_CARD_EDIT_ENABLED }

    /**
     * Each call makes a new fragment. Card and CardMir map to the same class, and the caller tags
     * the result with the tab's name so it can be found again.
     */
    private fun createTabFragment(tab: PlanState): Fragment {
        return when (tab) {
            PlanState.Card, PlanState.CardMir -> ComposeDialogFragment()

            PlanState.SmsPhone -> ComposeActionRunner()

            PlanState.LicenseKey -> DialogViewModel()

            // For MirPay this throws unless AppFlavor.current is set, and otherwise returns a bare
            // Fragment.
            PlanState.MirPay -> {
                if (AppFlavor.current == null) {
                    throw IllegalStateException("AppFlavor \u043d\u0435 \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d: \u0432\u044b\u0437\u043e\u0432\u0438\u0442\u0435 AppFlavor.register() \u043f\u0440\u0438 \u0441\u0442\u0430\u0440\u0442\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f")
                }
                Fragment()
            }
        }
    }

    override fun startKeyboardTracking() {
        // The early return keeps only one provider running. The cast fails if the host activity is
        // not an AppCompatActivity.
        if (keyboardHeightProvider != null) return
        keyboardHeightProvider = KeyboardHeightProvider(activity as AppCompatActivity).apply { start() }
    }

    override fun stopKeyboardTracking() {
        // With no provider the safe call yields null and the method returns, leaving the field
        // untouched.
        keyboardHeightProvider?.close() ?: return
        keyboardHeightProvider = null
    }

    fun getTabs(): List<PlanState> = tabs.value
    /**
     * A tab that is null or not in the current list falls back to the first tab, so tabs [Card,
     * SmsPhone] with LicenseKey selects Card. With an empty list, first() throws
     * NoSuchElementException.
     */
    fun selectTab(tab: PlanState?) {
        val validTab = tab?.takeIf { getTabs().contains(it) }
        selectedTab.value = validTab ?: getTabs().first()
        // Stores the choice as BillingPrefs after every selection, including fallback picks.
        sharedDataService.saveData(BillingPrefs::class.java, BillingPrefs(lastTab = selectedTab.value))
        selectedTab.value
            ?.let { selectTab ->
                val fragment = childFragmentManager.findFragmentByTag(selectTab.name)
                // If a fragment with this tag is already attached, the tab is already on screen
                // and no transaction is made.
                if (fragment == null || fragment.isDetached) {
                    // Only one tab fragment stays attached; the others are detached
                    if (fragment == null) {
                        val newFragment = createTabFragment(selectTab)
                        // Detaches every current child before adding, so only the new tab stays
                        // attached. commit runs asynchronously, after this method returns.
                        childFragmentManager.commit {
                            val allFragments = childFragmentManager.fragments
                            allFragments.forEach { fragment ->
                                detach(fragment)
                            }
                            // Adds the fragment under the tab name, so later selections reattach
                            // it instead of creating it again.
                            add(R.id.billingFragmentLayout, newFragment, selectTab.name)
                        }
                    } else {
                        // Reuses the detached fragment rather than creating a new one, which keeps
                        // its state.
                        childFragmentManager.commit {
                            val allFragment = childFragmentManager.fragments
                            allFragment.forEach { fragment ->
                                detach(fragment)
                            }
                            attach(fragment)
                            setPrimaryNavigationFragment(fragment)
                        }
                    }
                }
            }
    }

    /**
     * Binds the views by hand, checking required children in order: frame, tab bar, then empty
     * view. missingId holds the first one not found, for the error message, and the root must be a
     * LinearLayout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_billing_refill, container, false)
        var missingId = R.id.billingFragmentLayout
        if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.billingFragmentLayout) != null) {
            missingId = R.id.billingTabLayout
            val billingTabLayout = ViewBindings.findChildViewById<ComposeView>(view, R.id.billingTabLayout)
            if (billingTabLayout != null) {
                missingId = R.id.emptyLayout
                val emptyLayout = ViewBindings.findChildViewById<IllImageWithCaptionsView>(view, R.id.emptyLayout)
                if (emptyLayout != null) {
                    val root = view as LinearLayout
                    binding = EmptyLayoutBinding(root, billingTabLayout, emptyLayout)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same key that onViewCreated reads back.
        selectedTab.value?.let { outState.putSerializable("TAB_EXTRA", it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.billingTabLayout.apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it does not
            // outlive the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BillingTabLayout(
                    tabs = getTabs(),
                    selectedTab = selectedTab.value,
                    onTabSelected = ::selectTab,
                )
            }
        }
        // Read once here and applied only when refillMethods emits, through selectTab.
        val currentSelectedTab = savedInstanceState?.getSerializable("TAB_EXTRA") as? PlanState
        // Until refill methods are loaded, show the card tab unless a tab fragment is already attached
        if (billingPrefsViewModel.refillMethods.value == null && childFragmentManager.fragments.none { !it.isDetached }) {
            val tab = if (cardMirEnabled.value) PlanState.CardMir else PlanState.Card
            val fragment = childFragmentManager.findFragmentByTag(tab.name)
            // commitNow adds the fragment synchronously, so it is attached before the observers
            // below can call selectTab.
            childFragmentManager.commitNow {
                if (fragment == null) {
                    add(R.id.billingFragmentLayout, createTabFragment(tab), tab.name)
                } else {
                    attach(fragment)
                    setPrimaryNavigationFragment(fragment)
                }
            }
        }
        // collectLatest cancels the previous handling when a new value arrives, and collection
        // runs only while the fragment is at least resumed.
        launchOnLifecycle(Lifecycle.State.RESUMED) {
            ownerViewModel.refreshRequired.collectLatest { refreshRequired ->
                if (refreshRequired) {
                    billingPrefsViewModel.refresh()
                }
            }
        }
        // Lets the view model switch tabs, with the same fallback rules as selectTab.
        billingPrefsViewModel.requestedTab.observe(viewLifecycleOwner) { tab -> selectTab(tab) }
        // A null list becomes empty. Each emission reselects the restored tab, or the first tab if
        // none was restored, so a manual choice is replaced.
        billingPrefsViewModel.refillMethods.observe(viewLifecycleOwner) { methods ->
            tabs.value = methods.orEmpty()
            selectTab(currentSelectedTab)
        }
        // Shows the empty placeholder whenever the view model reports there is nothing to show.
        billingPrefsViewModel.isEmpty.observe(viewLifecycleOwner) { binding.emptyLayout.isVisible = it }
    }

    /**
     * Stored through sharedDataService under this class. lastTab holds the most recently selected
     * tab.
     */
    data class BillingPrefs(val lastTab: PlanState? = null)
}

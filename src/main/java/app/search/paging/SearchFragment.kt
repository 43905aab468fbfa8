/*
 * Presents the profile-search form: it builds an ordered list of search filters from the owner's
 * profile, lays out each filter next to a substitute label, and turns the chosen values into
 * SearchData for the results screen. onViewCreated must call setupParameters before
 * buildParameterViews and the age and gender wiring, because those read the lists and lateinit
 * filters it fills. Filter values persist in two ways: each pause writes them all to the shared
 * data service, and instance state keeps one Bundle per filter, matched by list position. Non-VIP
 * owners are held to an age window of their own age plus or minus ten.
 */
package app.search.paging

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.delegates.ServiceDelegate
import app.services.ScreenNavigator
import ru.dalmenix.search2.common.viewBinding
import app.search.filter.AgeFilter
import app.search.filter.CountryFilter
import app.search.filter.GenderFilter
import app.search.filter.MultiSelectFilter
import app.search.filter.CheckBoxFilter
import app.search.filter.GenderSelectFilter
import app.search.filter.SearchFilter
import app.search.filter.SelectFilter
import app.fragment.ApplicationFragment
import app.fragment.ToolbarAction
import app.fragment.ToolbarActionFactory
import app.fragment.ToolbarConfig
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentNewSearchBinding
import app.delegates.TimeTrackerFactory
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.GetVipStateCommand
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.client.commands.profiles.GetProfileSearchPositionCommand
import ru.dalmenix.search2.dao.OwnerProfileProvider
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.SearchData
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.dialogs.InfoDialogFragment
import app.transition.TransitionManager
import ru.dalmenix.search2.utils.OrientationUtils
import ru.dalmenix.search2.utils.utils.SharedDataService
import ru.dalmenix.search2.widgets.ProfileRateView
import kotlin.ranges.IntRange

/**
 * Also acts as the gender filter's listener, so one gender choice is passed on to every filter.
 */
class SearchFragment : ApplicationFragment(), GenderFilter.GenderListener {

    companion object {}

    private val ownerProfileProvider by ServiceDelegate(OwnerProfileProvider::class.java)
    private val taborClient by ServiceDelegate(CoreTaborClient::class.java)
    private val timeTrackerFactory by ServiceDelegate(TimeTrackerFactory::class.java)
    private val sharedDataService by ServiceDelegate(SharedDataService::class.java)
    private val transitionManager by ServiceDelegate(TransitionManager::class.java)
    private val screenNavigator by ServiceDelegate(ScreenNavigator::class.java)

    private val binding by viewBinding<FragmentNewSearchBinding>()

    /**
     * Filters placed in the advanced layout; buildSearchData includes them only once
     * advancedVisible is true. Every VIP-only filter is also added here.
     */
    private val basicParameters = HashSet<SearchFilter>()
    /**
     * Filters whose view is swapped for a tappable label when the owner is not VIP; always a
     * subset of basicParameters.
     */
    private val vipOnlyParameters = HashSet<SearchFilter>()
    /**
     * Order matters: it decides layout order and the index used to pair each filter with its saved
     * Bundle in buildParameterViews.
     */
    private val searchParameters: MutableList<SearchFilter> = ArrayList()
    /**
     * Primary holds each filter's own view and secondary holds its label; updateVisibility shows
     * exactly one of the two.
     */
    private val primaryViews = HashMap<SearchFilter, View>()
    private val secondaryViews = HashMap<SearchFilter, View>()
    private lateinit var genderSearchParameter: GenderFilter
    private lateinit var ageRangeSearchParameter: AgeFilter
    private lateinit var timeTracker: TimeTrackerFactory.TimeTracker
    /**
     * Set only by showAdvancedParameters and never reset; it is saved under SHOW_ADVANCED_ARG so a
     * recreated view reopens the advanced section.
     */
    private var advancedVisible = false

    /**
     * Inflated with no parent because the toolbar config takes ownership of the header; the only
     * toolbar action is the messages action from createPages.
     */
    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig {
        val view = layoutInflater.inflate(R.layout.view_toolbar_header, null) as TextView
        view.setText(R.string.header_search)
        return ToolbarConfig(view, createPages())
    }

    /**
     * The notifying filter is ignored; every filter, including the gender filter itself, receives
     * the new gender.
     */
    override fun onGenderSelected(genderSearchParameter: GenderFilter, gender: Gender) {
        for (item in searchParameters) {
            item.onGenderChanged(gender)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The tracker group is keyed by the class's simple name, so the throttle in
        // requestSearchPosition holds across instances of this fragment.
        timeTracker = timeTrackerFactory.forGroup(SearchFragment::class.java.getSimpleName())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.fragment_new_search, container, false)
    }

    override fun onPause() {
        // Unregistering first means replies to requests sent with this fragment as owner are not
        // delivered while paused.
        taborClient.unregisterCallbacks(this)
        val data = SearchData()
        // Unlike buildSearchData, this saves every filter whether or not the advanced section is
        // visible, so hidden choices survive for the next buildParameterViews load.
        for (parameter in searchParameters) {
            parameter.onResume()
            parameter.saveTo(data)
        }
        sharedDataService.saveData(SearchData::class.java, data)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        for (item in searchParameters) {
            item.onPause()
        }
        // The profile is refreshed on every resume because the rate view depends on server-side
        // state that may have changed while paused.
        updateProfile(ownerProfile)
        requestVipState()
        requestSearchPosition()
    }

    /**
     * Each filter writes into its own Bundle in list order; restoring depends on setupParameters
     * producing the same order next time.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val bundles = ArrayList<Bundle>()
        for (parameter in searchParameters) {
            val bundle = Bundle()
            parameter.saveState(bundle)
            bundles.add(bundle)
        }
        outState.putParcelableArrayList("SAVED_PARAMETER_STATES", bundles)
        outState.putBoolean("SHOW_ADVANCED_ARG", advancedVisible)
    }

    /**
     * Steps run in this order: listeners, profile view, filter creation, views and restored
     * values, then clamping of the age range without a dialog.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        val ownerProfile = this.ownerProfile
        updateProfile(ownerProfile)
        setupParameters(ownerProfile)
        buildParameterViews(savedInstanceState, ownerProfile)
        // Clamps whatever range the seek bar holds after restore: for a non-VIP owner aged 30
        // showing 18..45, the start moves to 20 and the stop to 40.
        applyAgeRange(
            ownerProfile,
            IntRange(ageRangeSearchParameter.getSeekBar().getStart(), ageRangeSearchParameter.getSeekBar().getStop()),
            false
        )
        // The listener is attached before notifying so that this first notification reaches all
        // filters through onGenderSelected.
        genderSearchParameter.addListener(this)
        // When the orientation filter is hidden, the filters are told the owner's opposite gender
        // rather than the gender filter's own value.
        if (OrientationUtils.shouldShowOrientation()) genderSearchParameter.notifyListeners(
            genderSearchParameter.getGender()
        ) else genderSearchParameter.notifyListeners(ownerProfile.profileInfo.gender.opposite())
        // Dragging outside the allowed window for a non-VIP owner disables the bar and shows the
        // VIP dialog at once, not only when searching.
        ageRangeSearchParameter.getSeekBar().setOnChangeListener { startValue: Int, endValue: Int ->
            checkAgeRange(
                ownerProfile, IntRange(startValue, endValue)
            )
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("SHOW_ADVANCED_ARG") && savedInstanceState.getBoolean(
                "SHOW_ADVANCED_ARG"
            )
        ) {
            showAdvancedParameters()
        }
    }

    /**
     * Read again on every access, so each use sees the provider's current profile.
     */
    private val ownerProfile: ProfileData
        private get() = ownerProfileProvider.ownerProfile

    /**
     * Passing the fragment as owner ties the request to the unregisterCallbacks call in onPause.
     */
    private fun sendCommand(command: TaborCommand, callback: CoreTaborClient.DefaultCallback) {
        taborClient.request(this, command, callback)
    }

    private fun updateProfile(profileData: ProfileData) {
        // Can be called from a network callback after the view is gone; binding needs a live view.
        if (view == null) {
            return
        }
        binding.profileRateView.setProfileData(profileData)
        // The rate view is shown only to owners whose profile does not report a high rate; tapping
        // it opens the profile-up screen.
        binding.profileRateView.setVisibility(if (profileData.profileInfo.highRate()) View.GONE else View.VISIBLE)
        binding.profileRateView.setOnProfileUpListener { view: ProfileRateView? ->
            transitionManager.openProfileUp(
                requireActivity()
            )
        }
    }

    private fun requestVipState() {
        // VIP state is only fetched while the advanced section is open, since only the filters
        // there are VIP-gated.
        if (!advancedVisible) return
        val command = GetVipStateCommand(ownerProfile.id)
        sendCommand(command, VipStateCallback(command))
    }

    private fun requestSearchPosition() {
        val tracker = timeTracker
        // Throttled to once per 10 * 60 * 1000 = 600000 ms; the mark is set before sending, so a
        // failed request still blocks retries for that interval.
        if (tracker.isWithinInterval("SEARCH_POSITION_DELTA_TAG", 10 * 60 * 1000L)) {
            return
        }
        tracker.markNow("SEARCH_POSITION_DELTA_TAG")
        val command = GetProfileSearchPositionCommand()
        sendCommand(command, object : CoreTaborClient.DefaultCallback() {
            override fun onSuccess() {
                // On success the profile is re-read from the provider, not from the command.
                updateProfile(ownerProfile)
            }
        })
    }

    /**
     * Keeps the command so its isVip result can be read after the server replies.
     */
    private inner class VipStateCallback(private val command: GetVipStateCommand) : CoreTaborClient.DefaultCallback() {
        override fun onSuccess() {
            updateVisibility(command.isVip)
        }
    }

    private fun updateVisibility(vip: Boolean) {
        for (parameter in vipOnlyParameters) {
            // Every parameter in this loop is VIP-only, so the value always equals vip: VIP owners
            // see the filter, others see its label.
            val visibility = vip || !vipOnlyParameters.contains(parameter)
            val primaryView = primaryViews[parameter]!!
            val secondaryView = secondaryViews[parameter]!!
            primaryView.visibility = if (visibility) View.VISIBLE else View.GONE
            secondaryView.visibility = if (visibility) View.GONE else View.VISIBLE
        }
    }

    private fun buildSearchData(): SearchData {
        val data = SearchData()
        for (item in searchParameters) {
            // Filters in the main layout are always included, while those in the advanced layout
            // count only after it has been opened.
            val visible = advancedVisible || !basicParameters.contains(item)
            if (visible) {
                item.saveTo(data)
            }
        }
        // Without the orientation filter the search always targets the opposite gender
        if (!OrientationUtils.shouldShowOrientation()) {
            data.gender = ownerProfile.profileInfo.gender.opposite()
        }
        return data
    }

    private fun createLabelView(titleRes: Int): View {
        val view = LayoutInflater.from(context).inflate(R.layout.view_search_label, null)
        val label = view.findViewById<TextView>(R.id.label)
        // A titleRes of 0 means no title: the label is hidden, but the view still takes taps.
        if (titleRes != 0) {
            label.text = getString(titleRes) + ":"
            label.visibility = View.VISIBLE
        } else {
            label.visibility = View.GONE
        }
        // Tapping a label of a hidden VIP-only filter opens the VIP screen; the activity check
        // covers taps after the fragment is detached.
        view.setOnClickListener { v ->
            if (activity != null) transitionManager.openVip(
                requireActivity(), false
            )
        }
        return view
    }

    /**
     * A VIP filter is also a basic one, so it sits in the advanced layout and is saved only when
     * that section is visible.
     */
    private fun addVipParameter(searchParameter: SearchFilter) {
        addBasicParameter(searchParameter)
        vipOnlyParameters.add(searchParameter)
    }

    private fun addBasicParameter(searchParameter: SearchFilter) {
        searchParameters.add(searchParameter)
        basicParameters.add(searchParameter)
    }

    /**
     * Filters added here go to the main layout and are always part of the search.
     */
    private fun addSearchParameter(searchParameter: SearchFilter) {
        searchParameters.add(searchParameter)
    }

    private fun setupParameters(profileData: ProfileData) {
        // Clearing everything makes a repeat call during view recreation start from an empty state
        // rather than adding duplicates.
        searchParameters.clear()
        basicParameters.clear()
        vipOnlyParameters.clear()
        primaryViews.clear()
        secondaryViews.clear()
        // Both filters start from the opposite of the owner's gender; the age filter also gets the
        // owner's own gender and age.
        genderSearchParameter = GenderFilter(profileData.profileInfo.gender.opposite())
        ageRangeSearchParameter = AgeFilter(
            profileData.profileInfo.gender,
            profileData.profileInfo.age
        ).apply {
            setCurrentGender(profileData.profileInfo.gender.opposite())
        }
        val countryParameter = CountryFilter(
            profileData.profileInfo.country
        ).apply {
            setCallback(this@SearchFragment)
            // A country change scrolls the search button back into view after a delay.
            setChangeListener { scheduleRectRequest() }
        }

        // Gender and orientation filters exist only when orientation is shown; otherwise
        // buildSearchData sets the gender itself.
        if (OrientationUtils.shouldShowOrientation()) {
            addSearchParameter(genderSearchParameter)
        }


        addSearchParameter(ageRangeSearchParameter)
        addSearchParameter(countryParameter)
        // The first argument is true only when the owner's gender is Female.
        addSearchParameter(
            CheckBoxFilter(
                profileData.profileInfo.gender == Gender.Female, true
            )
        )
        if (OrientationUtils.shouldShowOrientation()) {
            addBasicParameter(GenderSelectFilter("orientation"))
        }
        addBasicParameter(
            SelectFilter(
                R.string.search_label_children, R.array.array_children,
                "children"
            )
        )
        addBasicParameter(
            MultiSelectFilter(
                R.string.search_label_goal, R.array.array_aims,
                "goals"
            )
        )
        addBasicParameter(
            MultiSelectFilter(
                R.string.search_label_relations,
                R.array.array_relations_title,
                R.array.array_relations_ids, "family"
            )
        )
        addVipParameter(
            MultiSelectFilter(
                R.string.search_label_interests,
                R.array.array_interests, "interests"
            )
        )
        addVipParameter(
            MultiSelectFilter(
                R.string.search_label_character,
                R.array.array_character_title,
                R.array.array_character_ids, "character"
            )
        )
        addVipParameter(
            SelectFilter(
                R.string.search_label_zodiac,
                R.array.array_zodiac,
                "zodiac"
            )
        )
        addVipParameter(
            SelectFilter(
                R.string.search_label_body,
                R.array.array_body,
                "body"
            )
        )
        addVipParameter(
            SelectFilter(
                R.string.search_label_housing,
                R.array.array_housing,
                "housing"
            )
        )
        addVipParameter(
            SelectFilter(
                R.string.search_label_transport,
                R.array.array_transport,
                "transport"
            )
        )
        addVipParameter(
            SelectFilter(
                R.string.search_label_education,
                R.array.array_education,
                "education"
            )
        )
        addVipParameter(
            SelectFilter(
                R.string.search_label_finance,
                R.array.array_finance,
                "finance"
            )
        )
        addVipParameter(
            MultiSelectFilter(
                R.string.search_label_required,
                R.array.array_partner_requirements,
                "partnerPri"
            )
        )
    }

    /**
     * Values are applied in layers: the shared data saved on pause first, then the per-filter
     * instance state, which therefore wins.
     */
    private fun buildParameterViews(savedInstanceState: Bundle?, profileData: ProfileData) {
        val data = sharedDataService.loadData(
            SearchData::class.java
        )
        data?.goals?.remove(7)
        data?.goals?.remove(8)
        var barcelableList: MutableList<Bundle?>? = null
        if (savedInstanceState != null && savedInstanceState.containsKey("SAVED_PARAMETER_STATES")) {
            barcelableList = savedInstanceState.getParcelableArrayList("SAVED_PARAMETER_STATES")
        }
        for (i in searchParameters.indices) {
            val item = searchParameters[i]
            // A missing or shorter saved list leaves the remaining filters with no state instead
            // of failing.
            val state = if (barcelableList != null && barcelableList.size > i) barcelableList[i] else null
            val view = item.createView(context)
            val label = createLabelView(item.titleRes)
            primaryViews[item] = view
            secondaryViews[item] = label
            // After loading, each filter is told the saved gender so filters that depend on gender
            // match the loaded values.
            if (data != null) {
                item.loadFrom(data)
                item.onGenderChanged(data.gender)
            }
            if (state != null) item.restoreState(state)
            if (view != null) {
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.bottomMargin = resources.getDimension(R.dimen.offset_normal).toInt()
                // addView throws if the child already has a parent, so any earlier parent is
                // detached first.
                if (view.parent != null) (view.parent as ViewGroup).removeView(view)
                // Filters in basicParameters go to the advanced layout, the rest to the main one;
                // each view is followed by its label.
                if (basicParameters.contains(item)) {
                    binding.advancedSearchLayout.addView(view, layoutParams)
                    binding.advancedSearchLayout.addView(label, layoutParams)
                } else {
                    binding.searchLayout.addView(view, layoutParams)
                    binding.searchLayout.addView(label, layoutParams)
                }
                // This uses the cached profile's vip flag; updateVisibility later overrides it
                // with the server's answer.
                val visibility = profileData.profileInfo.vip || !vipOnlyParameters.contains(item)
                view.visibility = if (visibility) View.VISIBLE else View.GONE
                label.visibility = if (visibility) View.GONE else View.VISIBLE
            }
        }
    }

    private fun setupClickListeners() {
        binding.advancedSearch.setOnClickListener { view: View? -> showAdvancedAndRefresh() }
        binding.searchProfilesButton.setOnClickListener { view: View? -> searchWithCurrentRange() }
        binding.searchProfileByIdView.setOnClickListener { view: View? -> openTransitionDialog() }
    }

    /**
     * Opening the advanced section sets advancedVisible first, so requestVipState does not return
     * early.
     */
    private fun showAdvancedAndRefresh() {
        showAdvancedParameters()
        requestVipState()
    }

    private fun openTransitionDialog() {
        screenNavigator.openSearchById(requireActivity())
    }

    private fun searchWithCurrentRange() {
        val range = IntRange(ageRangeSearchParameter.getSeekBar().getStart(), ageRangeSearchParameter.getSeekBar().getStop())
        val profileData = ownerProfile
        // A range outside the non-VIP window blocks navigation and shows the VIP dialog instead.
        if (!checkAgeRange(profileData, range)) return
        val data = buildSearchData()

        screenNavigator.openSearchResults(requireActivity(), data)
    }

    private fun checkAgeRange(profileData: ProfileData, range: IntRange): Boolean {
        if (profileData.profileInfo.vip) return true

        // Example: an owner aged 30 passes with 20..40, while 18..35 fails because 18 < 20.
        if (range.first < profileData.profileInfo.age - 10 || range.last > profileData.profileInfo.age + 10) {
            // The bar stays disabled until either dialog action enables it again.
            ageRangeSearchParameter.getSeekBar().setEnabled(false)
            showVipDialog(profileData, range)
            return false
        }
        return true
    }

    /**
     * Both dialog actions re-enable the bar and clamp the range; they differ only in whether the
     * move is animated.
     */
    private fun showVipDialog(profileData: ProfileData, newRange: IntRange) {
        if (context == null) return

        val infoDialogFragment = InfoDialogFragment.create(
            InfoDialogFragment.DialogType.VIP_SEARCH
        )
        infoDialogFragment.negativeAction = {
            ageRangeSearchParameter.getSeekBar().setEnabled(true)
            applyAgeRange(profileData, newRange, animated = false)
        }
        infoDialogFragment.positiveAction = {
            ageRangeSearchParameter.getSeekBar().setEnabled(true)
            applyAgeRange(profileData, newRange, animated = true)
        }
        infoDialogFragment.show(parentFragmentManager, null)
    }

    private fun applyAgeRange(profileData: ProfileData, newRange: IntRange, animated: Boolean) {
        // Only the side that breaks the window moves: for age 30 and 18..35, the start becomes 20
        // and the stop stays at 35.
        if (!profileData.profileInfo.vip) {
            if (newRange.first < profileData.profileInfo.age - 10) {
                if (animated) ageRangeSearchParameter.getSeekBar()
                    .setAnimatedStart(profileData.profileInfo.age - 10) else ageRangeSearchParameter.getSeekBar()
                    .setStart(profileData.profileInfo.age - 10)
            }
            if (newRange.last > profileData.profileInfo.age + 10) {
                if (animated) ageRangeSearchParameter.getSeekBar()
                    .setAnimatedStop(profileData.profileInfo.age + 10) else ageRangeSearchParameter.getSeekBar()
                    .setStop(profileData.profileInfo.age + 10)
            }
        }
    }

    /**
     * Only shows the section; the caller decides whether to fetch VIP state.
     */
    private fun showAdvancedParameters() {
        binding.advancedSearch.visibility = View.GONE
        advancedVisible = true
        binding.advancedSearchLayout.visibility = View.VISIBLE
    }

    private fun createPages(): List<ToolbarAction> {
        val factory = ToolbarActionFactory(this)
        return listOf(factory.createMessagesAction())
    }

    /**
     * Runs 500 ms later on the scroll view, by which point the fragment view may be gone; hence
     * the null check before using binding.
     */
    private fun scheduleRectRequest() {
        binding.scrollView.postDelayed({
            if (view == null) return@postDelayed
            val rect = Rect(0, 0, binding.searchProfilesButton.width, binding.searchProfilesButton.height)
            binding.searchProfilesButton.requestRectangleOnScreen(rect, false)
        }, 500)
    }
}

/*
 * Builds the profile search form from the owner's profile and turns the user's choices into a
 * SearchData that is handed to the search results screen. appendAllParameters fills the ordered
 * parameter list and its advanced and VIP sets, then addParameterViews inflates each parameter. It
 * restores each one from shared storage and then from the saved instance bundle, and places it in
 * the basic or advanced layout. The lifecycle callbacks keep the same list in sync: pause saves
 * search data, save-state writes one bundle per parameter by index, and resume refreshes the VIP
 * state and the rating. Non-VIP owners are held to an age window around their own age and shown a
 * VIP dialog when they step outside it.
 */
package ru.dalmenix.search2.activities.search

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentNewSearchBinding
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.TimeTrackerFactory
import app.fragment.ApplicationFragment
import app.fragment.ToolBarAction
import app.fragment.ToolBarConfig
import ru.dalmenix.search2.activities.application.ToolbarActionFactory
import ru.dalmenix.search2.activities.search.parameters.AgeRangeSearchParameter
import ru.dalmenix.search2.activities.search.parameters.CountryCitySearchParameter
import ru.dalmenix.search2.activities.search.parameters.GenderSearchParameter
import ru.dalmenix.search2.activities.search.parameters.MultiSelectionSpinnerParameter
import ru.dalmenix.search2.activities.search.parameters.OrientationParameter
import ru.dalmenix.search2.activities.search.parameters.PhotoOnlineSearchParameter
import ru.dalmenix.search2.activities.search.parameters.SearchParameter
import ru.dalmenix.search2.activities.search.parameters.SelectionSpinnerParameter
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
import kotlin.ranges.IntRange
import androidx.viewbinding.viewBinding

class SearchMainFragment : ApplicationFragment(), GenderSearchParameter.OnGenderChangedListener {
    companion object {
        /**
         * Saved-state key for whether the advanced panel was open; onViewCreated reads it back and
         * reopens the panel.
         */
        private const val SHOW_ADVANCED_ARG = "SHOW_ADVANCED_ARG"
        private const val SAVED_PARAMETER_STATES = "SAVED_PARAMETER_STATES"

        /**
         * Tag under which timeTracker throttles the search-position request; the interval below
         * works out to 10 * 60 * 1000 = 600000 and is passed to isNotElapsed as a Long.
         */
        private const val SEARCH_POSITION_DELTA_TAG = "SEARCH_POSITION_DELTA_TAG"
        private const val SEARCH_POSITION_DELTA_INTERVAL = 10 * 60 * 1000

        /**
         * Half-width of the age window allowed to non-VIP owners: with age 30 the allowed range is
         * 20 to 40.
         */
        const val AGE_RANGE_DISTANCE = 10
    }

    private val ownerProfileProvider: OwnerProfileProvider by ServiceDelegate(OwnerProfileProvider::class.java)
    private val taborClient: CoreTaborClient by ServiceDelegate(CoreTaborClient::class.java)
    private val timeTrackerFactory: TimeTrackerFactory by ServiceDelegate(TimeTrackerFactory::class.java)
    private val sharedDataService: SharedDataService by ServiceDelegate(SharedDataService::class.java)
    private val transitionManager: TransitionManager by ServiceDelegate(TransitionManager::class.java)
    /**
     * Binding to the fragment's inflated layout; it is read only while a view exists, which is why
     * the delayed and async callbacks check view for null first.
     */
    private val binding: FragmentNewSearchBinding by viewBinding<FragmentNewSearchBinding>()

    /**
     * Assigned in appendAllParameters on every onViewCreated; onSearchProfileClicked and the
     * dialog callbacks touch ageRangeSearchParameter, so they must not run before that.
     */
    private lateinit var genderSearchParameter: GenderSearchParameter
    private lateinit var ageRangeSearchParameter: AgeRangeSearchParameter

    /**
     * Parameters placed in the advanced layout; retrieveSearchData skips them until the advanced
     * panel has been opened.
     */
    private val advancedParameterSet = HashSet<SearchParameter>()
    /**
     * Subset of advancedParameterSet whose views are swapped for a VIP placeholder when the owner
     * is not VIP.
     */
    private val advancedVipParameterSet = HashSet<SearchParameter>()
    /**
     * Creation order matters: saved bundles are matched to parameters by index in this list, so
     * save and restore must build it the same way.
     */
    private val searchParameterList = ArrayList<SearchParameter>()
    /**
     * Each parameter's editor view, with paramVipViewMap holding its placeholder;
     * onVipStateChanged flips visibility between the two.
     */
    private val paramViewMap = HashMap<SearchParameter, View>()
    private val paramVipViewMap = HashMap<SearchParameter, View>()

    private lateinit var timeTracker: TimeTrackerFactory.TimeTracker
    /**
     * Set only by showAdvancedParams and never cleared here; it gates both requestForVip and
     * whether advanced parameters go into the search.
     */
    private var isAdvancedParamsVisible = false

    /**
     * Creates and places the view pair for every parameter; expects appendAllParameters to have
     * run first on the same fragment view.
     */
    private fun addParameterViews(savedInstanceState: Bundle?, profileData: ProfileData) {
        val data = sharedDataService.loadData(SearchData::class.java)
        // Goal ids 7 and 8 are dropped from the stored search
        data?.goals?.remove(7  )
        data?.goals?.remove(8 )
        // Null unless the saved state actually holds the key, so a first launch takes the
        // stored-data path only.
        val parcelableArrayList = if (savedInstanceState != null &&
                savedInstanceState.containsKey(SAVED_PARAMETER_STATES)) {
            savedInstanceState.getParcelableArrayList<Bundle>(SAVED_PARAMETER_STATES)
        } else null

        for (i in searchParameterList.indices) {
            val parameter: SearchParameter = searchParameterList[i]
            // A shorter saved list leaves later parameters without a bundle instead of throwing.
            val bundle = (if (parcelableArrayList != null &&
                    parcelableArrayList.size > i) parcelableArrayList[i] else null) as Bundle?
            val parameterView: View = parameter.onCreateView(context)
            val vipView: View = createVipView(parameter.label())

            paramViewMap[parameter] = parameterView
            paramVipViewMap[parameter] = vipView

            // Stored search data is applied first and the instance bundle second, so state from a
            // recreation overrides the persisted search.
            if (data != null) {
                parameter.onAttachSearchData(data )
                parameter.onGenderChanged(data .gender)
            }
            if (bundle != null) {
                parameter.onAttachBundle(bundle)
            }
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.bottomMargin = resources.getDimension(R.dimen.vertical_margin).toInt()

            // Detaches a view that a parameter reuses from an earlier layout, since adding a view
            // that still has a parent throws.
            if (parameterView.parent != null) {
                (parameterView.parent as ViewGroup).removeView(parameterView)
            }
            // Both the editor and its VIP placeholder go into the same layout, one after the
            // other, and exactly one of them is made visible below.
            if (advancedParameterSet.contains(parameter)) {
                binding.advancedSearchLayout.addView(parameterView, params)
                binding.advancedSearchLayout.addView(vipView, params)
            } else {
                binding.searchLayout.addView(parameterView, params)
                binding.searchLayout.addView(vipView, params)
            }
            // Locked only for non-VIP owners on VIP parameters; a VIP owner sees every editor and
            // no placeholders.
            val isVipLocked = !profileData.profileInfo.vip && advancedVipParameterSet.contains(parameter)
            parameterView.visibility = if (isVipLocked) View.GONE else View.VISIBLE
            vipView.visibility = if (isVipLocked) View.VISIBLE else View.GONE
        }
    }

    /**
     * Advanced parameters also join searchParameterList so they are saved, restored and notified
     * like the rest.
     */
    private fun appendAdvancedParameter(searchParameter: SearchParameter) {
        searchParameterList.add(searchParameter)
        advancedParameterSet.add(searchParameter)
    }

    private fun appendAdvancedVipParameter(searchParameter: SearchParameter) {
        appendAdvancedParameter(searchParameter)
        advancedVipParameterSet.add(searchParameter)
    }

    /**
     * Resets all lists, sets and maps first, so a second onViewCreated rebuilds the form instead
     * of duplicating entries.
     */
    private fun appendAllParameters(profileData: ProfileData) {
        searchParameterList.clear()
        advancedParameterSet.clear()
        advancedVipParameterSet.clear()
        paramViewMap.clear()
        paramVipViewMap.clear()

        // The gender parameter starts at the owner's opposite gender and is created even when it
        // is not added to the form, because onViewCreated registers a listener on it.
        genderSearchParameter = GenderSearchParameter(profileData.profileInfo.gender.opposite())
        val profileInfo = profileData.profileInfo
        // The age parameter receives the owner's gender and age, and is told to look for the
        // opposite gender.
        ageRangeSearchParameter = AgeRangeSearchParameter(profileInfo.gender, profileInfo.age)
        ageRangeSearchParameter.setLookingForGender(profileData.profileInfo.gender.opposite())
        val city = CountryCitySearchParameter(profileData.profileInfo.country)
        city.setParentApplicationFragment(this)
        // Waits 500 ms before asking the screen to show the search button, so it stays in reach
        // while the city field is focused; the view check skips a callback that lands after the
        // view is gone.
        city.setOnCityInputFocus {
            binding.scrollView.postDelayed({
                if (view == null) {
                    return@postDelayed
                }
                val rect = Rect(0, 0, binding.searchProfilesButton.width,
                        binding.searchProfilesButton.height)
                binding.searchProfilesButton.requestRectangleOnScreen(rect, false)
            }, 500)
        }
        // Gender and orientation are offered only together; without them retrieveSearchData sets
        // the gender itself.
        if (OrientationUtils.shouldShowOrientation()) {
            appendParameter(genderSearchParameter)
        }
        appendParameter(ageRangeSearchParameter)
        appendParameter(city)
        appendParameter(PhotoOnlineSearchParameter(profileData.profileInfo.gender == Gender.Female, true))

        if (OrientationUtils.shouldShowOrientation()) {
            appendAdvancedParameter(OrientationParameter("orientation"))
        }

        appendAdvancedParameter(SelectionSpinnerParameter(R.string.edit_profile_info_children, R.array.profile_info_children_yes_no, "children"))
        appendAdvancedParameter(MultiSelectionSpinnerParameter(R.string.edit_profile_info_goals, R.array.profile_info_goals, "goals"))
        appendAdvancedParameter(MultiSelectionSpinnerParameter(R.string.edit_profile_info_family, R.array.profile_info_family_male, R.array.profile_info_family_female, "family"))

        // Every parameter added from here on is advanced and VIP-gated.
        appendAdvancedVipParameter(MultiSelectionSpinnerParameter(R.string.edit_profile_info_interests_hint, R.array.profile_info_interests, "interests"))
        appendAdvancedVipParameter(MultiSelectionSpinnerParameter(R.string.edit_profile_info_character_hint, R.array.profile_info_character_info_male, R.array.profile_info_character_info_female, "character"))
        appendAdvancedVipParameter(SelectionSpinnerParameter(R.string.edit_profile_info_zodiac, R.array.profile_info_zodiac, "zodiac"))
        appendAdvancedVipParameter(SelectionSpinnerParameter(R.string.edit_profile_info_body_hint, R.array.profile_info_body, "body"))
        appendAdvancedVipParameter(SelectionSpinnerParameter(R.string.edit_profile_info_housing_hint, R.array.profile_info_housing, "housing"))
        appendAdvancedVipParameter(SelectionSpinnerParameter(R.string.edit_profile_info_transport_hint, R.array.profile_info_transport, "transport"))
        appendAdvancedVipParameter(SelectionSpinnerParameter(R.string.edit_profile_info_education_hint, R.array.profile_info_education, "education"))
        appendAdvancedVipParameter(SelectionSpinnerParameter(R.string.edit_profile_info_finance_hint, R.array.profile_info_finance, "finance"))
        appendAdvancedVipParameter(MultiSelectionSpinnerParameter(R.string.edit_search_profile_info_partner_pri, R.array.profile_info_partner_pri, "partnerPri"))
    }

    private fun appendParameter(searchParameter: SearchParameter) {
        searchParameterList.add(searchParameter)
    }

    /**
     * Returns true for VIP owners or a range inside the window; otherwise it disables the seek bar
     * and opens the VIP dialog. Example: age 30 and range 18..40 fails because 18 < 20, while
     * 22..40 passes.
     */
    private fun checkAgeRange(profileData: ProfileData, ageRange: IntRange): Boolean {
        if (profileData.profileInfo.vip) {
            return true
        }
        if (ageRange.first >= profileData.profileInfo.age - AGE_RANGE_DISTANCE &&
            ageRange.last <= profileData.profileInfo.age + AGE_RANGE_DISTANCE) {
            return true
        }
        // Stays disabled until the dialog's done or close callback turns it back on.
        ageRangeSearchParameter.doubleSeekBar.isEnabled = false

        showAgeRangeVipDialog(profileData, ageRange)
        return false
    }

    /**
     * Builds the tap-to-upgrade placeholder; a label id of 0 hides the label, otherwise the label
     * text gets a trailing colon.
     */
    private fun createVipView(label: Int): View {
        val inflater = LayoutInflater.from(context)

        val view = inflater.inflate(R.layout.vip_search_parameter, null)
        val labelView = view.findViewById<TextView>(R.id.labelView)
        if (label != 0) {
            labelView.text = getString(label) + ":"
            labelView.visibility = View.VISIBLE
        } else {
            labelView.visibility = View.GONE
        }
        // Opens the VIP screen only while the fragment is attached to an activity.
        view.setOnClickListener { activity?.let { transitionManager.openVip(it, false) } }
        return view
    }

    /**
     * Clamps the seek bar ends into the non-VIP window, each end on its own. Example: age 30 with
     * range 15..50 moves start to 20 and stop to 40, while 25..50 moves only stop.
     */
    private fun fixAgeRange(profileData: ProfileData, ageRange: IntRange, animated: Boolean) {
        if (profileData.profileInfo.vip) {
            return
        }
        if (ageRange.first < profileData.profileInfo.age - AGE_RANGE_DISTANCE) {
            if (animated) {
                ageRangeSearchParameter.doubleSeekBar.setAnimatedStart(profileData.profileInfo.age - AGE_RANGE_DISTANCE)
            } else {
                ageRangeSearchParameter.doubleSeekBar.setStart(profileData.profileInfo.age - AGE_RANGE_DISTANCE)
            }
        }
        if (ageRange.last > profileData.profileInfo.age + AGE_RANGE_DISTANCE) {
            if (animated) {
                ageRangeSearchParameter.doubleSeekBar.setAnimatedStop(profileData.profileInfo.age + AGE_RANGE_DISTANCE)
            } else {
                ageRangeSearchParameter.doubleSeekBar.setStop(profileData.profileInfo.age + AGE_RANGE_DISTANCE)
            }
        }
    }

    private fun createToolBarActions(): List<ToolBarAction> {
        return listOf(ToolbarActionFactory(this).messages())
    }

    /**
     * Read fresh from the provider on every access, so each use sees its current VIP flag and age.
     */
    private val ownerProfileData: ProfileData
        get() = ownerProfileProvider.ownerProfile

    private fun requestCommand(command: TaborCommand, callback: CoreTaborClient.DefaultCallback) {
        taborClient.request(this, command, callback)
    }

    /**
     * Asks the server for the VIP state only once the advanced panel is open, since that is the
     * only place where VIP placeholders matter.
     */
    private fun requestForVip() {
        if (!isAdvancedParamsVisible) {
            return
        }
        val command = GetVipStateCommand(ownerProfileData.id)
        requestCommand(command, VipStateRefreshOnSuccessCallback(command))
    }

    /**
     * Runs at most once per interval: the tracker is restarted before the request is sent, so a
     * failed request also waits out the full interval.
     */
    private fun requestRate() {
        if (timeTracker.isNotElapsed(SEARCH_POSITION_DELTA_TAG, SEARCH_POSITION_DELTA_INTERVAL.toLong())) {
            return
        }

        timeTracker.startTracking(SEARCH_POSITION_DELTA_TAG)

        val command = GetProfileSearchPositionCommand()
        requestCommand(command, object : CoreTaborClient.DefaultCallback() {
            override fun onSuccess() {
                setupRateView(ownerProfileData)
            }
        })
    }

    /**
     * Builds the query sent to results: basic parameters always contribute, advanced ones only
     * after the panel has been opened.
     */
    private fun retrieveSearchData(): SearchData {
        val data = SearchData()
        for (parameter in searchParameterList) {
            if (isAdvancedParamsVisible || !advancedParameterSet.contains(parameter)) {
                parameter.prepareSearchData(data )
            }
        }
        // Without a visible gender parameter the searched gender is always the owner's opposite.
        if (!OrientationUtils.shouldShowOrientation()) {
            data .gender = ownerProfileData.profileInfo.gender.opposite()
        }
        return data
    }

    private fun setupButtonsListeners() {
        binding.advancedSearch.setOnClickListener { onAdvancedSearchClicked() }
        binding.searchProfilesButton.setOnClickListener { onSearchProfileClicked() }
        binding.searchProfileByIdView.setOnClickListener { onSearchProfileByIdClicked() }
    }

    /**
     * Returns early when there is no view, because a network callback can arrive after the view is
     * destroyed.
     */
    private fun setupRateView(profileData: ProfileData) {
        if (view == null) {
            return
        }
        binding.profileRateView.setProfileData(profileData)
        // Owners with a high rate do not see the rate view.
        binding.profileRateView.visibility = if (profileData.profileInfo.highRate()) View.GONE else View.VISIBLE
        binding.profileRateView.setOnProfileUpListener {
            transitionManager.openProfileUp(requireActivity())
        }
    }

    private fun onAdvancedSearchClicked() {
        showAdvancedParams()
        requestForVip()
    }

    private fun onSearchProfileByIdClicked() {
        transitionManager.openSearchById(requireActivity())
    }

    /**
     * Reads the current seek bar range and stops before building the query if the age check fails
     * and the VIP dialog is shown.
     */
    private fun onSearchProfileClicked() {
        val ageRange = IntRange(ageRangeSearchParameter.doubleSeekBar.start,
                ageRangeSearchParameter.doubleSeekBar.stop)
        if (!checkAgeRange(ownerProfileData, ageRange)) {
            return
        }

        val data = retrieveSearchData()
        transitionManager.openSearchResults(requireActivity(), data)
    }

    /**
     * The loop visits only members of advancedVipParameterSet, so state reduces to vip: editors
     * are shown and placeholders hidden exactly when the owner is VIP.
     */
    private fun onVipStateChanged(vip: Boolean) {
        for (parameter in advancedVipParameterSet) {
            val state = vip || !advancedVipParameterSet.contains(parameter)
            val parameterView = paramViewMap[parameter]
            val vipView = paramVipViewMap[parameter]
            parameterView!!.visibility = if (state) View.VISIBLE else View.GONE
            vipView!!.visibility = if (state) View.GONE else View.VISIBLE
        }
    }

    /**
     * One-way switch: the button hides itself and the advanced layout stays visible for the rest
     * of this view.
     */
    private fun showAdvancedParams() {
        binding.advancedSearch.visibility = View.GONE
        isAdvancedParamsVisible = true
        binding.advancedSearchLayout.visibility = View.VISIBLE
    }

    /**
     * Both dialog outcomes re-enable the seek bar and clamp the range back into the window;
     * closing animates the clamp and finishing jumps straight to it.
     */
    private fun showAgeRangeVipDialog(profileData: ProfileData, ageRange: IntRange) {
        if (context == null) {
            return
        }
        val dialog = InfoDialogFragment.newInstance(InfoDialogFragment.Type.VIP_SEARCH)
        dialog.setOnDone {
            ageRangeSearchParameter.doubleSeekBar.isEnabled = true
            fixAgeRange(profileData, ageRange, false)
        }
        dialog.setOnClose {
            ageRangeSearchParameter.doubleSeekBar.isEnabled = true
            fixAgeRange(profileData, ageRange, true)
        }
        dialog.show(parentFragmentManager, null)
    }

    /**
     * Holds the command so the VIP flag it carries can be read once the request succeeds.
     */
    private inner class VipStateRefreshOnSuccessCallback(private val command: GetVipStateCommand) : CoreTaborClient.DefaultCallback() {
        override fun onSuccess() {
            onVipStateChanged(command.isVip)
        }
    }

    /**
     * The time tracker is keyed by this class's simple name and lives as long as the fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        timeTracker = timeTrackerFactory.create(SearchMainFragment::class.java.simpleName)
    }

    /**
     * The toolbar shows a text title plus a single messages action.
     */
    override fun onCreateToolBarContent(layoutInflater: LayoutInflater): ToolBarConfig {

        val titleView = layoutInflater.inflate(R.layout.toolbar_text, null) as TextView
        titleView.setText(R.string.searchTitle)

        return ToolBarConfig (titleView, createToolBarActions())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.fragment_new_search, container, false)
    }

    /**
     * Forwards any gender change to every parameter, including the gender parameter itself.
     */
    override fun onGenderChanged(genderSearchParameter: GenderSearchParameter, gender: Gender) {
        for (parameter in searchParameterList) {
            parameter.onGenderChanged(gender)
        }
    }

    /**
     * Callbacks are unregistered before anything is saved, and every parameter writes into the
     * shared SearchData whether or not the advanced panel is open.
     */
    override fun onPause() {
        taborClient.unregisterCallbacks(this)

        val data = SearchData()
        for (parameter in searchParameterList) {
            parameter.onPause()
            parameter.prepareSearchData(data )
        }
        sharedDataService.saveData(SearchData::class.java, data )
        super.onPause()
    }

    /**
     * Parameters resume before the rate view, VIP state and search position are refreshed.
     */
    override fun onResume() {
        super.onResume()
        for (parameter in searchParameterList) {
            parameter.onResume()
        }
        setupRateView(ownerProfileData)
        requestForVip()
        requestRate()
    }

    /**
     * Writes one bundle per parameter in list order, which is the order addParameterViews reads
     * them back by index.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val list = ArrayList<Bundle>()
        for (parameter in searchParameterList) {
            val bundle = Bundle()
            parameter.prepareBundle(bundle)
            list.add(bundle)
        }
        outState.putParcelableArrayList(SAVED_PARAMETER_STATES, list)
        outState.putBoolean(SHOW_ADVANCED_ARG, isAdvancedParamsVisible)
    }

    /**
     * appendAllParameters must run before addParameterViews, and both before anything reads
     * ageRangeSearchParameter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupButtonsListeners()
        val data = ownerProfileData
        setupRateView(data)
        appendAllParameters(data)
        addParameterViews(savedInstanceState, data)
        // Clamps whatever range was restored into the non-VIP window before the seek bar listener
        // is attached, so this first clamp does not pass through checkAgeRange.
        val ageRange = IntRange(ageRangeSearchParameter.doubleSeekBar.start,
                ageRangeSearchParameter.doubleSeekBar.stop)
        fixAgeRange(data, ageRange, false)
        genderSearchParameter.addOnGenderChangedListener(this)

        // Sends an initial gender to every parameter: the restored selection when the gender
        // parameter is shown, the owner's opposite otherwise.
        if (OrientationUtils.shouldShowOrientation()) {
            genderSearchParameter.notifyChangedGender(genderSearchParameter.gender())
        } else {
            genderSearchParameter.notifyChangedGender(data.profileInfo.gender.opposite())
        }

        // Every seek bar move is checked, so a non-VIP owner who drags past the window gets the
        // VIP dialog right away.
        ageRangeSearchParameter.doubleSeekBar.setOnChangeListener { start, stop -> checkAgeRange(data, IntRange(start, stop)) }

        // Reopens the advanced panel only when the saved state says it was open.
        if (savedInstanceState != null && savedInstanceState.containsKey(SHOW_ADVANCED_ARG) &&
            savedInstanceState.getBoolean(SHOW_ADVANCED_ARG)) {
            showAdvancedParams()
        }
    }
}

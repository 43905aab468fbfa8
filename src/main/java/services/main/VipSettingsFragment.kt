/*
 * Screen that shows and edits VIP settings: a message filter by gender, country, photos and age
 * range, plus toggles for going up, unlimited sympathy, invisibility and stop-search. On each
 * resume it fetches the settings from the server, fills the views and starts one coroutine that
 * reads billing state. That coroutine either reveals the extend button or keeps the subscription
 * labels in sync with a subscriptions flow. User edits go back through buildVipSettings, which
 * copies every view into a VipSettingsData. Filter edits send the whole copy, while four toggles
 * send only their own field.
 */
package services.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import app.call.ActivityCallback
import app.call.PluralFormatter
import app.delegates.ServiceDelegate
import app.delegates.awaitCommand
import app.delegates.formatPeriod
import app.delegates.isTrue
import app.messages.QuasaViaManager
import ru.dalmenix.search2.repositories.AuthorizationRepository
import app.services.ScreenNavigator
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.joda.time.format.DateTimeFormat
import resources.AppIntegrations
import resources.ArrayIds
import resources.StringIds
import ru.dalmenix.search.databinding.ServiceVipSettingsFragmentBinding
import ru.dalmenix.search2.activities.BaseTaborFragment
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetGoogleVipSubscriptionsCommand
import ru.dalmenix.search2.client.commands.services.GetVipSettingsCommand
import ru.dalmenix.search2.client.commands.services.PutMeldaRoCommand
import ru.dalmenix.search2.client.commands.services.PutProfileUpSettingsCommand
import ru.dalmenix.search2.client.commands.services.PutStopSearchesSettingsCommand
import ru.dalmenix.search2.client.commands.services.PutSympathyUnlimSettingsCommand
import ru.dalmenix.search2.client.commands.services.PutVipSettingsCommand
import ru.dalmenix.search2.data.CountryMap
import ru.dalmenix.search2.data.IdNameData
import ru.dalmenix.search2.data.VipSettingsData
import ru.dalmenix.search2.data.enums.AgeGroup
import ru.dalmenix.search2.data.enums.Gender

class VipSettingsFragment : BaseTaborFragment() {
    /**
     * Inflated in onCreateContentView; any access before that throws because the property is
     * lateinit.
     */
    private lateinit var binding: ServiceVipSettingsFragmentBinding
    private val transitionManager: ScreenNavigator by ServiceDelegate(ScreenNavigator::class.java)
    private val cloudsBillingRepository: QuasaViaManager by ServiceDelegate(QuasaViaManager::class.java)
    private val coreTaborClient: CoreTaborClient by ServiceDelegate(CoreTaborClient::class.java)
    private val authorizationRepository: AuthorizationRepository by ServiceDelegate(AuthorizationRepository::class.java)
    /**
     * Swallows any failure in the subscription coroutine, so billing or network errors leave the
     * views as they are instead of crashing.
     */
    private val errorHandler: CoroutineExceptionHandler = IgnoreExceptionHandler(CoroutineExceptionHandler)
    /**
     * Holds the coroutine launched by showVipSettings so the next load can cancel it before
     * starting another; without this each resume would add a parallel collector.
     */
    private var subscriptionsJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.extendServiceButton.setOnClickListener(this::openSubscriptionsClick)

        // Country choices get an extra entry with id 0 in front, labelled as any country, ahead of
        // the ids from CountryMap.
        val countries = mutableListOf<IdNameData>()
        countries.addAll(CountryMap.instance().idNameDatas())
        countries.add(0, IdNameData(0, getString(StringIds.any_country)))
        // Ids equal array positions here, and buildVipSettings turns the gender id back into
        // Gender.values()[id], so the order of gender_items must match the order of the Gender
        // enum.
        binding.genderSelect.items = resources.getStringArray(ArrayIds.gender_items).mapIndexed { index, s -> IdNameData(index, s) }
        binding.countrySelect.items = countries
        binding.photoSelect.items = resources.getStringArray(ArrayIds.photo_filter_items).mapIndexed { index, s -> IdNameData(index, s) }
        binding.filterView.setOnCheckListener { onMessagesFilterChecked(it) }
        binding.profileUpView.setOnCheckListener { onGoUpToggled(it) }
        binding.fenbefenView.setOnCheckListener { onSympathyUnlimToggled(it) }
        binding.invisibleView.setOnCheckListener { onInvisibleToggled(it) }
        binding.hideView.setOnCheckListener { onStopSearchToggled(it) }
        binding.otherFeaturesView.setOnCheckListener { onAutoUpdateToggled(it) }
        binding.genderSelect.setOnSelectListener { onGenderSelected(it) }
        binding.countrySelect.setOnSelectListener { onCountrySelected(it) }
        binding.photoSelect.setOnSelectListener { onPhotosSelected(it) }
        binding.ageSeekBar.setOnChangeListener { from, to -> onAgeRangeChanged(from, to) }
        // All toggles start unchecked until loadVipSettings returns the real values.
        binding.filterView.setChecked(false)
        binding.profileUpView.setChecked(false)
        binding.fenbefenView.setChecked(false)
        binding.invisibleView.setChecked(false)
        binding.hideView.setChecked(false)
        binding.otherFeaturesView.setChecked(false)
        // These registrations come after the resets above and route the going-up, stop-search,
        // sympathy and invisible toggles to their own single-field save methods.
        binding.profileUpView.setOnCheckListener { onGoUpChecked(it) }
        binding.hideView.setOnCheckListener { onStopSearchChecked(it) }
        binding.fenbefenView.setOnCheckListener { onSympathyUnlimChecked(it) }
        binding.invisibleView.setOnCheckListener { onInvisibleChecked(it) }

        binding.ageSeekBar.setPluralFormatter(PluralFormatter(binding.ageSeekBar.getContext()))
        // The age bar is bounded by AgeGroup's search limits; showVipSettings also shows these
        // bounds when the server sends no age range.
        binding.ageSeekBar.setRange(AgeGroup.getMinSearch(), AgeGroup.getMaxSearch())
        binding.vipAutoUpdateSettingsTextView.setOnClickListener { onSubscribeClick(it) }
    }

    private fun onSubscribeClick(v: View) {
        transitionManager.openPhotoComments(this)
    }

    /**
     * Shows the filter's detail controls only while the filter is on, then saves the full settings
     * copy.
     */
    private fun onMessagesFilterChecked(checked: Boolean) {
        binding.filterLayout.visibility = if (checked) View.VISIBLE else View.GONE
        saveVipSettings()
    }

    private fun onGoUpToggled(checked: Boolean) {
        saveVipSettings()
    }

    private fun onSympathyUnlimToggled(checked: Boolean) {
        saveVipSettings()
    }

    private fun onInvisibleToggled(checked: Boolean) {
        saveVipSettings()
    }

    private fun onStopSearchToggled(checked: Boolean) {
        saveVipSettings()
    }

    private fun onAutoUpdateToggled(checked: Boolean) {
        saveVipSettings()
    }

    private fun onGenderSelected(position: Int) {
        saveVipSettings()
    }

    private fun onCountrySelected(position: Int) {
        saveVipSettings()
    }

    private fun onPhotosSelected(position: Int) {
        saveVipSettings()
    }

    private fun onAgeRangeChanged(from: Int, to: Int) {
        saveVipSettings()
    }

    /**
     * Settings are reloaded on every resume, which also restarts the subscription coroutine
     * through showVipSettings.
     */
    override fun onResume() {
        super.onResume()
        loadVipSettings()
    }

    /**
     * On success the callback reads the result from the same command instance that was sent.
     */
    private fun loadVipSettings() {
        val command: GetVipSettingsCommand = GetVipSettingsCommand()
        request(command, true, object : ActivityCallback(this) {
            override fun onSuccess() {
                showVipSettings(command.vipSettingsData)
            }
        })
    }

    /**
     * Copies the server settings into the views, then decides how to present subscription state.
     */
    private fun showVipSettings(data: VipSettingsData) {
        // Formats the expiry as day, short month name, year and 24-hour time; the subscription
        // flow below may overwrite this text with the billing expiry.
        val endDateString: String = data.endDate.toString(DateTimeFormat.forPattern("d MMM yyyy HH:mm"))
        binding.vipStateSettings.vipActiveToTextView.text = getString(StringIds.vip_end_date, endDateString)
        binding.filterView.setChecked(data.messagesFilter)
        binding.profileUpView.setChecked(data.goUp)
        binding.fenbefenView.setChecked(data.sympathyUnlim)
        binding.invisibleView.setChecked(data.invisible)
        binding.hideView.setChecked(data.stopSearch)
        binding.filterLayout.visibility = if (!binding.filterView.getChecked()) View.GONE else View.VISIBLE
        binding.genderSelect.selectedId = data.messagesFilterGender.ordinal
        val countryId: Int = CountryMap.instance().idByCountry(data.messagesFilterCountry)
        binding.countrySelect.selectedId = countryId
        // Photo choice id 0 means photos are required (messagesFilterPhotos true) and id 1 means
        // they are not; buildVipSettings applies the reverse mapping.
        binding.photoSelect.selectedId = if (!data.messagesFilterPhotos) 1 else 0

        // Both ages 0 means no range is set, so the bar shows the full search range: 0 and 0
        // become getMinSearch() to getMaxSearch(). A later save then sends those bounds, not
        // zeros.
        if (data.messagesFilterFromAge == 0 && data.messagesFilterToAge == 0) {
            binding.ageSeekBar.setValues(AgeGroup.getMinSearch(), AgeGroup.getMaxSearch())
        } else {
            binding.ageSeekBar.setValues(data.messagesFilterFromAge, data.messagesFilterToAge)
        }
        // Cancel first so only one subscription coroutine runs per view.
        subscriptionsJob?.cancel()
        // Tied to the view lifecycle, so it is cancelled when the view is destroyed; whenResumed
        // runs the block only while the fragment is at least resumed and suspends it otherwise.
        subscriptionsJob = this.viewLifecycleOwner.lifecycleScope.launch(errorHandler) {
            whenResumed {
                val subState = cloudsBillingRepository.refreshSubscriptions().vip
                // A VIP that is not active, or not bought through this billing, takes the
                // server-side path; an active billing VIP takes the live-flow path below.
                if (!subState.isActive() || !subState.isCloudsBilling()) {
                    val google = GetGoogleVipSubscriptionsCommand()
                    coreTaborClient.awaitCommand(this@VipSettingsFragment, google)
                    var isMyAccount = false
                    // isMyAccount stays false unless the integration is enabled. It is then true
                    // when the integration value parsed as a Long equals the user id, or when that
                    // value is null. A non-numeric value throws from toLong, the handler drops the
                    // exception, and the button stays hidden.
                    if (AppIntegrations.serviceEnabled) {
                        val myAppId = authorizationRepository.userId
                        val serviceAppId = AppIntegrations.serviceValue?.toLong() ?: myAppId
                        isMyAccount = myAppId == serviceAppId
                    }
                    // The extend button appears when buying is not allowed or the account does not
                    // match. For example, with the integration disabled isMyAccount is false, so
                    // the button shows whatever mayBuy says.
                    if (!google.mayBuy || !isMyAccount) {
                        binding.extendServiceButton.visibility = View.VISIBLE
                    }
                } else {
                    // collectLatest drops a block still running when a new value arrives; a null
                    // subscriptions object or a null vip entry is skipped.
                    cloudsBillingRepository.subscriptionsFlow().collectLatest { appSubscriptions ->
                        val enable = appSubscriptions?.vip ?: return@collectLatest
                        // The auto-renew label appears only when billing reports an auto-update
                        // value at all.
                        if (enable.isAutoUpdate != null) {
                            binding.vipStateSettings.vipAutoUpdateStateTextView.visibility =
                                View.VISIBLE
                        } else {
                            binding.vipStateSettings.vipAutoUpdateStateTextView.visibility =
                                View.GONE
                        }
                        binding.vipAutoUpdateSettingsTextView.visibility = View.VISIBLE
                        val periodView = binding.vipStateSettings.vipSubscriptionPeriodTextView
                        periodView.visibility = if (enable.activeSubscriptionPeriod == null) View.GONE else View.VISIBLE
                        // The billing expiry, when present, replaces the end date that came from
                        // the server settings.
                        enable.activeSubscriptionExpiresDate?.let { endDate ->
                            val endDateString =
                                endDate.toString(DateTimeFormat.forPattern("d MMM yyyy HH:mm"))
                            binding.vipStateSettings.vipActiveToTextView.text = getString(StringIds.vip_end_date, endDateString)
                        }
                        binding.vipStateSettings.vipAutoUpdateStateTextView.text =
                            if (enable.isAutoUpdate.isTrue()) getString(StringIds.auto_renew_enabled) else getString(StringIds.auto_renew_disabled)
                        enable.activeSubscriptionPeriod?.let { duration ->
                            val text = duration.formatPeriod(requireContext(), false, true)
                            // The period label text is set only when formatting returns a value;
                            // otherwise the view keeps its previous text.
                            if (text != null) {
                                binding.vipStateSettings.vipSubscriptionPeriodTextView.text = getString(StringIds.vip_subscription_period, text)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Inflates the binding that every other method uses; it must run before onViewCreated.
     */
    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            ServiceVipSettingsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Builds a fresh copy of every control, so the views are the source of truth. Each save method
     * below calls this, even when it sends a single field. The country id goes through
     * CountryMap.countryById, including the prepended entry with id 0.
     */
    private fun buildVipSettings(): VipSettingsData {
        val vipSettings =
            VipSettingsData()
        vipSettings.messagesFilter = binding.filterView.getChecked()
        vipSettings.messagesFilterGender =
            Gender.values()[binding.genderSelect.selectedId]
        vipSettings.messagesFilterCountry =
            CountryMap.instance().countryById(binding.countrySelect.selectedId)
        vipSettings.messagesFilterPhotos = binding.photoSelect.selectedId == 0
        vipSettings.messagesFilterFromAge = binding.ageSeekBar.getStart()
        vipSettings.messagesFilterToAge =
            binding.ageSeekBar.getStop()
        vipSettings.goUp = binding.profileUpView.getChecked()
        vipSettings.sympathyUnlim = binding.fenbefenView.getChecked()
        vipSettings.invisible = binding.invisibleView.getChecked()
        vipSettings.stopSearch = binding.hideView.getChecked()
        return vipSettings
    }

    /**
     * Success is ignored; a failure shows the server's first error text as a short toast.
     */
    fun saveVipSettings() {
        request(
            PutVipSettingsCommand(buildVipSettings()),
            false,
            object : CoreTaborClient.BaseCallback() {
                override fun onSuccess() {}
                override fun onFailure(error: TaborError) {
                    Toast.makeText(context, error.firstErrorText, Toast.LENGTH_SHORT).show()
                }
            })
    }

    /**
     * Sends only the going-up flag read from the current views.
     */
    fun saveGoUp() {
        request(
            PutProfileUpSettingsCommand(buildVipSettings().goUp),
            false,
            object : CoreTaborClient.BaseCallback() {
                override fun onSuccess() {}
                override fun onFailure(error: TaborError) {
                    Toast.makeText(context, error.firstErrorText, Toast.LENGTH_SHORT).show()
                }
            })
    }

    /**
     * Going up and stop-search are kept mutually exclusive. Turning going up on clears stop-search
     * in the view first, so saveStopSearch reads false and sends it, then saveGoUp sends true.
     * Turning it off only sends false.
     */
    private fun onGoUpChecked(checked: Boolean) {
        if (checked) {
            binding.hideView.setChecked(false)
            saveStopSearch()
        }
        saveGoUp()
    }

    /**
     * Mirrors onGoUpChecked: checking stop-search clears going up and saves it as false, then
     * saves stop-search.
     */
    private fun onStopSearchChecked(checked: Boolean) {
        if (checked) {
            binding.profileUpView.setChecked(false)
            saveGoUp()
        }
        saveStopSearch()
    }

    private fun onSympathyUnlimChecked(checked: Boolean) {
        saveSympathyUnlim()
    }

    private fun onInvisibleChecked(checked: Boolean) {
        saveInvisible()
    }

    /**
     * Sends only the invisible flag, through PutMeldaRoCommand.
     */
    private fun saveInvisible() {
        request(
            PutMeldaRoCommand(buildVipSettings().invisible),
            false,
            object : CoreTaborClient.BaseCallback() {
                override fun onSuccess() {}
                override fun onFailure(error: TaborError) {
                    Toast.makeText(context, error.firstErrorText, Toast.LENGTH_SHORT).show()
                }
            })
    }

    private fun saveSympathyUnlim() {
        request(
            PutSympathyUnlimSettingsCommand(buildVipSettings().sympathyUnlim),
            false,
            object : CoreTaborClient.BaseCallback() {
                override fun onSuccess() {}
                override fun onFailure(error: TaborError) {
                    Toast.makeText(context, error.firstErrorText, Toast.LENGTH_SHORT).show()
                }
            })
    }

    private fun saveStopSearch() {
        request(
            PutStopSearchesSettingsCommand(buildVipSettings().stopSearch),
            false,
            object : CoreTaborClient.BaseCallback() {
                override fun onSuccess() {}
                override fun onFailure(error: TaborError) {
                    Toast.makeText(context, error.firstErrorText, Toast.LENGTH_SHORT).show()
                }
            })
    }

    /**
     * Opens the VIP main screen from the host activity; requireActivity throws if the fragment is
     * detached.
     */
    private fun openSubscriptionsClick(playServiceViewRoot: View) {
        transitionManager.openVipMain(requireActivity())
    }

    companion object {
        @JvmStatic
        fun newInstance(): VipSettingsFragment {
            val fragment = VipSettingsFragment()
            return fragment
        }
    }
}

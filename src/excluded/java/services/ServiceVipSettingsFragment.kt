/*
 * Shows the VIP settings screen and keeps it in step with the server. On each resume it fetches
 * the settings with GetVipSettingsCommand and copies them into the controls. Every change to a
 * toggle, selector or the age bar builds a complete VipSettingsData from the controls and sends it
 * with PutVipSettingsCommand. The onResume callback and createVipSettingsData are mirror mappings
 * between data fields and widgets, so a change to one must be matched in the other. A view-model
 * flow switches five of the toggles between enabled and disabled.
 */
package services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.binding.VipSettingsBinding
import app.links.LazyService
import extensions.launchOnLifecycle
import app.call.PluralFormatter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.collectLatest
import ru.dalmenix.search.R
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.services.GetVipSettingsCommand
import ru.dalmenix.search2.client.commands.services.PutVipSettingsCommand
import ru.dalmenix.search2.common.ViewModelFactory
import ru.dalmenix.search2.data.CountryMap
import ru.dalmenix.search2.data.IdNameData
import ru.dalmenix.search2.data.VipSettingsData
import ru.dalmenix.search2.data.enums.AgeGroup
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.CloudsBillingRepository
import ru.dalmenix.search2.widgets.TaborDoubleSeekBar
import app.transition.TransitionManager
import ui.BaseFragment

class ServiceVipSettingsFragment : BaseFragment() {
    /**
     * Assigned in createView. Reading it earlier throws UninitializedPropertyAccessException, and
     * every listener and callback below depends on it.
     */
    lateinit var binding: VipSettingsBinding
    /**
     * Scoped to this fragment and built through the factory, which creates a ProfileUpViewModel.
     */
    private val viewModel: ProfileUpViewModel by viewModels(
        factoryProducer = { ViewModelFactory { ProfileUpViewModel() } },
    )
    private val transitionManager: TransitionManager by LazyService(TransitionManager::class.java)
    private val cloudsBillingRepository: CloudsBillingRepository by LazyService(CloudsBillingRepository::class.java)
    private val coreTaborClient: CoreTaborClient by LazyService(CoreTaborClient::class.java)
    private val authorizationRepository: AuthorizationRepository by LazyService(AuthorizationRepository::class.java)
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = VipSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.extendServiceButton.setOnClickListener {
            transitionManager.openVipService(requireActivity())
        }

        // Страна
        val countries = CountryMap.instance().idNameDatas().toMutableList()
        // The "any country" entry is inserted at position 0 with id 0, so it is listed first. Real
        // countries keep the ids that CountryMap gives them.
        countries.add(0, IdNameData(0, getString(R.string.service_vip_settings_any_country)))
        // Item ids are the positions in the string array. createVipSettingsData turns the selected
        // id back into Gender.values()[id], and onResume selects by ordinal. The array must
        // therefore list genders in Gender enum order.
        binding.genderSelect.setItems(resources.getStringArray(R.array.service_vip_settings_gender).mapIndexed { index, s -> IdNameData(index, s) })
        binding.countrySelect.setItems(countries)
        // The item at position 0 stands for messagesFilterPhotos = true and position 1 for false.
        // Both createVipSettingsData and onResume depend on this order.
        binding.photoSelect.setItems(resources.getStringArray(R.array.service_vip_settings_photo).mapIndexed { index, s -> IdNameData(index, s) })
        // Each listener calls update(), which sends the whole settings snapshot rather than only
        // the field that changed.
        binding.filterView.setOnCheckListener { update() }
        binding.profileUpView.setOnCheckListener { update() }
        binding.fenbefenView.setOnCheckListener { update() }
        binding.invisibleView.setOnCheckListener { update() }
        binding.hideView.setOnCheckListener { update() }
        binding.otherFeaturesView.setOnCheckListener { update() }
        binding.genderSelect.setOnSelectListener { update() }
        binding.countrySelect.setOnSelectListener { update() }
        binding.photoSelect.setOnSelectListener { update() }
        binding.ageSeekBar.setOnChangeListener(TaborDoubleSeekBar.OnChangeListener { _: TaborDoubleSeekBar?, _: Int, _: Int -> update() })
        // All toggles start unchecked until the server values arrive in onResume.
        binding.filterView.setChecked(false)
        binding.profileUpView.setChecked(false)
        binding.fenbefenView.setChecked(false)
        binding.invisibleView.setChecked(false)
        binding.hideView.setChecked(false)
        binding.otherFeaturesView.setChecked(false)
        binding.profileUpView.setOnCheckListener { update() }
        binding.hideView.setOnCheckListener { update() }
        binding.fenbefenView.setOnCheckListener { update() }
        binding.invisibleView.setOnCheckListener { update() }
        binding.ageSeekBar.setPluralFormatter(PluralFormatter(binding.ageSeekBar.context))
        // The age bar's limits come from AgeGroup's search range. Server ages are written into
        // start and stop inside these limits.
        binding.ageSeekBar.setMin(AgeGroup.getMinSearch())
        binding.ageSeekBar.setMax(AgeGroup.getMaxSearch())
        binding.vipAutoUpdateSettingsTextView.setOnClickListener {
            transitionManager.openVipAutoUpdateSettings(requireActivity())
        }
        // Collects only while the lifecycle is at least CREATED. collectLatest drops the handling
        // of an older value once a newer one arrives.
        launchOnLifecycle(Lifecycle.State.CREATED) {
            viewModel.settingsEnabled.collectLatest {
                // Only these five toggles follow the flag. otherFeaturesView and the selectors
                // stay enabled.
                binding.filterView.isEnabled = it
                binding.profileUpView.isEnabled = it
                binding.hideView.isEnabled = it
                binding.fenbefenView.isEnabled = it
                binding.invisibleView.isEnabled = it
            }
        }
    }

    /**
     * Reads the current state of every control and sends it to the server.
     */
    fun update() {
        execute(PutVipSettingsCommand(createVipSettingsData()), false, object : CoreTaborClient.BaseCallback() {
            override fun onFailure(error: TaborError) {
                // Shows the server's first error text. The controls keep the value the user
                // picked.
                Toast.makeText(context, error.firstErrorText, Toast.LENGTH_SHORT).show()
            }

            // Nothing to do on success, because the controls already show the saved values.
            override fun onSuccess() {}
        })
    }

    override fun onResume() {
        super.onResume()
        // The command is kept in a local so the callback can read vipSettingsData from it after a
        // successful response.
        val command = GetVipSettingsCommand()
        // Runs on every resume, so the screen reloads when the user comes back from the screens
        // opened by extendServiceButton or vipAutoUpdateSettingsTextView.
        execute(command, true, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                val data = command.vipSettingsData
                binding.filterView.setChecked(data.messagesFilter)
                binding.genderSelect.setSelectedId(data.messagesFilterGender.ordinal)
                // Converts the server's country into a selector id through CountryMap.
                binding.countrySelect.setSelectedId(CountryMap.instance().countryId(data.messagesFilterCountry))
                // true selects item 0 and false selects item 1, the reverse of the mapping in
                // createVipSettingsData.
                binding.photoSelect.setSelectedId(if (data.messagesFilterPhotos) 0 else 1)
                binding.ageSeekBar.start = data.messagesFilterFromAge
                binding.ageSeekBar.stop = data.messagesFilterToAge
                binding.profileUpView.setChecked(data.goUp)
                binding.fenbefenView.setChecked(data.sympathyUnlim)
                binding.invisibleView.setChecked(data.invisible)
                binding.hideView.setChecked(data.stopSearch)
            }
        })
    }

    fun createVipSettingsData(): VipSettingsData {
        val vipSettingsData = VipSettingsData()
        vipSettingsData.messagesFilter = binding.filterView.checked
        // For example, selectedId 1 gives Gender.values()[1]. The selector's ids must stay within
        // the enum's range.
        vipSettingsData.messagesFilterGender = Gender.values()[binding.genderSelect.selectedId]
        vipSettingsData.messagesFilterCountry = CountryMap.instance().countryById(binding.countrySelect.selectedId)
        // Item 0 gives true and any other id gives false.
        vipSettingsData.messagesFilterPhotos = binding.photoSelect.selectedId == 0
        vipSettingsData.messagesFilterFromAge = binding.ageSeekBar.start
        vipSettingsData.messagesFilterToAge = binding.ageSeekBar.stop
        vipSettingsData.goUp = binding.profileUpView.checked
        vipSettingsData.sympathyUnlim = binding.fenbefenView.checked
        vipSettingsData.invisible = binding.invisibleView.checked
        vipSettingsData.stopSearch = binding.hideView.checked
        return vipSettingsData
    }

    companion object
}

package ru.dalmenix.search2.activities.settings.phone.location

import android.os.Bundle
import androidx.activity.viewModels
import app.delegates.ServiceDelegate
import app.transition.TransitionManager
import app.ui4.EdgeToEdgeActivity
import changelocation.BackClickListener
import changelocation.CitiesObserver
import changelocation.CountriesObserver
import changelocation.LocationErrorObserver
import changelocation.ProgressObserver
import changelocation.ResultObserver
import changelocation.SaveClickListener
import ru.dalmenix.search.databinding.ActivityChangeLocationBinding
import ru.dalmenix.search2.data.enums.Country

/**
 * Picks a country and a city for the phone settings. Started by ScreenNavigator.openChangeLocation
 * with extra.COUNTRY, extra.CITY_NAME and extra.LAST_PHONE_DIGITS; ResultObserver hands the chosen
 * location and its phone format back.
 */
class ChangeLocationActivity : EdgeToEdgeActivity() {
    val binding by lazy { ActivityChangeLocationBinding.inflate(layoutInflater) }
    val viewModel: ChangeLocationViewModel by viewModels()
    val transitionManager: TransitionManager by ServiceDelegate(TransitionManager::class.java)

    /** -1 when the intent has no extra.COUNTRY. */
    val countryId = lazy { intent.getIntExtra("extra.COUNTRY", -1) }

    /** A missing extra.CITY_NAME yields "". */
    val defaultCityName = lazy { intent.getStringExtra("extra.CITY_NAME") ?: "" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        if (savedInstanceState == null) {
            binding.tiwCity.setText(defaultCityName.value)
        }
        binding.btnBack.setOnClickListener(BackClickListener(this))
        binding.bwSend.setOnClickListener(SaveClickListener(this))
        // The selector holds Country ordinals, as in SaveClickListener.
        binding.tiwCity.setOnEditListener {
            val country = Country.values().getOrNull(binding.swCountry.selectedId) ?: Country.Unknown
            viewModel.setCityFilter(country, it.trim())
        }
        viewModel.countries.observe(this, CountriesObserver(this))
        viewModel.cities.observe(this, CitiesObserver(this))
        viewModel.loading.observe(this, ProgressObserver(this))
        viewModel.result.observe(this, ResultObserver(this))
        viewModel.error.observe(this, LocationErrorObserver(this))
    }
}

/*
 * Shows an editable city field for the profile and forwards what the user types to a location
 * filter. createView must run first: it inflates the layout, checks that both the city field and
 * save button exist, and assigns `binding`, which onViewCreated then uses. onViewCreated fills the
 * field from the profile city and stores the profile country. Each edit goes to
 * locationFilterViewModel.applyFilter together with that country. Country updates and other view
 * model events go back through SettingsCallback and SwitchedCallback, and the save button uses
 * DradeZaActionClickListener.
 */
package app.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import app.actions.SwitchedCallback
import app.binding.SettingsBirthDateBinding
import app.services.UserService
import app.ui3.DradeZaActionClickListener
import app.viewmodel.ViewModelObservers
import app.binding.o_2
import locationfilter.LocationFilterViewModel
import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL
import ru.dalmenix.search2.data.IdNameData
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search2.widgets.TextInputWidget

class CityFragment : SettingsFragment() {

    /**
     * Public so that CityChangeCallback.onFailure can show request errors on this fragment.
     */
    val userService: UserService = ServiceLocator.getService(UserService::class.java)

    /**
     * Assigned only in createView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SettingsBirthDateBinding
    /**
     * The edit listener reads this with `!!`, so it has to be set here before any edit is
     * reported.
     */
    var country: Country? = null
    val locationFilterViewModel by viewModels<LocationFilterViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val data = profileData
        country = data.profileInfo.country
        // Only the name of this pair is used below, to pre-fill the field.
        val city = IdNameData(
            data.profileInfo.cityId.toInt(),
            data.profileInfo.city
        )
        binding.cityText.setText(city.name)

        val countryCallback = SettingsCallback(0, this)
        // Tied to viewLifecycleOwner, so country updates stop once this view is destroyed.
        locationFilterViewModel.countryFlow.observe(viewLifecycleOwner) { countryCallback.invoke(it) }

        binding.cityText.setOnEditListener {
            locationFilterViewModel.applyFilter(
                country!!,
                it.trim { c -> c <= ' ' }
            )
        }

        // The keyboard is requested only if the field actually took focus.
        if (binding.cityText.requestFocus()) {
            val manager =
                binding.cityText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.showSoftInput(binding.cityText, InputMethodManager.SHOW_IMPLICIT)
        }
        TextInputRegistry.textInputs.add(binding.cityText)
        binding.saveButton.setOnClickListener(DradeZaActionClickListener(1, this))
        ViewModelObservers.observe(this, locationFilterViewModel, SwitchedCallback(1, this))
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.settings_city_fragment, container, false)
        // Holds the ID being looked up, so the exception names the first view that is missing. For
        // example, if city_text is found but save_button is not, the message names save_button.
        var missingId = R.id.city_text
        val cityText = o_2.b(R.id.city_text, view) as TextInputWidget?
        if (cityText != null) {
            missingId = R.id.save_button
            val saveButton = o_2.b(R.id.save_button, view) as PrimaryButtonL?
            if (saveButton != null) {
                // Throws ClassCastException if the layout root is not a LinearLayout.
                val root = view as LinearLayout
                binding = SettingsBirthDateBinding(root, cityText, saveButton)
                return root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

}

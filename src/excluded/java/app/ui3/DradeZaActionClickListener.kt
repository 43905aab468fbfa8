/*
 * Handles two kinds of button taps, chosen by an action code. One asks the best-authors callback
 * for the weekly period. The other checks the city typed into the settings city widget and, if it
 * passes, sends a city change command whose reply goes to CityChangeCallback.
 */
package app.ui3

import android.view.View
import app.settings.CityChangeCallback
import app.settings.CityFragment
import app.ui3.DradeZaAdapter.DradeZaCallback
import ru.dalmenix.search.R
import ru.dalmenix.search2.client.commands.GetDradeZaCommand
import ru.dalmenix.search2.client.commands.profiles.PutCityCommand
import ru.dalmenix.search2.data.IdNameData

/**
 * The type of target depends on action. Action 0 needs a DradeZaCallback; any other value
 * needs a CityFragment. A wrong pairing throws ClassCastException.
 */
class DradeZaActionClickListener(private val action: Int, private val target: Any?) : View.OnClickListener {
    override fun onClick(v: View) {
        // 0: select the week period; otherwise: confirm the city change
        when (action) {
            0 -> {
                val callback = target as DradeZaCallback
                callback.onPeriodSelected(GetDradeZaCommand.SearchPeriod.WEEK)
            } else -> {

                val fragment = target as CityFragment

                // Read once here for the comparison; the country for the command is read again
                // from a fresh currentProfile call below.
                val profileData = fragment.currentProfile()

                val cityData = fragment.binding.cityWidget.getSelectedId();
                // Drops leading and trailing spaces and control characters, so " Tula " compares
                // equal to a stored "Tula".
                val cityNameData = fragment.binding.cityWidget.getText().trim { it <= ' ' }

                // This check runs before the id check, so retyping the current city always gives
                // the not-changed error and nothing is sent.
                if (cityNameData.equals(profileData.profileInfo.city, ignoreCase = true)) {
                    fragment.binding.cityWidget.setError(
                        fragment.getString(R.string.settings_change_city_not_changed)
                    )
                    return
                }

                // Id 0 means no known city is selected. The empty test uses the untrimmed text, so
                // text of three spaces has length 3 and gets the not-found error rather than the
                // empty one.
                if (cityData == 0) {
                    if (fragment.binding.cityWidget.getText().length == 0) {
                        fragment.binding.cityWidget.setError(
                            fragment.getString(R.string.settings_change_city_empty)
                        )
                        return
                    }

                    fragment.binding.cityWidget.setError(
                        fragment.getString(R.string.settings_change_city_not_found)
                    )
                    return
                }

                val cityData2 = IdNameData(cityData, cityNameData)
                // Country comes from the profile and id and name from the widget.
                fragment.sendCommand(
                    PutCityCommand(
                        fragment.currentProfile().profileInfo.country,
                        cityData2.id,
                        cityData2.name
                    ),
                    true,
                    CityChangeCallback(fragment)
                )
            }
        }
    }
}

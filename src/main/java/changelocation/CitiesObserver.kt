/*
 * Puts each emitted city list into the activity's city input items, and a null emission clears
 * them with an empty list.
 */
package changelocation

import androidx.lifecycle.Observer
import ru.dalmenix.search2.activities.settings.phone.location.ChangeLocationActivity
import ru.dalmenix.search2.data.IdNameData

class CitiesObserver(val activity: ChangeLocationActivity) : Observer<List<IdNameData>?> {

    override fun onChanged(cities: List<IdNameData>?) {
        activity.binding.tiwCity.items = cities ?: emptyList()
    }
}

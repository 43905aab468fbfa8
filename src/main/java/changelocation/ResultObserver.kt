/*
 * When a non-null location result arrives, returns it to the calling activity as RESULT_OK extras
 * and closes the screen, and null emissions do nothing.
 */
package changelocation

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import androidx.lifecycle.Observer
import ru.dalmenix.search2.activities.settings.phone.location.ChangeLocationActivity
import ru.dalmenix.search2.activities.settings.phone.location.ChangeLocationViewModel.ChangeLocationResult

class ResultObserver(val activity: ChangeLocationActivity) : Observer<ChangeLocationResult?> {

    override fun onChanged(result: ChangeLocationResult?) {
        if (result != null) {
            // The cast picks the Parcelable overload of putExtra for the phone format and throws
            // ClassCastException if the value is not Parcelable.
            activity.setResult(
                Activity.RESULT_OK,
                Intent()
                    .putExtra("extra.CITY_ID", result.cityId)
                    .putExtra("extra.CITY_NAME", result.cityName)
                    .putExtra("extra.COUNTRY", result.country)
                    .putExtra("extra.PHONE_FORMAT_DATA", result.phoneFormat as Parcelable)
            )
            // finish runs after setResult so that the caller receives these extras.
            activity.finish()
        }
    }
}

/*
 * Reacts to a delete profile result: the found reason opens a rate app dialog, and any other
 * reason is submitted while navigating back.
 */
package app.settings

import android.os.Bundle
import app.links.showDialog
import deleteprofile.RateAppDialogFragment
import ru.dalmenix.search2.data.enums.DeleteProfileReason

class DeleteProfileResultListener(private val fragment: DeleteProfileFragment) : Function2<String, Bundle, Unit> {
    override fun invoke(p1: String, p2: Bundle) {
        // A missing reason reads as -1 and is submitted as is.
        val reason = p2.getInt("extra.REASON_ID", -1)
        if (reason == DeleteProfileReason.FOUND.id) {
            if (fragment.isAdded) {
                showDialog(RateAppDialogFragment(), fragment.parentFragmentManager, "RATE_APP_REQUEST_KEY")
            }
        } else {
            fragment.goBack().submit(reason)
        }
    }
}

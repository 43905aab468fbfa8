/*
 * On each invocation, shows an alert dialog built in the fragment's context with the wrong-number
 * title, message and attention icon; the Void? argument is ignored.
 */
package app.phone

import app.auth.phone.ChangePhoneFragment
import app.dialog.TaborAlertDialog
import ru.dalmenix.search.R

class WrongNumberDialog(private val fragment: ChangePhoneFragment) : (Void?) -> Unit {
    override fun invoke(p1: Void?) {
        val dialog = TaborAlertDialog(fragment.requireContext())
        dialog.setTitleText(fragment.getString(R.string.change_phone_wrong_number_error_title))
        dialog.setMessage(fragment.getString(R.string.change_phone_wrong_number_error))
        dialog.setHeaderIcon(R.drawable.pic_attention)
        dialog.show()
    }
}

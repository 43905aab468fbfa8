/*
 * Picks the click action by kind: kind 0 shows an attention dialog with the phone help message,
 * and any other kind passes the target and view to yt5.a.
 */
package registration

import app.dialog.TaborAlertDialog
import android.view.View
import ru.dalmenix.search.R
import yads.yt5

class HelpClickListener(private val kind: Int, target: Any) : View.OnClickListener {
    /**
     * Kind 0 needs a RegistrationPhoneFragment target and other kinds need a yt5, or the casts in
     * onClick fail.
     */
    private var data: Any

    init {
        data = target
    }

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                (data as RegistrationPhoneFragment).requireContext().let {
                    TaborAlertDialog(it).apply {
                        setHeaderIcon(R.drawable.pic_attention)
                        setMessage(context.getString(R.string.checkPhoneHelpMessage))
                        show()
                    }
                }
            }
            else -> yt5.a(data as yt5, v)
        }
    }
}

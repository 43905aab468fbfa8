package registration

import app.dialog.TaborAlertDialog
import android.view.View
import ru.dalmenix.search.R

class HelpClickListener(private val kind: Int, target: Any) : View.OnClickListener {
    private var data: Any

    init {
        data = target
    }

    override fun onClick(v: View?) {
        // Kind 0 needs a RegistrationPhoneFragment target, or the cast throws ClassCastException.
        // The other kind was an ad library's own click handler merged into this class; no caller
        // here passes it, so it does nothing.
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
            else -> {}
        }
    }
}

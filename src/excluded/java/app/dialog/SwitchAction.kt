/*
 * A zero-argument action chosen by type. Type 0 shows a help message over a
 * SelectSendCodeTypeActivity. The other types pass the argument to static helpers.
 */
package app.dialog

import ru.dalmenix.search.R
import ru.dalmenix.search2.dialogs.MessageDialog
import ru.dalmenix.search2.dialogs.SelectSendCodeTypeActivity
import yads.b3_2
import yads.tq3
import yads.x95

internal class SwitchAction(private val type: Int, private val arg: Any?) : Function0<Any?> {

    override fun invoke(): Any? = when (type) {
        0 -> {
            val activity = arg as SelectSendCodeTypeActivity
            val message = activity.getString(R.string.select_send_code_help_dialog_text)
            // The dialog has no title and is shown without a fragment tag.
            MessageDialog.newInstance(null, message).show(activity.supportFragmentManager, null)
        }

        1 -> tq3.X8(arg as tq3)

        else -> x95.a(arg as b3_2)
    }
}

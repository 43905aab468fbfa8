/*
 * Runs one of several one-argument callbacks, chosen by caseIndex. Each branch casts receiver and
 * value to the types that branch expects, so a wrong pairing throws ClassCastException. Case 0
 * shows or hides the FAQ progress view from a loading flag, and case 1 runs a no-argument
 * function. Case 2 calls d(1) on an r_2, and case 3 may open registration from
 * AuthorizationActivity. Any other index shows a gift help dialog on a StoreFragment, and every
 * branch returns Unit.
 */
package faq

import android.view.View
import app.dialog.TaborAlertDialog
import l2.r_2
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.authorization_legacy.AuthorizationActivity
import app.gift4.DismissClickListener
import app.gift4.StoreFragment
import app.core.t2_2

/**
 * Runs one of several one-argument callbacks, picked by [caseIndex], against [receiver].
 */
class DialogActionHandler(
    val caseIndex: Int,
    val receiver: Any?,
) : Function1<Any?, Any> {

    override operator fun invoke(value: Any?): Any {
        when (caseIndex) {
            0 -> {
                val fragment = receiver as FaqSectionsFragment
                // A null loading value counts as false, so the progress view is hidden unless the
                // flag is exactly true.
                val loading = value as Boolean?
                fragment.binding.popProgress.setVisible(loading == true)
                return Unit
            }
            1 -> {
                val function = receiver as Function0<*>
                value as Boolean
                function()
                return Unit
            }
            2 -> {
                val manager = receiver as r_2
                value as t2_2
                manager.d(1)
                return Unit
            }
            3 -> {
                val activity = receiver as AuthorizationActivity
                value as Void?
                val intent = activity.intent
                // Registration opens unless the launching intent carries NO_REG_EXTRA set to true;
                // a null intent or an absent extra both lead to opening it and finishing.
                if (intent == null || !intent.getBooleanExtra("NO_REG_EXTRA", false)) {
                    activity.transition.openRegistration(activity)
                    activity.viewModel.analytics.reset()
                    activity.finish()
                }
                return Unit
            }
        }
        // Reached for every caseIndex outside 0 to 3.
        val fragment = receiver as StoreFragment
        value as Void?
        val context = fragment.requireContext()
        val dialog = TaborAlertDialog(context)
        val view = fragment.layoutInflater.inflate(R.layout.dialog_how_to_gift, null)
        // If the layout has a doneButton, it gets a DismissClickListener built around this dialog.
        view.findViewById<View>(R.id.doneButton)?.setOnClickListener(DismissClickListener(dialog))
        dialog.setCustomView(view)
        dialog.setContentPadding(0, 32)
        dialog.show()
        return Unit
    }
}

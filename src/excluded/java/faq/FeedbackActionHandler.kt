/*
 * Runs one of several one-argument callbacks, chosen by caseIndex, casting receiver and value per
 * branch, so a wrong pairing throws ClassCastException. Case 0 shows an FAQ error message as a
 * toast. Case 1 sends the authorization analytics error to BlockedProfileActivity and closes the
 * authorization screen. Case 2 runs an optional no-argument function, and any other index calls
 * attachToActivity on a StoreFragment.
 */
package faq

import android.content.Intent
import android.widget.Toast
import analytics.AnalyticsErrors
import ru.dalmenix.search2.activities.authorization.BlockedProfileActivity
import ru.dalmenix.search2.activities.authorization_legacy.AuthorizationActivity
import app.gift4.StoreFragment
import app.core.t2_2

/**
 * Runs one of several one-argument callbacks, picked by [caseIndex], against [receiver].
 */
class FeedbackActionHandler(
    val caseIndex: Int,
    val receiver: Any?,
) : Function1<Any?, Any> {

    override operator fun invoke(value: Any?): Any {
        when (caseIndex) {
            0 -> {
                val fragment = receiver as FaqSectionsFragment
                val message = value as String?
                Toast.makeText(fragment.activity, message, Toast.LENGTH_SHORT).show()
                return Unit
            }
            1 -> {
                val activity = receiver as AuthorizationActivity
                value as Void?
                activity.transition
                val error = activity.viewModel.analytics.error
                // The error is turned into a Bundle and placed in the intent before the analytics
                // state is reset and its error set to null below, so BlockedProfileActivity
                // receives the value read here.
                val bundle = AnalyticsErrors.toBundle(error)
                val intent = Intent(activity, BlockedProfileActivity::class.java)
                intent.putExtra("UNLOCK_DISABLED_EXTRA", true)
                intent.putExtra("authorization_analytics_error", bundle)
                activity.startActivity(intent)
                activity.viewModel.analytics.reset()
                activity.viewModel.analytics.error = null
                activity.finish()
                return Unit
            }
            2 -> {
                val function0 = receiver as Function0<*>?
                value as t2_2
                // A null receiver is accepted here and simply skips the call.
                function0?.invoke()
                return Unit
            }
        }
        // Reached for every caseIndex other than 0, 1 or 2.
        val fragment = receiver as StoreFragment
        value as Void?
        fragment.attachToActivity()
        return Unit
    }
}

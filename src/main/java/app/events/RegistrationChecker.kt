package app.events

import ru.dalmenix.search2.services.eventfulness.events.Event
import android.content.Intent
import auth.AuthVariant
import ru.dalmenix.search2.data.RegistrationStageData
import ru.dalmenix.search2.utils.MetricaRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search2.utils.utils.SharedDataService

class RegistrationChecker(val authRepository: RegistrationStageData,val variantHandler:ScheduledReminder) : Event {

    companion object RegistrationIntentHelper {

        // Without a known variant extra the intent matches only when it carries no registration extras;
        // with one, it matches when its attempt id equals the saved attempt's id.
        fun isRegistration(intent: Intent, checkCurrentRegistration: Boolean): Boolean {
            // The order of ScheduledReminder.variants matters: the first variant whose extra is
            // present wins.
            val requestedMethod =
                ScheduledReminder.variants.firstOrNull { intent.hasExtra(it.extraKey) }
            return if (requestedMethod != null) {
                // Tracking happens only when checkCurrentRegistration is set, and before the
                // attempt id is compared.
                if (checkCurrentRegistration) {
                    requestedMethod.track(
                        ServiceLocator.getService(MetricaRepository::class.java),
                        intent.getStringExtra("registration_authorization_variant")?.let { AuthVariant(it) }
                    )
                }
                // A variant without an attempt id never matches.
                val attemptId = intent.getStringExtra("registration_attempt_id")
                if (attemptId != null) {
                    val data = ServiceLocator.getService(SharedDataService::class.java)
                        .loadData(RegistrationStageData::class.java)
                    // With no saved attempt this is null, so any non-null attempt id fails to
                    // match.
                    val savedAttemptId = data?.registrationAttemptId
                    // Example: "a1" matches only while the current attempt's code is "a1".
                    attemptId == savedAttemptId
                } else {
                    false
                }
            } else {
                // An intent with no registration extras at all counts as a match.
                return !intent.hasExtra("registration_attempt_id") && !intent.hasExtra("registration_authorization_variant")
            }
        }
    }

}

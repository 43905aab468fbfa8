/*
 * Checks RegistrationChecker.isRegistration against intents with and without reminder extras,
 * comparing the intent's attempt id with the one saved through SharedDataService and found through
 * ServiceLocator.
 */
package app.events

import android.content.Intent
import com.google.gson.Gson
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.dalmenix.search2.data.RegistrationStageData
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search2.utils.utils.SharedDataService

@RunWith(RobolectricTestRunner::class)
class RegistrationCheckerTest {

    /**
     * Saves a RegistrationStageData with the given attempt id on the Robolectric application and
     * registers that service, so the checker reads whatever id the latest call saved.
     */
    private fun saveAttempt(id: String?) {
        val service = SharedDataService(RuntimeEnvironment.getApplication(), Gson())
        service.saveData(RegistrationStageData::class.java, RegistrationStageData().apply { registrationAttemptId = id })
        ServiceLocator.registerService(SharedDataService::class.java, service)
    }

    @Test
    fun intentWithoutRegistrationExtrasMatches() {
        // A plain intent with no extras counts as a registration.
        assertTrue(RegistrationChecker.isRegistration(Intent(), false))
    }

    @Test
    fun reminderIntentMatchesOnlyTheSavedAttempt() {
        // The intent carries the METRICA_2_EXTRA flag and attempt id a1, so it matches while a1 is
        // saved and stops matching once b2 is saved over it.
        val intent = Intent().putExtra("METRICA_2_EXTRA", true).putExtra("registration_attempt_id", "a1")
        saveAttempt("a1")
        assertTrue(RegistrationChecker.isRegistration(intent, false))
        saveAttempt("b2")
        assertFalse(RegistrationChecker.isRegistration(intent, false))
    }

    @Test
    fun reminderIntentWithoutAttemptIdDoesNotMatch() {
        // A METRICA_1_EXTRA flag with no registration_attempt_id extra is not a registration.
        assertFalse(RegistrationChecker.isRegistration(Intent().putExtra("METRICA_1_EXTRA", true), false))
    }
}

/*
 * Composable that takes a registration StepState and emits no UI for it.
 */
package app.registration.compose

import androidx.compose.runtime.Composable
import ru.dalmenix.search2.activities.registration2.RegistrationStep.StepState

@Composable
private fun RegistrationStepBody(step: StepState) {

}

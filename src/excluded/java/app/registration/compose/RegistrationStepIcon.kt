/*
 * Draws a fixed drawable for each registration step as a decorative image with no content
 * description.
 */
package app.registration.compose

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.registration2.RegistrationStep.StepState

@Composable
fun RegistrationStepIcon(step: StepState) {
    // Exhaustive when with no else branch, so every StepState value needs its own drawable before
    // this compiles.
    val res = when (step) {
        StepState.NAME -> R.drawable.reg_step_name
        StepState.GENDER -> R.drawable.reg_step_gender
        StepState.BIRTHDAY -> R.drawable.reg_step_birthday
        StepState.GEO -> R.drawable.reg_step_geo
        StepState.PASSWORD -> R.drawable.reg_step_password
        StepState.NUMBERS -> R.drawable.reg_step_numbers
    }
    Image(
        painterResource(res),
        contentDescription = null,
    )
}

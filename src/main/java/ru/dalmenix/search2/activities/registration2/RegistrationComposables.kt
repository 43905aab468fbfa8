/*
 * Draws the icon for a registration step by mapping the step to a resource id, and
 * STEP_ICON_RENDERER exposes that private composable as a public function value.
 */
package ru.dalmenix.search2.activities.registration2

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import resources.ResourceIds

// Иконка для шага регистрации.
@Composable
private fun stepIcon(step: RegistrationViewModel.Step) {
    // This when is used as a value and has no else branch, so it must cover every Step, and a new
    // Step needs its own branch here.
    val resId = when (step) {
        RegistrationViewModel.Step.Name -> ResourceIds.stepNameIcon
        RegistrationViewModel.Step.Sex -> ResourceIds.stepSexIcon
        RegistrationViewModel.Step.Birth -> ResourceIds.stepBirthIcon
        RegistrationViewModel.Step.Pass -> ResourceIds.stepPassIcon
        RegistrationViewModel.Step.Tel -> ResourceIds.stepTelIcon
        RegistrationViewModel.Step.City -> ResourceIds.stepCityIcon
    }
    // A null contentDescription makes accessibility services treat the image as decorative.
    Image(
        painter = painterResource(resId),
        contentDescription = null,
    )
}

val STEP_ICON_RENDERER: @Composable (RegistrationViewModel.Step) -> Unit = { s: RegistrationViewModel.Step -> stepIcon(s) }

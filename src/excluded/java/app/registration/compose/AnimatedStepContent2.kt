/*
 * Adapts a composable that takes a phone step state into the content lambda AnimatedContent
 * expects, ignoring the AnimatedContentScope receiver.
 */
package app.registration.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import ru.dalmenix.search2.activities.registration2.RegistrationViewModel

fun animatedStepContent(
    content: @Composable (RegistrationViewModel.PhoneStepState) -> Unit
): @Composable AnimatedContentScope.(RegistrationViewModel.PhoneStepState) -> Unit = { step ->
    content(step)
}

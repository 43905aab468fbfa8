/*
 * Holds two fixed composable lambdas for the sex step: one shows an error message and one shows a
 * preset gender selector.
 */
package ru.dalmenix.search2.activities.registration2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import registration.textfield.ErrorText
import resources.StringIds
import ru.dalmenix.search2.data.enums.Gender

internal object RegistrationSexStepSingletons {

    val titleContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        ErrorText(Modifier.padding(start = 0.dp), stringResource(id = StringIds.error_unknown_gender_msg))
    }

    /**
     * Ignores the Step argument and always shows the step with Gender.Male, false and a no-op
     * callback.
     */
    val genderContent: @Composable (RegistrationViewModel.Step) -> Unit = {
        RegistrationSexStep(Gender.Male, false) {}
    }
}

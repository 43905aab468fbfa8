/*
 * Holds one composable lambda instance, built once from a RegistrationStepIcon and exposed to Java
 * as a static field.
 */
package ru.dalmenix.search2.activities.registration2

import androidx.compose.runtime.internal.composableLambdaInstance
import app.registration.compose.RegistrationStepIcon

object RegistrationAgeComposable {
    @JvmField
    val ageComposable = composableLambdaInstance(-1916393245, false, RegistrationStepIcon())
}

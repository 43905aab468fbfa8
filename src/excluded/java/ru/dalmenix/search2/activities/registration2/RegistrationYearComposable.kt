/*
 * Holds one composable lambda instance, built once from a SelectGenderLabel and exposed to Java as
 * a static field.
 */
package ru.dalmenix.search2.activities.registration2

import androidx.compose.runtime.internal.composableLambdaInstance
import app.registration.compose.SelectGenderLabel

object RegistrationYearComposable {
    @JvmField
    val registrationComposable = composableLambdaInstance(1616592929, false, SelectGenderLabel())
}

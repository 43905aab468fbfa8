/*
 * Creates composable lambda instances when the object is first loaded and exposes three of them to
 * Java as static fields through @JvmField. The initializer builds one more before the fields are
 * set, since Kotlin runs init blocks and property initializers in declaration order.
 */
package ru.dalmenix.search2.activities.registration2

import androidx.compose.runtime.internal.composableLambdaInstance
import app.registration.compose.NavigationIconLambda
import app.registration.compose.RegistrationHeader
import app.registration.compose.RegistrationStepBody
import app.registration.compose.ScreenContentLambda

object RegistrationBirthComposables {

    init {
        // The instance is created but not kept
        composableLambdaInstance(-1425016049, false, RegistrationStepBody())
    }

    @JvmField
    val birthDayField = composableLambdaInstance(-1417330320, false, ScreenContentLambda())

    @JvmField
    val birthMonthField = composableLambdaInstance(-975613829, false, NavigationIconLambda())

    @JvmField
    val birthYearField = composableLambdaInstance(1938498342, false, RegistrationHeader())
}

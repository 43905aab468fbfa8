/*
 * Defines two composable lambdas that draw a fixed sample profile. `lambda-2` fills the width with
 * a Surface whose content is `lambda-1`, and `lambda-1` stacks UserProfile over PromoService with
 * a 100 dp gap.
 */
package ru.dalmenix.search2.activities.menubar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.dalmenix.search2.core_ui.data.ProfileVO
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.Gender

object `ComposableSingletons$ComponentsKt` {
    internal val `lambda-1` = @Composable {
        // The same ProfileVO instance is handed to both composables below, so they show identical
        // sample data.
        val user = ProfileVO(
            name = "User Name",
            gender = Gender.Female,
            age = 23,
            country = Country.France,
            city = "City or place",
            isOnline = true,
            isVip = true,
            status = "I'm the best!",
            userId = 102
        )
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Both callback arguments here and in PromoService are empty lambdas, so interactions
            // do nothing.
            UserProfile(
                user,
                {},
                {}
            )
            Spacer(modifier = Modifier.height(100.dp))
            // The one profile fills both of PromoService's first two parameters.
            PromoService(
                user,
                user,
                {},
                {}
            )
        }
    }

    internal val `lambda-2` = @Composable {
        // `lambda-1` is read each time this lambda runs.
        Surface(modifier = Modifier.fillMaxWidth(), content = `lambda-1`)
    }
}

/*
 * Holds two composable lambdas that show one sample profile card. lambda_2 wraps lambda_1 in a
 * Surface with default settings. lambda_1 lays out a full-width, start-aligned Column holding a
 * single ProfileItemLayoutMedium. That card is built from hard-coded ProfileVO values plus a
 * status string.
 */
package ru.dalmenix.search2.core_ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.dalmenix.search2.core_ui.data.ProfileVO
import ru.dalmenix.search2.data.enums.Gender

object ComposableSingletonsProfiles {

    internal val lambda_1: @Composable () -> Unit =
        { Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            ProfileItemLayoutMedium(
                profile = ProfileVO(
                    name = "User Name",
                    gender = Gender.Female,
                    age = 23,
                    city = "City or place",
                    vip = true,
                    online = true,
                ),
                statutText = "Some status or other long message",
            )
        } }

    internal val lambda_2: @Composable () -> Unit =
        { Surface {
            lambda_1.invoke()
        } }
}

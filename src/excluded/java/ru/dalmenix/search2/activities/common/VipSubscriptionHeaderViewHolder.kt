/*
 * Renders a profile as a promo card inside a RecyclerView row by hosting Compose content in the
 * holder's ComposeView. Each bind builds the card from the given ProfileData but always shows it
 * as offline and premium, whatever the data says.
 */
package ru.dalmenix.search2.activities.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search2.core_ui.components.ProfileItemLayoutPromo
import ru.dalmenix.search2.core_ui.components.ProfileItemSheet
import ru.dalmenix.search2.core_ui.data.ProfileVO
import ru.dalmenix.search2.core_ui.theme.MainTheme
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.OnlineStatus

class VipSubscriptionHeaderViewHolder(
    private val composeView: ComposeView
) : RecyclerView.ViewHolder(composeView) {

    fun bind(data: ProfileData) {
        // Calling setContent again on rebind replaces the previous composition, so a recycled
        // holder shows only the latest profile.
        composeView.setContent {
            MainTheme {
                // The value is keyed on data, so the mapping and copy rerun only when a different
                // ProfileData is bound. The copy overrides whatever status and premium flag
                // makeByProfileData produced.
                val vo = remember(data) {
                    ProfileVO()
                        .makeByProfileData(data)
                        .copy(
                            onlineStatus = OnlineStatus.Offline,
                            isPremium = true
                        )
                }

                Box(
                    modifier = Modifier.padding(bottom = 8.dp)
                ) {
                    ProfileItemSheet(
                        profile = vo,
                        isPremium = true,
                    ) {
                        ProfileItemLayoutPromo(
                            profile = vo
                        )
                    }
                }
            }
        }
    }
}

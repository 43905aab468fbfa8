/*
 * Emits one 60dp photo for each item of the event into the caller's flow row. Tapping a photo runs
 * OpenEventDetailsAction, which opens that photo.
 */
package app.feature.events

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import models.EventUiModel
import app.loading.AsyncPhoto

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FlowRowScope.EventRowContent(fragment: EventsFragment, event: EventUiModel) {
    for (item in event.items) {
        AsyncPhoto(
            item.photo.url,
            Modifier
                .size(60.dp)
                .clickable(
                    role = Role.Button,
                    onClick = remember(fragment, event, item) {
                        OpenEventDetailsAction(fragment, event, item)
                    },
                ),
        )
    }
}

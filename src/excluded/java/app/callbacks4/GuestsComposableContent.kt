/*
 * Private extension helpers that the fragments in this package can call. GuestsServiceItems draws
 * a scrollable screen on a TransitionManagerFragment: a centred title, a dimmed description, then
 * five service entries whose clicks each call a method on that fragment. CharacterCounter shows
 * the characters remaining. onDeleteEventResult reads an event id from a result Bundle, marks the
 * events view model busy and sends a delete command through its client. ServicesBackHandler adds a
 * back-press callback and then draws ServicesScreen inside TaborTheme. The helpers share no state
 * and can be called in any order.
 */
package app.callbacks4

import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feature.events.DeleteEventCallback
import app.feature.events.EventsFragment
import app.services.compose.ServicesBackPressedCallback
import app.services.compose.ServicesFragment
import app.services.screen.ServicesScreen
import app.theme.LocalTaborTypography
import app.theme.TaborTheme
import app.theme.withTaborFont
import app.ui6.ServiceItems
import ru.dalmenix.search.R
import ru.dalmenix.search2.client.commands.events.DeleteEventCommand

@Composable
private fun TransitionManagerFragment.GuestsServiceItems() {
    // The outer column scrolls vertically, so all five entries stay reachable when they are taller
    // than the screen.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
    ) {
        Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp)) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(bottom = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.guests_more_title),
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center,
                    style = LocalTaborTypography.current.title,
                )
                Spacer(modifier = Modifier.height(8.dp))
                // ContentAlpha.medium applies only to the description, so it reads dimmer than the
                // title above it.
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    GuestsMoreDescription()
                }
            }
            // Every entry passes icon, name and description resource ids with new = false, and its
            // click calls the matching open method on the receiving fragment; 14.dp spacers
            // separate the entries.
            ServiceItems.showServiceItem(
                    iconId = R.drawable.icn_vip_serv, name = R.string.service_vip_text, desc = R.string.service_vip_desc, new = false,
                    onClick = { openVipService() }
            )
            Spacer(modifier = Modifier.height(14.dp))
            ServiceItems.showServiceItem(
                    iconId = R.drawable.icn_28_profile_of_the_day,
                    name = R.string.service_profile_day_text,
                    desc = R.string.service_profile_day_desc, new = false,
                    onClick = { openProfileOfTheDay() }
            )
            Spacer(modifier = Modifier.height(14.dp))
            ServiceItems.showServiceItem(
                    iconId = R.drawable.icn_28_quick_sympathy,
                    name = R.string.service_fast_fenbefen_text,
                    desc = R.string.service_fast_fenbefen_desc, new = false,
                    onClick = { openFastFenbefen() }
            )
            Spacer(modifier = Modifier.height(14.dp))
            ServiceItems.showServiceItem(
                    iconId = R.drawable.icn_28_search_up, name = R.string.service_profile_up_text, desc = R.string.service_profile_up_desc, new = false,
                    onClick = { openProfileUp() }
            )
            Spacer(modifier = Modifier.height(14.dp))
            ServiceItems.showServiceItem(
                    iconId = R.drawable.icn_28_write_to_me,
                    name = R.string.service_write_me_text,
                    desc = R.string.service_write_me_desc, new = false,
                    onClick = { openWriteMe() }
            )
        }
    }
}

// Shows how many of the 150 allowed characters are left
@Composable
private fun CharacterCounter(currentText: String) {
    // The count is 150 minus the text length: 40 characters show 110, and 160 characters show -10.
    Text(
        text = "${150 - currentText.length}",
        modifier = Modifier.padding(end = 12.dp),
        style = withTaborFont(
            TextStyle(
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.4.sp,
                lineHeight = 16.sp,
            )
        ),
    )
}

private fun EventsFragment.onDeleteEventResult(requestKey: String, data: Bundle) {

    // Inside with(viewModel), `this` is the view model, so it is the first argument to
    // client.request and to DeleteEventCallback.
    with(viewModel) {
        // Bundle.getLong returns 0 when the "EVENT_ID_EXTRA" key is absent.
        val eventId = data.getLong("EVENT_ID_EXTRA")
        // The busy flag is set before the request is sent; the callback receives the same eventId.
        setInteractionInProgress(true)
        client.request(
            this,
            DeleteEventCommand(eventId),
            DeleteEventCallback(this, eventId)
        )
    }

}

@Composable
private fun ServicesFragment.ServicesBackHandler() {
    // The fragment is the LifecycleOwner here, so the dispatcher removes the callback when the
    // fragment is destroyed.
    requireActivity().onBackPressedDispatcher.addCallback(this, ServicesBackPressedCallback(this))

    TaborTheme {
        // this@ServicesBackHandler passes the receiving fragment, not the composable scope.
        ServicesScreen(this@ServicesBackHandler)
    }
}

/*
 * A pager page that shows a scrollable Compose screen with a centered heading, a dimmed text block
 * and five service cards. Each card opens a different screen through the transition manager.
 * onCreateView returns a ComposeView whose content is wrapped in FragmentLayout. Each card's click
 * lambda calls a private method that passes the host activity to one transitionManager call.
 */
package guests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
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
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.compose.content
import app.delegates.ServiceDelegate
import app.pager.PagerPage
import ru.dalmenix.search2.core_ui.fragments.NoToolbarFragment
import app.transition.TransitionManager
import ru.dalmenix.search2.core_ui.components.ServiceCard
import resources.R
import ui.layout.FragmentLayout

class MoreGuestsFragment : PagerPage(), NoToolbarFragment {

    private val transitionManagerDelegate = ServiceDelegate(TransitionManager::class.java)
    /**
     * transitionManager is resolved by Kotlin property delegation to transitionManagerDelegate, so
     * every use below reads through that delegate.
     */
    private val transitionManager by transitionManagerDelegate

    /**
     * content builds the ComposeView returned as the fragment's view; the inflater, container and
     * saved state are not used.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView = content { RenderScaffold() }

    @Composable
    private fun RenderScaffold() {
        FragmentLayout { RenderGuestsList() }
    }

    @Composable
    private fun RenderGuestsList() {
        // The outer column fills the screen and scrolls vertically. Center arrangement keeps the
        // block vertically centered when it is shorter than the screen, and the scroll state lets
        // it extend past the screen when it is taller.
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // This column adds the page padding and stacks the header and cards from the top.
            Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // The header column spans the full width so that CenterHorizontally centers the
                // heading. Its 24dp bottom padding separates it from the first card.
                Column(modifier = Modifier.fillMaxWidth().padding(bottom = 24.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(text = stringResource(id = R.string.quest_sentence), fontSize = 18.sp, textAlign = TextAlign.Center, style = MaterialTheme.typography.subtitle1)
                    Spacer(modifier = Modifier.height(8.dp))
                    // Content emitted by moreGuestsLambda is drawn at medium content alpha, so it
                    // appears dimmer than the heading above it.
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                        moreGuestsLambda.invoke()
                    }
                }
                // Each card takes an icon, a title, a subtitle resource and a click handler. 14dp
                // spacers sit between consecutive cards, with none after the last card.
                ServiceCard(R.drawable.ic_adults, R.string.lbl_adults, R.string.guests_above_2_years_old) { openAdultsDialog() }
                Spacer(modifier = Modifier.height(14.dp))
                ServiceCard(R.drawable.ic_infants, R.string.lbl_infants, R.string.guests_under_2_years_old) { openInfantsDialog() }
                Spacer(modifier = Modifier.height(14.dp))
                ServiceCard(R.drawable.ic_rooms, R.string.lbl_rooms, R.string.how_many_rooms) { openRoomsDialog() }
                Spacer(modifier = Modifier.height(14.dp))
                ServiceCard(R.drawable.ic_pets, R.string.lbl_pets, R.string.guests_are_pets) { openPetsDialog() }
                Spacer(modifier = Modifier.height(14.dp))
                ServiceCard(R.drawable.ic_children, R.string.lbl_children, R.string.guests_chil_clarification) { openChildrenDialog() }
            }
        }
    }

    /**
     * Each handler forwards the host activity to a single transitionManager call. requireActivity
     * throws IllegalStateException when the fragment is detached, so these handlers depend on the
     * fragment being attached when a click arrives.
     */
    private fun openChildrenDialog() {
        transitionManager.openWriteMeService(requireActivity())
    }

    private fun openAdultsDialog() {
        // Passes false as the second argument of openVip.
        transitionManager.openVip(requireActivity(), false)
    }

    private fun openInfantsDialog() {
        transitionManager.openCountryTab(requireActivity())
    }

    private fun openRoomsDialog() {
        transitionManager.openRoomsScreen(requireActivity())
    }

    private fun openPetsDialog() {
        transitionManager.openVipPurchaseFlow(requireActivity())
    }
}

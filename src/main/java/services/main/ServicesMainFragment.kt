/*
 * Builds a scrollable services screen with a toolbar, a balance plate and a column of service
 * cards. The toolbar is built by createToolbarConfig, apart from the Compose content that
 * onCreateView returns. The balance is local composition state that stays null until the current
 * user's profile flow first emits. The plate and every card open their screen through the shared
 * transitionManager, each passing the host activity.
 */
package services.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.compose.content
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import app.fragment.ToolbarActionFactory
import app.fragment.ToolbarConfig
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import app.transition.TransitionManager
import ru.dalmenix.search2.core_ui.components.BalancePlate as balancePlate
import ru.dalmenix.search2.core_ui.components.ServiceCard as serviceCard
import kotlinx.coroutines.flow.collectLatest
import markers.FragmentMarker
import resources.LayoutRes2
import resources.ResourceIds
import resources.ResourceIds3
import ru.dalmenix.search2.utils.utils.ServiceLocator
import app.theme.AppTheme
import app.ui.calling.ThemeColors2
import ui.layout.FragmentLayout

class ServicesMainFragment : ApplicationFragment(), FragmentMarker {

    /**
     * Looked up by class through ServiceDelegate; the balance plate and all seven cards navigate
     * through this one instance.
     */
    private val transitionManager: TransitionManager by ServiceDelegate(TransitionManager::class.java)

    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig {
        // With a null root, inflate returns the layout's root view itself, so the cast only
        // succeeds if that root is a TextView; ToolbarConfig gets the view unattached.
        val toolbarView = layoutInflater.inflate(LayoutRes2.toolbarTitle, null) as TextView
        toolbarView.setText(ResourceIds3.servicesTitle)
        // The toolbar has exactly one action, built by ToolbarActionFactory for this fragment.
        val actions = listOf(ToolbarActionFactory(this).createMessagesAction())
        return ToolbarConfig(toolbarView, actions)
    }

    /**
     * Returns the ComposeView made by the fragment Compose content helper, so the whole screen is
     * drawn by the composable lambda below.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = content {
        // The screen's colour is read from the app theme, so it is read inside one.
        ThemeColors2.AppTheme { FragmentLayout(color = AppTheme.colors.screenBackground) {
            Column(
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Starts as null and is kept by remember only for this composition, so a recreated
                // composition starts from null again until the flow emits.
                var balance by remember { mutableStateOf<Int?>(null) }
                // requireActivity throws IllegalStateException if the click arrives while the
                // fragment is not attached to an activity.
                balancePlate(balance) {
                    transitionManager.openAccountFragment(requireActivity())
                }
                // Keep the shown balance in sync with the current user's profile
                LaunchedEffect(Unit) {
                    // The user id is read once when the effect starts; the Unit key means the
                    // effect is not restarted for a later user, only when the composition is
                    // entered again.
                    val profile =
                        ServiceLocator.getService(ProfilesRepository::class.java)
                            .profileFlow(
                                ServiceLocator.getService(AuthorizationRepository::class.java)
                                    .userId,
                            )
                    // collectLatest cancels any unfinished block when a newer profile arrives, and
                    // collection stops when the effect leaves the composition.
                    profile.collectLatest {
                        // Writes only on change: if the flow emits a balance of 120 twice, the
                        // second emission leaves the state as it is.
                        if (balance != it.profileInfo.balance) {
                            balance = it.profileInfo.balance
                        }
                    }
                }
                // Inner padding holds the cards 16 dp from the sides and 14 dp from top and
                // bottom, matching the 14 dp spacers between cards.
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    serviceCard(ResourceIds.vipPurchaseIcon, ResourceIds3.vipPurchaseTitle, ResourceIds3.vipPurchaseDescription) {
                        transitionManager.openVip(requireActivity(), false)
                    }
                    // Same 14 dp gap as the column's vertical padding, so the spacing stays even
                    // from the top edge through each card.
                    Spacer(Modifier.height(14.dp))
                    serviceCard(ResourceIds.countryIcon, ResourceIds3.countryTitle, ResourceIds3.countryDescription) {
                        transitionManager.openCountryTab(requireActivity())
                    }
                    Spacer(Modifier.height(14.dp))
                    serviceCard(ResourceIds.servicePageIcon, ResourceIds3.servicePageTitle, ResourceIds3.servicePageDescription) {
                        transitionManager.openServicePage(requireActivity())
                    }
                    Spacer(Modifier.height(14.dp))
                    serviceCard(ResourceIds.vipPurchaseFlowIcon, ResourceIds3.vipPurchaseFlowTitle, ResourceIds3.vipPurchaseFlowDescription) {
                        transitionManager.openVipPurchaseFlow(requireActivity())
                    }
                    Spacer(Modifier.height(14.dp))
                    serviceCard(
                        ResourceIds.writeMeIcon,
                        ResourceIds3.writeMeTitle,
                        ResourceIds3.writeMeDescription
                    ) {
                        transitionManager.openWriteMeService(requireActivity())
                    }
                    Spacer(Modifier.height(14.dp))
                    serviceCard(
                        ResourceIds.invisibleIcon,
                        ResourceIds3.invisibleTitle,
                        ResourceIds3.invisibleDescription,
                    ) {
                        transitionManager.openInvisibleService(requireActivity())
                    }
                    Spacer(Modifier.height(14.dp))
                    // Of all the cards, only the survey one passes a fourth argument, true, to
                    // serviceCard.
                    serviceCard(ResourceIds.surveyIcon, ResourceIds3.surveyTitle, ResourceIds3.surveyDescription, true) {
                        transitionManager.openSurveyScreen(requireActivity())
                    }
                }
            }
        } }
    }
}

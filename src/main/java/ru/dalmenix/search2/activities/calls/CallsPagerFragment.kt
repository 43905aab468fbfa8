/*
 * Hosts a two-page pager of call history and the allowed-numbers list, and picks between that
 * pager and a non-VIP layout from the profile and auth state held in ProfilesViewModel. Two
 * coroutines collect the profile and auth flows, and each emission recomputes visibilities and
 * calls attachToActivity. The toolbar carries the tab strip and a Compose overlay that draws a
 * three-step onboarding over the pager. The view model's ready flag (onboarding not yet recorded
 * as shown), busy flag (pager would be visible) and count (current step) are shared between the
 * view code and the composables. Finishing the last step clears ready and persists
 * OnboardingSettings with isShown set.
 */
package ru.dalmenix.search2.activities.calls

import activities.callpermissions.CallHistoryFragment
import activities.callpermissions.CallPermissionsFragment
import activities.callpermissions.ProfilesViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import androidx.viewpager.widget.ViewPager
import app.delegates.ServiceDelegate
import app.fragment.ToolbarAction
import app.fragment.ToolbarConfig
import app.pager.PagerFragmentList
import app.pager.PagerPage
import app.ui.components.PrimaryButton
import app.theme.AppTheme
import app.services.ScreenNavigator
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentCallsPagerBinding
import ru.dalmenix.search2.data.CallsAvailableDialogSettings
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.CallPermissionsListType
import app.transition.TransitionManager
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search2.utils.utils.SharedDataService
import ru.dalmenix.search2.widgets.TaborLRCTabLayout

internal class CallsPagerFragment : PagerFragmentList() {

    /**
     * Assigned in onCreateView; every later use of binding assumes onCreateView has already run.
     */
    private lateinit var binding: FragmentCallsPagerBinding
    /**
     * Never added to this fragment's own layout; it reaches the screen only as the toolbar's
     * bottom content.
     */
    private var tabLayout: TaborLRCTabLayout? = null

    private val viewModel: ProfilesViewModel by viewModels()

    private val transitionManager by ServiceDelegate(TransitionManager::class.java)
    private val sharedDataService by ServiceDelegate(SharedDataService::class.java)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCallsPagerBinding.inflate(inflater, container, false)
        // Inflated with no parent, so no parent layout params apply. It must exist before
        // onViewCreated binds the view pager to it.
        tabLayout = layoutInflater.inflate(R.layout.pager_tab_layout_container, null) as TaborLRCTabLayout
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabLayout?.setupViewPager(binding.viewPager)
        tabLayout?.setTabNames(
            getString(R.string.call_permissions_pager_tab_history),
            getString(R.string.call_permissions_pager_tab_writes)
        )
        binding.vipButton.setOnClickListener {
            activity?.let { activity -> transitionManager.openVip(activity, false) }
        }
        // whenCreated suspends until the lifecycle is at least CREATED. The progress widget shows
        // until the first profiles value arrives and is hidden again on each later emission.
        // collectLatest cancels an unfinished block when a newer value comes.
        viewLifecycleOwner.lifecycleScope.launch {
            whenCreated {
                binding.progressWidget.setVisible(true)
                viewModel.profiles.collectLatest {
                    binding.progressWidget.setVisible(false)
                    updateVisibilities()
                    attachToActivity()
                }
            }
        }
        // Auth changes re-run the same visibility and attach steps, so signing in or out switches
        // between the pager and the non-VIP layout even with no profile emission.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.authState.collectLatest {
                updateVisibilities()
                attachToActivity()
            }
        }
        // A missing record falls back to isShown = false, so on a first visit ready becomes true
        // and the onboarding overlay is drawn once the pager would be visible.
        val settings = sharedDataService.loadData(OnboardingSettings::class.java)
                ?: OnboardingSettings()
        viewModel.ready = !settings.isShown
    }

    override fun getPageCount(): Int = 2

    /**
     * Positions match getPageCount: 0 is history and 1 is the Allow list. Any other position
     * throws, so the count and this when must change together.
     */
    override fun createPage(position: Int): PagerPage = when (position) {
        0 -> CallHistoryFragment()
        1 -> CallPermissionsFragment.newInstance(CallPermissionsListType.Allow)
        else -> throw IllegalArgumentException()
    }

    override fun getPager(): ViewPager = binding.viewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With nothing stored, the defaults of CallsAvailableDialogSettings are used as the base
        // for the copy.
        val settings = sharedDataService.loadData(CallsAvailableDialogSettings::class.java)
                ?: CallsAvailableDialogSettings()
        // Records that the calls screen was opened every time this fragment is created. Other
        // fields of the stored settings are kept by copy.
        sharedDataService.saveData(CallsAvailableDialogSettings::class.java, settings.copy(callsWasOpened = true))

    }

    /**
     * Reads the current values of both flows rather than the emitted item, so either collector
     * sees the combined state. For example, authState false shows the pager whatever the profile
     * is. authState true with vip false shows noVipLayout. authState true with no profile or a
     * null vip hides both views.
     */
    private fun updateVisibilities() {
        binding.viewPager.visibility = if (viewModel.profiles.value?.profileInfo?.vip == true || !viewModel.authState.value)
            View.VISIBLE else View.GONE
        binding.noVipLayout.visibility = if (viewModel.profiles.value?.let { it.profileInfo?.vip == false && viewModel.authState.value == true } == true)
            View.VISIBLE else View.GONE
        // busy is read before the ready override below. If the two lines were swapped, busy would
        // be false whenever ready is true, and the onboarding overlay would never draw.
        viewModel.busy = binding.viewPager.visibility == View.VISIBLE
        // INVISIBLE keeps the pager's space in the layout while the overlay covers it. Once ready
        // is false, the next call leaves it VISIBLE.
        if (viewModel.ready) binding.viewPager.visibility = View.INVISIBLE
    }

    override fun onCreateToolBarContent(layoutInflater: LayoutInflater): ToolbarConfig {
        val title = layoutInflater.inflate(R.layout.toolbar_title, null) as TextView
        title.setText(R.string.title_call_permission_settings_short)
        // requireActivity throws if the fragment is detached when the action is tapped.
        val toolbarActions = listOf(
                ToolbarAction(R.drawable.call_vip_diamond, { ServiceLocator.getService(ScreenNavigator::class.java).openCallPermissions(requireActivity()) })
        )
        // bottomContent uses the same condition as the pager's visibility, so the tab strip
        // appears only when the pages can be shown. The overlay is a ComposeView whose content
        // reads the view model flags directly.
        return ToolbarConfig(
                content = title,
                toolbarActions = toolbarActions,
                bottomContent = if (viewModel.profiles.value?.profileInfo?.vip == true || !viewModel.authState.value)
                    tabLayout else null,
                overlayContent = ComposeView(layoutInflater.context).apply {
                    setContent {
                        val isReady = viewModel.ready
                        // Keyed on ready, so it runs on first composition and again whenever a
                        // recomposition reads a different ready value. For example, after the last
                        // onboarding step sets ready to false, updateVisibilities runs and
                        // restores the pager.
                        LaunchedEffect(isReady) {
                            updateVisibilities()
                        }
                        // Both flags are needed: busy means the pager would be visible (VIP or
                        // signed out), and ready means onboarding has not been completed.
                        if (viewModel.busy && viewModel.ready) DrawOnboarding()
                    }
                }
        )
    }

    /** Persisted flag telling whether the calls onboarding has already been completed. */
    data class OnboardingSettings(val isShown: Boolean = false)

    @Composable
    private fun DrawOnboarding() = AppTheme {
        Column(
            Modifier
                .background(colorResource(id = R.color.onboarding_background))
                .statusBarsPadding()
                .fillMaxSize(),
            Arrangement.Top,
            Alignment.Start
        ) {
            // Crossfade animates between step contents when count changes. Counts outside 0 to 2
            // match no branch and draw an empty column.
            Crossfade(targetState = viewModel.count) { counter ->
                @Suppress("NON_EXHAUSTIVE_WHEN")
                Column {
                    when (counter) {
                        0 -> Onboarding1(this)
                        1 -> Onboarding2(this)
                        2 -> Onboarding3(this)
                    }
                }
            }
            // Drawn outside the Crossfade, so the button and dots stay in place while the step
            // content fades.
            OnboardingNext(this)
        }
    }

    /**
     * Highlights the left half of the width. width(0.dp) with weight(1f) gives each Row cell
     * exactly half the width whatever its content. The pill fills the first cell, and the empty
     * Box keeps the second half clear.
     */
    @Composable
    private fun Onboarding1(scope: ColumnScope) {
        Spacer(modifier = Modifier.height( dimensionResource(id = R.dimen.onboarding_highlight_size)))
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Surface(
                modifier = Modifier
                    .width(0.dp)
                    .weight(1f),
                shape = RoundedCornerShape(percent = 100),
                color = AppTheme.colors.highlightBackground,
                content = {}
            )
            Box(
                modifier = Modifier
                    .width(0.dp)
                    .weight(1f),
                contentAlignment = Alignment.TopStart
            ) {

            }
        }
        Spacer(modifier = Modifier.height(30.dp))
        Text(
            text = stringResource(id = R.string.call_permission_onboarding1_title),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            color = colorResource(id = R.color.onboarding_text),
            textAlign = TextAlign.Center
        )
    }

    /**
     * Mirror of Onboarding1: the empty Box takes the left half and the pill the right half.
     */
    @Composable
    private fun Onboarding2(scope: ColumnScope) {
        Spacer(modifier = Modifier.height( dimensionResource(id = R.dimen.onboarding_highlight_size)))
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Box(
                modifier = Modifier
                    .width(0.dp)
                    .weight(1f),
                contentAlignment = Alignment.TopStart
            ) {

            }
            Surface(
                modifier = Modifier
                    .width(0.dp)
                    .weight(1f),
                shape = RoundedCornerShape(percent = 100),
                color = AppTheme.colors.highlightBackground,
                content = {}
            )
        }
        Spacer(modifier = Modifier.height(30.dp))
        Text(
            text = stringResource(id = R.string.call_permission_onboarding2_title),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            color = colorResource(id = R.color.onboarding_text),
            textAlign = TextAlign.Center
        )
    }

    /**
     * Uses the ColumnScope from DrawOnboarding because align(Alignment.End) is only available
     * inside a column scope. It pins the circle and hint image to the end edge.
     */
    @Composable
    private fun Onboarding3(scope: ColumnScope) {
        with(scope) {
            Surface(
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.onboarding_highlight_size))
                    .align(Alignment.End),
                shape = CircleShape,
                color = AppTheme.colors.highlightBackground,
                content = {}
            )
            Image(
                painter = painterResource(id = R.drawable.onboarding_hint),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(end = 24.dp)
            )
            Text(
                text = stringResource(id = R.string.call_permission_onboarding3_title),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                color = colorResource(id = R.color.onboarding_text),
                textAlign = TextAlign.Center
            )
        }
    }

    /**
     * The weighted spacer takes all leftover height in the parent column, pushing the button and
     * dots to the bottom.
     */
    @Composable
    private fun OnboardingNext(scope: ColumnScope) {
        with(scope) {
            Spacer(modifier = Modifier.height(0.dp).weight(1f))
            // Steps 0 and 1 show the next label and advance count. On step 2 the label switches to
            // start, and the click finishes onboarding instead of advancing.
            PrimaryButton(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = stringResource(
                    id = if (viewModel.count < 2) R.string.call_permission_onboarding_next else R.string.call_permission_onboarding_start
                ),
                onClick = {
                    if (viewModel.count < 2)
                        viewModel.count = viewModel.count + 1
                    else {
                        // Clearing ready makes busy && ready false, so the overlay stops drawing,
                        // and the LaunchedEffect re-runs updateVisibilities. The persisted flag
                        // keeps ready false on later visits, because onViewCreated sets ready to
                        // the negation of isShown.
                        viewModel.ready = false
                        // Loads the existing record, or the default, and saves a copy with only
                        // isShown changed.
                        val settings = sharedDataService.loadData(OnboardingSettings::class.java)
                                ?: OnboardingSettings()
                        sharedDataService.saveData(OnboardingSettings::class.java, settings.copy(isShown = true))
                    }
                }
            )
            Spacer(modifier = Modifier.height(14.dp))
            Row(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .width(30.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Three 6dp dots sit in a 30dp row with SpaceBetween. The 18dp of dots leave 12dp,
                // which becomes two 6dp gaps. The dot whose index equals count uses the selected
                // color.
                for (index in 0 until 3) {
                    Surface(
                        modifier = Modifier.size(6.dp),
                        shape = CircleShape,
                        color = if (viewModel.count == index)
                            colorResource(id = R.color.onboarding_indicator_selected) else Color.White,
                        content = {}
                    )
                }
            }
            Spacer(modifier = Modifier.height(10.dp))
        }
    }
}

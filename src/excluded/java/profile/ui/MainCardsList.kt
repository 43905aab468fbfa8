/*
 * Builds the profile screen's scrolling column and, whenever character data is present, assembles
 * the profile cards on a background coroutine, adding up the weights of filled cards into a
 * completion progress. Scroll position is reduced to a top bar visibility flag. Card display waits
 * until the profile is the user's own, has loaded and has built cards. An ad value is refreshed on
 * every resume and once per analytics instance. All of this state goes to ButtonHelper, which
 * fills the LazyColumn, and buildContentTransform gives list items a shared 250 ms fade and
 * placement animation.
 */
package profile.ui

import analytics.AdsData
import analytics.AnalyticsTracker
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.unit.dp
import androidx.fragment.app.u_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import profile.cards.AboutSection
import profile.cards.CardsUiState
import profile.cards.CharacterInfo
import profile.cards.DatingSection
import profile.cards.InfoSection
import profile.cards.ProfileCard
import profile.cards.buildAboutCards
import profile.cards.buildCharacterText
import profile.cards.buildDatingCards
import profile.cards.buildEditAction
import profile.cards.buildGoalsText
import profile.cards.buildInfoCards
import profile.cards.buildInterestsText
import profile.cards.buildLookingForCard
import profile.cards.buildOtherCards
import profile.cards.buildPartnerText
import profile.cards.buildPrioritiesText
import profile.cards.nonBlankOrNull
import profile.edit.ProfileField
import app.profile.menu.UserProfileFragment
import app.profile.menu.UserProfileViewModel
import profile.model.UserProfile2
import ru.dalmenix.search.R
import util.isAllEmpty

/**
 * onEdit is wrapped into each card's edit action, and onUpdate receives a copy of the character
 * info whose about text was changed inline.
 */
@Composable
internal fun MainCardsList(
    state: UserProfileViewModel.CardsState,
    profile: UserProfile2,
    fragmentManager: u_2,
    analytics: AnalyticsTracker,
    scrollState: LazyListState,
    onTopbarChange: (Boolean) -> Unit,
    onUpdate: (CharacterInfo) -> Unit,
    onEdit: (ProfileField) -> Unit,
    onAction: (UserProfileViewModel.Action) -> Unit,
    onNavigate: (UserProfileFragment.ProfileAction) -> Unit,
) {
    // All margins are in pixels and include the status bar inset; with density 2 and a 48 px
    // inset, topMargin is 208, loadMoreMargin 160 and loadMoreLimit 168.
    val density = LocalDensity.current
    val topInset = WindowInsets.statusBars.getTop(density)
    val topMargin = with(density) { 80.dp.roundToPx() } + topInset
    val loadMoreMargin = with(density) { 56.dp.roundToPx() } + topInset
    val loadMoreLimit = with(density) { 4.dp.roundToPx() } + loadMoreMargin

    // derivedStateOf means readers recompose only when the boolean flips, not on every scroll
    // pixel. It is keyed on topMargin so a new inset or density rebuilds it. It turns true once
    // the first item has scrolled away or its offset passes topMargin.
    val isShowTopbarVisible by remember(scrollState, topMargin) {
        derivedStateOf {
            scrollState.firstVisibleItemIndex > 0 || scrollState.firstVisibleItemScrollOffset > topMargin
        }
    }
    // Keyed on the flag, so the callback fires on first composition and then only on each change.
    LaunchedEffect(isShowTopbarVisible) { onTopbarChange(isShowTopbarVisible) }

    // cardsState stays null until the first build finishes, and both values keep their last result
    // while a new build runs.
    var cardsState by remember { mutableStateOf<CardsUiState?>(null) }
    var hasGoodCards by remember { mutableStateOf(false) }

    // Without character info no build starts, so earlier cards remain.
    state.characterInfo?.let { characterInfo ->
        val resources = LocalResources.current
        // Changing resources or characterInfo cancels the running build and starts a fresh one.
        LaunchedEffect(resources, characterInfo) {
            // Building the cards is done off the main thread
            launch(Dispatchers.IO) {
                val onEditField: (ProfileField) -> Unit = { onEdit(it) }
                // Both looking-for cards open the same LookingFor editor. The first card comes
                // from the builder with its action replaced, and the goals card adds 0.07 when
                // filled.
                val lookingFor = listOf(
                    buildLookingForCard(characterInfo, resources, false)
                        .copy(action = buildEditAction(characterInfo, ProfileField.LookingFor, onEditField)),
                    ProfileCard(
                        text = nonBlankOrNull(buildGoalsText(characterInfo, resources)),
                        weight = 0.07f,
                        placeholder = resources.getString(R.string.user_profile_character_block_goals),
                        action = buildEditAction(characterInfo, ProfileField.LookingFor, onEditField),
                    ),
                )
                // sortedBy on a Boolean is stable and puts false first, so filled cards keep their
                // order ahead of empty ones; the same holds for the about, info and other lists.
                val datingCards = buildDatingCards(characterInfo, resources, onEditField)
                    .sortedBy { it.text.isNullOrEmpty() }
                val partner = listOf(
                    ProfileCard(
                        text = nonBlankOrNull(buildPartnerText(characterInfo, resources)),
                        weight = 0.1f,
                        placeholder = resources.getString(R.string.edit_profile_looking_important_hint),
                        action = buildEditAction(characterInfo, ProfileField.Partner, onEditField),
                    )
                )
                val datingSection = DatingSection(datingCards, lookingFor, partner)

                val about = characterInfo.about
                // Weight 0 means the free-text about card never changes progress; blank text
                // becomes null so the placeholder shows.
                val aboutCard = ProfileCard(
                    text = if (!about.isBlank()) about else null,
                    weight = 0f,
                    placeholder = resources.getString(R.string.edit_profile_info_about_placeholder),
                    onTextChange = { text -> onUpdate(characterInfo.copy(about = text)) },
                    action = buildEditAction(characterInfo, ProfileField.About, onEditField),
                )
                val aboutCards = buildAboutCards(characterInfo, resources, onEditField)
                    .sortedBy { it.text.isNullOrEmpty() }
                val aboutSection = AboutSection(aboutCard, aboutCards)

                val infoCards = buildInfoCards(characterInfo, resources, onEditField)
                    .sortedBy { it.text.isNullOrEmpty() }
                val interests = listOf(
                    ProfileCard(
                        text = nonBlankOrNull(buildInterestsText(characterInfo, resources)),
                        weight = 0.01f,
                        placeholder = resources.getString(R.string.edit_profile_info_interests_hint),
                        action = buildEditAction(characterInfo, ProfileField.Interests, onEditField),
                    )
                )
                val character = listOf(
                    ProfileCard(
                        text = nonBlankOrNull(buildCharacterText(characterInfo, resources)),
                        weight = 0.02f,
                        placeholder = resources.getString(R.string.edit_profile_info_character_hint),
                        action = buildEditAction(characterInfo, ProfileField.Character, onEditField),
                    )
                )
                val priorities = listOf(
                    ProfileCard(
                        text = nonBlankOrNull(buildPrioritiesText(characterInfo, resources)),
                        weight = 0.02f,
                        placeholder = resources.getString(R.string.edit_profile_info_life_hint),
                        action = buildEditAction(characterInfo, ProfileField.Priorities, onEditField),
                    )
                )
                val otherCards = buildOtherCards(characterInfo, resources, onEditField)
                    .sortedBy { it.text.isNullOrEmpty() }
                val infoSection = InfoSection(infoCards, character, priorities, interests, otherCards)

                // Status 0 weighs 0.3 and status 1 weighs 0.15; statusProgress is the remainder of
                // 0.3, so status 0 adds nothing, 1 adds 0.15 and any other value adds the full
                // 0.3.
                val statusWeight = when (characterInfo.status) {
                    0 -> 0.3f
                    1 -> 0.15f
                    else -> 0f
                }
                val statusProgress = 0.3f - statusWeight
                // Sum of the weights of every card that has been filled in
                var filledWeight = 0f
                // Every card built above is counted once; only cards with non-empty text add their
                // weight.
                for (card in datingCards + lookingFor + partner + listOf(aboutCard) + aboutCards + infoCards +
                        character + priorities + interests + otherCards) {
                    if (!card.text.isNullOrEmpty()) {
                        filledWeight += card.weight
                    }
                }
                // For example, status 1 with only goals (0.07) and partner (0.1) filled gives 0.17
                // + 0.15 = 0.32.
                val progress = filledWeight + statusProgress
                val cards = CardsUiState(
                    characterInfo,
                    datingSection,
                    aboutSection,
                    infoSection,
                    statusWeight,
                    statusProgress,
                    progress,
                )
                // One point for each of the three sections holding any content; the about section
                // counts its free-text card together with its other cards.
                var filledSections = if (!datingSection.isEmpty()) 1 else 0
                if (!isAllEmpty(listOf(aboutSection.about) + aboutSection.cards)) {
                    filledSections++
                }
                if (!infoSection.isEmpty()) {
                    filledSections++
                }
                // The hint needs the hint not hidden, progress above 0.8 and at least two sections
                // with content.
                hasGoodCards = !characterInfo.isHintHidden && progress > 0.8f && filledSections > 1
                cardsState = cards
            }
        }
    }

    // Showing waits 250 ms, but hiding happens at once. Any key change restarts the effect and
    // cancels a pending delay, so a quick flip back never shows the cards.
    var isCanShowCards by remember { mutableStateOf(false) }
    LaunchedEffect(profile.isMyProfile, cardsState, state.profileInfo, state.isLoaded) {
        val canShow = profile.isMyProfile && cardsState != null && state.profileInfo != null && state.isLoaded
        if (canShow) {
            delay(250L)
        }
        // Writing only on change avoids invalidating readers with an equal value.
        if (isCanShowCards != canShow) {
            isCanShowCards = canShow
        }
    }

    // A new analytics instance resets the ad to null. Each ON_RESUME takes currentAd, even if
    // null, while loadAd runs once per instance and only a non-null result replaces the ad.
    var ad by remember(analytics) { mutableStateOf<AdsData?>(null) }
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        ad = analytics.currentAd()
    }
    LaunchedEffect(analytics) {
        analytics.loadAd()?.let { ad = it }
    }

    // Scroll animations run in this composition-bound scope, so leaving the screen cancels them.
    val coroutineScope = rememberCoroutineScope()
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = scrollState,
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // onScrollToItem passes a negative offset, so the target item stops about 60 dp plus the
        // status bar inset below the list top instead of flush with it.
        ButtonHelper(
            profile = profile,
            ad = ad,
            state = state,
            onAction = onAction,
            onNavigate = onNavigate,
            isCanShowCards = isCanShowCards,
            cardsState = cardsState,
            hasGoodCards = hasGoodCards,
            onScrollToItem = { index ->
                coroutineScope.launch { scrollState.animateScrollToItem(index, -loadMoreLimit) }
            },
            fragmentManager = fragmentManager
        )
    }
}

/**
 * Fade in, fade out and placement share one 250 ms tween, the same length as the delay before
 * cards are shown.
 */
fun LazyItemScope.buildContentTransform(): Modifier = Modifier.animateItem(
    fadeInSpec = tween(250),
    fadeOutSpec = tween(250),
    placementSpec = tween(250)
)

/*
 * Builds the profile screen inside a BoxWithConstraints: a scrolling list with the photo pager and
 * footer, an animated collapsed header, a bottom header bar and swipe-direction icons. Sizes come
 * from the box constraints and the header height, converted to pixels so they can be compared with
 * list and image offsets. Each composition writes the pixel offset of the info plate into
 * scrollOffsetState, which the refresh check reads while the list scrolls. Pulling the image past
 * that same offset marks a refresh, and onRefresh fires at once from the header, or when scrolling
 * stops if a refresh is pending. Profile fields become localized info items once per profile.
 */
package app.imagebox

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.ads.ui.LikeButton
import app.ads.ui.SkipIcon
import app.extensions.replaceNotBreakingSpaces
import app.profileinfo.ProfileInfoItem
import app.profileinfo.ProfileInfoType
import app.util.UserProfile2
import kotlin.math.abs
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.ProfileData.ProfileInfo
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.Zodiac

/**
 * Bundles plain values, callbacks and shared MutableState objects; the state objects are handed on
 * to ProfileInfoListBuilder, so writes made here and in the list items are seen by both.
 */
class ProfileInfoBox(
    val contentState: UserProfile2?,
    val onRefresh: () -> Unit,
    val profile: ProfileInfo?,
    val isCollapsed: Boolean,
    val listState: LazyListState,
    val items: List<Any>,
    val canChange: Boolean,
    val isSelectable: Boolean,
    val isSwipeEnabled: Boolean,
    val currentIndex: Int,
    val onClick: () -> Unit,
    val onLongClick: () -> Unit,
    val isScrollEnabled: MutableState<Boolean>,
    val onSelect: () -> Unit,
    val onDismiss: () -> Unit,
    val onChange: (Int) -> Unit,
    val onClose: () -> Unit,
    val swipeProgress: Float,
    val scrollOffsetState: MutableFloatState,
    val imageRefreshingState: MutableState<Boolean>,
    val context: Context,
    val imageOffsetState: MutableFloatState,
    val headerVisibleState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(boxScope: BoxWithConstraintsScope) = with(boxScope) {
        val fullWidth = maxWidth
        val headerHeight = ProfileInfoLayoutUtils.headerHeight(
            contentState = contentState,
            width = fullWidth
        )
        // Pixel distance from the box top to the top edge of the plate: an 800dp box with a 120dp
        // header gives 680dp less PLATE_SIZE, converted with the current density.
        val constScrollOffset = with(LocalDensity.current) {
            (maxHeight - headerHeight - PLATE_SIZE).toPx()
        }
        // Rewritten on every composition so readyToRefresh, which reads this state, follows size
        // changes.
        scrollOffsetState.floatValue = constScrollOffset

        val maxScrollOffset = with(LocalDensity.current) { maxHeight.toPx() }
        val plateSize = with(LocalDensity.current) { PLATE_SIZE.toPx() }
        val headerOffset = with(LocalDensity.current) { headerHeight.toPx() }

        // True once the list is past its first item, or the first item has scrolled further than
        // the plate offset; it is remembered without keys but still updates, because the list
        // offsets and scrollOffsetState are snapshot state.
        val readyToRefresh by remember {
            derivedStateOf {
                listState.firstVisibleItemIndex > 0 ||
                    listState.firstVisibleItemScrollOffset > scrollOffsetState.floatValue
            }
        }

        val canRefresh by remember {
            derivedStateOf { !listState.isScrollInProgress }
        }

        // canRefresh goes false while a scroll runs, and the effect restarts on each change, so a
        // refresh marked during a drag is delivered once the drag ends.
        LaunchedEffect(canRefresh) {
            if (canRefresh && imageRefreshingState.value) {
                onRefresh.invoke()
            }
        }

        // Rebuilt only when profile changes; a null profile gives an empty list.
        val collapsedItemsState = remember(profile) {
            val list = profile?.let { curTabor ->
                val resources = context.resources

                // zodiac, shown for male profiles only
                val zodiacTitles = resources.getStringArray(R.array.profile_info_zodiac)
                // the titles array is ordered Unknown, Capricorn, Aquarius, ..., Sagittarus
                val zodiacTitle = when (curTabor.zodiac) {
                    Zodiac.Unknown -> zodiacTitles[0]
                    Zodiac.Aquarius -> zodiacTitles[2]
                    Zodiac.Fish -> zodiacTitles[3]
                    Zodiac.Aries -> zodiacTitles[4]
                    Zodiac.Taurus -> zodiacTitles[5]
                    Zodiac.Gemini -> zodiacTitles[6]
                    Zodiac.Cancer -> zodiacTitles[7]
                    Zodiac.Leo -> zodiacTitles[8]
                    Zodiac.Virgo -> zodiacTitles[9]
                    Zodiac.Balance -> zodiacTitles[10]
                    Zodiac.Scorpio -> zodiacTitles[11]
                    Zodiac.Sagittarus -> zodiacTitles[12]
                    Zodiac.Capricorn -> zodiacTitles[1]
                }
                // Upper-cases only the first character of the localized title.
                val zodiacValue = zodiacTitle.replaceFirstChar { it.uppercase() }
                // takeIf gives null for any gender but male, so listOfNotNull drops the zodiac
                // item.
                val zodiacItem = ProfileInfoItem(
                    profileInfoType = ProfileInfoType.ZodiacType(curTabor.zodiac),
                    value = zodiacValue
                ).takeIf { curTabor.gender == Gender.Male }

                // profession
                val professionTitle = resources.getStringArray(R.array.profile_info_profession)
                    .getOrNull(curTabor.profession)
                    ?.replaceNotBreakingSpaces()
                // getOrNull turns an out-of-range profession index into null, so no item is added.
                val professionItem = professionTitle?.let {
                    ProfileInfoItem(profileInfoType = ProfileInfoType.ProfessionType, value = it)
                }

                // height
                val heightTitle = if (curTabor.height != 0) {
                    // A height of 0 adds no item; any other number is formatted into the resource
                    // string.
                    resources.getString(R.string.user_profile_character_block_height_fmt, curTabor.height)
                } else {
                    null
                }
                val heightItem = heightTitle?.let {
                    ProfileInfoItem(profileInfoType = ProfileInfoType.HeightType, value = it)
                }

                // alcohol
                val alcoholTitle = if (curTabor.alcohol == 1) {
                    // Only the value 1 adds an alcohol item, read from index 1; every other value,
                    // 0 included, adds nothing.
                    resources.getStringArray(R.array.profile_info_alcohol)
                        .getOrNull(curTabor.alcohol)
                        ?.replaceNotBreakingSpaces()
                } else {
                    null
                }
                val alcoholItem = alcoholTitle?.let {
                    ProfileInfoItem(profileInfoType = ProfileInfoType.AlcoholType, value = it)
                }

                // smoking
                val smokingTitle = if (curTabor.smoking == 1) {
                    // Same rule as alcohol: only the value 1 adds a smoking item.
                    resources.getStringArray(R.array.profile_info_smoking)
                        .getOrNull(curTabor.smoking)
                        ?.replaceNotBreakingSpaces()
                } else {
                    null
                }
                val smokingItem = smokingTitle?.let {
                    ProfileInfoItem(profileInfoType = ProfileInfoType.SmokingType, value = it)
                }

                // interests
                val interestsList = curTabor.interests
                    ?.filter { it != 0 }
                    ?.mapNotNull { interestId ->
                        resources.getStringArray(R.array.profile_info_interests)
                            .getOrNull(interestId)?.replaceNotBreakingSpaces()
                    }
                    ?.map { name ->
                        ProfileInfoItem(
                            profileInfoType = ProfileInfoType.InterestType,
                            value = name
                        )
                    }

                // character info
                val characterList: List<ProfileInfoItem> = curTabor.characterInfo
                    .filter { it != 0 }
                    .mapNotNull { enumId ->
                        val stringId = when (curTabor.gender) {
                            // Trait titles come from a gender-specific array; ids of 0 are removed
                            // first, and for any other gender the title is null and mapNotNull
                            // drops the trait.
                            Gender.Male -> {
                                resources.getStringArray(R.array.profile_info_character_info_male)
                                    .getOrNull(enumId)
                            }
                            Gender.Female -> {
                                resources.getStringArray(R.array.profile_info_character_info_female)
                                    .getOrNull(enumId)
                            }
                            else -> null
                        }?.replaceNotBreakingSpaces()
                        stringId
                    }
                    .map { characterInfo ->
                        ProfileInfoItem(
                            profileInfoType = ProfileInfoType.InterestType,
                            value = characterInfo
                        )
                    }

                // housing
                val housingTitle = if (curTabor.housing in listOf(1, 2)) {
                    // Only housing values 1 and 2 add an item.
                    resources.getStringArray(R.array.profile_info_housing)
                        .getOrNull(curTabor.housing)
                        ?.replaceNotBreakingSpaces()
                } else {
                    null
                }
                val housingItem = housingTitle?.let {
                    ProfileInfoItem(profileInfoType = ProfileInfoType.HousingType, value = it)
                }

                // transport
                val transportTitle = if (curTabor.transport !in listOf(0, 3)) {
                    // Every transport value except 0 and 3 is looked up; one past the array end
                    // still yields null through getOrNull.
                    resources.getStringArray(R.array.profile_info_transport)
                        .getOrNull(curTabor.transport)
                        ?.replaceNotBreakingSpaces()
                } else {
                    null
                }
                val transportItem = transportTitle?.let {
                    ProfileInfoItem(profileInfoType = ProfileInfoType.TransportType, value = it)
                }

                // Fixed display order: zodiac, profession, height, alcohol, smoking, then
                // interests (empty when the profile has none), character traits, housing and
                // transport.
                listOfNotNull(zodiacItem, professionItem, heightItem, alcoholItem, smokingItem) +
                    (interestsList ?: emptyList()) +
                    characterList +
                    listOfNotNull(housingItem, transportItem)
            }
            // Kept as state so the image item built by ProfileInfoListBuilder can read the list
            // and key itself on its size.
            mutableStateOf(list ?: emptyList())
        }

        // Bottom padding equal to headerHeight lets the last item scroll clear of the header bar
        // aligned at the bottom; user scrolling needs both the shared flag and an expanded layout.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(bottom = headerHeight),
            userScrollEnabled = isScrollEnabled.value && !isCollapsed,
            content = ProfileInfoListBuilder(
                collapsedItemsState,
                items,
                boxScope,
                headerHeight,
                isCollapsed,
                canChange,
                isSelectable,
                isSwipeEnabled,
                currentIndex,
                onClick,
                onLongClick,
                isScrollEnabled,
                onSelect,
                onDismiss,
                onChange,
                imageOffsetState,
                profile,
            ),
        )

        // The collapsed header exists only when there is content; it shows once readyToRefresh is
        // true or headerVisibleState asks for it, fading and expanding over 350 ms, and leaves
        // with the default shrink and fade timing.
        if (contentState != null) {
            AnimatedVisibility(
                visible = readyToRefresh || headerVisibleState.value,
                enter = fadeIn(animationSpec = tween(350)) + expandVertically(animationSpec = tween(350)),
                exit = shrinkVertically() + fadeOut(),
            ) {
                CollapsedProfileHeader(items, contentState)
            }
        }

        ProfileInfoLayoutUtils.Header(
            isCollapsed,
            contentState,
            imageRefreshingState.value,
            Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .height(headerHeight),
            onClose,
        ) {
            // The threshold equals constScrollOffset in pixels; once the expanded image is offset
            // beyond it, the refresh is marked, the collapsed header hidden and onRefresh called
            // at once.
            if (!isCollapsed && imageOffsetState.floatValue > maxScrollOffset - headerOffset - plateSize) {
                imageRefreshingState.value = true
                headerVisibleState.value = false
                onRefresh.invoke()
            }
        }

        // Swipe progress in either direction is folded into 0..1 for alpha and mapped onto a
        // 0.8..1 scale: -0.5 gives alpha 0.5 and scale 0.9, while -1.4 clamps to 1 and scale 1.0.
        val clamped = abs(swipeProgress).coerceIn(0f..1f)
        val scale = 0.2f * clamped + 0.8f

        // Bottom padding keeps the icons centred in the area above the header bar.
        Box(
            Modifier
                .fillMaxSize()
                .padding(bottom = headerHeight)
        ) {
            // Negative progress shows the skip icon at the end edge and positive progress the like
            // button at the start; exactly 0 shows neither.
            if (swipeProgress < 0f) {
                SkipIcon(modifier = Modifier
                    .scale(scale)
                    .alpha(clamped)
                    .align(Alignment.CenterEnd)
                    .padding(end = 20.dp)
                )
            }
            if (swipeProgress > 0f) {
                LikeButton(modifier = Modifier
                    .scale(scale)
                    .alpha(clamped)
                    .align(Alignment.CenterStart)
                    .padding(start = 20.dp)
                )
            }
        }
    }
}

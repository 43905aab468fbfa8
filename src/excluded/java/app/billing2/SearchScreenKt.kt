/*
 * Builds the search filter screen in Compose from a SearchScreenState and forwards every user
 * action through a callback. A column holds the top bar, then a scrollable filter area (profile,
 * age, country and city, switches, advanced filter chip), then a bottom search button. The dialog
 * named by state.dialog is drawn over it. Local remembered values coordinate scrolling: the scroll
 * container's root position and the city field's offset let a focused city field be scrolled into
 * view, and a drag flag freezes scrolling while the age slider moves. Actions that open dialogs or
 * leave the screen first call hideDialog.
 */
package app.billing2

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import buttons.AppButton
import ru.dalmenix.search2.core_ui.components.ButtonSize
import buttons.ButtonStyle
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.IdNameData
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.Gender
import searchcomponents.AgeRangeBlock
import searchcomponents.CitySearchBlock
import searchcomponents.ProfileUpBlock
import searchcomponents.SearchCard
import searchcomponents.SearchSwitchesBlock
import searchdialogs.AdvancedFiltersDialog
import searchdialogs.CountryPremiumDialog
import searchstate.AdvancedFilter
import searchstate.CountryItem
import searchstate.SearchDialog
import searchstate.SearchScreenState
import spacers.VerticalSpacer
import theme.LocalAppColors
import theme.isAppInDarkTheme
import topbar.AppTopBar
import topbaractions.TopBarAction

/**
 * Shows the advanced filter entry as a card whose only content is the selected count, for example
 * "3". The text is white in the dark theme and black otherwise, and tapping anywhere on the card
 * fires onSearchClick.
 */
@Composable
fun SearchFilterChipPlaceholder(
    selectedCount: Int,
    onSearchClick: () -> Unit
) {
    val isDarkTheme = isAppInDarkTheme()
    SearchCard(onClick = onSearchClick) {
        BasicText(
            text = selectedCount.toString(),
            style = TextStyle(color = if (isDarkTheme) Color.White else Color.Black)
        )
    }
}

/**
 * Filter values are read only from state, and each control reports changes through its callback,
 * so a change appears only once the caller passes an updated state back in.
 */
@Composable
fun SearchScreen(
    state: SearchScreenState,
    onMenuClick: () -> Unit,
    onSearchByIdClick: () -> Unit,
    onProfileUpClick: () -> Unit,
    onAgeRangeChange: (IntRange) -> Unit,
    onAgeRangeChangeFinished: (IntRange) -> Unit,
    onCountryClick: () -> Unit,
    onCityQueryChange: (String) -> Unit,
    onCitySuggestionClick: (IdNameData) -> Unit,
    onCityRemoveClick: (IdNameData) -> Unit,
    onCityInputFocusChanged: (Boolean) -> Unit,
    onNowOnlineChange: (Boolean) -> Unit,
    onWithPhotoChange: (Boolean) -> Unit,
    onAdvancedSearchClick: () -> Unit,
    onAdvancedSingleChoiceSelected: (AdvancedFilter, Int) -> Unit,
    onAdvancedMultiChoiceToggled: (AdvancedFilter, Int) -> Unit,
    onAdvancedVipSectionClick: (AdvancedFilter) -> Unit,
    onAdvancedMultiChoiceResetClick: (AdvancedFilter) -> Unit,
    onAdvancedFiltersResetClick: () -> Unit,
    onAdvancedFiltersSaveClick: () -> Unit,
    onAdvancedVipPremiumBuyClick: () -> Unit,
    onSearchClick: () -> Unit,
    onDialogDismiss: () -> Unit,
    onCountryPremiumRestrictionShown: () -> Unit,
    onCountryPremiumClick: () -> Unit,
    onCountrySelected: (CountryItem) -> Unit
) {
    // One scroll state is shared by the scroll container, the city focus effect, the age block's
    // position lambda and the city offset calculation.
    val scrollState = rememberScrollState()

    // Up to Android 10 the keyboard height is taken from the root view's window insets
    val imeBottomPadding: Dp = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
        0.dp
    } else {
        val rootView = LocalView.current
        val density = LocalDensity.current
        val lifecycleOwner = LocalLifecycleOwner.current
        // Holds the IME bottom inset in pixels. The insets listener writes it, and reading it
        // below makes the screen recompose when the keyboard opens or closes.
        val keyboardBottomPadding = remember { mutableStateOf(0) }
        // Keyed on the lifecycle owner and root view, so if either changes the old listener is
        // removed and a new one is installed.
        DisposableEffect(lifecycleOwner, rootView) {
            ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
                keyboardBottomPadding.value = insets
                    .getInsets(WindowInsetsCompat.Type.ime())
                    .bottom

                // The insets are returned as received, so this listener does not mark them as
                // consumed.
                insets
            }
            // Requests a fresh insets pass so the listener reports the current keyboard height at
            // once instead of waiting for the next change.
            rootView.requestApplyInsets()

            onDispose {
                // Removing the listener on disposal stops the view from writing into state that
                // belongs to a composition that has left.
                ViewCompat.setOnApplyWindowInsetsListener(rootView, null)
            }
        }
        with(density) {
            // Converts pixels to dp with the current density; for example, 840 px at density 2.625
            // gives 320 dp of bottom padding.
            keyboardBottomPadding.value.toDp()
        }
    }

    val filters = state.filters
    // While true, verticalScroll is disabled, so vertical finger motion on the age slider moves
    // the slider instead of scrolling the page.
    val isAgeSliderDragging = remember { mutableStateOf(false) }
    // The scroll container's top edge in root coordinates, refreshed on each layout. It is
    // subtracted from the city field's root position.
    val scrollContainerTop = remember { mutableStateOf(0f) }
    // The city field's offset in pixels from the top of the scrollable content, used as the scroll
    // target when the field gains focus.
    val cityFieldOffset = remember { mutableStateOf(0) }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // Hides the keyboard and clears focus when the screen is paused, so it does not come back with
    // a half-open keyboard.
    LifecycleEventEffect(Lifecycle.Event.ON_PAUSE) {
        hideDialog(keyboardController, focusManager)
    }

    // Keeps the city field in view while it is focused
    LaunchedEffect(state.isCityInputFocused, imeBottomPadding) {
        if (state.isCityInputFocused) {
            // Uses the last measured offset. Before the city field has been laid out the value is
            // 0, which scrolls to the top.
            scrollState.animateScrollTo(cityFieldOffset.value)
        }
    }

    val hideKeyboard = { hideDialog(keyboardController, focusManager) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.screenBackground)
            .pointerInput(hideKeyboard, PointerTapHandler(hideKeyboard))
            .padding(bottom = imeBottomPadding)
    ) {
        AppTopBar(
            title = stringResource(R.string.searchTitle),
            navigationIconRes = R.drawable.ic_menu,
            onNavigationClick = {
                hideDialog(keyboardController, focusManager)
                onMenuClick()
            },
            actions = listOf(
                TopBarAction(
                    iconRes = R.drawable.ic_id,
                    onClick = {
                        hideDialog(keyboardController, focusManager)
                        onSearchByIdClick()
                    }
                )
            )
        )

        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .onGloballyPositioned { coordinates ->
                    scrollContainerTop.value = coordinates.positionInRoot().y
                }
                .verticalScroll(scrollState, enabled = !isAgeSliderDragging.value)
                .padding(bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        LocalAppColors.current.cardBackground,
                        RoundedCornerShape(bottomStart = 16.dp, bottomEnd = 16.dp)
                    )
                    .padding(horizontal = 16.dp)
            ) {
                ProfileUpBlock(
                    state.userPhotos,
                    onProfileUpClick
                )

                VerticalSpacer(16.dp)
            }

            // Picks the headline by the sought gender; Unknown uses the string for looking for
            // friends.
            val text = when (filters.lookingFor) {
                Gender.Male -> stringResource(R.string.search_looking_for_male)
                Gender.Female -> stringResource(R.string.search_looking_for_female)
                Gender.Unknown -> stringResource(R.string.user_profile_character_block_look_for_friends)
            }

            val ageRange = filters.ageRange
            // A one-value range such as 25..25 uses the single-age string, and 25..30 uses the
            // range format with both ends.
            val ageAsText = if (ageRange.first == ageRange.last) {
                stringResource(
                    R.string.user_profile_character_block_look_for_age_eq,
                    ageRange.first
                )
            } else {
                stringResource(
                    R.string.search_age_range_format,
                    ageRange.first,
                    ageRange.last
                )
            }

            AgeRangeBlock(
                text,
                ageAsText,
                filters.ageRange,
                18..70,
                filters.isVisibleAgeRangeAvailable,
                { scrollState.value },
                onAgeRangeChangeFinished,
                onAgeRangeChange,
                { isDragging -> isAgeSliderDragging.value = isDragging }
            )

            // Uses the entry from state.countries that matches the selected country. If none
            // matches, it falls back to a built-in item for Country.Russia with its flag.
            val found = state.countries.firstOrNull { it.country == filters.country }
                ?: CountryItem(
                    R.drawable.flag_russia,
                    "\u0420\u043e\u0441\u0441\u0438\u044f",
                    Country.Russia
                )

            val selectedCities = filters.selectedCities
            val selectedCountText = stringResource(
                R.string.search_city_placeholder_selected_count,
                selectedCities.size
            )

            // With no cities selected, the placeholder is the city label plus a hint formatted
            // with 5. Otherwise it is the count text, for example for 2 cities.
            val placeholder = if (selectedCities.isEmpty()) {
                stringResource(R.string.country_search_parameter_city) + " " +
                    stringResource(R.string.country_search_parameter_city_hint, 5)
            } else {
                stringResource(
                    R.string.search_city_placeholder_selected_count,
                    selectedCities.size
                )
            }

            CitySearchBlock(
                Modifier.onGloballyPositioned { coordinates ->
                    cityFieldOffset.value =
                        (coordinates.positionInRoot().y - scrollContainerTop.value).toInt() + scrollState.value
                },
                found.name,
                found.flagRes,
                selectedCountText,
                placeholder,
                filters.cityQuery,
                filters.selectedCities,
                state.citySuggestions,
                state.isCitySuggestionsLoading,
                state.isCityInputFocused,
                filters.selectedCities.size < 5,
                {
                    // The keyboard is closed and focus cleared before the country picker opens.
                    hideDialog(keyboardController, focusManager)
                    onCountryClick()
                },
                onCityQueryChange,
                onCitySuggestionClick,
                onCityRemoveClick,
                onCityInputFocusChanged
            )

            SearchSwitchesBlock(
                filters.isUserOnline,
                filters.withPhoto,
                stringResource(R.string.nowOnlineText),
                stringResource(R.string.withPhotoText),
                onNowOnlineChange,
                onWithPhotoChange
            )

            SearchFilterChipPlaceholder(
                selectedCount = state.selectedAdvancedFiltersCount,
                onSearchClick = {
                    hideDialog(keyboardController, focusManager)
                    onAdvancedSearchClick()
                }
            )
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    LocalAppColors.current.bottomPanelBackground,
                    RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                )
                .padding(start = 16.dp, top = 16.dp, end = 16.dp)
        ) {
            // The button stays enabled and shows a loading state while state.isSearching is true.
            AppButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.searchProfilesButton),
                size = ButtonSize.XL,
                style = ButtonStyle.BRAND,
                isLoading = state.isSearching,
                isEnabled = true,
                isOutlined = false,
                onClick = onSearchClick
            )
        }
    }

    // Drawn after the main column, so the dialog composes over the screen. A null dialog draws
    // nothing.
    when (val dialog = state.dialog) {
        SearchDialog.AdvancedFilters -> {
            AdvancedFiltersDialog(
                state.advancedFilters,
                onDialogDismiss,
                onAdvancedVipPremiumBuyClick,
                onAdvancedSingleChoiceSelected,
                onAdvancedMultiChoiceToggled,
                onAdvancedVipSectionClick,
                onAdvancedMultiChoiceResetClick,
                onAdvancedFiltersResetClick,
                onAdvancedFiltersSaveClick
            )
        }

        is SearchDialog.CountryPremium -> {
            // Receives the dialog instance itself along with the count of restriction showings
            // held in state.
            CountryPremiumDialog(
                dialog,
                state.countryPremiumRestrictionShownCount,
                onDialogDismiss,
                onCountryPremiumRestrictionShown,
                onCountryPremiumClick,
                onCountrySelected
            )
        }

        null -> Unit
    }
}

/**
 * Hides the soft keyboard when a controller is available, then clears focus with force set to
 * true, so the focused field gives up focus even if it would otherwise keep it.
 */
fun hideDialog(
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager
) {
    keyboardController?.hide()
    focusManager.clearFocus(true)
}

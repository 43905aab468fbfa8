/*
 * Lays out a city search card. On the left is a clickable icon tile with a VIP badge, and on the
 * right is a city search field followed by a column of chips. The caller owns the shared state:
 * queryState holds the current text, expandedState drives the field's dropdown, and
 * suggestionsVisible toggles every chip. Typing and focus changes in the field write into
 * queryState and expandedState. The chip block animates in only while suggestions is non-empty.
 */
package app.search.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.IdNameData
import theme.LocalAppColors

@Composable
internal fun SearchCityCard(
    onClick: () -> Unit,
    iconRes: Int,
    title: String?,
    fieldTitle: String,
    selectedCity: String,
    hint: String,
    cities: List<IdNameData>,
    notFound: Boolean,
    enabled: Boolean,
    scrollable: Boolean,
    queryState: MutableState<String>,
    onQueryChange: (String) -> Unit,
    suggestions: List<IdNameData>,
    onFocusChange: (Boolean) -> Unit,
    onCitySelected: (IdNameData) -> Unit,
    inputTransformation: c1.b_2,
    expandedState: MutableState<Boolean>,
    suggestionsVisible: MutableState<Boolean>,
    onSuggestionClick: (IdNameData) -> Unit
) {
    SearchMainCard {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The outer 48 by 56 dp box frames both the tile, which fills it, and the badge,
                // which is aligned to its top end.
                Box(
                    modifier = Modifier.size(48.dp, 56.dp)
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(RoundedCornerShape(12.dp))
                            .background(LocalAppColors.current.iconBackground)
                            .clickable(onClick = onClick),
                        contentAlignment = Alignment.Center
                    ) {
                        // Color.Unspecified draws the drawable in its own colours rather than
                        // tinting it. title serves as the accessibility description and may be
                        // null.
                        Icon(
                            painter = painterResource(iconRes),
                            contentDescription = title,
                            modifier = Modifier.size(24.dp),
                            tint = Color.Unspecified
                        )
                    }
                    // VIP badge sticks out of the top-right corner of the icon.
                    Icon(
                        painter = painterResource(R.drawable.ic_vip),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .align(Alignment.TopEnd)
                            .offset(6.dp, (-6).dp),
                        tint = Color.Unspecified
                    )
                }
                // weight(1f) gives this column all the width left after the 48 dp tile and the 8
                // dp gap.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The arguments are positional, and fieldTitle, selectedCity and hint are all
                    // Strings. Reordering CitySearchField's parameters would still compile but
                    // would swap these values.
                    CitySearchField(
                        fieldTitle,
                        selectedCity,
                        hint,
                        cities,
                        notFound,
                        enabled,
                        scrollable,
                        { query ->
                            onQueryChange(query)
                            // Any edit opens the dropdown, even one that clears the text.
                            // onQueryChange runs before the states are written, so it still sees
                            // the previous queryState value.
                            expandedState.value = true
                            queryState.value = query
                        },
                        { focused ->
                            if (scrollable && suggestions.isEmpty()) onFocusChange(focused)
                            // Losing focus always closes the dropdown. Gaining focus opens it only
                            // if a query is already typed. onFocusChange is forwarded only for
                            // scrollable cards that currently have no suggestions.
                            expandedState.value = focused && queryState.value.isNotEmpty()
                        },
                        onCitySelected,
                        inputTransformation
                    )
                    // The whole block expands, or shrinks and fades, over 220 ms when the list
                    // changes between empty and non-empty. Each chip also animates on its own from
                    // suggestionsVisible, so the two levels switch independently.
                    AnimatedVisibility(
                        visible = suggestions.isNotEmpty(),
                        enter = expandVertically(tween(220)),
                        exit = shrinkVertically(tween(220)) + fadeOut()
                    ) {
                        Column {
                            // All chips read the one suggestionsVisible flag, so they show or hide
                            // together, while each chip passes back its own item through
                            // onSuggestionClick.
                            suggestions.forEach { suggestion ->
                                LastSelectedChip(
                                    visible = suggestionsVisible.value,
                                    item = suggestion,
                                    onItemSelected = onSuggestionClick
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

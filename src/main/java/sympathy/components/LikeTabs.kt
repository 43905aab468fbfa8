/*
 * Draws the two-or-more tab strip for switching between like categories, one tab per LikeKind
 * entry, and reports taps through setTab without keeping selection state itself. The colours
 * depend on the app variant, and the row type depends on the user's font scale. The gender-aware
 * label of each tab comes from getGenderResource. isEnglishLocale decides how much font scaling
 * the fixed-width row can take before the scrollable row is used.
 */
package sympathy.components

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.delegates.VariantSelector
import app.profileactions.LikeKind
import app.theme.AppTheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import resources.StringIds
import ru.dalmenix.search2.data.enums.Gender

@Composable
fun LikeTabs(
    activeTab: LikeKind,
    gender: Gender?,
    counterText: String?,
    setTab: (LikeKind) -> Unit
) {
    val variant = VariantSelector.getVariant()
    // The Mint variant uses fixed colours for tab text, while other variants take them from the
    // theme.
    val selectedTextColor = if ( variant == VariantSelector.Variant.Mint ) Color.White else AppTheme.colors.tabSelected
    val textColor = if ( variant == VariantSelector.Variant.Mint ) Color(0x99FFFFFF) else AppTheme.colors.textSecondary
    val site = if ( variant == VariantSelector.Variant.Mint ) AppTheme.colors.indicatorSelected else AppTheme.colors.indicatorSelected
    // A large font scale makes the labels wider, so it chooses between the fixed and scrollable
    // rows below. For example, at 1.5 an English locale keeps the fixed TabRow (1.5 < 2.0), while
    // any other language switches to the scrollable row (1.5 >= 1.3).
    val fontScale = LocalDensity.current.fontScale
    val maxFontScale = if ( isEnglishLocale() ) 2.0f else 1.3f

    if ( fontScale >= maxFontScale ) {
        // Each tab takes its own width here, so large text scrolls sideways instead of being
        // squeezed. The zero edge padding keeps the first tab flush with the start edge.
        ScrollableTabRow(
            selectedTabIndex = activeTab.ordinal,
            backgroundColor = if ( variant == VariantSelector.Variant.Mint ) AppTheme.colors.backgroundPrimary else AppTheme.colors.backgroundPrimary,
            edgePadding = 0.dp,
            divider = {},
            indicator = { tabPositions: List<TabPosition> ->
                TabRowDefaults.Indicator(
                    modifier = with(TabRowDefaults) {
                        // Indexing tabPositions by activeTab.ordinal works only because the tabs
                        // are created from LikeKind.entries in ordinal order. The offset slides
                        // the indicator under the active tab, and the bottom padding lifts it 3dp.
                        Modifier.tabIndicatorOffset(
                            currentTabPosition = tabPositions[activeTab.ordinal]
                        )
                    }.padding(bottom = 3.dp),
                    color = site
                )
            }
        ) {
            // entries are in declaration order, so index always equals like.ordinal. The color
            // check on index therefore matches isActive.
            LikeKind.entries.forEachIndexed { index, like ->
                val isActive = like == activeTab
                Tab(
                    selected = isActive,
                    onClick = { setTab(like) },
                    text = {
                        if ( gender != null ) {
                            // With a null gender the text slot stays empty and the tab shows no
                            // label.
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                // One line with ellipsis keeps long translated labels from growing
                                // the tab height.
                                Text(
                                    text = stringResource(like.getGenderResource(gender)),
                                    color = if ( activeTab.ordinal != index ) textColor else selectedTextColor,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = AppTheme.typography.subtitleMedium.copy(fontSize = 15.sp)
                                )
                                // Only the YouLiked tab can show a counter. With a null
                                // counterText it shows just the 4dp spacer after the label.
                                if ( like == LikeKind.YouLiked ) {
                                    Spacer(Modifier.Companion.width(4.dp))
                                    counterText?.let { count ->
                                        Counter(
                                            modifier = Modifier.Companion,
                                            text = count
                                        )
                                    }
                                }
                            }
                        }
                    },
                    interactionSource = object : MutableInteractionSource {
                        // The source exposes an empty flow and drops every emitted interaction.
                        // Anything observing it, such as the tab's press indication, receives no
                        // events. tryEmit still reports success, so callers treat the emission as
                        // accepted.
                        override val interactions: Flow<Interaction> =
                            emptyFlow()
                        override suspend fun emit(interaction: Interaction) {}
                        override fun tryEmit(interaction: Interaction): Boolean = true
                    }
                )
            }
        }
    } else {
        // TabRow splits the full width evenly between the tabs, so it is used only while the font
        // scale stays below the locale's limit.
        TabRow(
            selectedTabIndex = activeTab.ordinal,
            backgroundColor = if ( variant == VariantSelector.Variant.Mint ) AppTheme.colors.backgroundPrimary else AppTheme.colors.backgroundPrimary,
            indicator = { tabPositions: List<TabPosition> ->
                TabRowDefaults.Indicator(
                    modifier = with(TabRowDefaults) {
                        Modifier.tabIndicatorOffset(
                            currentTabPosition = tabPositions[activeTab.ordinal]
                        )
                    }.padding(bottom = 3.dp),
                    color = site
                )
            },
            divider = {}
        ) {
            // The same ordinal and index pairing as in the scrollable branch applies here. Both
            // branches must change together to keep the two layouts identical.
            LikeKind.entries.forEachIndexed { index, like ->
                val isActive = like == activeTab
                Tab(
                    selected = isActive,
                    onClick = { setTab(like) },
                    text = {
                        if ( gender != null ) {
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                Text(
                                    text = stringResource(like.getGenderResource(gender)),
                                    color = if ( activeTab.ordinal != index ) textColor else selectedTextColor,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = AppTheme.typography.subtitleMedium.copy(fontSize = 15.sp)
                                )
                                if ( like == LikeKind.YouLiked ) {
                                    Spacer(Modifier.Companion.width(4.dp))
                                    counterText?.let { count ->
                                        Counter(
                                            modifier = Modifier.Companion,
                                            text = count
                                        )
                                    }
                                }
                            }
                        }
                    },
                    interactionSource = object : MutableInteractionSource {
                        // This is the same no-op interaction source as in the scrollable branch,
                        // with every interaction discarded.
                        override val interactions: Flow<Interaction> =
                            emptyFlow()
                        override suspend fun emit(interaction: Interaction) {}
                        override fun tryEmit(interaction: Interaction): Boolean = true
                    }
                )
            }
        }
    }
}

@Composable
fun isEnglishLocale(): Boolean {
    // Only the first locale in the configuration's list is checked, and the language code is
    // compared case-insensitively.
    return LocalConfiguration.current.locales[0].language.equals("en", true)
}

/**
 * Picks a string resource id for a tab label. YouLiked ignores gender, and YouLike chooses by
 * gender. For example, YouLike with Female gives youLikeFemale.
 */
fun LikeKind.getGenderResource(gender: Gender): Int {
    return if ( this == LikeKind.YouLiked ) {
        StringIds.youLiked
    } else if ( this == LikeKind.YouLike && gender == Gender.Male ) {
        StringIds.youLikeMale
    } else if ( this == LikeKind.YouLike && gender == Gender.Female ) {
        StringIds.youLikeFemale
    } else {
        // Any other combination falls back to the male text, including any other LikeKind entry
        // and any Gender value besides Male and Female.
        StringIds.youLikeMale
    }
}

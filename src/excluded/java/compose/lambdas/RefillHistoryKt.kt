/*
 * Shows a refill history list, with a skeleton of placeholder rows or an empty-state message when
 * there is nothing to list. RefillHistoryScreen decides which of these to show from its flags,
 * keys the rows so the visible range can be matched against the current data, and reports that
 * range through a snapshot flow. EmptyStateText renders an illustration and HTML text whose URL
 * links go back to the caller.
 */
package compose.lambdas

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.calling.LocalSurface
import app.ui.calling.ThemeTypography
import app.ui.chat.stateScrollbarModifier
import kotlin.random.Random
import kotlinx.coroutines.flow.distinctUntilChanged
import ru.dalmenix.search.R

@Composable
fun RefillHistoryScreen(
    items: List<Clearable>,
    showEmptyState: Boolean,
    isLoading: Boolean,
    onVisibleItemsChanged: (IntRange) -> Unit,
    onLinkClick: (String) -> Unit,
    onEmptyStateLinkClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    listState: LazyListState,
) {
    // The skeleton needs the empty state requested, no items and no load in progress. Because of
    // the !isLoading term it can never appear together with the loading overlay below.
    val isSkeletonVisible = showEmptyState && items.isEmpty() && !isLoading
    // Fixed sizes in previews, random ones otherwise
    val isReduceMotionEnabled = LocalInspectionMode.current
    // Keyed on both flags, so the sizes stay stable across recompositions and are regenerated only
    // when the skeleton is toggled. In preview, index 5 gives (5%4)/6+0.5 ≈ 0.667 and (5%3)/8+0.55
    // = 0.8.
    val shimmerPairs = remember(isSkeletonVisible, isReduceMotionEnabled) {
        if (isSkeletonVisible) {
            List(10) { index ->
                if (isReduceMotionEnabled) {
                    (index % 4).div(6f).plus(0.5f) to
                        (index % 3).div(8f).plus(0.55f)
                } else {
                    // Random values fall in [0.5, 1.0) for the first size and [0.55, 0.8) for the
                    // second.
                    Random.nextDouble(0.5, 1.0).toFloat() to Random.nextDouble(0.55, 0.8).toFloat()
                }
            }
        } else {
            emptyList()
        }
    }
    // The effect below is keyed only on listState and keeps running across recompositions. These
    // wrappers let it read the latest list and callback without restarting.
    val currentItems by rememberUpdatedState(items)
    val currentOnVisibleItemsChanged by rememberUpdatedState(onVisibleItemsChanged)

    // Reports the index range of visible items whose keys match the current list.
    LaunchedEffect(listState) {
        // Visible entries count only if the item at that index has a matching id. Skeleton rows
        // never match because the list is empty then, so getOrNull returns null. With matching
        // indices 3 through 7 the range is 3..7. With no match it is -1..-1.
        snapshotFlow {
            val visibleRange = listState.layoutInfo.visibleItemsInfo
                .filter { itemInfo -> currentItems.getOrNull(itemInfo.index)?.id == itemInfo.key }
                .takeIf { it.isNotEmpty() }
                ?.let { visibleItems ->
                    IntRange(
                        visibleItems.first().index,
                        visibleItems.last().index
                    )
                } ?: IntRange(-1, -1)

            // The size is paired with the range so that distinctUntilChanged still lets a new
            // value through when the list grows or shrinks under an unchanged range. The size is
            // then ignored in collect.
            visibleRange to currentItems.size
        }
            .distinctUntilChanged()
            .collect { (range, _) ->
                currentOnVisibleItemsChanged(range)
            }
    }

    Box(
        modifier = modifier.fillMaxSize().background(LocalSurface.current.background),
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize().stateScrollbarModifier(listState),
            state = listState,
        ) {
            if (isSkeletonVisible) {
                // The negative keys -1 to -10 stay apart from the item keys within this branch and
                // index shimmerPairs, which holds exactly 10 entries while the skeleton is
                // visible.
                items(
                    count = 10,
                    key = { index -> -(index + 1) }
                ) { index ->
                    val pair = shimmerPairs[index]
                    BarItemContent(pair.first, pair.second)
                }
            } else {
                // Keys are the item ids, which is what the visibility filter compares layout keys
                // against.
                items(
                    count = items.size,
                    key = { index -> items[index].id }
                ) { index ->
                    RefillItemContent(items[index], onLinkClick)
                }
            }
        }

        // Declared after the list inside the Box, so the message is drawn on top of the list while
        // a load runs with no items.
        if (isLoading && items.isEmpty()) {
            EmptyStateText(onLinkClick = onEmptyStateLinkClick)
        }
    }
}

@Composable
fun EmptyStateText(
    onLinkClick: (String) -> Unit
) {
    val text = stringResource(R.string.refill_history_empty_text_1)
    val linkStyle = TextLinkStyles(style = SpanStyle(color = LocalSurface.current.linkColor))
    // The listener is rebuilt only when the callback changes. URL links are forwarded and every
    // other link annotation is ignored.
    val linkListener = remember(onLinkClick) {
        object : LinkInteractionListener {
            override fun onClick(link: LinkAnnotation) {
                when (link) {
                    is LinkAnnotation.Url -> onLinkClick(link.url)
                    else -> Unit
                }
            }
        }
    }
    // The string resource is parsed as HTML, and its links get the surface link color.
    val markdownText = AnnotatedString.fromHtml(text, linkStyle, linkListener)

    BoxWithConstraints(
        modifier = Modifier.fillMaxSize(),
    ) {
        // Setting the minimum height to the available maxHeight lets Arrangement.Center center the
        // content when it fits. Taller content scrolls instead. The padding comes after heightIn,
        // so it sits inside that minimum height.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .heightIn(min = maxHeight)
                .padding(
                    horizontal = 24.dp,
                    vertical = 16.dp
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The illustration is drawn centered over a 120dp colored circle.
            Box(
                contentAlignment = Alignment.Center,
            ) {
                Box(
                    modifier = Modifier
                        .size(120.dp)
                        .background(colorResource(R.color.blue300), CircleShape),
                )
                Image(
                    painter = painterResource(R.drawable.ill_balance),
                    contentDescription = null,
                )
            }
            Text(
                text = stringResource(R.string.refill_history_empty_list),
                modifier = Modifier.padding(top = 16.dp),
                color = colorResource(R.color.image_with_caption_title_text_color),
                textAlign = TextAlign.Center,
                style = ThemeTypography.current.title,
            )
            Text(
                text = markdownText,
                modifier = Modifier.padding(top = 6.dp),
                color = colorResource(R.color.image_with_caption_text_color),
                textAlign = TextAlign.Center,
                style = ThemeTypography.current.caption,
            )
        }
    }
}

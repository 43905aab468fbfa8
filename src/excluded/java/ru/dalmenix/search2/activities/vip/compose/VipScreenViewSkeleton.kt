/*
 * Draws a placeholder for the VIP screen while its content loads: a top card, three grey rows, a
 * shimmering text block and a disabled OK button. ContentViewSkeleton stacks the private pieces in
 * a scrollable column and lays the button over that column at the bottom of a Box, so the column
 * ends with a spacer. Both the column and the button add the navigation bar's bottom inset as
 * padding, converted from pixels to dp through LocalDensity.
 */
package ru.dalmenix.search2.activities.vip.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.valentinilk.shimmer.shimmer

import ru.dalmenix.search2.core_ui.components.PrimaryButton
import ru.dalmenix.search.R

@Composable
private fun BottomTextSkeleton() {
    // Padding comes before background, so the rounded grey shape is drawn inside the 16dp side and
    // 10dp top insets, while shimmer covers the whole 75dp box.
    Box(
        modifier = Modifier
            .shimmer()
            .fillMaxWidth()
            .height(75.dp)
            .padding(start = 16.dp, top = 10.dp, end = 16.dp)
            .background(
                colorResource(R.color.vip_skeleton_bg),
                RoundedCornerShape(16.dp, 16.dp, 16.dp, 16.dp)
            )
    )
}

@Composable
private fun ButtonOkSkeleton() {
    val density = LocalDensity.current
    // Disabled with an empty click handler, so it only shows the label. Its bottom padding is the
    // inset plus 20dp: for example 63px at density 2.625 gives 24dp, so 44dp.
    PrimaryButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                PaddingValues(
                    start = 16.dp,
                    top = 14.dp,
                    end = 17.dp,
                    bottom = with(density) { WindowInsets.navigationBars.getBottom(density).toDp() } + 20.dp,
                )
            )
            .height(48.dp),
        text = stringResource(R.string.vip_btn_ok),
        enabled = false,
    ) {
    }
}

@Composable
fun ContentViewSkeleton() {
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        val density = LocalDensity.current
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.vip_background))
                .verticalScroll(rememberScrollState())
                .padding(
                    PaddingValues(
                        bottom = with(density) { WindowInsets.navigationBars.getBottom(density).toDp() }
                    )
                )
        ) {
            PagerSkeleton()

            VipItemsSkeleton()
            BottomTextSkeleton()
            // Leaves room for the button pinned to the bottom
            Spacer(
                Modifier.height(
                    38.dp +
                        48.dp
                )
            )
        }
        // Aligned to BottomCenter of the outer Box, this is drawn over the scrolling column, and
        // its background hides rows that scroll beneath it.
        Box(
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(colorResource(R.color.vip_background))
                .align(Alignment.BottomCenter),
        ) {
            ButtonOkSkeleton()
        }
    }
}

@Composable
private fun PagerSkeleton() {
    // Only the bottom corners are rounded, so the card sits flush against the top edge. No shimmer
    // is applied here.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(285.dp),
        shape = RoundedCornerShape(0.dp, 0.dp, 22.dp, 22.dp),
        backgroundColor = colorResource(R.color.vip_paging_bg),
        content = {},
    )
}

/**
 * The ColumnScope receiver is what allows align(Alignment.CenterHorizontally) below.
 */
@Composable
private fun ColumnScope.VipItemsSkeleton() {
    // The height is fixed at 74dp * 3 + 20dp = 242dp: three 74dp rows plus 18dp of top and bottom
    // padding. A fixed height is required because a LazyColumn cannot be measured with unbounded
    // height inside a verticalScroll parent.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .height(74.dp * 3 + 20.dp)
            .align(Alignment.CenterHorizontally)
            .padding(top = 8.dp, bottom = 10.dp),
        content = {
            items(3) {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(74.dp)
                        .background(colorResource(R.color.vip_skeleton_bg))
                )
            }
        }
    )
}

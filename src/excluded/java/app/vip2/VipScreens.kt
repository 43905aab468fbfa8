/*
 * Draws the VIP screen's loading placeholder in Compose. VipScreen stacks a scrolling column,
 * holding a rounded header backdrop, an empty fixed-height plan list and one shimmering skeleton
 * row. Over that column sits a disabled OK button pinned to the bottom. The bottom spacer and
 * navigation bar insets keep the scrolled content clear of both the pinned button and the system
 * bar.
 */
package app.vip2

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
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components.PrimaryButton
import ru.dalmenix.search.R
import skeleton.shimmer

/**
 * Skeleton item displayed during loading
 */
@Composable
fun SkeletonItem() {
    // Padding comes before background, so the rounded shape is inset 16dp at the sides and 10dp
    // from the top inside the 75dp row.
    Box(
        modifier = Modifier
            .shimmer()
            .fillMaxWidth()
            .height(75.dp)
            .padding(start = 16.dp, top = 10.dp, end = 16.dp)
            .background(
                color = colorResource(id = R.color.vip_skeleton_bg),
                shape = RoundedCornerShape(16.dp)
            )
    )
}

/**
 * OK dialog button
 */
@Composable
fun OkDialog() {
    val text = stringResource(R.string.vip_btn_ok)
    // The button is disabled with an empty click handler, so it only holds the button's look and
    // place during loading.
    PrimaryButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                PaddingValues(
                    start = 16.dp,
                    top = 14.dp,
                    end = 17.dp,
                    // Keeps the button above the navigation bar
                    bottom = with(LocalDensity.current) {
                        // The inset arrives in pixels and is converted with the current density.
                        // For example, 63px at density 2.625 is 24dp, which gives 44dp of bottom
                        // padding.
                        WindowInsets.navigationBars.getBottom(this).toDp()
                    } + 20.dp
                )
            )
            .height(48.dp),
        text = text,
        enabled = false,
        onClick = {}
    )
}

/**
 * Loading skeleton of the VIP screen with the OK button pinned to the bottom.
 */
@Composable
fun VipScreen() {
    // Children of the Box are layered in order, so the button box drawn second sits over the
    // scrolling column.
    Box(
        Modifier.fillMaxSize()
    ) {
        Column(
            Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.vip_background))
                .verticalScroll(rememberScrollState())
                .padding(
                    PaddingValues(
                        bottom = with(LocalDensity.current) {
                            // This padding is applied after verticalScroll, so it is added inside
                            // the scrolled content and the last items can scroll above the
                            // navigation bar.
                            WindowInsets.navigationBars.getBottom(this).toDp()
                        }
                    )
                )
        ) {
            PagingBackground()
            PlanList()
            SkeletonItem()
            // This adds 86dp of room at the end; 48 of it matches the OK button height, so the
            // skeleton row is not left hidden under the pinned button.
            Spacer(Modifier.height((38 + 48).dp))
        }
        // The box has the screen background, so content scrolling beneath it does not show through
        // around the button.
        Box(
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(colorResource(id = R.color.vip_background))
                .align(Alignment.BottomCenter)
        ) {
            OkDialog()
        }
    }
}

@Composable
fun PagingBackground() {
    // The empty Surface body leaves only a 285dp block with rounded bottom corners.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .height(285.dp),
        shape = RoundedCornerShape(
            bottomStart = 22.dp,
            bottomEnd = 22.dp
        ),
        color = colorResource(id = R.color.vip_paging_bg)
    ) {}
}

@Composable
fun ColumnScope.PlanList() {
    // The height is 74 * 3 + 20 = 242dp; with no items the list only reserves that space. The
    // ColumnScope receiver is what allows the horizontal alignment.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .height((74 * 3 + 20).dp)
            .align(Alignment.CenterHorizontally)
            .padding(top = 8.dp, bottom = 10.dp)
    ) {}
}

/*
 * Draws a loading placeholder for the VIP screen. A scrollable column stacks a rounded header
 * card, three list rows of shimmering shapes and a text block, and a disabled button is pinned to
 * the bottom on top of it. ContentViewSkeleton is the only public entry point, and each private
 * composable draws one section using the shared skeleton color resources. The column and the
 * button both read the navigation bar's bottom inset, so neither sits under the system bar.
 */
package vip.compose

import app.R
import app.ui.components.PrimaryButton
import app.ui.modifiers.shimmerEffect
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
import androidx.compose.foundation.shape.CircleShape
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
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

@Composable
fun ContentViewSkeleton() {
    Box(modifier = Modifier.fillMaxSize()){
        // Only the bottom inset is used. The inset is in pixels, and the current density converts
        // it to dp so it can feed PaddingValues.
        val paddings = PaddingValues(
           bottom = with(LocalDensity.current) {
               WindowInsets.navigationBars.getBottom(this).toDp()
           }
        )

        // The padding comes after verticalScroll, so the inset becomes extra space at the end of
        // the scrolled content instead of shrinking the visible viewport.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.skeleton_background))
                .verticalScroll(rememberScrollState())
                .padding(paddings)
        ) {
            PagerSkeleton()

            VipItemsSkeleton()

            BottomTextSkeleton()

            // Reserves 86 dp (38 + 48, where 48 matches the button's height) so the text block can
            // scroll clear of the button overlaid at the bottom.
            Spacer(modifier = Modifier.height(38.dp + 48.dp))
        }

        // This box is declared after the column, so it draws on top of it. Its opaque background
        // hides whatever content scrolls beneath the button.
        Box(modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(colorResource(id = R.color.skeleton_background))
            .align(Alignment.BottomCenter)
        ) {
           ButtonOkSkeleton()
        }
    }
}

/**
 * Only the bottom corners are rounded (22 dp) and the card has no content, so it shows just as a
 * colored block under the top edge.
 */
@Composable
private fun PagerSkeleton() {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(285.dp),
        shape = RoundedCornerShape(
            bottomStart = 22.dp,
            bottomEnd = 22.dp,
            topStart = 0.dp,
            topEnd = 0.dp,
        ),
        backgroundColor = colorResource(id = R.color.skeleton_pager),
    ) { }
}

/**
 * The ColumnScope receiver is what makes align(CenterHorizontally) available here. The fixed
 * height gives the LazyColumn bounded constraints, which it needs inside the scrolling parent. The
 * numbers: 74 × 3 + 20 = 242 dp. The 8 + 10 dp of padding is applied after the height, which
 * leaves 224 dp for 222 dp of rows.
 */
@Composable
private fun ColumnScope.VipItemsSkeleton() {
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .height((74.dp * 3) + 20.dp)
            .align(Alignment.CenterHorizontally)
            .padding(
                top = 8.dp,
                bottom = 10.dp,
            )
    ) {
        (0..2).count().let { it ->
            repeat(it) { index ->
                item {
                    // (0..2).count() is 3, so index takes the values 0, 1 and 2. Each item is a 74
                    // dp row inset 16 dp on both sides.
                    ConstraintLayout(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(74.dp)
                            .padding(
                                start = 16.dp,
                                end = 16.dp,
                            )
                    ) {
                        // All five refs are created in every row, even though the first row never
                        // places the button.
                        val (title, info, button, logo, line) = createRefs()

                        // Title placeholder, 100 × 22 dp, pinned to the start edge and 16 dp below
                        // the row's top.
                        Box(modifier = Modifier
                            .shimmerEffect()
                            .constrainAs(title) {
                                top.linkTo(
                                    anchor = parent.top,
                                    margin = 16.dp,
                                )
                                start.linkTo(parent.start)
                                width = Dimension.value(100.dp)
                                height = Dimension.value(22.dp)
                            }
                            .background(
                                shape = RoundedCornerShape(12.dp),
                                color = colorResource(id = R.color.skeleton_shape)
                            )
                        )

                        // Info placeholder, 60 × 16 dp, pinned to the start edge and 16 dp above
                        // the row's bottom, so it mirrors the title.
                        Box(modifier = Modifier
                            .shimmerEffect()
                            .constrainAs(info) {
                                bottom.linkTo(
                                    anchor = parent.bottom,
                                    margin = 16.dp,
                                )
                                start.linkTo(parent.start)
                                width = Dimension.value(60.dp)
                                height = Dimension.value(16.dp)
                            }
                            .background(
                                shape = RoundedCornerShape(12.dp),
                                color = colorResource(id = R.color.skeleton_shape)
                            )
                        )

                        // The first row gets no button placeholder, so row 0 shows only the title,
                        // info, logo and divider.
                        if (index != 0) {
                            Box(modifier = Modifier
                                .constrainAs(button) {
                                    top.linkTo(parent.top)
                                    bottom.linkTo(parent.bottom)
                                    // Linking both top and bottom centers the button vertically.
                                    // Anchoring its end to the logo's start keeps a 16 dp gap to
                                    // the icon whatever the row width.
                                    end.linkTo(
                                        anchor = logo.start,
                                        margin = 16.dp,
                                    )
                                    width = Dimension.value(136.dp)
                                    height = Dimension.value(26.dp)
                                }
                                .shimmerEffect()
                                .background(
                                    shape = RoundedCornerShape(12.dp),
                                    color = colorResource(id = R.color.skeleton_shape)
                                ))
                        }

                        // A 24 dp circle at the end edge, centered vertically. The button
                        // placeholder is positioned relative to it.
                        Box(modifier = Modifier
                            .shimmerEffect()
                            .constrainAs(logo) {
                                end.linkTo(parent.end)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                                width = Dimension.value(24.dp)
                                height = Dimension.value(24.dp)
                            }
                            .background(
                                shape = CircleShape,
                                color = colorResource(id = R.color.skeleton_shape)
                            ))

                        Box(modifier = Modifier
                            .shimmerEffect()
                            .constrainAs(line) {
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                bottom.linkTo(parent.bottom)
                                // fillToConstraints stretches the divider between the parent's
                                // start and end, so it spans the row's width inside the 16 dp
                                // padding.
                                width = Dimension.fillToConstraints
                                height = Dimension.value(1.dp)
                            }
                            .background(colorResource(id = R.color.skeleton_shape))
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun BottomTextSkeleton() {
    // The padding comes after the height, so the 75 dp includes the 10 dp top padding. The
    // background comes after the padding, so the drawn shape is 65 dp tall and inset 16 dp on each
    // side.
    Box(
        modifier = Modifier
            .shimmerEffect()
            .fillMaxWidth()
            .height(75.dp)
            .padding(
                start = 16.dp,
                top = 10.dp,
                end = 16.dp,
            )
            .background(
                shape = RoundedCornerShape(16.dp, 16.dp, 16.dp, 16.dp),
                color = colorResource(id = R.color.skeleton_shape)
            ))
}

@Composable
private fun ButtonOkSkeleton() {
    // The real label is shown, so the placeholder button has the same text as the loaded screen.
    val text = stringResource(id = R.string.vip_compose_screen_button_ok)

    PrimaryButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                PaddingValues(
                    start = 16.dp,
                    top = 14.dp,
                    end = 17.dp,
                    bottom = with(LocalDensity.current) {
                        // The bottom padding is the inset plus 20 dp. For example, a 48 px inset
                        // at density 2 gives 24 dp, so the padding is 44 dp, which lifts the
                        // button above the navigation bar.
                        WindowInsets.navigationBars.getBottom(this).toDp()
                    } + 20.dp,
                )
            )
            .height(48.dp),
        text = text,
        enabled = false,
    ) {
    }
}

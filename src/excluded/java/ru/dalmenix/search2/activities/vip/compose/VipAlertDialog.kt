/*
 * Shows a VIP offer as a Compose dialog that can be hosted inside a classic Android view.
 * VipAlertDialog lays out a title, a close icon, three bulleted points and one action button in a
 * ConstraintLayout, taking all texts from DialogScreenState. setupVipAlertComposeView puts that
 * dialog into a ComposeView under MainTheme and passes both callbacks through unchanged.
 * resetVipAlertComposeView clears the same view, so a caller shows the dialog with setup and
 * removes it with reset.
 */
package ru.dalmenix.search2.activities.vip.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.theme.MainTheme

@Composable
fun VipAlertDialog(
    state: DialogScreenState,
    onClick: () -> Unit,
    onDismissClick: () -> Unit,
) {
    // Back press and outside taps, the defaults of Dialog, reach onDismissClick, the same callback
    // as the close icon, so the caller handles every dismissal in one place.
    Dialog(
        onDismissRequest = onDismissClick,
    ) {
        // The card is fixed at 328dp wide, and its height comes from the content. Clipping runs
        // before the background, so the 12dp clip bounds whatever the 28dp background shape draws.
        val modifier = Modifier
            .width(328.dp)
            .wrapContentHeight()
            .clip(RoundedCornerShape(12.dp))
            .background(
                color = colorResource(id = R.color.vip_paging_bg),
                shape = RoundedCornerShape(28.dp)
            )
            .zIndex(10f)
        ConstraintLayout(
            modifier = modifier,
        ) {
            // Each ref is the anchor that later constraints name, so the points hang from titleRef
            // and the button hangs from pointsRef.
            val (titleRef, closeButtonRef, pointsRef, buttonRef) = createRefs()

            Text(
                text = state.title,
                fontSize = 24.sp,
                lineHeight = 29.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.constrainAs(titleRef) {
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                    top.linkTo(parent.top, margin = 39.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            )

            // Clickable comes before constrainAs and padding, so taps register on the whole 24dp
            // box, while the 8dp padding shrinks only the drawn icon inside it.
            Image(
                painterResource(id = R.drawable.ic_close_24dp),
                contentDescription = null,
                modifier = Modifier
                    .clickable(onClick = onDismissClick)
                    .constrainAs(closeButtonRef) {
                        end.linkTo(parent.end, margin = 16.dp)
                        top.linkTo(parent.top, margin = 16.dp)
                        width = Dimension.value(24.dp)
                        height = Dimension.value(24.dp)
                    }
                    .padding(all = 8.dp),
                colorFilter = ColorFilter.tint(Color.White),
            )

            // The points block is inset 16dp on the left but only 5dp on the right, and it starts
            // 25dp below the title, whatever the title's wrapped height.
            Column(
                modifier = Modifier.constrainAs(pointsRef) {
                    start.linkTo(parent.start, margin = 16.dp)
                    end.linkTo(parent.end, margin = 5.dp)
                    top.linkTo(titleRef.bottom, margin = 25.dp)
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                },
            ) {
                // Exactly three rows are always built, one per text field, in the order text1,
                // text2, text3.
                listOf(state.text1, state.text2, state.text3).forEach { pointText ->
                    // One row per point: a bullet followed by its text
                    ConstraintLayout(
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        val (pointRef, pointTextRef) = createRefs()

                        Box(
                            modifier = Modifier
                                .constrainAs(pointRef) {
                                    start.linkTo(parent.start)
                                    // The 5dp top offset moves the 8dp bullet down toward the
                                    // middle of the first 16sp text line instead of the row's top
                                    // edge.
                                    top.linkTo(parent.top, margin = 5.dp)
                                    width = Dimension.value(8.dp)
                                    height = Dimension.value(8.dp)
                                }
                                .background(color = Color.White, shape = CircleShape),
                        )

                        Text(
                            text = pointText,
                            fontSize = 16.sp,
                            modifier = Modifier.constrainAs(pointTextRef) {
                                // With fillToConstraints, long point text wraps between the bullet
                                // (plus 10dp) and the row end (minus 8dp) instead of overflowing.
                                start.linkTo(pointRef.end, margin = 10.dp)
                                top.linkTo(parent.top)
                                end.linkTo(parent.end, margin = 8.dp)
                                width = Dimension.fillToConstraints
                                height = Dimension.wrapContent
                            },
                        )
                    }
                }
            }

            Button(
                onClick = onClick,
                modifier = Modifier
                    .constrainAs(buttonRef) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // Linking both top and bottom gives the card's wrapped height: everything
                        // above, plus 47dp, the 42dp button and a 24dp bottom margin.
                        top.linkTo(pointsRef.bottom, 47.dp)
                        bottom.linkTo(parent.bottom, 24.dp)
                        width = Dimension.fillToConstraints
                        height = Dimension.value(42.dp)
                    }
                    .padding(horizontal = 51.dp),
                contentPadding = PaddingValues(0.dp),
                shape = RoundedCornerShape(20.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.vip_paging_button_bg),
                )
            ) {
                Text(
                    text = state.button,
                    fontSize = 16.sp,
                    color = Color.White,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
    }
}

fun setupVipAlertComposeView(
    composeView: ComposeView,
    state: DialogScreenState,
    onClick: () -> Unit,
    onDismissClick: () -> Unit,
) {
    composeView.apply {
        // Under this strategy the composition stays alive across detach and reattach and is
        // disposed only when the view tree's lifecycle owner is destroyed.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            MainTheme {
                VipAlertDialog(
                    state = state,
                    onClick = onClick,
                    onDismissClick = onDismissClick,
                )
            }
        }
    }
}

fun resetVipAlertComposeView(
    composeView: ComposeView,
) {
    // Swapping in empty content takes VipAlertDialog out of the composition, which closes its
    // dialog window while the ComposeView stays usable for a later setup call.
    composeView.setContent {}
}

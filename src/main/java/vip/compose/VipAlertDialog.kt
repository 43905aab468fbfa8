/*
 * Shows a modal Compose dialog with a title, a close icon, a bulleted list of lines and one
 * primary button, and hosts it inside a classic ComposeView. setupVipAlertComposeView wraps
 * VipAlertDialog in AppTheme and hands it the caller's state and callbacks, while setEmptyContent
 * clears the view again. The dialog never hides itself: the close icon, back press and outside tap
 * all call onDismissClick, and the button calls onClick, so the caller decides when to remove it.
 */
package vip.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.zIndex
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.theme.AppTheme
import app.ui.components.ButtonStyle
import app.ui.components.PrimaryButton
import resources.DimenIds
import resources.ResourceIds

/**
 * Reads state.title, state.items and state.btnOk, with a null title or button label shown as empty
 * text; the card is a fixed 328dp wide and its height follows its content.
 */
@Composable
fun VipAlertDialog(state: DialogScreenState, onClick: () -> Unit,onDismissClick : () -> Unit) {
    // Back press and outside taps reach the same onDismissClick as the close icon, so the caller
    // handles both dismiss paths the same way.
    Dialog(
        onDismissRequest = onDismissClick) {
        ConstraintLayout(modifier = Modifier
            .width(328.dp)
            .wrapContentHeight()
            .clip(RoundedCornerShape(12.dp))
            .background(
                color = colorResource(id = DimenIds.dialogBackground),
                shape = RoundedCornerShape(28.dp)
            ).zIndex(10F)) {
            // One reference per child, so siblings can be chained: the list hangs below the title
            // and the button hangs below the list.
            val (tvTitle, imgClose, tvDes1, btnUpdate) = createRefs()
            Text(
                text = state.title.orEmpty(),
                modifier = Modifier.constrainAs(tvTitle) {
                    top.linkTo(parent.top, margin = 39.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // Start and end are linked to the parent, so fillToConstraints makes the title
                    // as wide as the card; longer titles wrap, and lines after the third are cut.
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                },
                style = TextStyle(
                    color = colorResource(DimenIds.textPrimary),
                    fontSize = 22.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = FontFamily.Default,
                    letterSpacing = 0.sp,
                    lineHeight = 25.78.sp
                ),
                textAlign = TextAlign.Center,
                maxLines = 3,
            )
            Image(
                painter = painterResource(id = ResourceIds.closeIcon),
                contentDescription = "image_close",
                modifier = Modifier.constrainAs(imgClose){
                    // The close icon is pinned 16dp in from the top-end corner at a fixed 24x24dp.
                    end.linkTo(parent.end, margin = 16.dp)
                    top.linkTo(parent.top, margin = 16.dp)
                    width = Dimension.value(24.dp)
                    height = Dimension.value(24.dp)
                }.clip(RoundedCornerShape(8.dp)).clickable(onClick = onDismissClick),
                contentScale = ContentScale.Fit
            )

            LazyColumn(
                modifier = Modifier
                    .constrainAs(tvDes1) {
                        start.linkTo(parent.start, margin = 16.dp)
                        end.linkTo(parent.end, margin = 5.dp)
                        top.linkTo(tvTitle.bottom,25.dp)
                        width = Dimension.fillToConstraints
                        height = Dimension.wrapContent
                    }) {
                // Adds one lazy item per entry, so the first row gets no top padding and each
                // later row gets 8dp, which leaves gaps only between rows. An empty list adds no
                // rows, and the button then sits directly under the title's 25dp gap.
                state.items.forEachIndexed { index, item ->
                    item {
                        ConstraintLayout(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(
                                    top = if (index == 0) 0.dp else 8.dp,
                                    end = 6.dp
                                )
                        ) {
                            val (uv, des) = createRefs()
                            Box(modifier = Modifier
                                .constrainAs(uv) {
                                    start.linkTo(parent.start)
                                    // An 8dp bullet placed 5dp down has its centre at 9dp, close
                                    // to the middle of a 20sp first line at default font scale.
                                    top.linkTo(parent.top, margin = 5.dp)
                                    width = Dimension.value(8.dp)
                                    height = Dimension.value(8.dp)
                                }
                                .background(
                                    color = colorResource(DimenIds.bulletColor),
                                    shape = CircleShape
                                ))
                            Text(
                                text = item.itemText,
                                modifier = Modifier.constrainAs(des) {
                                    // The text fills the space between 10dp after the bullet and
                                    // 8dp before the row end. Only its first line lines up with
                                    // the bullet, because its top is linked to the row top.
                                    start.linkTo(uv.end, 10.dp)
                                    top.linkTo(parent.top)
                                    end.linkTo(parent.end, 8.dp)
                                    width = Dimension.fillToConstraints
                                    height = Dimension.wrapContent
                                },
                                style = TextStyle(
                                    color = colorResource(DimenIds.textPrimary).copy(alpha = 0.9f),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight(400),
                                    fontFamily = FontFamily.Default,
                                    letterSpacing = 0.sp,
                                    lineHeight = 20.sp
                                )
                            )
                        }
                    }
                }
            }

            PrimaryButton(
                modifier = Modifier.constrainAs(btnUpdate) {
                    top.linkTo(tvDes1.bottom, margin = 24.dp)
                    bottom.linkTo(parent.bottom, margin = 40.dp)
                    start.linkTo(parent.start, margin = 30.dp)
                    end.linkTo(parent.end, margin = 30.dp)
                    width = Dimension.fillToConstraints
                    height = Dimension.value(48.dp)
                },
                text = state.btnOk.orEmpty(),
                style = ButtonStyle.BRAND,
                onClick = { onClick() }
            )
        }
    }
}

/**
 * An empty content lambda drops VipAlertDialog from the composition, which closes the dialog
 * window; call this from either callback to hide it.
 */
fun setEmptyContent(composeView: ComposeView) {
    composeView.setContent { }
}

fun setupVipAlertComposeView(composeView: ComposeView, state: DialogScreenState, onClick: () -> Unit,onDismissClick : () -> Unit) {
    composeView.apply {
        // Keeps the composition, and so the open dialog, alive through view detach until the view
        // tree's lifecycle owner is destroyed.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        // Each call replaces whatever content the view held before, so calling it again swaps in
        // the new state and callbacks.
        setContent {
            AppTheme {
                VipAlertDialog(state = state, onClick = onClick, onDismissClick = onDismissClick)
            }
        }
    }
}

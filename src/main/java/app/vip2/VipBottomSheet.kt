/*
 * Shows a modal dialog that lists state.items as bulleted rows under a centered title. A close
 * icon sits in the top-right corner and a primary button at the bottom. One ConstraintLayout
 * stacks the title, list and button vertically by linking each to the one before it, while the
 * close icon is pinned to the top-right on its own. onDismissClick handles both the dialog's
 * dismiss request and taps on the close icon; onClick is wired only to the button. A null title or
 * button text is shown as an empty string.
 */
package app.vip2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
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
import app.ui.components.ButtonStyle
import app.ui.components.PrimaryButton
import ru.dalmenix.search.R
import vip.compose.DialogScreenState

@Composable
fun showBottomSheet(
    state: DialogScreenState,
    onClick: () -> Unit,
    onDismissClick: () -> Unit,
) {
    // With default DialogProperties, onDismissRequest fires on back press or a tap outside the
    // dialog. It routes to the same callback as the close icon.
    Dialog(onDismissRequest = onDismissClick) {
        ConstraintLayout {
            // The four references come from one createRefs call, and each child below binds
            // exactly one of them through constrainAs.
            val (titleRef, closeRef, listRef, buttonRef) = createRefs()

            val title2 = state.title ?: ""

            // Font size and line height are given in dp and converted to sp through the current
            // density, so the drawn size ignores the user's font scale. At fontScale 1.3, 22.dp
            // becomes about 16.9sp, which still draws at 22dp.
            Text(
                text = title2,
                modifier = Modifier.constrainAs(titleRef) {
                    // fillToConstraints makes the title span the parent's width, so
                    // TextAlign.Center centers it across the dialog; text beyond two lines is cut
                    // off.
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                    top.linkTo(parent.top, 39.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                textAlign = TextAlign.Center,
                maxLines = 2,
                style = TextStyle(
                    color = colorResource(R.color.vip_text_color),
                    fontSize = with(LocalDensity.current) { 22.dp.toSp() },
                    fontWeight = FontWeight(500),
                    fontFamily = FontFamily.SansSerif,
                    letterSpacing = 0.sp,
                    lineHeight = with(LocalDensity.current) { 26.dp.toSp() },
                ),
            )

            // The icon is 24dp square, 16dp from the top and end edges. clip comes before
            // clickable, so the touch ripple stays inside the 8dp rounded shape.
            Image(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "image_close",
                modifier = Modifier
                    .constrainAs(closeRef) {
                        end.linkTo(parent.end, 16.dp)
                        top.linkTo(parent.top, 16.dp)
                        width = Dimension.value(24.dp)
                        height = Dimension.value(24.dp)
                    }
                    .clip(RoundedCornerShape(8.dp))
                    .clickable(onClick = onDismissClick),
                contentScale = ContentScale.Fit,
            )

            LazyColumn(
                modifier = Modifier.constrainAs(listRef) {
                    // The list is inset 16dp at the start but only 5dp at the end, and begins 25dp
                    // below the title. wrapContent height lets it size to its rows.
                    start.linkTo(parent.start, 16.dp)
                    end.linkTo(parent.end, 5.dp)
                    top.linkTo(titleRef.bottom, 25.dp)
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                }
            ) {
                // Each entry becomes its own item block. Every row after the first gets 8dp of top
                // padding, while the first row sits flush with the top of the list.
                state.items.forEachIndexed { index, vipItem ->
                    item {
                        // пункт списка: маркер-точка и текст
                        ConstraintLayout(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = if (index > 0) 8.dp else 0.dp)
                        ) {
                            val (dotRef, textRef) = createRefs()
                            Box(
                                modifier = Modifier
                                    .constrainAs(dotRef) {
                                        start.linkTo(parent.start)
                                        // The dot's top is linked 5dp below the row's top and its
                                        // bottom is left free, so it stays beside the first line
                                        // of text however many lines the text wraps to.
                                        top.linkTo(parent.top, 5.dp)
                                        width = Dimension.value(8.dp)
                                        height = Dimension.value(8.dp)
                                    }
                                    .background(colorResource(R.color.vip_text_color), CircleShape)
                            )
                            Text(
                                text = vipItem.itemText,
                                modifier = Modifier.constrainAs(textRef) {
                                    // The text starts 8dp after the dot and fills the remaining
                                    // width, wrapping onto further lines.
                                    start.linkTo(dotRef.end, 8.dp)
                                    end.linkTo(parent.end)
                                    top.linkTo(parent.top)
                                    width = Dimension.fillToConstraints
                                }
                            )
                        }
                    }
                }
            }

            val okButtonText = state.btnOk ?: ""

            // The button is 48dp tall, inset 30dp on both sides, 24dp below the list and 40dp
            // above the bottom edge. This closes the vertical chain from the title through the
            // list to the button.
            PrimaryButton(
                modifier = Modifier.constrainAs(buttonRef) {
                    width = Dimension.fillToConstraints
                    height = Dimension.value(48.dp)
                    top.linkTo(listRef.bottom, 24.dp)
                    bottom.linkTo(parent.bottom, 40.dp)
                    start.linkTo(parent.start, 30.dp)
                    end.linkTo(parent.end, 30.dp)
                },
                text = okButtonText,
                style = ButtonStyle.BRAND,
                onClick = onClick,
            )
        }
    }
}

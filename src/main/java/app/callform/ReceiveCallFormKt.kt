/*
 * Draws a call form as a single stateless composable: a card with the given text, then one of two
 * paths picked by isRejected, then a footer shared by both. The isRejected flag is checked in
 * three separate if blocks, so the number box, the main button with its style and callback, and
 * the looping animation with its callback-number notice all switch together. User actions leave
 * only through the four lambdas, and a click does nothing besides calling one of them. The
 * caller's extraContent is drawn last, after a spacer that fills the remaining height.
 */
package app.callform

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import app.ui.components.ButtonStyle
import ru.dalmenix.search2.core_ui.components.ButtonSize as ComponentSize
import app.ui.components.PrimaryButton
import resources.DimenIds
import resources.R
import resources.RawIds
import ru.dalmenix.search2.widgets.BBTextView

/**
 * The text parameter fills the top card, phone appears only while not rejected, and callbackPhone
 * is formatted into two string resources. Each on*Click defaults to an empty lambda, so callers
 * pass only the ones they handle.
 */
@Composable
fun ReceiveCallForm(
    text: String,
    phone: String = "8 800 123 34 56",
    callbackPhone: String = "+70000000000",
    isRejected: Boolean = false,
    extraContent: @Composable () -> Unit = {},
    onAcceptClick: () -> Unit = {},
    onDeclineClick: () -> Unit = {},
    onIconClick: () -> Unit = {},
    onLinkClick: () -> Unit = {},
) {
    // The outer surface paints the screen background behind every child, and the column centers
    // all children horizontally.
    Surface(
        color = colorResource(DimenIds.surfaceBackground),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.size(16.dp))
            Box(
                modifier = Modifier.padding(horizontal = 16.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // The card is a surface with 12dp rounded corners and its own color. The text sits
                // 16dp inside it and is centered, and the enclosing Box keeps a 16dp margin on
                // each side.
                Surface(
                    shape = RoundedCornerShape(12.dp),
                    color = colorResource(DimenIds.cardBackground),
                ) {
                    Text(
                        text = text,
                        color = colorResource(DimenIds.secondaryText),
                        modifier = Modifier.padding(16.dp),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            }
            Spacer(modifier = Modifier.size(16.dp))

            // This is the first of three isRejected checks, choosing between the subtitle with the
            // number box and the cancelled-call description. Both branches end with a 16dp spacer,
            // so the button below keeps the same gap in either state.
            if (!isRejected) {
                // This resource string goes through BBTextView.BbParser.parse with the current
                // context before display, as several texts below do. Texts passed straight from
                // stringResource skip that step.
                Text(
                    text = BBTextView.BbParser.parse(
                        LocalContext.current,
                        stringResource(id = R.string.call_form_subtitle)
                    ),
                    color = colorResource(DimenIds.secondaryText),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(horizontal = 64.dp)
                )
                Spacer(modifier = Modifier.size(16.dp))
                // Modifier order sets the layout here: the first 32dp padding lies outside the 1dp
                // accent border, and the second 16dp padding lies between the border and the row.
                // Swapping the two paddings would move the border.
                Box(
                    modifier = Modifier
                        .padding(horizontal = 32.dp)
                        .border(
                            width = 1.dp,
                            color = colorResource(DimenIds.accent),
                            shape = RoundedCornerShape(size = 16.dp),
                        )
                        .padding(horizontal = 16.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = phone,
                            color = colorResource(DimenIds.primaryText),
                            fontSize = 24.sp,
                            fontWeight = FontWeight.Bold,
                        )
                        // The button only reports the tap through onIconClick, and any copying of
                        // the number is left to the caller. "Copy" is the content description read
                        // by accessibility services.
                        IconButton(
                            onClick = { onIconClick() }
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_copy),
                                contentDescription = "Copy",
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.size(16.dp))
            } else {
                Text(
                    text = BBTextView.BbParser.parse(
                        LocalContext.current,
                        stringResource(id = R.string.cancelled_call_desc)
                    ),
                    color = colorResource(DimenIds.secondaryText),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(horizontal = 64.dp)
                )
                Spacer(modifier = Modifier.size(16.dp))
            }

            // When not rejected, a PRIMARY button calls onAcceptClick; when rejected, a DANGER
            // button calls onDeclineClick. So onAcceptClick can fire only when isRejected is
            // false, and onDeclineClick only when it is true. Neither button ever shows a loading
            // state.
            if (!isRejected) {
                PrimaryButton(
                    onClick = { onAcceptClick() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    text = stringResource(id = R.string.call_form_button),
                    size = ComponentSize.L,
                    style = ButtonStyle.PRIMARY,
                    loading = false
                )
            } else {
                PrimaryButton(
                    onClick = { onDeclineClick() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    text = stringResource(id = R.string.can_not_call_now),
                    size = ComponentSize.L,
                    style = ButtonStyle.DANGER,
                    loading = false
                )
            }
            if (!isRejected) {
                Spacer(modifier = Modifier.size(16.dp))
                // The delegated composition stays null until the raw resource has loaded, and
                // LottieAnimation draws nothing in the meantime. IterateForever then loops the
                // animation with no end.
                val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(RawIds.receiveCallAnimation))
                LottieAnimation(
                    composition = composition,
                    iterations = LottieConstants.IterateForever
                )
                Spacer(modifier = Modifier.size(16.dp))
                // callbackPhone is substituted into the resource's format placeholder first, and
                // the formatted string is then parsed like the other rich texts.
                Text(
                    text = BBTextView.BbParser.parse(
                        LocalContext.current,
                        stringResource(id = R.string.receive_call_form_back_call_alert, callbackPhone)
                    ),
                    color = colorResource(DimenIds.primaryText),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    fontSize = 13.sp
                )
            }
            // Everything from here down is drawn in both states.
            Spacer(modifier = Modifier.size(16.dp))
            Text(
                text = stringResource(id = R.string.call_form_assist_spo),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = colorResource(DimenIds.accent),
                fontSize = 13.sp
            )
            Spacer(modifier = Modifier.size(16.dp))
            Text(
                text = BBTextView.BbParser.parse(
                    LocalContext.current,
                    stringResource(id = R.string.call_form_protect_secondary)
                ),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = colorResource(DimenIds.accent),
                fontSize = 13.sp
            )
            Spacer(modifier = Modifier.size(24.dp))
            // fillMaxWidth fixes the width to the full available width before size(16.dp) applies,
            // and size cannot narrow it. The result is a full-width band 16dp tall in the divider
            // color.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .size(16.dp)
                    .background(colorResource(DimenIds.divider))
            )
            Spacer(modifier = Modifier.size(16.dp))
            // This second use of callbackPhone is formatted into its string but not passed through
            // the parser.
            Text(
                text = stringResource(id = R.string.dismiss_call_offer_button_desc, callbackPhone),
                color = colorResource(DimenIds.primaryText),
                fontSize = 16.sp,
            )
            Spacer(modifier = Modifier.size(16.dp))
            // Plain bold text is made tappable with clickable, and a tap calls onLinkClick.
            Text(
                text = stringResource(id = R.string.dismiss_call_offer_button),
                color = colorResource(DimenIds.accent),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.clickable { onLinkClick() }
            )
            Spacer(modifier = Modifier.size(16.dp))
            // Fills the remaining height of the column
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(colorResource(DimenIds.divider))
            )
            // extraContent comes after the weighted spacer, so the leftover height goes above it
            // and the caller's content is drawn at the end of the column.
            extraContent()
        }
    }
}

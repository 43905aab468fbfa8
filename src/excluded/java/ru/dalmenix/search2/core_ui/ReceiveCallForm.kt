/*
 * Builds a Compose screen for a phone-call confirmation step: a message card at the top, then
 * either a live state or an expired state, then fixed help text, the user's number, a help link
 * and a caller-supplied footer. The single isExpired flag drives three separate branches in the
 * Column, and together they swap the instruction text, the primary action and the waiting
 * animation. Every user action is passed out through a lambda, so this composable holds no state
 * of its own apart from the remembered animation. Layout order in the Column is the visual order
 * from top to bottom.
 */
package ru.dalmenix.search2.core_ui

import android.content.res.Configuration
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.components.ButtonSize
import ru.dalmenix.search2.core_ui.components.ButtonStyle
import ru.dalmenix.search2.core_ui.components.PrimaryButton
import ru.dalmenix.search2.core_ui.theme.MainTheme
import ru.dalmenix.search2.widgets.BBTextView

/**
 * All parameters except text have defaults, so the previews can call it with text alone. Each
 * click lambda defaults to a no-op, so any action the caller leaves out does nothing.
 */
@Composable
fun ReceiveCallForm(
    text: String,
    callPhone: String = "8 800 123 34 56",
    yourPhone: String = "+79000000000",
    isExpired: Boolean = false,
    footer: @Composable () -> Unit = {},
    onCallClicked: () -> Unit = {},
    onNewCallClicked: () -> Unit = {},
    onCopyNumberClicked: () -> Unit = {},
    onHelpClicked: () -> Unit = {},
) {
    // The outer Surface paints the window background behind the whole Column, including the gaps
    // left by the bare Spacers.
    Surface(color = colorResource(R.color.tabor_base_window_background)) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.size(16.dp))
            Box(
                modifier = Modifier.padding(horizontal = 16.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // The message card is inset 16dp on each side by the enclosing Box padding, and
                // the Text pads another 16dp inside the rounded shape.
                Surface(
                    shape = RoundedCornerShape(12.dp),
                    color = colorResource(R.color.tabor_base_light_colored_window_background),
                ) {
                    Text(
                        text,
                        modifier = Modifier.padding(16.dp),
                        color = colorResource(R.color.tabor_base_text_color),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            }
            Spacer(modifier = Modifier.size(16.dp))
            // The live branch shows the number to call with a copy button. The expired branch
            // shows only an expiry message and leaves callPhone unused.
            if(!isExpired) {
                Text(
                    text = BBTextView.createAnnotatedString(
                        LocalContext.current,
                        stringResource(id = R.string.registration_receive_call_call_number_title),
                    ),
                    modifier = Modifier.padding(horizontal = 64.dp),
                    color = colorResource(R.color.tabor_base_text_color),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.size(16.dp))
                // Modifier order matters here: the 32dp padding before border insets the outline
                // from the screen edges, and the 16dp padding after it spaces the number and icon
                // away from the outline.
                Box(
                    modifier = Modifier
                        .padding(horizontal = 32.dp)
                        .border(
                            1.dp,
                            colorResource(R.color.tabor_base_hint_text_color),
                            RoundedCornerShape(16.dp),
                        )
                        .padding(horizontal = 16.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            callPhone,
                            fontSize = 24.sp,
                            fontWeight = FontWeight.Bold,
                            color = colorResource(id = R.color.tabor_base_primary_text_color)
                        )
                        // Only the icon is clickable, not the number text. Its contentDescription
                        // is null, so accessibility services get no label for this button.
                        IconButton(onClick = { onCopyNumberClicked() }) {
                            Icon(
                                painter = painterResource(R.drawable.ic_content_copy),
                                contentDescription = null,
                                tint = colorResource(id = R.color.tabor_base_primary_text_color)
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.size(16.dp))
            } else {
                Text(
                    text = BBTextView.createAnnotatedString(
                        LocalContext.current,
                        stringResource(id = R.string.receive_call_phone_number_expired),
                    ),
                    modifier = Modifier.padding(horizontal = 64.dp),
                    color = colorResource(R.color.tabor_base_text_color),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.size(16.dp))
            }
            // Both branches render the same full-width large button. Only the label, the style and
            // the callback differ: a primary style wired to onCallClicked while live, and a danger
            // style wired to onNewCallClicked once expired.
            if (!isExpired) {
                PrimaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    text = stringResource(R.string.do_call),
                    size = ButtonSize.L,
                    style = ButtonStyle.PRIMARY,
                    onClick = { onCallClicked() }
                )
            } else {
                PrimaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    text = stringResource(R.string.receive_call_call_again),
                    size = ButtonSize.L,
                    style = ButtonStyle.DANGER,
                    onClick = { onNewCallClicked() }
                )
            }
            // The animation and the hint that includes yourPhone appear only while not expired.
            // When isExpired becomes true, this block leaves the composition and its remembered
            // composition is dropped; it is loaded again if the flag turns back to false.
            if (!isExpired) {
                Spacer(modifier = Modifier.size(16.dp))
                // rememberLottieComposition loads the raw resource asynchronously, so
                // composition.value is null until parsing finishes. IterateForever keeps the
                // animation looping for as long as this branch stays composed.
                val composition =
                    rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.call_waiting))
                LottieAnimation(composition = composition.value, iterations = LottieConstants.IterateForever)
                Spacer(modifier = Modifier.size(16.dp))
                // stringResource formats yourPhone into the string's placeholder before the result
                // is passed to BBTextView.createAnnotatedString.
                Text(
                    text = BBTextView.createAnnotatedString(
                        LocalContext.current,
                        stringResource(R.string.registration_receive_call_hint_3, yourPhone),
                    ),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = colorResource(R.color.tabor_base_primary_text_color),
                    fontSize = 13.sp,
                )
            }
            Spacer(modifier = Modifier.size(16.dp))
            // This hint is passed as a plain String. The hints before and after it go through
            // BBTextView.createAnnotatedString.
            Text(
                text = stringResource(id = R.string.registration_receive_call_hint_1),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = colorResource(R.color.tabor_base_hint_text_color),
                fontSize = 13.sp,
            )
            Spacer(modifier = Modifier.size(16.dp))
            Text(
                text = BBTextView.createAnnotatedString(
                    LocalContext.current,
                    stringResource(id = R.string.registration_receive_call_hint_2),
                ),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = colorResource(R.color.tabor_base_hint_text_color),
                fontSize = 13.sp,
            )
            Spacer(modifier = Modifier.size(24.dp))
            // fillMaxWidth fixes the width first, so the later size(16.dp) cannot narrow it and
            // only sets the height. The result is a full-width 16dp band in the secondary
            // background colour that divides the sections.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .size(16.dp)
                    .background(colorResource(R.color.tabor_base_secondary_background))
            )
            Spacer(modifier = Modifier.size(16.dp))
            // yourPhone is shown a second time here, and this line appears in both states.
            Text(
                text = stringResource(id = R.string.restore_password_your_phone, yourPhone),
                color = colorResource(R.color.tabor_base_primary_text_color),
                fontSize = 16.sp,
            )
            Spacer(modifier = Modifier.size(16.dp))
            // The whole text is the click target for onHelpClicked. No ripple bounds or minimum
            // touch size are set beyond the text's own measured size.
            Text(
                text = stringResource(id = R.string.fragment_registration_2_code_change_help),
                modifier = Modifier.clickable { onHelpClicked() },
                color = colorResource(R.color.tabor_base_hint_text_color),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(modifier = Modifier.size(16.dp))
            // weight(1f) gives this filler whatever height the Column has left over. When the
            // parent bounds the height, this pushes footer down to the bottom edge and fills the
            // gap with the secondary background.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(colorResource(R.color.tabor_base_secondary_background))
            )
            // footer is composed last, so its content always sits below the filler band.
            footer()
        }
    }
}

/**
 * Light-mode preview. It passes only text, so the default phone numbers and the live, non-expired
 * state are what gets rendered.
 */
@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_NO or Configuration.UI_MODE_TYPE_NORMAL,
    showBackground = true,
    showSystemUi = true
)
@Composable
private fun ReceiveCallPreview() {
    MainTheme {
        ReceiveCallForm(
            text = "Мы позвоним с номера 8-800-000-00-00, а следующая страница подскажет код из 4 цифр, который нам следует ввести",
        )
    }
}

/**
 * Same call as the light preview. Only UI_MODE_NIGHT_YES differs, so it checks that the colour
 * resources resolve to their night variants.
 */
@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL,
    showBackground = true,
    showSystemUi = true
)
@Composable
private fun ReceiveCallPreviewDark() {
    MainTheme {
        ReceiveCallForm(
            text = "Мы позвоним с номера 8-800-000-00-00, а следующая страница подскажет код из 4 цифр, который нам следует ввести",
        )
    }
}

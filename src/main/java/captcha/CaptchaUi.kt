/*
 * Builds a stateless captcha entry screen in Compose, where the caller owns every value (bitmap,
 * typed text, error and enabled flags) and gets user actions back through callbacks. A header
 * shows a title and a close icon that calls onCancel. The body shows the captcha picture with a
 * refresh button beside it, then a prompt, a text field with an optional error message, and a
 * submit button. When the layout first enters composition, it waits 100 ms, moves focus to the
 * text field and asks for the soft keyboard.
 */
package captcha

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import resources.DrawableIds
import resources.StringIds
import ru.dalmenix.search2.core_ui.components.ButtonSize as ComponentSize
import app.ui.components.ButtonStyle
import app.ui.components.PrimaryButton
import resources.DimenIds
import kotlinx.coroutines.delay

/**
 * Draws the captcha bitmap when one is given, otherwise a filled 128 dp surface; FillHeight scales
 * the bitmap to the height its parent allows, which is the 56 dp row in CaptchaLayout, and keeps
 * its aspect ratio.
 */
@Composable
private fun Captcha(
    modifier: Modifier,
    image: Bitmap?
) {
    // A null bitmap takes the placeholder branch, so callers can show the layout before any image
    // exists.
    if (image != null) {
        Image(
            modifier = modifier,
            painter = BitmapPainter(image.asImageBitmap()),
            contentDescription = null,
            contentScale = ContentScale.FillHeight
        )
    } else {
        Surface(
            modifier = modifier.size(128.dp),
            color = colorResource(id = DimenIds.captchaPlaceholderColor),
            content = ThemeColors.ColorSet.placeholderContent(),
        )
    }
}

/**
 * Nothing typed is stored here: the field always shows the input argument, so text only appears if
 * the caller feeds each onInputChange value back into input on the next recomposition. Of the
 * flags, error drives the field's error state and message, and enabled drives only the submit
 * button.
 */
@Composable
fun CaptchaLayout(
    modifier: Modifier = Modifier,
    image: Bitmap? = null,
    input: String = "",
    error: Boolean = false,
    submitting: Boolean = false,
    enabled: Boolean = true,
    onInputChange: (input: String) -> Unit = { _ -> },
    onRefreshCaptcha: () -> Unit = {},
    onSubmitCaptcha: () -> Unit = {},
    onCancel: () -> Unit = {}
) {
    // Makes onPrimary the default content color for every descendant that does not set its own
    // color, such as the title text.
    CompositionLocalProvider(
        LocalContentColor provides MaterialTheme.colors.onPrimary
    ) {
        Column {
            Surface(
                modifier = modifier.fillMaxWidth(),
            ) {
                Box {
                    Text(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(top = 40.dp)
                            .align(Alignment.CenterStart),
                        text = stringResource(id = StringIds.captchaTitle),
                        fontWeight = FontWeight.Medium,
                    )
                    // The clickable comes after padding in the chain, so only the icon area inside
                    // the 16 dp padding reacts to taps and calls onCancel.
                    Icon(
                        modifier = Modifier
                            .padding(16.dp)
                            .align(alignment = Alignment.TopEnd)
                            .clickable(
                                role = Role.Button,
                                onClick = onCancel
                            ),
                        painter = painterResource(DrawableIds.closeIcon),
                        contentDescription = null,
                        tint = colorResource(id = DimenIds.closeIconTint),
                    )
                }
            }

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp, bottom = 32.dp)
            ) {
                // The row has a fixed 56 dp height, which also bounds the captcha image that is
                // constrained to it.
                ConstraintLayout(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .height(56.dp)
                ) {
                    val imageRef = createRef()
                    val buttonRef = createRef()

                    // Linking all four sides of the image to the parent centers it in the row, so
                    // the refresh button that follows hangs off its right edge instead of shifting
                    // it.
                    Captcha(
                        modifier = Modifier.constrainAs(imageRef) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            bottom.linkTo(parent.bottom)
                        },
                        image = image
                    )

                    // Start is linked to the image's end and top and bottom to the image's top and
                    // bottom, so the button sits right after the picture and is centered on its
                    // height.
                    IconButton(
                        modifier = Modifier
                            .constrainAs(buttonRef) {
                                start.linkTo(imageRef.end)
                                top.linkTo(imageRef.top)
                                bottom.linkTo(imageRef.bottom)
                            }
                            .padding(start = 0.dp),
                        onClick = { onRefreshCaptcha() },
                        content = ThemeColors.ColorSet.refreshIcon(),
                    )
                }

                Spacer(modifier = Modifier.height(16.dp))

                Text(text = stringResource(id = StringIds.captchaPrompt), fontSize = 14.sp)
                Spacer(modifier = Modifier.height(10.dp))

                // remember keeps one FocusRequester across recompositions, so the request in the
                // effect targets the same requester that is attached to the field below.
                val focusRequester = remember { FocusRequester() }
                val softwareKeyboardController = LocalSoftwareKeyboardController.current

                // Focus the input and bring up the keyboard shortly after the layout appears.
                LaunchedEffect(Unit) {
                    // With Unit as the key, this runs once per entry into composition, not on each
                    // recomposition. The short delay lets the field's focusRequester modifier
                    // attach before requestFocus is called. If no keyboard controller is
                    // available, the field is only focused.
                    delay(100)
                    focusRequester.requestFocus()
                    softwareKeyboardController?.show()
                }

                Column {
                    // Text changes go straight to onInputChange without trimming or filtering.
                    // isError switches the outline to error styling whenever error is true.
                    OutlinedTextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(focusRequester),
                        value = input,
                        onValueChange = { onInputChange(it) },
                        label = ThemeColors.ColorSet.inputLabel(),
                        isError = error,
                        shape = RoundedCornerShape(12.dp),
                        textStyle = LocalTextStyle.current.copy(fontWeight = FontWeight.Medium),
                    )

                    // The message is composed only while error is true, so the field height
                    // changes when the flag flips.
                    if (error) {
                        Text(
                            modifier = Modifier.padding(horizontal = 0.dp),
                            text = stringResource(id = StringIds.captchaError),
                            color = colorResource(id = DimenIds.errorTextColor),
                            fontSize = 14.sp
                        )
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))

                // This button is the only control that enabled affects; the close icon, refresh
                // button and text field stay active. A tap calls onSubmitCaptcha, which reads no
                // input itself, so the caller must submit the text it already holds.
                PrimaryButton(
                    modifier = Modifier.align(
                        alignment = Alignment.CenterHorizontally
                    ),
                    text = stringResource(id = StringIds.captchaSubmit),
                    size = ComponentSize.L,
                    style = ButtonStyle.BRAND,
                    enabled = enabled,
                    onClick = { onSubmitCaptcha() }
                )
            }
        }
    }
}

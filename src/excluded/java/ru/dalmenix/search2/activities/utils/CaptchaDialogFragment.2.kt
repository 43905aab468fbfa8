package ru.dalmenix.search2.activities.utils

import android.graphics.Bitmap

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.components.ButtonSize
import ru.dalmenix.search2.core_ui.components.ButtonStyle
import ru.dalmenix.search2.core_ui.components.PrimaryButton
import ru.dalmenix.search2.core_ui.theme.MainTheme

/**
 * This is a stateless layout. The bitmap, typed value, error and button state all come from the
 * caller, and every action is reported through the callbacks.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun CaptchaLayout(
    modifier: Modifier = Modifier,
    bitmap: Bitmap? = null,
    captchaValue: String = "",
    isError: Boolean = false,
    isLoading: Boolean = false,
    isButtonEnabled: Boolean = true,
    onCaptchaChanged: (String) -> Unit = {},
    onRefreshClicked: () -> Unit = {},
    onSendCaptchaClicked: () -> Unit = {},
    onCloseClicked: () -> Unit = {}
) {
    // Icons and texts below that set no color of their own take onPrimary from here, including the
    // close, refresh and field icons.
    CompositionLocalProvider(
        LocalContentColor provides MaterialTheme.colors.onPrimary
    ) {
        Column {
            Surface(
                modifier = Modifier
                    .then(modifier)
                    .fillMaxWidth()
            ) {
                Box {
                    Image(
                        modifier = Modifier
                            .align(Alignment.Center),
                        painter = painterResource(id = R.drawable.captcha_dialog_title_logo),
                        contentDescription = null,
                        contentScale = ContentScale.FillHeight
                    )
                    Icon(
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(end = 10.dp)
                            .clickable(onClick = onCloseClicked),
                        painter = painterResource(id = R.drawable.captcha_dialog_title_close),
                        contentDescription = null
                    )
                }
            }
            Column(
                modifier = Modifier.padding(16.dp)
            ) {
                ConstraintLayout(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .height(56.dp)
                ) {
                    val (captcha, refreshButton) = createRefs()
                    Captcha(
                        modifier = Modifier.constrainAs(captcha) {
                            // Only the captcha is centered. The refresh icon hangs off its right
                            // edge, so the pair as a whole sits right of center.
                            centerTo(parent)
                            // The captcha takes the full 56dp height of the row, and FillHeight
                            // then sets its width from the bitmap's aspect ratio.
                            height = Dimension.fillToConstraints
                        },
                        bitmap = bitmap
                    )
                    Icon(
                        modifier = Modifier
                            .constrainAs(refreshButton) {
                                start.linkTo(captcha.end, margin = 16.dp)
                                centerVerticallyTo(parent)
                            }
                            .clickable(onClick = onRefreshClicked),
                        painter = painterResource(id = R.drawable.captcha_dialog_reload_captcha_icon),
                        contentDescription = null
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = stringResource(id = R.string.captcha_dialog_image_click),
                    fontSize = 13.sp
                )
                Spacer(modifier = Modifier.height(10.dp))
                Column {
                    OutlinedTextField(
                        modifier = Modifier.fillMaxWidth(),
                        value = captchaValue,
                        onValueChange = { onCaptchaChanged(it) },
                        textStyle = LocalTextStyle.current.copy(fontWeight = FontWeight.Medium),
                        shape = RoundedCornerShape(12.dp),
                        isError = isError,
                        label = {
                            Icon(
                                painter = painterResource(id = R.drawable.captcha_dialog_captcha_icon),
                                contentDescription = null
                            )
                        }
                    )
                    // With isError the field is outlined in the error color, and this message
                    // appears under it. Without it, the line takes no space.
                    if (isError) {
                        Text(
                            modifier = Modifier.padding(horizontal = 0.dp),
                            text = stringResource(id = R.string.captcha_dialog_code_error),
                            color = colorResource(id = R.color.tabor_base_error_text_color),
                            fontSize = 14.sp
                        )
                    }
                }
                Spacer(modifier = Modifier.height(16.dp))
                PrimaryButton(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    text = stringResource(id = R.string.captcha_dialog_send_button),
                    size = ButtonSize.M,
                    style = ButtonStyle.BRAND,
                    isEnabled = isButtonEnabled,
                    onClick = { onSendCaptchaClicked() }
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
@Preview(showBackground = true)
private fun CaptchaLayoutPreview() {
    MainTheme {
        // With all defaults, this shows the placeholder, an empty field and an enabled button.
        CaptchaLayout(
        )
    }
}


@OptIn(ExperimentalMaterialApi::class)
@Composable
@Preview(showBackground = true)
private fun CaptchaLayoutErrorPreview() {
    MainTheme {
        CaptchaLayout(
            isError = true
        )
    }
}

@Composable
private fun Captcha(
    modifier: Modifier,
    bitmap: Bitmap?
) {
    if (bitmap != null) {
        // Height is fixed by the row, so a 200x50 bitmap draws at 56dp tall and about 224dp wide.
        Image(
            modifier = Modifier then modifier,
            painter = BitmapPainter(bitmap.asImageBitmap()),
            contentDescription = null,
            contentScale = ContentScale.FillHeight
        )
    } else {
        // While there is no bitmap, this empty tinted block holds the captcha slot so the refresh
        // icon still has something to sit next to.
        Surface(
            modifier = Modifier.then(modifier).size(128.dp),
            color = colorResource(id = R.color.avatar_empty_color)
        ) {
        }
    }
}

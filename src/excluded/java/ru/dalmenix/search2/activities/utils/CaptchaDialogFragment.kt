/*
 * Shows a captcha dialog whose state lives in CaptchaViewModel. The fragment collects the view
 * model's state flows, decodes the base64 image into a bitmap and hands values and callbacks to
 * the stateless CaptchaLayout. Typing, refresh and send go back to the view model, and close
 * dismisses the dialog. onViewCreated listens to two one-shot event flows: an exception opens an
 * error screen and then dismisses the dialog, while a finished event just dismisses it.
 * CaptchaLayout and Captcha take everything as parameters with defaults, so the previews can call
 * them bare.
 */
package ru.dalmenix.search2.activities.utils

import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.core_ui.theme.MainTheme
import ru.dalmenix.search2.dialogs.ComposeDialogFragmentBridge
import app.transition.TransitionManager
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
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

class CaptchaDialogFragment : ComposeDialogFragmentBridge() {
    /**
     * viewModels scopes the view model to this fragment, so the captcha text and image survive the
     * dialog's view being recreated.
     */
    private val viewModel by viewModels<CaptchaViewModel>()
    private val transitionManager by ServiceDelegate(TransitionManager::class.java)

    /**
     * Each collectAsState subscription makes the dialog recompose whenever the matching view model
     * flow emits, so the layout always reflects the latest image, input, loading, error and button
     * state.
     */
    @Composable
    override fun DrawDialog() {
        MainTheme {
            val base64 by viewModel.base64BitmapStateFlow.collectAsState()
            val captcha by viewModel.captchaStateFlow.collectAsState()
            val loading by viewModel.loadingStateFlow.collectAsState()
            val errorState by viewModel.errorStateFlow.collectAsState()
            val enabled by viewModel.enabledStateFlow.collectAsState()
            // Keyed on base64, so decoding runs only when the image string changes, not on every
            // recomposition such as each typed character. A null string, or bytes that
            // BitmapFactory cannot decode, give a null bitmap, and Captcha then draws its
            // placeholder.
            val bitmap = remember(base64) {
                base64?.let {
                    val raw = Base64.decode(it, 0)
                    BitmapFactory.decodeByteArray(raw, 0, raw.size)
                }
            }
            // The layout holds no state of its own; every edit or click is forwarded to the view
            // model, whose flows then feed the new values back through the collectors above.
            CaptchaLayout(
                modifier = Modifier.fillMaxWidth(),
                bitmap = bitmap,
                captchaValue = captcha,
                isError = errorState,
                isLoading = loading,
                isButtonEnabled = enabled,
                onCaptchaChanged = { viewModel.onCaptchaEdit(it) },
                onRefreshClicked = { viewModel.refreshCaptcha() },
                onSendCaptchaClicked = { viewModel.sendCaptcha() },
                onCloseClicked = { dismiss() }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // collectLatest cancels the previous handling when a newer exception arrives.
        // repeatOnLifecycle on the fragment suspends until it is RESUMED, so the navigation and
        // dismissal never run while the fragment is paused.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.exceptionSharedFlow.collectLatest {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    // The error screen is opened from this fragment first and the dialog is
                    // dismissed afterwards. The raw exception is wrapped into TaborError before it
                    // is passed on.
                    transitionManager.openTaborError(this@CaptchaDialogFragment, TaborError.wrap(it))
                    dismiss()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Any emission on this flow closes the dialog, again deferred until the fragment is
            // resumed.
            viewModel.finishedSharedFlow.collectLatest {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    dismiss()
                }
            }
        }
    }
}

/**
 * Stateless layout: a header bar with logo and close icon, then the captcha image with a refresh
 * icon, an input field, an optional error line and the send button. isLoading is accepted but
 * never read here.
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
    // Icons and texts without an explicit colour take onPrimary. The error text below overrides
    // this with its own colour resource.
    CompositionLocalProvider(
        LocalContentColor provides MaterialTheme.colors.onPrimary
    ) {
        Column {
            // The caller's modifier is applied only to this header Surface, before fillMaxWidth;
            // the body column below does not receive it.
            Surface(
                modifier = Modifier
                    .then(modifier)
                    .fillMaxWidth()
            ) {
                // The logo is centred and the close icon pinned to the end with 10dp padding, so
                // both overlap within one box. A null contentDescription leaves them unlabelled
                // for accessibility services.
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
                // The row has a fixed 56dp height. The captcha is centred in it and stretched to
                // that height, and the refresh icon is linked 16dp past the captcha's end, so it
                // sits to the right of the centred image.
                ConstraintLayout(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .height(56.dp)
                ) {
                    val (captcha, refreshButton) = createRefs()
                    Captcha(
                        modifier = Modifier.constrainAs(captcha) {
                            centerTo(parent)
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
                    // The label slot holds an icon rather than text. isError also switches the
                    // field's outline to the error style.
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
                    // The message appears only while isError is true, so the dialog grows by one
                    // line in the error state.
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
                // The send button's enabled state comes straight from the view model's enabled
                // flow via DrawDialog.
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

/**
 * Defaults only: null bitmap so the placeholder shows, empty input, no error and an enabled
 * button.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
@Preview(showBackground = true)
private fun CaptchaLayoutPreview() {
    MainTheme {
        CaptchaLayout(
        )
    }
}


/**
 * Same as the default preview but with isError set, showing the red outline and the error message.
 */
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

/**
 * A null bitmap draws a flat surface in the empty-avatar colour sized 128dp, so the row still
 * shows a shape before an image arrives. Otherwise the bitmap is wrapped in a new BitmapPainter on
 * each composition and scaled to fill the given height.
 */
@Composable
private fun Captcha(
    modifier: Modifier,
    bitmap: Bitmap?
) {
    if (bitmap != null) {
        Image(
            modifier = Modifier then modifier,
            painter = BitmapPainter(bitmap.asImageBitmap()),
            contentDescription = null,
            contentScale = ContentScale.FillHeight
        )
    } else {
        Surface(
            modifier = Modifier.then(modifier).size(128.dp),
            color = colorResource(id = R.color.avatar_empty_color)
        ) {
        }
    }
}

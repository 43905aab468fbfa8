/*
 * Shows a Compose dialog with an icon, a fixed centred message and an OK button, plus a close icon
 * in the top-right corner. DrawDialog overrides the hook from ComposeDialogFragmentBridge and
 * builds the dialog from DrawIcon and DrawBody inside the app theme. Both previews call
 * DrawDialog, so they show the same tree the fragment draws. The OK button and the close icon each
 * call dismiss(). The layout is chosen from the current orientation every time DrawDialog
 * composes.
 */
package ru.dalmenix.search2.dialogs

import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.dalmenix.search.R
import app.ui.components.ButtonStyle
import app.ui.components.PrimaryButton
import app.theme.AppTheme as MainTheme

class CallsUserCantReceiveDialogFragment : ComposeDialogFragmentBridge() {
    /**
     * Phone-shaped preview for checking the portrait Column branch of DrawDialog.
     */
    @Preview(
        device = Devices.PIXEL_4,
    )
    @Composable
    private fun PortraitPreview() {
        DrawDialog()
    }

    /**
     * Wide 720 by 360 dp preview for checking the side-by-side landscape layout.
     */
    @Composable
    @Preview(
        device = "id:automotive_1024p_landscape",
        widthDp = 720,
        heightDp = 360,
    )
    private fun AlbumPreview() {
        DrawDialog()
    }

    @Composable
    private fun DrawIcon() {
        // A null content description marks the image as decorative, so accessibility services skip
        // it and read only the message.
        Image(
            painterResource(
                R.drawable.ic_calls_available,
            ),
            null,
        )
    }

    @Composable
    private fun DrawBody() {
        // Stacks the message above the OK button. This column does not scroll by itself, so each
        // caller in DrawDialog wraps it in a scrolling container.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                stringResource(
                    R.string.calls_user_cant_receive_call_error,
                ),
                color = colorResource(R.color.tabor_base_text_color),
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
            )
            Spacer(
                Modifier.height(
                    22.dp,
                ),
            )
            // The label comes from the platform's android.R.string.ok, so the system supplies its
            // translation. The click handler closes the dialog the same way as the close icon.
            PrimaryButton(
                text = stringResource(
                    android.R.string.ok,
                ),
                style = ButtonStyle.BRAND,
                onClick = {
                    dismiss()
                },
            )
        }
    }

    @Composable
    override fun DrawDialog() {
        MainTheme {
            // The Box lets the close button be placed on its own with align(TopEnd), while the
            // main content keeps the Box's TopStart alignment.
            Box(
                contentAlignment = Alignment.TopStart,
            ) {
                // The configuration is read during composition, so rotating the screen recomposes
                // DrawDialog and switches to the other layout branch.
                val configuration = LocalConfiguration.current
                IconButton(
                    {
                        dismiss()
                    },
                    Modifier.align(
                        Alignment.TopEnd,
                    ),
                ) {
                    Icon(painterResource(R.drawable.ic_close), null)
                }
                // Landscape puts the icon beside the text, portrait stacks them
                if (configuration.orientation == ORIENTATION_LANDSCAPE) {
                    Row(
                        Modifier.padding(
                            24.dp,
                        ),
                        Arrangement.Start,
                        Alignment.CenterVertically,
                    ) {
                        DrawIcon()
                        Spacer(
                            Modifier.size(
                                14.dp,
                            ),
                        )
                        // In landscape only the message and button scroll. The icon stays fixed
                        // beside them, which keeps the button reachable when the screen is short.
                        Box(
                            modifier =
                                Modifier.verticalScroll(
                                    rememberScrollState(),
                                ),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            DrawBody()
                        }
                    }
                } else {
                    // In portrait the whole column scrolls, icon included. Padding comes before
                    // verticalScroll in the chain, so the 44 dp margin stays outside the scrolled
                    // content.
                    Column(
                        Modifier.padding(
                            44.dp,
                        ).verticalScroll(
                            rememberScrollState(),
                        ),
                        Arrangement.Top,
                        Alignment.CenterHorizontally,
                    ) {
                        DrawIcon()
                        Spacer(
                            Modifier.size(
                                14.dp,
                            ),
                        )
                        DrawBody()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Factory with no arguments, because the dialog's content is fixed and the fragment
         * carries no parameters.
         */
        fun create(): CallsUserCantReceiveDialogFragment = CallsUserCantReceiveDialogFragment()
    }
}

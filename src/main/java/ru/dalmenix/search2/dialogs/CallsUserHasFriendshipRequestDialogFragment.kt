/*
 * Shows a modal error message as a dialog: a title, an explanation, an illustration, an OK button
 * and a close icon, where both buttons call dismiss(). DrawDialog is the composable hook
 * overridden from the base class. It wraps everything in the app theme and chooses a horizontal or
 * vertical arrangement from the current screen orientation. DrawBody and DrawIcon are shared by
 * both arrangements, so text and images stay identical whichever branch runs.
 */
package ru.dalmenix.search2.dialogs

import android.content.res.Configuration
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.dalmenix.search.R
import app.ui.components.ButtonStyle
import app.ui.components.PrimaryButton
import app.theme.AppTheme as MainTheme

/**
 * Holds no state of its own; instances are obtained through the companion's create().
 */
class CallsUserHasFriendshipRequestDialogFragment : ComposeDialogFragmentBridge() {

    @Composable
    override fun DrawDialog() {
        MainTheme {
            Box {
                val configuration = LocalConfiguration.current
                // Placed in the top-end corner of the outer Box. The Row or Column declared after
                // it is drawn on top of it, because later Box children are layered above earlier
                // ones.
                IconButton(
                        onClick = { dismiss() },
                        modifier = Modifier.align(Alignment.TopEnd)
                ) {
                    Icon(
                            painter = painterResource(
                                    id = R.drawable.ic_cross_vector
                            ),
                            contentDescription = null
                    )
                }
                // In landscape the icon sits beside the text, otherwise above it
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // Uses 24 dp padding instead of the 44 dp used in portrait, which leaves more
                    // room in the short landscape height.
                    Row(
                            modifier = Modifier.padding(24.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                    ) {
                        DrawIcon()
                        Spacer(modifier = Modifier.size(14.dp))
                        // Only the body scrolls here, so the icon stays in view beside the text
                        // even when the height is small, such as the 360 dp landscape preview.
                        Box(modifier = Modifier.verticalScroll(rememberScrollState())) {
                            DrawBody()
                        }
                    }
                } else {
                    // In portrait the whole column scrolls, icon included, because the icon sits
                    // above the text instead of beside it.
                    Column(
                            modifier = Modifier
                                .padding(44.dp)
                                .verticalScroll(rememberScrollState()),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        DrawIcon()
                        Spacer(modifier = Modifier.size(14.dp))
                        DrawBody()
                    }
                }
            }
        }
    }

    @Composable
    private fun DrawBody() {
        // Title, message and OK button are stacked and centred horizontally, with gaps of 14 dp
        // and then 22 dp.
        Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                    text = stringResource(R.string.calls_user_has_friendship_request_call_error_title),
                    color = colorResource(R.color.tabor_base_primary_text_color),
                    fontSize = 20.sp,
                    textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(14.dp))
            // Smaller than the title (16 sp against 20 sp) and drawn in the base text colour
            // instead of the primary text colour.
            Text(
                    text = stringResource(R.string.calls_user_has_friendship_request_call_error),
                    color = colorResource(R.color.tabor_base_text_color),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(22.dp))
            // The label comes from the platform's android.R.string.ok, so its translation follows
            // the system locale. The button closes the dialog exactly like the corner icon.
            PrimaryButton(
                    text = stringResource(android.R.string.ok),
                    style = ButtonStyle.BRAND,
                    onClick = { dismiss() },
            )
        }
    }

    @Composable
    private fun DrawIcon() {
        // A null contentDescription marks the image as decorative, so accessibility services skip
        // it.
        Image(
                painter = painterResource(id = R.drawable.ic_calls_available),
                contentDescription = null
        )
    }

    /**
     * Renders DrawDialog on a portrait phone device, which exercises the Column branch.
     */
    @Preview(device = "id:pixel_4")
    @Composable
    private fun PortraitPreview() {
        DrawDialog()
    }

    /**
     * The 720 by 360 dp landscape device makes the orientation check choose the Row branch.
     */
    @Preview(device = "id:automotive_1024p_landscape", heightDp = 360, widthDp = 720)
    @Composable
    private fun AlbumPreview() {
        DrawDialog()
    }

    companion object {

        /**
         * A no-argument factory, so callers pass no arguments to the dialog.
         */
        fun create() = CallsUserHasFriendshipRequestDialogFragment()

    }

}

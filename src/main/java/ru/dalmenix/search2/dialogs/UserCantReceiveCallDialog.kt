/*
 * Shows a dialog fragment telling the user they cannot receive a call, with a close icon and an OK
 * button that both call dismiss(). renderContent picks a layout from the current screen
 * orientation, placing the icon beside the text in landscape and above it in portrait. Both
 * layouts reuse renderIcon and renderBody, passing the orientation to renderIcon so it can size
 * the image. The dialog holds no state of its own.
 */
package ru.dalmenix.search2.dialogs

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.ButtonStyle
import app.ui.components.PrimaryButton
import resources.Colors
import resources.Drawables
import resources.Strings
import app.theme.AppTheme as MainTheme
import app.delegates.VariantSelector

class UserCantReceiveCallDialog : ComposeDialogFragmentBridge() {
    companion object {
        /**
         * Takes no arguments because the dialog has no data to pass in; every instance shows the
         * same fixed text.
         */
        fun create(): UserCantReceiveCallDialog {
            return UserCantReceiveCallDialog()
        }
    }

    @Composable
    private fun renderBody() {
        // Both orientations use this same body, so a change to the text or the button shows up in
        // each layout.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = stringResource(Strings.user_cant_receive_call_info),
                color = colorResource(Colors.text_80),
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(22.dp))
            // The label comes from the platform's android.R.string.ok rather than the app's
            // Strings, so it follows the system wording.
            PrimaryButton(
                text = androidx.compose.ui.res.stringResource(android.R.string.ok),
                style = ButtonStyle.BRAND
            ) { dismiss() }
        }
    }

    @Composable
    private fun renderIcon(isLandscape: Boolean) {
        // In the variant branch the image fills the width in portrait, but in landscape it is
        // capped at 240dp, because fillMaxWidth inside the Row could let it claim the row's whole
        // width and leave none for the text.
        if (VariantSelector.isMintVariant()) {
            val image = painterResource(Drawables.ic_calls_blocked_variant)
            Image(
                painter = image,
                contentDescription = null,
                modifier = if (isLandscape) Modifier.width(240.dp) else Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
        } else {
            // This branch ignores isLandscape and draws the drawable at its own size in both
            // orientations.
            Image(painter = painterResource(id = Drawables.ic_calls_blocked), contentDescription = null)
        }
    }

    @Composable
    override fun renderContent() {
        MainTheme {
            Box(contentAlignment = Alignment.TopStart) {
                // Because the orientation is read from LocalConfiguration, a rotation recomposes
                // this content and switches between the two layouts.
                val configuration = LocalConfiguration.current
                // The close button is aligned to the top-end corner of the same Box that holds the
                // layout, so it sits over the content rather than taking up a row of its own.
                IconButton(
                    onClick = { dismiss() },
                    modifier = Modifier.align(Alignment.TopEnd)
                ) {
                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                }

                // In landscape only the text and button scroll while the icon stays fixed beside
                // them; in portrait the whole column, icon included, scrolls.
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    Row(
                        modifier = Modifier.padding(24.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        renderIcon(true)
                        Spacer(modifier = Modifier.size(14.dp))
                        Box(
                            modifier = Modifier.verticalScroll(rememberScrollState()),
                            contentAlignment = Alignment.TopStart
                        ) {
                            renderBody()
                        }
                    }
                } else {
                    Column(
                        modifier = Modifier
                            .padding(44.dp)
                            .verticalScroll(rememberScrollState()),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        renderIcon(false)
                        Spacer(modifier = Modifier.size(14.dp))
                        renderBody()
                    }
                }
            }
        }
    }
}

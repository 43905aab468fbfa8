/*
 * Compose dialog fragment that shows an icon, a call error message and an OK button, with a close
 * icon in the top-end corner. Both the close icon and OK call dismiss. renderContent wraps the
 * body in ThemeColors2.AppTheme with isDark set to false. The body reads LocalConfiguration on
 * each composition. In landscape it lays out a row with the icon to the left of a scrollable
 * message; otherwise it uses a single padded, scrolling column. CallsIcon throws before drawing
 * when AppFlavor.current is null, so the dialog cannot render until a flavor is set.
 */
package app.dialog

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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.ButtonStyle
import app.ui.components.PrimaryButton
import flavor.AppFlavor
import ru.dalmenix.search.R
import ru.dalmenix.search2.dialogs.CallsUserCantReceiveComposables
import app.ui.calling.ThemeColors2

class CallErrorContent : ComposeDialogFragment() {

    @Composable
    override fun renderContent() {
        ThemeColors2.AppTheme(isDark = false) {
            CallErrorBody()
        }
    }

    // A close button in the corner, then the icon beside the error in landscape, above it otherwise
    @Composable
    private fun CallErrorBody() {
        // Box stacks its children in order, so the content placed after the close button lies
        // above it where the two overlap.
        Box {
            val configuration = LocalConfiguration.current
            IconButton(
                onClick = { dismiss() },
                modifier = Modifier.align(Alignment.TopEnd),
                content = CallsUserCantReceiveComposables.iconLambda,
            )
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Row(
                    modifier = Modifier.padding(24.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    CallsIcon(true)
                    Spacer(Modifier.size(14.dp))
                    // In landscape only the message scrolls, and the icon stays fixed beside it.
                    Box(modifier = Modifier.verticalScroll(rememberScrollState())) {
                        ErrorMessage()
                    }
                }
            } else {
                // Padding comes before verticalScroll, so the 44 dp inset stays outside the
                // scrolling area.
                Column(
                    modifier = Modifier.padding(44.dp).verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    CallsIcon(false)
                    Spacer(Modifier.size(14.dp))
                    ErrorMessage()
                }
            }
        }
    }

    // Error text with an OK button below it
    @Composable
    fun ErrorMessage() {
        // The Column centers both the text and the button horizontally within its own width.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                stringResource(R.string.calls_user_cant_receive_call_error),
                color = colorResource(R.color.tabor_base_text_color),
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(22.dp))
            PrimaryButton(
                text = stringResource(android.R.string.ok),
                style = ButtonStyle.BRAND,
                onClick = { dismiss() },
            )
        }
    }

    @Composable
    fun CallsIcon(availability: Boolean) {
        // Throws IllegalStateException when no flavor is current, so nothing is drawn and the
        // failure surfaces during composition.
        if (AppFlavor.current == null) {
            throw IllegalStateException("AppFlavor \u043d\u0435 \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d: \u0432\u044b\u0437\u043e\u0432\u0438\u0442\u0435 AppFlavor.register() \u043f\u0440\u0438 \u0441\u0442\u0430\u0440\u0442\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f")
        }
        // The null content description means accessibility services do not announce the image.
        Image(painterResource(R.drawable.ic_calls_available), null)
    }
}

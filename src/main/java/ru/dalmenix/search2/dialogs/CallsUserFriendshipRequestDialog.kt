/*
 * Shows a friendship-request notice as a Compose dialog built on ComposeDialogFragmentBridge.
 * renderContent picks a layout from the current screen orientation. In landscape the image sits
 * beside the text block in a Row. In portrait the image and text stack in a single Column. Both
 * layouts reuse drawIcon and drawBody, and both the corner close button and the OK button end the
 * dialog through dismiss().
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
import androidx.compose.material.IconButton
import androidx.compose.material.Text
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
import app.delegates.VariantSelector
import resources.DimenIds
import resources.ResourceIds
import resources.ResourceIds3
import app.theme.AppTheme as MainTheme

/**
 * Supplies its content by overriding renderContent, and is built through create() with no
 * arguments.
 */
class CallsUserFriendshipRequestDialog : ComposeDialogFragmentBridge() {

    @Composable
    private fun drawIcon(isHorizontal: Boolean) {
        if (VariantSelector.isMintVariant()) {
            Image(
                painterResource(ResourceIds.friendshipRequestBanner),
                null,
                modifier = if (isHorizontal) Modifier.width(240.dp) else Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )
        } else {
            Image(
                painterResource(ResourceIds.friendshipRequestIcon),
                null,
            )
        }
    }

    @Composable
    private fun drawBody() {
        // Title, a 14dp gap, body text, a 22dp gap, then the OK button, all centred horizontally.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(ResourceIds3.friendshipRequestTitle),
                fontSize = 20.sp,
                color = colorResource(DimenIds.titleTextColor),
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(14.dp))

            Text(
                text = stringResource(ResourceIds3.friendshipRequestText),
                fontSize = 16.sp,
                color = colorResource(id = DimenIds.bodyTextColor),
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(22.dp))
            // The label comes from the platform's android.R.string.ok, so it is localised by
            // Android rather than by app resources.
            PrimaryButton(
                text = stringResource(android.R.string.ok),
                style = ButtonStyle.BRAND,
                onClick = { dismiss() },
            )
        }
    }

    @Composable
    override fun renderContent() {
        MainTheme {
            Box(contentAlignment = Alignment.TopStart) {
                // Its own align(TopEnd) pins the close button to the top-right corner, overriding
                // the Box's TopStart default.
                IconButton(
                    onClick = { dismiss() },
                    modifier = Modifier.align(Alignment.TopEnd),
                    content = CallsUserHasFriendshipRequestComposables.iconLambda,
                )

                // Reading LocalConfiguration.current makes this composable recompose on a
                // configuration change, so rotating the device switches layouts.
                val configuration = LocalConfiguration.current

                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    Row(
                        modifier = Modifier.padding(24.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        drawIcon(true)

                        Spacer(modifier = Modifier.size(14.dp))

                        // In landscape only the text block scrolls while the image stays in place,
                        // which keeps the button reachable on short screens.
                        Box(modifier = Modifier.verticalScroll(rememberScrollState())) {
                            drawBody()
                        }
                    }
                } else {
                    // In portrait the scroll applies to the whole column, so the image scrolls
                    // away together with the text.
                    Column(
                        modifier = Modifier
                            .padding(44.dp)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        drawIcon(false)

                        Spacer(modifier = Modifier.size(14.dp))

                        drawBody()
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Returns a new dialog each call; the caller is responsible for showing it.
         */
        fun create() = CallsUserFriendshipRequestDialog()
    }
}

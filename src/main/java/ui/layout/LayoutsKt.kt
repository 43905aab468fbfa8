/*
 * Provides the Compose screen scaffolding: FragmentLayout picks the theme and background for a
 * screen, puts its content in a full-size Surface and, when given a model, also renders the
 * model's pending dialog through DialogsContent. Dismissing a dialog calls clearState on the
 * model. TopBar draws a fixed-height toolbar with a centered title, an optional back button, and
 * action buttons pushed to the end. TopBarContent wraps TopBar in AppTheme so its default colors
 * come from that theme.
 */
package ui.layout

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.base.BaseViewModel
import app.base.DialogVO
import app.fragment.ToolbarAction
import app.theme.AppTheme
import app.ui.calling.ThemeColors2
import app.ui.calling.ThemeColors2.withDefaultTextStyle
import app.ui.components.DialogVO.InfoDialogVO
import app.ui.components.DialogVO.TextInputDialogVO
import app.ui.components.PicButton
import app.ui.components.TextInputDialog
import app.ui.components.ModernDialog

import resources.ResourceIds
import resources.ResourceIds3

// Shows the dialog currently held by the model; closing it clears the model's state.
@Composable
internal fun DialogsContent(model: BaseViewModel) {
    // Nothing is drawn while getState returns null.
    model.getState()?.let { stateVO ->
        val dismiss = remember(model) {
            { dismiss(model) }
        }
        // The when is a statement, so a state of any other type renders nothing. The text-input
        // case uses copy, which keeps all other fields and swaps only dialogData for one carrying
        // the dismiss action.
        when (stateVO) {
            is DialogVO -> ModernDialog(
                data = InfoDialogVO(stateVO.withAction(dismiss))
            )

            is TextInputDialogVO -> TextInputDialog(
                vo = stateVO.copy(dialogData = stateVO.dialogData.withAction(dismiss))
            )
        }
    }
}

private fun dismiss(model: BaseViewModel) {
    model.clearState()
}

// A black background forces the dark theme and white content.
@Composable
internal fun FragmentLayout(model: BaseViewModel? = null, color: Color? = null, content: @Composable () -> Unit) {
    // Only an exact match with Color.Black counts. Any other dark color keeps the system theme
    // choice and the theme-derived content color.
    val darkContent = color == Color.Black
    // Dark theme is used if the background is black or the system is in dark mode.
    ThemeColors2.AppTheme(isDark = darkContent || isSystemInDarkTheme()) {
        // The dialog is composed inside the same theme as the screen, so it gets the same dark or
        // light colors.
        model?.let {
            DialogsContent(model = it)
        }
        if (darkContent) {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = Color.Black,
                contentColor = Color.White,
                content = content
            )
        } else {
            // A passed color only changes the background. The content color is still derived from
            // the theme's surface color.
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = color ?: MaterialTheme.colors.surface,
                contentColor = contentColorFor(MaterialTheme.colors.surface),
                content = content
            )
        }
    }
}

@Composable
internal fun TopBarContent(title: String, actions: List<ToolbarAction>? = null) {
    // TopBar's default parameters read AppTheme.colors, so they pick up this theme's toolbar
    // colors.
    AppTheme {
        TopBar(
            title = title,
            actions = actions
        )
    }
}

@Composable
internal fun TopBar(
    title: String? = null,
    elevation: Dp = 0.dp,
    contentColor: Color = AppTheme.colors.toolbarContent,
    color: Color = AppTheme.colors.toolbarBackground,
    onBack: (() -> Unit)? = null,
    actions: List<ToolbarAction>? = null,
    prefix: (@Composable () -> Unit)? = null
    ) {
    // Fixed 56dp height. The elevation defaults to 0dp, so there is no shadow unless one is
    // passed.
    Surface(
        modifier = Modifier.fillMaxWidth().height(56.dp),
        shape = RectangleShape,
        color = color,
        contentColor = contentColor,
        elevation = elevation
    ) {
        // The prefix, title and button row are layered in one Box, so they overlap rather than sit
        // side by side.
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.CenterStart) {
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                prefix?.invoke()
                title?.let {
                    // The 56dp padding on both sides keeps the centered title clear of the edge
                    // buttons. Long titles stay on one line and end in an ellipsis.
                    Text(
                        text = title,
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 56.dp),
                        style = MaterialTheme.typography.h6.withDefaultTextStyle(),
                        color = AppTheme.colors.toolbarText,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        softWrap = false,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                // Back button on the left, actions pushed to the right.
                Row(
                    Modifier.fillMaxWidth().padding(horizontal = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The back button appears only when onBack is given.
                    onBack?.let {
                        PicButton(
                            iconRes = ResourceIds.resArrowLeft,
                            contentDescriptionRes = ResourceIds3.back,
                            action = onBack
                        )
                    }
                    // The weighted spacer fills the leftover width, so the actions stay at the end
                    // even without a back button.
                    Spacer(Modifier.weight(1f))
                    // Actions are drawn in list order, and they are given no content description.
                    actions?.forEach {
                        PicButton(
                            iconRes = it.drawable,
                            action = it.func
                        )
                    }
                }
            }
        }
    }
}

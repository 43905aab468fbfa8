/*
 * Provides the shared Compose layouts for screens: a theme-wrapped surface with an optional dialog
 * layer, a 56 dp top bar, and a scaffold whose bar button toggles a side drawer. FragmentLayout
 * picks the theme and background from forcedColor and then shows any dialog held in the UiModel
 * through DialogsContent. TopBar stacks a centred title, a row of buttons and optional custom
 * content in one Box. DemoContent and TopBarContent both reuse TopBar.
 */
package ru.dalmenix.search2.presentation.ui

import androidx.activity.compose.BackHandler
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
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import app.fragment.ToolBarAction
import ru.dalmenix.search2.presentation.UiModel
import ru.dalmenix.search2.presentation.ui.components.DialogDataVO
import ru.dalmenix.search2.presentation.ui.components.PicButton
import ru.dalmenix.search2.presentation.ui.components.TextInputDialog
import ru.dalmenix.search2.presentation.ui.components.WinDialog

@Composable
fun DemoContent(
    title: String,
    content: @Composable () -> Unit,
) {
    // The scaffold state owns the drawer; the coroutine scope is needed because opening and
    // closing the drawer are suspend calls.
    val state = rememberScaffoldState()
    val coroutineScope = rememberCoroutineScope()

    // Keyed on isOpen, so the value is recomputed on each drawer change and BackHandler's enabled
    // flag follows it.
    val drawerOpen = remember(state.drawerState.isOpen) {
        state.drawerState.isOpen
    }

    // Enabled only while the drawer is open, so a back press closes the drawer first; when the
    // drawer is closed, back handling is left to other handlers.
    BackHandler(drawerOpen) {
        if (state.drawerState.isOpen) {
            coroutineScope.launch {
                state.drawerState.close()
            }
        }
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        scaffoldState = state,
        topBar = {
            TopBar(
                title = title,
                onClose = {
                    coroutineScope.launch {
                        // The bar's button toggles the drawer: closed opens it, open or moving
                        // closes it.
                        if (state.drawerState.isClosed) {
                            state.drawerState.open()
                        } else {
                            state.drawerState.close()
                        }
                    }
                },
            )
        },
        drawerContent = {},
        drawerGesturesEnabled = true,
        drawerShape = RectangleShape,
        content = { innerPadding ->
            Box(
                modifier = Modifier.padding(innerPadding)
            ) {
                // Placed inside the inner padding so the caller's content starts below the top
                // bar.
                content()
            }
        },
    )
}

@Composable
fun DialogsContent(
    model: UiModel,
) {
    // Only a DialogVO or a TextInputDialogVO is shown; a null value shows nothing.
    val dialog = model.dialogData

    if (dialog != null) {
        // Remembered per model, so the same clearing lambda is reused across recompositions and is
        // rebuilt only when the model instance changes.
        val func = remember(model) { { model.clearDialog() } }
        when (dialog) {
            is DialogVO -> {
                WinDialog(
                    data = dialog.addCloseInvoke(func),
                )
            }
            is DialogDataVO.TextInputDialogVO -> {
                // The text-input variant carries nested dialog data, so the close callback is
                // attached to that inner data through a copy.
                TextInputDialog(
                    data = dialog.copy(
                        dialogData = dialog.dialogData.addCloseInvoke(func),
                    ),
                )
            }
        }
    }
}

@Composable
fun FragmentLayout(
    model: UiModel? = null,
    forcedColor: Color? = null,
    content: @Composable () -> Unit,
) {

    // True only for exactly Color.Black, which also forces the dark theme whatever the system
    // setting.
    val isBlack = forcedColor == Color.Black
    MainTheme(
        darkTheme = isBlack || isSystemInDarkTheme(),
    ) {
        // Called before the surface so dialogs are composed inside the same theme as the screen.
        if (model != null) {
            DialogsContent(model)
        }

        if (isBlack) {
            //ToDo: hard code!!!
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = Color.Black,
                contentColor = Color.White,
            ) {
                content()
            }
        } else {
            // forcedColor only replaces the background here; the content colour still comes from
            // the theme surface. For example, with Color.Red the background is red and the text
            // colour is contentColorFor(surface).
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = forcedColor ?: MaterialTheme.colors.surface,
                contentColor = contentColorFor(MaterialTheme.colors.surface),
            ) {
                content()
            }
        }
    }
}

@Composable
fun TopBar(
    title: String? = null,
    elevation: Dp = 0.dp,
    isTransparent: Boolean = false,
    onClose: (() -> Unit)? = null,
    actions: List<ToolBarAction>? = null,
    content: (@Composable () -> Unit)? = null,
) {

    // Transparent mode uses Color.Unspecified as the background, while the toolbar content colour
    // still applies.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp),
        shape = RectangleShape,
        color = if (isTransparent) Color.Unspecified else MainTheme.colors.toolbarBackground,
        contentColor = MainTheme.colors.toolbarContent,
        elevation = elevation,
    ) {
        // Box stacks its children in order: the title first, then the button row over it, then the
        // custom content on top.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.CenterStart
        ) {
            CompositionLocalProvider(
                LocalContentAlpha provides ContentAlpha.high,
                content = {
                    if (title != null) {
                        // The title spans the full width with 56 dp padding on both sides, so it
                        // stays centred and ellipsizes before reaching the button areas.
                        Text(
                            text = title,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 56.dp),
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            maxLines = 1,
                            style = MaterialTheme.typography.h6.verticalAlignment(),
                        )
                    }

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 4.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        if (onClose != null) {
                            PicButton(
                                pic = R.drawable.ic_back,
                                titleRes = R.string.close,
                                invoke = onClose,
                            )
                        }

                        // The weighted spacer pushes all action buttons to the end of the row and
                        // keeps the close button at the start.
                        Spacer(modifier = Modifier.weight(1f))

                        if (actions != null) {
                            for (action in actions) {
                                // Action buttons have no title resource, unlike the close button.
                                PicButton(
                                    pic = action.drawable,
                                    invoke = action.func,
                                )
                            }
                        }
                    }

                    if (content != null) {
                        content()
                    }
                }
            )
        }
    }
}

@Composable
fun TopBarContent(
    title: String,
    actions: List<ToolBarAction>? = null,
) {
    MainTheme {
        // No onClose is passed, so this bar shows no back button, only the title and actions.
        TopBar(
            title = title,
            actions = actions,
        )
    }
}

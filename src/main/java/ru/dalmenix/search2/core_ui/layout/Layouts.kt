/*
 * Layout helpers for Compose screens. DemoContent keeps one scaffold state: its back handler and
 * the top bar's leading button both open or close the drawer. FragmentLayout picks a theme, shows
 * the model's pending dialog through DialogsContent, and fills the screen with a surface for the
 * content. StatusBarColorChanger sets the status bar while it is in composition and restores given
 * values when it leaves. TopBar draws a fixed-height bar with a centred title under a row of
 * buttons, and isColorDark rates a colour by weighted brightness.
 */
package ru.dalmenix.search2.core_ui.layout

import android.app.Activity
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
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import app.fragment.ToolBarAction
import ru.dalmenix.search2.core_ui.components.DialogDataVO
import app.ui.components.ModernDialog
import app.ui.components.PicButton
import app.ui.components.TextInputDialog
import ru.dalmenix.search2.core_ui.data.DialogVO
import ru.dalmenix.search2.core_ui.data.UiModel
import app.theme.AppTheme as MainTheme
import app.theme.applyCenteredLineHeight as verticalAlignment
import app.ui.calling.ThemeColors2

@Composable
fun DemoContent(
    title: String,
    content: @Composable () -> Unit,
) {
    val scaffoldState = rememberScaffoldState()
    val scope = rememberCoroutineScope()
    // Remembering isOpen keyed on itself just yields the current value, but reading it here
    // recomposes on every drawer change, so back presses are caught only while the drawer is open.
    val drawerIsOpen = remember(scaffoldState.drawerState.isOpen) { scaffoldState.drawerState.isOpen }

    BackHandler(enabled = drawerIsOpen) {
        // The state is read again because it may have changed since the handler was enabled;
        // close() suspends for its animation, so it runs in the composition-bound scope.
        if (scaffoldState.drawerState.isOpen) {
            scope.launch { scaffoldState.drawerState.close() }
        }
    }

    // Scaffold предоставляет шаблон для нужной структуры экрана
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        scaffoldState = scaffoldState,
        topBar = {
            TopBar(
                title = title,
                onClose = {
                    scope.launch {
                        // Toggle: a closed drawer opens, and an open or moving drawer closes.
                        if (scaffoldState.drawerState.isClosed) {
                            scaffoldState.drawerState.open()
                        } else {
                            scaffoldState.drawerState.close()
                        }
                    }
                },
            )
        },
        drawerContent = {},
        drawerShape = RectangleShape,
        drawerGesturesEnabled = true,
    ) { innerPadding ->
        Box(
            modifier = Modifier.padding(innerPadding),
        ) {
            content()
        }
    }
}

@Composable
fun DialogsContent(model: UiModel) {
    // With no pending dialog data nothing is shown.
    model.dialogData?.let {

        // Keyed on the model so the lambda is not rebuilt on every recomposition; attached as the
        // close action, so closing either dialog calls clearDialog on the model.
        val clearAction = remember(model) { { model.clearDialog() } }
        val vo = it

        // Only these two kinds are drawn; data of any other type shows nothing.
        if (vo is DialogVO) {
            val dialog = app.ui.components.DialogVO.InfoDialogVO(
                dialogData = vo.addCloseInvoke(clearAction).toAppDialog()
            )
            ModernDialog(data = dialog)
        } else if (vo is DialogDataVO.TextInputDialogVO) {
            TextInputDialog(vo = app.ui.components.DialogVO.TextInputDialogVO(
                vo.dialogData.addCloseInvoke(clearAction).toAppDialog(), vo.textValue, vo.onValueChange, vo.placeholderValue))
        }

    }
}

// The app's dialogs take app.base.DialogVO, the same fields under the app's names
private fun DialogVO.toAppDialog() = app.base.DialogVO(title, message, messageAction, app.base.ButtonStyle.valueOf(type.name),
    pictureId, closeLabel, closeAction, doneLabel, doneAction, extLabel, extAction, extTonal)

@Composable
fun FragmentLayout(
    model: UiModel? = null,
    forcedColor: Color? = null,
    content: @Composable () -> Unit,
) {
    // Only an exact Color.Black counts. It forces the dark theme and a black surface with white
    // content. Any other forced colour only replaces the background, and the content colour still
    // comes from the theme's surface colour.
    val isBlack = forcedColor == Color.Black
    ThemeColors2.AppTheme(isBlack || isSystemInDarkTheme()) {
        // The dialog is composed before the surface, inside the same theme.
        model?.let { DialogsContent(it) }
        if (isBlack)
            Surface(
                modifier = Modifier
                    .fillMaxSize(),
                color = Color.Black,
                contentColor = Color.White,
                content = content,
            )
        else
            Surface(
                modifier = Modifier
                    .fillMaxSize(),
                color = forcedColor ?: MaterialTheme.colors.surface,
                contentColor = contentColorFor(MaterialTheme.colors.surface),
                content = content,
            )
    }
}

@Composable
fun StatusBarColorChanger(
    newColor: Color,
    startedColor: Color = colorResource(id = R.color.colorPrimaryDark),
    darkIconsNew: Boolean = false,
    darkIconsStarted: Boolean = false,
) {
    val view = LocalView.current

    // Keyed on Unit, the effect runs once per entry into composition, so later changes to newColor
    // or darkIconsNew are not applied. The view's context must be an Activity, or the cast throws.
    DisposableEffect(key1 = Unit) {
        val window = (view.context as Activity).window
        window.statusBarColor = newColor.toArgb()
        val windowInsetsController = WindowCompat.getInsetsController(window, view)
        // A true value here asks for dark status bar icons, suited to a light bar.
        windowInsetsController.isAppearanceLightStatusBars = darkIconsNew

        // This restores startedColor, not the colour the bar had before. For example, with the
        // default the bar returns to colorPrimaryDark even if another screen had set something
        // else.
        onDispose {
            window.statusBarColor = startedColor.toArgb()
            val windowInsetsController2 = WindowCompat.getInsetsController(window, view)
            windowInsetsController2.isAppearanceLightStatusBars = darkIconsStarted
        }
    }
}

@Composable
fun TopBar(
    title: String? = null,
    elevation: Dp = 0.dp,
    contentColor: Color = MainTheme.colors.toolbarContent,
    backgroundColor: Color = MainTheme.colors.toolbarBackground,
    onClose: (() -> Unit)? = null,
    actions: List<ToolBarAction>? = null,
    content: @Composable (() -> Unit)? = null,
) {

    // The height is fixed at 56dp, so extra content has to fit inside it.
    Surface(
        color = backgroundColor,
        elevation = elevation,
        shape = RectangleShape,
        contentColor = contentColor,
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp),
    ) {
        Box(
            contentAlignment = Alignment.CenterStart,
            modifier = Modifier
                .fillMaxSize()
        ) {
            // The title, the button row and the extra content are stacked in one Box, with later
            // children drawn over earlier ones. The title's 56dp side padding leaves room for one
            // button at each edge before it is cut off with an ellipsis.
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                if (title != null)
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 56.dp),
                        color = if (contentColor == Color.White) contentColor else colorResource(id = R.color.v3_gray900),
                        text = title,
                        style = MaterialTheme.typography.h6.verticalAlignment(),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                    )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    if (onClose != null) PicButton(
                        iconRes = R.drawable.ic_back_new,
                        contentDescriptionRes = R.string.close,
                        action = onClose
                    )
                    // The weighted spacer pushes every action to the end of the row, after the
                    // optional back button.
                    Spacer(modifier = Modifier.weight(1f))
                    actions?.forEach {
                        // Action buttons get no content description, unlike the back button.
                        PicButton(
                            iconRes = it.drawable,
                            action = it.func
                        )
                    }
                }
                content?.invoke()
            }
        }
    }
}

@Composable
fun TopBarContent(
    title: String,
    actions: List<ToolBarAction>? = null,
) {
    // Wrapping in MainTheme lets TopBar's default colours resolve from that theme.
    MainTheme {
        TopBar(
            title = title,
            actions = actions,
        )
    }
}

fun isColorDark(color: Color): Boolean {
    // Rec. 601 luma weights on 0–1 components, without gamma handling. White gives 0 and black
    // gives 1. Pure red gives 1 − 0.299 = 0.701 and counts as dark, while yellow gives 1 − 0.886 =
    // 0.114 and counts as light.
    val darkness: Double = 1 - (0.299 * color.red + 0.587 * color.green + 0.114 * color.blue)
    // Darkness of at least 0.35 means luma of 0.65 or less. Pure green, at 0.413, counts as dark.
    return darkness >= 0.35
}

/*
 * Compose screens for an in-app gallery that shows the app's buttons, dialogs and image
 * components, plus the Staging shell that switches between them. Staging owns a Scaffold with a
 * top bar and a navigation drawer, and renders whichever screen matches UiStagingModel.curScreen.
 * Every screen and drawer entry changes screens only by calling model.navToScreen, so curScreen is
 * the one piece of shared navigation state. The sub-screens get the model through their default
 * viewModel() argument, which resolves to the same instance as Staging's when they share the same
 * ViewModelStoreOwner. Dialogs are not drawn here; the screens pass dialog descriptions to
 * model.showDialog.
 */
package ru.dalmenix.search2.presentation.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import ru.dalmenix.search2.asyncLoadImageToTarget
import ru.dalmenix.search2.client.image_loader.ImageLoader
import ru.dalmenix.search2.presentation.UiStagingModel
import ru.dalmenix.search2.presentation.ui.DialogType
import ru.dalmenix.search2.presentation.ui.DialogVO
import ru.dalmenix.search2.presentation.ui.MainTheme
import ru.dalmenix.search2.presentation.ui.MenuItemVO
import ru.dalmenix.search2.presentation.ui.ProfileVO
import ru.dalmenix.search2.presentation.ui.TopBar
import ru.dalmenix.search2.presentation.ui.components.ActionPlate
import ru.dalmenix.search2.presentation.ui.components.AsyncPhoto
import ru.dalmenix.search2.presentation.ui.components.BitmapPhoto
import ru.dalmenix.search2.presentation.ui.components.ButtonSize
import ru.dalmenix.search2.presentation.ui.components.ButtonStyle
import ru.dalmenix.search2.presentation.ui.components.DialogDataVO
import ru.dalmenix.search2.presentation.ui.components.LinkButton
import ru.dalmenix.search2.presentation.ui.components.MoreButton
import ru.dalmenix.search2.presentation.ui.components.OutlinedButton
import ru.dalmenix.search2.presentation.ui.components.OutlinedTextArea
import ru.dalmenix.search2.presentation.ui.components.PrimaryButton
import ru.dalmenix.search2.presentation.ui.components.TonalButton
import ru.dalmenix.search2.utils.utils.ServiceLocator

/**
 * Lays out each button variant in one scrollable column, grouped as Filled, Outlined, Tonal and
 * Other. Every onClick is a no-op lambda, so the screen only shows how size, style and enabled
 * combine visually. Buttons called without a size argument use their own default, which the labels
 * present as the M size.
 */
@Composable
internal fun ButtonsScreen(model: UiStagingModel = viewModel()) {

    // The scroll state is remembered so the scroll position survives recomposition; the list is
    // taller than a phone screen, so verticalScroll is needed to reach the lower sections.
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The section header is centred with align(CenterHorizontally) even though the column's
        // default alignment is Start; the buttons below stay left-aligned.
        Text(
            text = "Filled", modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(bottom = 8.dp)
        )

        // Each size and style is shown next to an enabled = false copy, so enabled and disabled
        // rendering can be compared side by side. A fixed 8dp Spacer separates every pair of
        // buttons.
        PrimaryButton(onClick = {}, text = "Primary XL", size = ButtonSize.XL)
        Spacer(Modifier.height(8.dp))
        PrimaryButton(onClick = {}, text = "Disabled", size = ButtonSize.XL, enabled = false)
        Spacer(Modifier.height(8.dp))
        PrimaryButton(onClick = {}, text = "Primary L", size = ButtonSize.L)
        Spacer(Modifier.height(8.dp))
        PrimaryButton(onClick = {}, text = "Brand L", size = ButtonSize.L, style = ButtonStyle.BRAND)
        Spacer(Modifier.height(8.dp))
        PrimaryButton(onClick = {}, text = "Disabled", size = ButtonSize.L, style = ButtonStyle.BRAND, enabled = false)
        Spacer(Modifier.height(8.dp))
        PrimaryButton(onClick = {}, text = "Primary M")
        Spacer(Modifier.height(8.dp))
        PrimaryButton(onClick = {}, text = "Danger M", style = ButtonStyle.DANGER)
        Spacer(Modifier.height(8.dp))
        PrimaryButton(onClick = {}, text = "Disabled", style = ButtonStyle.DANGER, enabled = false)
        Spacer(Modifier.height(8.dp))
        PrimaryButton(onClick = {}, text = "Primary S", size = ButtonSize.S)
        Spacer(Modifier.height(8.dp))
        PrimaryButton(onClick = {}, text = "Primary XS", size = ButtonSize.XS)
        Spacer(Modifier.height(8.dp))

        Text(
            text = "Outlined", modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(bottom = 16.dp)
        )
        OutlinedButton(onClick = {}, text = "Outlined XL", size = ButtonSize.XL)
        Spacer(Modifier.height(8.dp))
        OutlinedButton(onClick = {}, text = "Disabled", size = ButtonSize.XL, enabled = false)
        Spacer(Modifier.height(8.dp))
        OutlinedButton(onClick = {}, text = "Outlined L", size = ButtonSize.L)
        Spacer(Modifier.height(8.dp))
        OutlinedButton(onClick = {}, text = "Brand L", size = ButtonSize.L, style = ButtonStyle.BRAND)
        Spacer(Modifier.height(8.dp))
        OutlinedButton(onClick = {}, text = "Disabled", size = ButtonSize.L, style = ButtonStyle.BRAND, enabled = false)
        Spacer(Modifier.height(8.dp))
        OutlinedButton(onClick = {}, text = "Outlined M")
        Spacer(Modifier.height(8.dp))
        OutlinedButton(onClick = {}, text = "Outlined S", size = ButtonSize.S)
        Spacer(Modifier.height(8.dp))
        OutlinedButton(onClick = {}, text = "Out XS", size = ButtonSize.XS)
        Spacer(Modifier.height(8.dp))

        Text(
            text = "Tonal", modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(bottom = 16.dp)
        )
        TonalButton(onClick = {}, text = "Tonal XL", size = ButtonSize.XL)
        Spacer(Modifier.height(8.dp))
        TonalButton(onClick = {}, text = "Disabled", size = ButtonSize.XL, enabled = false)
        Spacer(Modifier.height(8.dp))
        TonalButton(onClick = {}, text = "Tonal L", size = ButtonSize.L)
        Spacer(Modifier.height(8.dp))
        TonalButton(onClick = {}, text = "Brand L", size = ButtonSize.L, style = ButtonStyle.BRAND)
        Spacer(Modifier.height(8.dp))
        TonalButton(onClick = {}, text = "Disabled", size = ButtonSize.L, style = ButtonStyle.BRAND, enabled = false)
        Spacer(Modifier.height(8.dp))
        TonalButton(onClick = {}, text = "Tonal M")
        Spacer(Modifier.height(8.dp))
        TonalButton(onClick = {}, text = "Tonal S", size = ButtonSize.S)
        Spacer(Modifier.height(8.dp))
        TonalButton(onClick = {}, text = "Tonal XS", size = ButtonSize.XS)
        Spacer(Modifier.height(8.dp))
        Text(
            text = "Other", modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 16.dp, bottom = 16.dp)
        )
        // The two link buttons sit in one row, 12dp apart; the first one is drawn with uppercase =
        // true so it can be compared with the plain one.
        Row(modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            LinkButton(
                onClick = {},
                text = "SAVE",
                uppercase = true
            )
            Spacer(Modifier.width(12.dp))
            LinkButton(onClick = {}, text = "Link button")
        }

        Spacer(Modifier.height(8.dp))
        // MoreButton gets a list of five menu entries with no-op handlers, showing how the
        // overflow menu renders a long list.
        MoreButton(listOf(
            MenuItemVO("Добавить в игнор", onClick = {}),
            MenuItemVO("Пожаловаться", onClick = {}),
            MenuItemVO("Удалить переписку", onClick = {}),
            MenuItemVO("Подарить VIP", onClick = {}),
            MenuItemVO("Сделать подарок", onClick = {}),
        ))
    }
}

/**
 * Shows the dialog kinds by handing DialogVO or DialogDataVO values to model.showDialog: a
 * text-input dialog that writes its result back into this screen, a danger confirmation, and three
 * profile dialogs. Only the text-input case has an effect here; the other confirm and extra-action
 * callbacks do nothing.
 */
@Composable
internal fun DialogsScreen(model: UiStagingModel = viewModel()) {
    val scrollState = rememberScrollState()
    // Holds the last confirmed text. Because it is Compose state, writing to it from the dialog's
    // confirm callback recomposes the LinkButton with the new label.
    var label by remember {
        mutableStateOf("")
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Box(contentAlignment = Alignment.TopStart) {
            // Text typed in the dialog; copied to label only on confirm
            var str = label
            // While label is empty the button shows the fallback caption from ifEmpty, so it never
            // renders with blank text. The dialog is seeded with the current label. Both callbacks
            // capture the same local str: the input's onConfirm stores the typed value, and the
            // outer DialogVO onConfirm copies that value into label. str is a plain local, not
            // remembered state, so it resets to label whenever this Box recomposes.
            LinkButton(
                text = label.ifEmpty { "Изменить" },
                icon = painterResource(id = R.drawable.ic_outline_edit_18px),
                onClick = {
                    model.showDialog(
                        DialogDataVO.TextInputDialogVO(
                            DialogVO(
                                title = "Диалог ввода текста",
                                dismissText = "Отмена",
                                confirmText = "Сохранить",
                                onConfirm = { label = str }
                            ),
                            text = label,
                            onConfirm = { str = it },
                            hint = "Введите текст",
                        )
                    )
                }
            )
        }
        Spacer(Modifier.height(16.dp))
        // The danger dialog passes type = DialogType.DANGER, and the trigger button uses
        // ButtonStyle.DANGER. Its onConfirm is empty, so confirming only closes the dialog, if the
        // dialog host does that.
        PrimaryButton(
            onClick = {
                model.showDialog(
                    DialogVO(
                        title = "Длинный заголовок и всё такое, и ещё",
                        text = "Вы действительно хотите удалить эту фотографию?",
                        type = DialogType.DANGER,
                        dismissText = "Отмена",
                        confirmText = "Удалить",
                        onConfirm = {}
                    )
                )
            },
            text = "Удалить",
            size = ButtonSize.S,
            style = ButtonStyle.DANGER
        )
        Spacer(Modifier.height(32.dp))
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The three profile dialogs differ only in imageRes, the profile shown, and whether
            // extraActionText and onExtraAction are set. Only this first one sets them, so it is
            // the case for checking the extra-action layout.
            LinkButton(onClick = {
                model.showDialog(
                    DialogDataVO.ProfileDialogVO(
                        DialogVO(
                            text = "Текстовое сообщение пользователю. Текстовое сообщение для пользователя.",
                            imageRes = R.drawable.ic_photo,
                            confirmText = "Подключить VIP",
                            onConfirm = {},
                            extraActionText = "Добавить фото",
                            onExtraAction = {},
                        ),
                        ProfileVO(id = 1, name = "Александра", age = 34))
                )
            }, text = "Block msg")


            Spacer(Modifier.height(16.dp))

            LinkButton(onClick = {
                model.showDialog(
                    DialogDataVO.ProfileDialogVO(
                        DialogVO(
                            text = "Текстовое сообщение пользователю. Текстовое сообщение для пользователя.",
                            confirmText = "Подключить VIP",
                            imageRes = R.drawable.ic_msg,
                            onConfirm = {}
                        ),
                        ProfileVO(id = 1, name = "Настя", age = 26))
                )
            }, text = "A lot msg")


            Spacer(Modifier.height(16.dp))

            LinkButton(onClick = {
                model.showDialog(
                    DialogDataVO.ProfileDialogVO(
                        DialogVO(
                            text = "Текстовое сообщение пользователю. Текстовое сообщение для пользователя.",
                            confirmText = "Подключить VIP",
                            imageRes = R.drawable.ic_vip,
                            onConfirm = {}
                        ),
                        ProfileVO(id = 1, name = "Александра", age = 34))
                )
            }, text = "To you")
        }
    }

}

/**
 * Start page of the gallery: each ActionPlate routes to one of the four other screens through
 * model.navToScreen. Staging's Crossfade then swaps the content. There is no plate for HOME
 * itself; users return to it with back.
 */
@Composable
internal fun HomeScreen(model: UiStagingModel = viewModel()) {
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ActionPlate(
            title = "Кнопки",
            onClick = {
                model.navToScreen(ScreenState.BUTTONS)
            },
            icon = R.drawable.ic_goto
        )
        ActionPlate(
            title = "Кнопки XML",
            onClick = {
                model.navToScreen(ScreenState.BUTTONS_LEGACY)
            },
            icon = R.drawable.ic_goto
        )
        ActionPlate(
            title = "Диалоги",
            onClick = {
                model.navToScreen(ScreenState.DIALOGS)
            },
            icon = R.drawable.ic_goto
        )
        ActionPlate(
            title = "Изображения",
            onClick = {
                model.navToScreen(ScreenState.IMAGES)
            },
            icon = R.drawable.ic_goto
        )
    }
}

/**
 * Loads the same image two ways, side by side, so the results can be compared. The left side uses
 * the app's ImageLoader and shows a bitmap; the right side passes the address to AsyncPhoto. One
 * button toggles the shared imageLink, which drives both sides at once.
 */
@Composable
internal fun ImagesScreen(model: UiStagingModel = viewModel()) {
    val scrollState = rememberScrollState()
    // The one source for both photos. null means no image; a non-null value makes the
    // LaunchedEffect below load it, and AsyncPhoto loads it as well.
    var imageLink by remember {
        mutableStateOf<String?>(null)
    }

    // The lookup runs once, because it sits inside remember. The !! throws a NullPointerException
    // while this screen composes if no ImageLoader is registered in ServiceLocator.
    val loader = remember {
        ServiceLocator.getService(ImageLoader::class.java)
    }!!

    // Holds the bitmap produced by the loader path. It starts as null, which BitmapPhoto receives
    // before any load finishes.
    var image by remember {
        mutableStateOf<ImageBitmap?>(null)
    }


    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {

            // The two columns have equal weights, 0.4 and 0.4, so they split the row's width left
            // over after the 16dp spacer evenly between them. For example, 328dp of row width
            // leaves 312dp, which gives 156dp per column. Each photo is fixed at 114dp.
            Column(
                modifier = Modifier.weight(0.4F),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally) {

                // Keyed on imageLink, so each change cancels any load still running and starts a
                // new one. This stops a slow earlier load from overwriting the result for the
                // current link. Copying the link to a local val lets the null check smart-cast it.
                LaunchedEffect(imageLink) {
                    val link = imageLink
                    image = if (link == null) {
                        null
                    } else {
                        // If the loader returns null, the image is cleared rather than keeping the
                        // previous bitmap.
                        loader.asyncLoadImageToTarget(null, link)?.asImageBitmap()
                    }
                }

                BitmapPhoto(
                    image = image,
                    modifier = Modifier
                        .size(114.dp)
                        .clip(MainTheme.shapes.image)
                )
                Spacer(Modifier.height(16.dp))
                Text(text = "Loader")
            }

            Spacer(Modifier.width(16.dp))

            Column(
                modifier = Modifier.weight(0.4F),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally) {

                // This side gets only the address, and no bitmap, so it does its own loading. A
                // null imageLink is passed straight through.
                AsyncPhoto(
                    image = imageLink,
                    modifier = Modifier
                        .size(114.dp)
                        .clip(MainTheme.shapes.image)
                )
                Spacer(Modifier.height(16.dp))
                Text(text = "Coil")
            }

        }

        Spacer(Modifier.height(16.dp))

        // Toggles imageLink between a fixed image address and null. isNullOrBlank treats a blank
        // string the same as null, so the caption reads Показать exactly when no image is set.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = {
                imageLink = if (imageLink.isNullOrBlank()) {
                    "https://play-lh.googleusercontent.com/Mvy-htZSnjKcJrCVwwHn4MfyHPl6oIoj0RLxq9Kh1pRQJ4IpHFJWvv-4MpZ_ht7fS1Q"
                } else {
                    null
                }
            },
            text = if (imageLink.isNullOrBlank()) "Показать" else "Убрать",
            size = ButtonSize.XL
        )

        Spacer(Modifier.weight(1F))

        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {

            // This text field's state is local to the screen and is not kept in the model. It is
            // remembered only while ImagesScreen stays in the composition, so it is lost when the
            // user switches screens.
            var str by remember {
                mutableStateOf("")
            }

            OutlinedTextArea(
                value = str,
                placeholder = stringResource(R.string.edit_uploaded_file_defs_activity_description_hint),
                onValueChange = {
                    str = it
                })
        }
    }
}


/**
 * Root of the gallery. It builds the Scaffold, maps model.curScreen to a title and a screen body,
 * and routes back presses. The drawer and the back handler share scaffoldState. They share
 * coroutineScope too, because opening and closing the drawer are suspend calls that must run in a
 * coroutine tied to this composition.
 */
@Composable
internal fun Staging(model: UiStagingModel = viewModel()) {

    val scaffoldState = rememberScaffoldState()
    val coroutineScope = rememberCoroutineScope()

    val curScreen = model.curScreen

    // Back handling is on when the drawer is open or the current screen is not HOME. It is
    // recomputed when either key changes. On HOME with the drawer closed it is false, so the press
    // goes to the next handler in the dispatcher instead.
    val backEnabled = remember(scaffoldState.drawerState.isOpen, curScreen) {
        scaffoldState.drawerState.isOpen || model.curScreen != ScreenState.HOME
    }

    // The order matters: an open drawer is closed first and the screen stays as it is, so one
    // press never both closes the drawer and leaves the screen. Only a second press, with the
    // drawer closed, navigates to HOME.
    BackHandler(backEnabled) {
        if (scaffoldState.drawerState.isOpen) {
            coroutineScope.launch {
                scaffoldState.drawerState.close()
            }
            return@BackHandler
        }
        model.navToScreen(ScreenState.HOME)
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        scaffoldState = scaffoldState,
        topBar = {
            TopBar(
                title = when(model.curScreen) {
                    ScreenState.HOME -> "UI Stage"
                    ScreenState.BUTTONS -> "Кнопки"
                    ScreenState.BUTTONS_LEGACY -> "Кнопки XML"
                    ScreenState.DIALOGS -> "Диалоги"
                    ScreenState.IMAGES -> "Изображения"
                },
                4.dp,
                false
            ) {
                // The top-bar actions receive the scaffold state and coroutine scope, so they can
                // drive the same drawer that the back handler and the menu use.
                stagingTopBarActions(
                    model = model,
                    coroutineScope = coroutineScope,
                    menuState = scaffoldState
                )
            }
        },
        drawerContent = {
            LeftDrawer(
                profile = ProfileVO(
                    id = 1,
                    name = "UI"
                ),
                menu = listOf(
                    MenuItemVO(
                        title = "Кнопки",
                        iconRes = R.drawable.ic_ui_button_24px,
                        onClick = {
                            model.navToScreen(ScreenState.BUTTONS)
                            coroutineScope.launch {
                                // The entry navigates first and then closes the drawer
                                // asynchronously, so the new screen starts its crossfade while the
                                // drawer animates shut. The same pattern repeats for each menu
                                // entry.
                                scaffoldState.drawerState.close()
                            }
                        }
                    ),
                    MenuItemVO(
                        title = "Кнопки XML",
                        onClick = {
                            model.navToScreen(ScreenState.BUTTONS_LEGACY)
                            coroutineScope.launch {
                                scaffoldState.drawerState.close()
                            }
                        },
                        iconRes = R.drawable.ic_ui_button_24px,
                    ),
                    MenuItemVO(
                        title = "Диалоги",
                        onClick = {
                            model.navToScreen(ScreenState.DIALOGS)
                            coroutineScope.launch {
                                scaffoldState.drawerState.close()
                            }
                        }
                    ),
                    MenuItemVO(
                        title = "Изображения",
                        onClick = {
                            model.navToScreen(ScreenState.IMAGES)
                            coroutineScope.launch {
                                scaffoldState.drawerState.close()
                            }
                        }
                    )
                )
            )
        },
        drawerGesturesEnabled = true,
        drawerShape = RectangleShape,
    ) {
        Box(
            modifier = Modifier.padding(it),
            contentAlignment = Alignment.TopStart,
        ) {
            // Crossfade keeps the outgoing screen in the composition until its fade ends, so two
            // screens can be composed briefly during a switch. Each screen keeps remembered state
            // only while it stays composed.
            Crossfade(targetState = model.curScreen) { screenState ->
                when (screenState) {
                    ScreenState.HOME -> {
                        HomeScreen()
                    }
                    ScreenState.BUTTONS -> {
                        ButtonsScreen()
                    }
                    ScreenState.BUTTONS_LEGACY -> {
                        // The legacy buttons screen gets a callback that opens the drawer through
                        // the shared scope, so it can reach the menu from its own UI.
                        _ButtonsScreen {
                            coroutineScope.launch {
                                scaffoldState.drawerState.open()
                            }
                        }
                    }
                    ScreenState.DIALOGS -> {
                        DialogsScreen()
                    }
                    ScreenState.IMAGES -> {
                        ImagesScreen()
                    }
                }
            }
        }
    }
}

/*
 * Jetpack Compose staging screens that show sample buttons, dialogs and images, hosted by Staging,
 * which switches between them based on model.curScreen. HomeScreen's plates call
 * model.navToScreen, and Staging's top bar title, back handling and Crossfade all react to the new
 * curScreen value. DialogsScreen never draws a dialog itself; it builds dialog value objects and
 * passes them to model.showDialog. ImagesScreen drives two image views and a toggle button from
 * one nullable link held in local Compose state. Each screen gets its model from the default
 * viewModel(), so all of them share the UiStagingModel scoped to the same ViewModelStoreOwner that
 * Staging uses.
 */
package ru.dalmenix.search2.core_ui.screens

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
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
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
import ru.dalmenix.search2.asyncLoadImageToTarget
import ru.dalmenix.search2.client.image_loader.ImageLoader
import ru.dalmenix.search2.core_ui.components.ButtonSize
import ru.dalmenix.search2.core_ui.components.ButtonStyle
import ru.dalmenix.search2.core_ui.components.DialogDataVO
import ru.dalmenix.search2.core_ui.components.LinkButton
import ru.dalmenix.search2.core_ui.components.MoreButton
import ru.dalmenix.search2.core_ui.components.OutlinedButton
import ru.dalmenix.search2.core_ui.components.OutlinedTextArea
import ru.dalmenix.search2.core_ui.components.PrimaryButton
import ru.dalmenix.search2.core_ui.components.TonalButton
import ru.dalmenix.search2.core_ui.components.ActionPlate
import ru.dalmenix.search2.core_ui.components.AsyncPhoto
import ru.dalmenix.search2.core_ui.components.BitmapPhoto
import ru.dalmenix.search2.core_ui.data.DialogType
import ru.dalmenix.search2.core_ui.data.DialogVO
import ru.dalmenix.search2.core_ui.data.MenuItemVO
import ru.dalmenix.search2.core_ui.data.ProfileVO
import ru.dalmenix.search2.core_ui.layout.TopBar
import ru.dalmenix.search2.core_ui.theme.MainTheme
import ru.dalmenix.search2.features.ui_staging.UiStagingModel
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search.R

/**
 * Shows a static catalogue of filled, outlined and tonal buttons in several sizes, styles and
 * enabled states, then link buttons and a more-menu, in one scrolling column. Every onClick is an
 * empty lambda, so pressing a sample changes no state.
 */
@Composable
fun ButtonsScreen(
    model: UiStagingModel = viewModel()
) {
    // Padding comes before verticalScroll in the modifier chain. The 16 dp inset therefore stays
    // fixed around the scrolling viewport instead of scrolling with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(all = 16.dp)
            .verticalScroll(state = rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Align here overrides the column's Start alignment for the section heading only, and the
        // buttons below stay start-aligned.
        Text(
            modifier = Modifier
                .align(alignment = Alignment.CenterHorizontally)
                .padding(bottom = 8.dp),
            text = "Filled",
        )
        // Calls labelled M leave out size, and most leave out style, so they rely on the component
        // defaults. Only XL, L, S and XS pass a size explicitly.
        PrimaryButton(
            text = "Primary XL",
            onClick = {},
            size = ButtonSize.XL,
        )
        // The column uses Arrangement.Top with no spacing, so these 8 dp spacers are the only gaps
        // between samples.
        Spacer(modifier = Modifier.height(8.dp))
        PrimaryButton(
            text = "Disabled",
            onClick = {},
            size = ButtonSize.XL,
            enabled = false,
        )
        Spacer(modifier = Modifier.height(8.dp))
        PrimaryButton(
            text = "Primary L",
            onClick = {},
            size = ButtonSize.L,
        )
        Spacer(modifier = Modifier.height(8.dp))
        PrimaryButton(
            text = "Brand L",
            onClick = {},
            size = ButtonSize.L,
            style = ButtonStyle.BRAND,
        )
        Spacer(modifier = Modifier.height(8.dp))
        PrimaryButton(
            text = "Disabled",
            onClick = {},
            size = ButtonSize.L,
            style = ButtonStyle.BRAND,
            enabled = false,
        )
        Spacer(modifier = Modifier.height(8.dp))
        PrimaryButton(
            text = "Primary M",
            onClick = {},
        )
        Spacer(modifier = Modifier.height(8.dp))
        PrimaryButton(
            text = "Danger M",
            onClick = {},
            style = ButtonStyle.DANGER,
        )
        Spacer(modifier = Modifier.height(8.dp))
        PrimaryButton(
            text = "Disabled",
            onClick = {},
            style = ButtonStyle.DANGER,
            enabled = false,
        )
        Spacer(modifier = Modifier.height(8.dp))
        PrimaryButton(
            text = "Primary S",
            onClick = {},
            size = ButtonSize.S,
        )
        Spacer(modifier = Modifier.height(8.dp))
        PrimaryButton(
            text = "Primary XS",
            onClick = {},
            size = ButtonSize.XS,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Later section headings use 16 dp bottom padding, while the first heading uses 8 dp.
        Text(
            modifier = Modifier
                .align(alignment = Alignment.CenterHorizontally)
                .padding(bottom = 16.dp),
            text = "Outlined",
        )
        OutlinedButton(
            text = "Outlined XL",
            onClick = {},
            size = ButtonSize.XL,
        )
        Spacer(modifier = Modifier.height(8.dp))
        OutlinedButton(
            text = "Disabled",
            onClick = {},
            size = ButtonSize.XL,
            enabled = false,
        )
        Spacer(modifier = Modifier.height(8.dp))
        OutlinedButton(
            text = "Outlined L",
            onClick = {},
            size = ButtonSize.L,
        )
        Spacer(modifier = Modifier.height(8.dp))
        OutlinedButton(
            text = "Brand L",
            onClick = {},
            size = ButtonSize.L,
            style = ButtonStyle.BRAND,
        )
        Spacer(modifier = Modifier.height(8.dp))
        OutlinedButton(
            text = "Disabled",
            onClick = {},
            size = ButtonSize.L,
            style = ButtonStyle.BRAND,
            enabled = false,
        )
        Spacer(modifier = Modifier.height(8.dp))
        OutlinedButton(
            text = "Outlined M",
            onClick = {},
        )
        Spacer(modifier = Modifier.height(8.dp))
        OutlinedButton(
            text = "Outlined S",
            onClick = {},
            size = ButtonSize.S,
        )
        Spacer(modifier = Modifier.height(8.dp))
        OutlinedButton(
            text = "Out XS",
            onClick = {},
            size = ButtonSize.XS,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            modifier = Modifier
                .align(alignment = Alignment.CenterHorizontally)
                .padding(bottom = 16.dp),
            text = "Tonal",
        )
        TonalButton(
            text = "Tonal XL",
            onClick = {},
            size = ButtonSize.XL,
        )
        Spacer(modifier = Modifier.height(8.dp))
        TonalButton(
            text = "Disabled",
            onClick = {},
            size = ButtonSize.XL,
            enabled = false,
        )
        Spacer(modifier = Modifier.height(8.dp))
        TonalButton(
            text = "Tonal L",
            onClick = {},
            size = ButtonSize.L,
        )
        Spacer(modifier = Modifier.height(8.dp))
        TonalButton(
            text = "Brand L",
            onClick = {},
            size = ButtonSize.L,
            style = ButtonStyle.BRAND,
        )
        Spacer(modifier = Modifier.height(8.dp))
        TonalButton(
            text = "Disabled",
            onClick = {},
            size = ButtonSize.L,
            style = ButtonStyle.BRAND,
            enabled = false,
        )
        Spacer(modifier = Modifier.height(8.dp))
        TonalButton(
            text = "Tonal M",
            onClick = {},
        )
        Spacer(modifier = Modifier.height(8.dp))
        TonalButton(
            text = "Tonal S",
            onClick = {},
            size = ButtonSize.S,
        )
        Spacer(modifier = Modifier.height(8.dp))
        TonalButton(
            text = "Tonal XS",
            onClick = {},
            size = ButtonSize.XS,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Vertical padding also adds 16 dp above this heading, on top of the 8 dp spacer before
        // it.
        Text(
            modifier = Modifier
                .align(alignment = Alignment.CenterHorizontally)
                .padding(vertical = 16.dp),
            text = "Other",
        )
        // Puts the two link buttons on one line, separated by a 12 dp horizontal spacer.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Only this sample sets needBackground, so it can be compared side by side with the
            // default link button next to it.
            LinkButton(
                text = "SAVE",
                onClick = {},
                needBackground = true,
            )
            Spacer(modifier = Modifier.width(12.dp))
            LinkButton(
                text = "Link button",
                onClick = {},
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The menu items are passed in list order, and each has an empty onClick, so choosing an
        // entry does nothing beyond what MoreButton does itself.
        MoreButton(
            bottomItems = listOf(
                MenuItemVO(
                    text = "Добавить в игнор",
                    onClick = {},
                ),
                MenuItemVO(
                    text = "Пожаловаться",
                    onClick = {},
                ),
                MenuItemVO(
                    text = "Удалить переписку",
                    onClick = {},
                ),
                MenuItemVO(
                    text = "Подарить VIP",
                    onClick = {},
                ),
                MenuItemVO(
                    text = "Сделать подарок",
                    onClick = {},
                ),
            ),
        )
    }
}

/**
 * Each control here builds a dialog description and hands it to model.showDialog. The variants
 * cover text input, a danger confirmation, and profile dialogs that differ by icon and buttons.
 */
@Composable
fun DialogsScreen(
    model: UiStagingModel = viewModel()
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(all = 16.dp)
            .verticalScroll(state = rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            // Holds the saved label and survives recomposition via remember. While it is an empty
            // string, the link button shows its default caption instead.
            val labelState = remember { mutableStateOf("") }
            // Text typed in the dialog; copied into the label only on save
            var str = labelState.value
            // The caption uses takeIf: with labelState "" the caption falls back to "Изменить",
            // and with "abc" it shows "abc". The dialog opens prefilled with the current label,
            // edits go into str through onValueChange, and the cancel button leaves labelState
            // untouched.
            LinkButton(
                text = labelState.value.takeIf { it.isNotEmpty() } ?: "Изменить",
                onClick = {
                    model.showDialog(
                        dialog = DialogDataVO.TextInputDialogVO(
                            dialog = DialogVO(
                                title = "Диалог ввода текста",
                                negativeButtonText = "Отмена",
                                positiveButtonText = "Сохранить",
                                onPositiveButtonClick = {
                                    labelState.value = str
                                },
                            ),
                            value = labelState.value,
                            onValueChange = {
                                str = it
                            },
                            placeholder = "Введите текст",
                        ),
                    )
                },
                icon = painterResource(R.drawable.ic_outline_edit_18px),
                iconFirst = false,
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Passes a DialogVO with type DANGER. Its positive handler is empty, so confirming the
        // dialog changes nothing on this screen.
        PrimaryButton(
            text = "Удалить",
            onClick = {
                model.showDialog(
                    dialog = DialogVO(
                        negativeButtonText = "Отмена",
                        positiveButtonText = "Удалить",
                        onPositiveButtonClick = {},
                        title = "Длинный заголовок и всё такое, и ещё",
                        text = "Вы действительно хотите удалить эту фотографию?",
                        type = DialogType.DANGER,
                    ),
                )
            },
            style = ButtonStyle.DANGER,
            size = ButtonSize.S,
        )
        Spacer(modifier = Modifier.height(32.dp))
        // The three profile samples share the same text and profile shape but differ in icon. Only
        // the first adds a neutral button with its own handler.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The ProfileVO is created inside onClick, so each press builds a fresh profile and
            // dialog object.
            LinkButton(
                text = "Block msg",
                onClick = {
                    val profileVO = ProfileVO(
                        id = 1,
                        nickName = "Александра",
                        age = 34,
                    )
                    model.showDialog(
                        dialog = DialogDataVO.ProfileDialogVO(
                            profileVO = profileVO,
                            dialogVO = DialogVO(
                                text = "Текстовое сообщение пользователю. Текстовое сообщение для пользователя.",
                                icon = R.drawable.ic_photo,
                                positiveButtonText = "Подключить VIP",
                                onPositiveButtonClick = {},
                                neutralButtonText = "Добавить фото",
                                onNeutralButtonClick = {},
                            ),
                        ),
                    )
                },
                iconFirst = false,
            )
            Spacer(modifier = Modifier.height(16.dp))
            LinkButton(
                text = "A lot msg",
                onClick = {
                    val profileVO = ProfileVO(
                        id = 1,
                        nickName = "Настя",
                        age = 26,
                    )
                    model.showDialog(
                        dialog = DialogDataVO.ProfileDialogVO(
                            profileVO = profileVO,
                            dialogVO = DialogVO(
                                text = "Текстовое сообщение пользователю. Текстовое сообщение для пользователя.",
                                icon = R.drawable.ic_msg,
                                positiveButtonText = "Подключить VIP",
                                onPositiveButtonClick = {},
                            ),
                        ),
                    )
                },
                iconFirst = false,
            )
            Spacer(modifier = Modifier.height(16.dp))
            LinkButton(
                text = "To you",
                onClick = {
                    val profileVO = ProfileVO(
                        id = 1,
                        nickName = "Александра",
                        age = 34,
                    )
                    model.showDialog(
                        dialog = DialogDataVO.ProfileDialogVO(
                            profileVO = profileVO,
                            dialogVO = DialogVO(
                                text = "Текстовое сообщение пользователю. Текстовое сообщение для пользователя.",
                                icon = R.drawable.ic_vip,
                                positiveButtonText = "Подключить VIP",
                                onPositiveButtonClick = {},
                            ),
                        ),
                    )
                },
                iconFirst = false,
            )
        }
    }
}

/**
 * Lists one ActionPlate per showcase screen. Each plate calls model.navToScreen with its target,
 * and Staging then swaps the content because it reads model.curScreen. Unlike the other screens,
 * this column has no outer padding, so the plates span the full width.
 */
@Composable
fun HomeScreen(
    model: UiStagingModel = viewModel()
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(state = rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A tap changes only the model's current screen; any visible transition comes from the
        // Crossfade in Staging.
        ActionPlate(
            text = "Кнопки",
            onClick = {
                model.navToScreen(ScreenState.BUTTONS)
            },
            icon = R.drawable.ic_goto,
            mediumTitle = true,
        )
        ActionPlate(
            text = "Кнопки XML",
            onClick = { model.navToScreen(ScreenState.BUTTONS_LEGACY) },
            icon = R.drawable.ic_goto,
            mediumTitle = true,
        )
        ActionPlate(
            text = "Диалоги",
            onClick = { model.navToScreen(ScreenState.DIALOGS) },
            icon = R.drawable.ic_goto,
            mediumTitle = true,
        )
        ActionPlate(
            text = "Изображения",
            onClick = { model.navToScreen(ScreenState.IMAGES) },
            icon = R.drawable.ic_goto,
            mediumTitle = true,
        )
    }
}

/**
 * Shows the same image link in two side-by-side views, labelled "Loader" and "Coil", plus a button
 * that toggles the link between null and a fixed URL, and a text area below.
 */
@Composable
fun ImagesScreen(
    model: UiStagingModel = viewModel()
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(all = 16.dp)
            .verticalScroll(state = rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Declared in the outer column so that both image columns and the toggle button read and
        // write the same state.
        var imageLink by remember { mutableStateOf<String?>(value = null) }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Both columns have weight 0.4, so they split the leftover row width equally. For
            // example, a 300 dp row minus the 16 dp spacer gives each column 142 dp.
            Column(
                modifier = Modifier.weight(weight = 0.4f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The service lookup is remembered, so it runs once per composition lifetime. The
                // !! makes a missing ImageLoader registration fail with a NullPointerException on
                // first composition.
                val loader = remember { ServiceLocator.getService(ImageLoader::class.java) }!!
                var image by remember { mutableStateOf<ImageBitmap?>(value = null) }
                // Keyed on imageLink, so changing the link cancels any running load and starts a
                // new one. When the link is null, the safe-call chain skips loading and sets image
                // to null, which clears the left view. Otherwise the loaded Android Bitmap is
                // converted with asImageBitmap.
                LaunchedEffect(imageLink) {
                    image = imageLink
                        ?.let { loader.asyncLoadImageToTarget(null, it) }
                        ?.asImageBitmap()
                }
                // Draws whatever image currently holds, at 114 dp, clipped to the theme's image
                // shape.
                BitmapPhoto(
                    photo = image,
                    modifier = Modifier
                        .size(size = 114.dp)
                        .clip(shape = MainTheme.shapes.image),
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(text = "Loader")
            }
            Spacer(modifier = Modifier.width(16.dp))
            Column(
                modifier = Modifier.weight(weight = 0.4f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Receives the link string directly rather than a bitmap, along with a size of
                // 256, so this column's loading is handled entirely inside AsyncPhoto.
                AsyncPhoto(
                    photo = imageLink,
                    modifier = Modifier
                        .size(size = 114.dp)
                        .clip(shape = MainTheme.shapes.image),
                    size = 256,
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(text = "Coil")
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Uses isNullOrBlank to pick both the label and the next value. Starting from null, the
        // label reads "Показать" and a click sets the fixed link; both views then load it and the
        // label becomes "Убрать". The next click sets the link back to null.
        PrimaryButton(
            text = imageLink.isNullOrBlank().let { if (it) "Показать" else "Убрать" },
            onClick = {
                imageLink = if (imageLink.isNullOrBlank()) {
                    "https://play-lh.googleusercontent.com/Mvy-htZSnjKcJrCVwwHn4MfyHPl6oIoj0RLxq9Kh1pRQJ4IpHFJWvv-4MpZ_ht7fS1Q"
                } else {
                    null
                }
            },
            modifier = Modifier.fillMaxWidth(),
            size = ButtonSize.XL,
        )
        Spacer(modifier = Modifier.weight(weight = 1f))
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // The text state is local to this Box. OutlinedTextArea receives it as a value and
            // reports edits through onTextChanged, which stores them back, so typed text persists
            // across recompositions.
            var text by remember {
                mutableStateOf(
                    value = "",
                )
            }
            OutlinedTextArea(
                text = text,
                hint = stringResource(R.string.edit_uploaded_file_defs_activity_description_hint),
                onTextChanged = { text = it },
            )
        }
    }
}

/**
 * Root host for the staging screens. It owns the scaffold and drawer state, routes back presses,
 * sets the top bar title and menu icon from model.curScreen, and cross-fades the content to match.
 */
@Composable
fun Staging(
    model: UiStagingModel = viewModel()
) {
    // Holds the drawer state that the back handler and the menu icon both read and change.
    val state: ScaffoldState = rememberScaffoldState()
    // Drawer open() and close() are suspend functions, so the click and back handlers must launch
    // them in a composition-bound coroutine scope.
    val coroutineScope = rememberCoroutineScope()
    // While disabled, the back press passes on to the next handler in the dispatcher. Back is
    // therefore intercepted only when there is a drawer to close or a non-home screen to leave.
    BackHandler(
        enabled = remember(state.drawerState.isOpen, model.curScreen) {
            state.drawerState.isOpen || model.curScreen != ScreenState.HOME
        },
        onBack = {
            if (state.drawerState.isOpen) {
                // Closing the drawer takes priority over navigation, so one back press closes the
                // drawer and leaves the current screen in place.
                coroutineScope.launch {
                    state.drawerState.close()
                }
            } else {
                model.navToScreen(ScreenState.HOME)
            }
        }
    )
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        scaffoldState = state,
        topBar = {
            TopBar(
                title = when (model.curScreen) {
                    // The when is used as an expression, so each ScreenState value needs a title
                    // branch here. A new screen also needs a matching branch in the Crossfade
                    // below.
                    ScreenState.HOME -> "UI Stage"
                    ScreenState.BUTTONS -> "Кнопки"
                    ScreenState.DIALOGS -> "Диалоги"
                    ScreenState.IMAGES -> "Изображения"
                    ScreenState.BUTTONS_LEGACY -> "Кнопки XML"
                },
                elevation = 4.dp,
            ) {
                // The menu icon is hidden on HOME and BUTTONS_LEGACY and shown on the other
                // screens.
                if (
                    model.curScreen != ScreenState.HOME
                    && model.curScreen != ScreenState.BUTTONS_LEGACY
                ) {
                    // Toggles the drawer: if it is open it closes, otherwise it opens, with each
                    // call launched in coroutineScope.
                    MenuIcon(
                        icon = R.drawable.ic_outline_menu_24px,
                        onClick = {
                            if (state.drawerState.isOpen) {
                                coroutineScope.launch {
                                    state.drawerState.close()
                                }
                            } else {
                                coroutineScope.launch {
                                    state.drawerState.open()
                                }
                            }
                        },
                    )
                }
            }
        },
        drawerContent = {},
        drawerGesturesEnabled = true,
        drawerShape = RectangleShape,
        content = { paddingValues ->
            Box(
                modifier = Modifier.padding(paddingValues = paddingValues),
                contentAlignment = Alignment.TopStart
            ) {
                // Animates between the outgoing and incoming screens whenever curScreen changes.
                // The content lambda switches on its type argument rather than on model.curScreen,
                // so during the fade each layer keeps rendering the screen it belongs to.
                Crossfade(
                    targetState = model.curScreen,
                    content = { type ->
                        when (type) {
                            // The screens are called without arguments, so each obtains the
                            // UiStagingModel through viewModel() from the same owner. Their
                            // navToScreen calls therefore update the curScreen this host reads.
                            ScreenState.HOME -> HomeScreen()
                            ScreenState.BUTTONS -> ButtonsScreen()
                            ScreenState.BUTTONS_LEGACY -> ButtonsXmlScreen()
                            ScreenState.DIALOGS -> DialogsScreen()
                            ScreenState.IMAGES -> ImagesScreen()
                        }
                    },
                )
            }
        },
    )
}

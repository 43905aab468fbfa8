/*
 * Shows a scrollable column of buttons, and each one opens a dialog by passing a dialog
 * description object to StagingStateViewModel.setState. The edit button's label comes from
 * editedText, a remembered Compose state. The text-input dialog writes each edit into a plain
 * holder, safeText, and copies it into editedText only when its done action runs, so only a save
 * changes the label. The delete dialog and the three profile message dialogs carry fixed text,
 * icons and profile data, with their buttons wired to private callbacks.
 */
package app.images

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.base.ButtonStyle as DialogStyle
import app.base.DialogVO
import app.base.ProfileVo
import app.ui.components.ButtonStyle
import ru.dalmenix.search2.core_ui.components.ButtonSize as ComponentSize
import app.ui.components.LinkButton
import app.ui.components.PrimaryButton
import kotlin.jvm.internal.Ref
import resources.ResourceIds
import staging.StagingStateViewModel

/**
 * The view model defaults to the one returned by viewModel() for the current ViewModelStoreOwner,
 * so every dialog request from this screen goes to that shared instance.
 */
@Composable
fun DialogsScreen(
    viewModel: StagingStateViewModel = viewModel()
) {
    // remember keeps the saved text across recompositions, and an empty string means nothing has
    // been saved yet.
    val editedText = remember { mutableStateOf("") }
    // Text typed in the input dialog; copied into editedText only when saved
    val safeText = Ref.ObjectRef<String>()
    // The holder is not remembered, so each recomposition makes a new one seeded with the saved
    // text, and the edit button's click lambda captures that instance.
    safeText.element = editedText.value
    // If the saved text is "abc", the button reads "abc", and if it is empty, the button falls
    // back to the default label.
    val buttonText = if (safeText.element.isNotEmpty()) safeText.element else "Изменить"
    
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // Both the Compose state and the holder are passed on so the dialog's callbacks can
            // write back into them.
            LinkButton(
                text = buttonText,
                icon = painterResource(ResourceIds.editIcon),
                onClick = {
                    showInputDialog(viewModel, editedText, safeText)
                }
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        PrimaryButton(
            text = "Удалить",
            size = ComponentSize.S,
            style = ButtonStyle.DANGER,
            onClick = {
                showDeleteDialog(viewModel)
            }
        )
        Spacer(modifier = Modifier.height(32.dp))
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LinkButton(
                text = "Block msg",
                onClick = {
                    showTextMessageDialog(viewModel)
                }
            )
            Spacer(modifier = Modifier.height(16.dp))
            LinkButton(
                text = "A lot msg",
                onClick = {
                    showSecondMessageDialog(viewModel)
                }
            )
            Spacer(modifier = Modifier.height(16.dp))
            LinkButton(
                text = "To you",
                onClick = {
                    showThirdMessageDialog(viewModel)
                }
            )
        }
    }
}

/**
 * Requests a DANGER-styled confirmation dialog whose done button calls onDeleteConfirmed and whose
 * close button carries only a label.
 */
private fun showDeleteDialog(viewModel: StagingStateViewModel) {
    viewModel.setState(
        DialogVO(
            title = "Длинный заголовок и всё такое, и ещё",
            message = "Вы действительно хотите удалить эту фотографию?",
            type = DialogStyle.DANGER,
            closeLabel = "Отмена",
            doneLabel = "Удалить",
            doneAction = { onDeleteConfirmed() }
        )
    )
}

private fun onDeleteConfirmed() {

}

/**
 * Wraps the dialog data in a ProfileDialogVO together with a profile, and of the three message
 * dialogs only this one sets extLabel and extAction, which adds a second action.
 */
private fun showTextMessageDialog(viewModel: StagingStateViewModel) {
    viewModel.setState(
        app.ui.components.DialogVO.ProfileDialogVO(
            dialogData = DialogVO(
                pictureId = ResourceIds.blockMessageIcon,
                message = "Текстовое сообщение пользователю. Текстовое сообщение для пользователя.",
                doneLabel = "Подключить VIP",
                doneAction = { onConnectVip() },
                extLabel = "Добавить фото",
                extAction = { onAddPhoto() },
            ),
            profile = ProfileVo(
                id = 1,
                age = 34,
                name = "Александра"
            )
        )
    )
}

private fun onConnectVip() {

}

private fun onAddPhoto() {

}

/**
 * Matches showTextMessageDialog except for the icon and profile, and it has no extra action.
 */
private fun showSecondMessageDialog(viewModel: StagingStateViewModel) {
    viewModel.setState(
        app.ui.components.DialogVO.ProfileDialogVO(
            dialogData = DialogVO(
                pictureId = ResourceIds.manyMessagesIcon,
                message = "Текстовое сообщение пользователю. Текстовое сообщение для пользователя.",
                doneLabel = "Подключить VIP",
                doneAction = { onConnectVipSecond() },
            ),
            profile = ProfileVo(
                id = 1,
                age = 26,
                name = "Настя"
            )
        )
    )
}

private fun onConnectVipSecond() {

}

/**
 * Uses its own icon and done callback, with the same profile values as showTextMessageDialog and
 * no extra action.
 */
private fun showThirdMessageDialog(viewModel: StagingStateViewModel) {
    viewModel.setState(
        app.ui.components.DialogVO.ProfileDialogVO(
            dialogData = DialogVO(
                pictureId = ResourceIds.toYouIcon,
                message = "Текстовое сообщение пользователю. Текстовое сообщение для пользователя.",
                doneLabel = "Подключить VIP",
                doneAction = { onConnectVipThird() },
            ),
            profile = ProfileVo(
                id = 1,
                age = 34,
                name = "Александра"
            )
        )
    )
}

private fun onConnectVipThird() {

}

/**
 * Reading editedText here instead of inside the composable keeps the dialog's starting text equal
 * to the value saved at click time.
 */
private fun showInputDialog(
    viewModel: StagingStateViewModel,
    editedText: MutableState<String>,
    safeText: Ref.ObjectRef<String>
) {
    val initialText = editedText.value
    // Resetting the holder means that pressing save without typing stores the current text
    // unchanged, rather than an edit left over from a cancelled session.
    safeText.element = initialText

    viewModel.setState(
        app.ui.components.DialogVO.TextInputDialogVO(
            dialogData = DialogVO(
                title = "Диалог ввода текста",
                closeLabel = "Отмена",
                doneLabel = "Сохранить",
                doneAction = {
                    editedText.value = safeText.element
                }
            ),
            textValue = initialText,
            onValueChange = { newText ->
                safeText.element = newText
            },
            placeholderValue = "Введите текст"
        )
    )
}

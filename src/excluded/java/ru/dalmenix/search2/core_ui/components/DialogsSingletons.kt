/*
 * Stores a composable lambda that renders WinDialog from a single fixed DialogVO.
 */
package ru.dalmenix.search2.core_ui.components

import androidx.compose.runtime.Composable
import ru.dalmenix.search2.core_ui.data.DialogType
import ru.dalmenix.search2.core_ui.data.DialogVO

/**
 * The value object sets the DANGER type and both button texts, but only an empty onNegativeClick.
 * Every other field keeps its default.
 */
@Suppress("unused")
internal val dialogsLambda1: @Composable () -> Unit = {
    WinDialog(
        DialogVO(
            title = "Длинный заголовок и всё такое, и ещё",
            message = "Вы действительно хотите удалить данную фотографию?",
            dateDialogType = DialogType.DANGER,
            positiveButtonText = "Отмена",
            negativeButtonText = "Удалить",
            onNegativeClick = {}
        )
    )
}

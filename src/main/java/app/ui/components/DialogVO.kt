/*
 * Models dialog content as a closed set of three variants, each carrying the shared dialog data
 * plus its own payload, so a when over DialogVO can be exhaustive.
 */
package app.ui.components

import app.base.DialogVO as DialogData
import app.base.ProfileVo

sealed class DialogVO(open val dialogData: DialogData) {
    /**
     * Only this variant has a default, so it can be built with no arguments.
     */
    data class InfoDialogVO(override val dialogData: DialogData = DialogData()) : DialogVO(dialogData)
    data class TextInputDialogVO(
        override val dialogData: DialogData,
        val textValue: String,
        val onValueChange: (String) -> Unit,
        val placeholderValue: String?
    ) : DialogVO(dialogData)

    data class ProfileDialogVO(
        override val dialogData: DialogData,
        val profile: ProfileVo
    ) : DialogVO(dialogData)
}

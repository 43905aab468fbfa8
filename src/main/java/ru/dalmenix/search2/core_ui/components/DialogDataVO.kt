/*
 * Sealed set of dialog payloads: every variant carries a DialogVO, defaulting to DialogVO(), plus
 * its own data. A when over DialogDataVO can therefore cover each case without an else branch.
 */
package ru.dalmenix.search2.core_ui.components

import ru.dalmenix.search2.core_ui.data.DialogVO
import ru.dalmenix.search2.core_ui.data.ProfileVO

sealed class DialogDataVO(
    open val dialogData: DialogVO,
) {
    data class InfoDialogVO(
        override val dialogData: DialogVO = DialogVO(),
    ) : DialogDataVO(dialogData)

    data class ProfileDialogVO(
        override val dialogData: DialogVO = DialogVO(),
        val profile: ProfileVO,
    ) : DialogDataVO(dialogData)

    /**
     * textValue is fixed in this object, so typed edits reach the caller only through
     * onValueChange.
     */
    data class TextInputDialogVO(
        override val dialogData: DialogVO = DialogVO(),
        val textValue: String,
        val onValueChange: (String) -> Unit,
        val placeholderValue: String? = null,
    ) : DialogDataVO(dialogData)
}

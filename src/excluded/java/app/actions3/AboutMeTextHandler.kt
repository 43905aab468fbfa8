/*
 * Change callback for the about-me field: it stores the text, flags more than 255 characters as
 * too long, and sends only valid text to the screen model.
 */
package app.actions3

import androidx.compose.runtime.MutableState
import edit.ScreenModel

class AboutMeTextHandler(
    private val text: MutableState<String>,
    private val tooLong: MutableState<Boolean>,
    private val isValid: MutableState<Boolean>,
    private val screenModel: ScreenModel,
) : (String) -> Unit {

    override fun invoke(value: String) {
        text.value = value
        tooLong.value = text.value.length > 255
        isValid.value = !tooLong.value

        if (isValid.value) {
            screenModel.onChange(buildAboutMeProfile(screenModel, text))
        }
    }
}

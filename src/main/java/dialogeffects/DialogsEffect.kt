package dialogeffects

/**
 * One-off effects of the dialogs screen: open a chat's input, a profile's photos, or the settings.
 */
sealed class DialogsEffect {
    data class OpenInputMessage(val dialogId: Long) : DialogsEffect()
    data class OpenProfilePhotos(val userId: Long) : DialogsEffect()
    object OpenSettings : DialogsEffect()
}

package ru.dalmenix.search2.data

import ru.dalmenix.search2.utils.LanguageInfo

data class StickerGroup(var id: Long, var name: String, var available: Boolean) {
    val url: String
        get() {
            // Falls back to an empty language segment if the language lookup fails
            val language = runCatching { LanguageInfo.languageToApiName(LanguageInfo.currentLanguage) }.getOrNull()
            // Example: id 7 gives ".../7_preview_32.png"; an empty language leaves a double slash.
            return String.format("https://i.stickers.example/stickers/" + (language ?: "") + "/%d_preview_32.png", id)
        }
}

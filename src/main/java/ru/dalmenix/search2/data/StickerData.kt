package ru.dalmenix.search2.data

import ru.dalmenix.search2.utils.LanguageInfo

data class StickerData(var id: Long, var groupId: Long) {
    val url: String
        get() {
            // Falls back to an empty language segment if the language lookup fails
            val language = runCatching { LanguageInfo.languageToApiName(LanguageInfo.currentLanguage) }.getOrNull()
            // Example: groupId 5, id 12 gives ".../5_12_256.png"; an empty language leaves a
            // double slash.
            return String.format("https://i.stickers.example/stickers/" + (language ?: "") + "/%d_%d_256.png", groupId, id)
        }
}

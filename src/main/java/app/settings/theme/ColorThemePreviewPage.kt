package app.settings.theme

/**
 * The pages of the theme preview: a chat, then a list of users.
 */
enum class ColorThemePreviewPage {
    CHAT,
    USERS
}

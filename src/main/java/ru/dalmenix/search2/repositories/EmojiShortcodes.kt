package ru.dalmenix.search2.repositories

/**
 * Replaces the known :shortcode: emoji codes in this text, as EmojiShortcodeReplacer does.
 */
fun String.replaceShortcodes(): String = EmojiShortcodeReplacer.replaceShortcodes(this)

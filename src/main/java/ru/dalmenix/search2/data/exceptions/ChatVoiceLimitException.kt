package ru.dalmenix.search2.data.exceptions

/**
 * The server refused a voice message over its length limit; maxVoiceLimit is the limit it reported.
 */
class ChatVoiceLimitException(val maxVoiceLimit: Int) : Exception()

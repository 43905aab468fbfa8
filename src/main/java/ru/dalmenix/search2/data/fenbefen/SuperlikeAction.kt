package ru.dalmenix.search2.data.fenbefen

/** Что делать с суперлайком, следуя [SuperlikeLimits]. */
internal enum class SuperlikeAction {
    /** Есть бесплатный лимит — обычная отправка. */
    Send,
    /** Бесплатного нет, но есть что-то в покупном остатке. */
    Purchase,
    /** Ни бесплатного, ни покупного остатка. */
    Exhausted,
}

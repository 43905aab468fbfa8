/*
 * Lists the messenger values of QuasaRex and builds a choice list from a set only when the set
 * holds several of them and nothing else.
 */
package ru.dalmenix.search2.data.enums

val MESSENGER_REG_METHODS: List<QuasaRex> = listOf(
    QuasaRex.Telegram,
    QuasaRex.WhatsApp,
    QuasaRex.Viber
)

val QuasaRex.isMessenger: Boolean
    get() {
        return MESSENGER_REG_METHODS.contains(this)
    }

/**
 * Returns null for fewer than two entries or for any non-messenger. Otherwise the result follows
 * MESSENGER_REG_METHODS order, so {Viber, Telegram} gives [Telegram, Viber].
 */
fun Set<QuasaRex>.methodsToChoose(): List<QuasaRex>? {
    if (this.size < 2) return null
    if (!this.all { it.isMessenger }) return null

    return MESSENGER_REG_METHODS.filter { this.contains(it) }
}

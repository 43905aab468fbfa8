package ru.dalmenix.search2.data.fenbefen

/**
 * Лимиты суперлайков: VIP-бакет, покупной остаток и оплаченный бакет.
 *
 * Списание идёт сперва из VIP-бакета, затем из покупного остатка ([nextSource]).
 */
internal data class SuperlikeLimits(
    /** Покупной остаток: списывается только когда VIP-лимит уже исчерпан. */
    val stock: Int = 0,
    val vip: Bucket = Bucket(),
    val paid: Bucket = Bucket(),
) {
    /**
     * True when VIP has rays, or when stock and paid are both positive. With vip 0, stock 2 and
     * paid 0 it is false.
     */
    val hasFree: Boolean
        get() = vip.count > 0 || stock > 0 && paid.count > 0

    /** Покупных лучей не осталось. */
    val paidExhausted: Boolean
        get() = paid.count <= 0

    val exhausted: Boolean
        get() = !hasFree && paidExhausted

    /**
     * hasFree is checked first, so Send wins even when paid is exhausted.
     */
    fun action(): SuperlikeAction = when {
        hasFree -> SuperlikeAction.Send
        paidExhausted -> SuperlikeAction.Exhausted
        else -> SuperlikeAction.Purchase
    }

    /** Засчитать купленные лучи в покупной остаток. */
    fun buyPaid(count: Int = 1): SuperlikeLimits =
        copy(stock = stock + count)

    /** Какой бакет будет списан следующим. */
    fun nextSource(): SuperlikeSource = when {
        vip.count > 0 -> SuperlikeSource.Vip
        stock > 0 -> SuperlikeSource.Stock
        else -> SuperlikeSource.None
    }

    /** Списать один луч из бакета, который идёт следующим. */
    fun spendOne(): SuperlikeLimits = when (nextSource()) {
        SuperlikeSource.Vip -> copy(vip = vip.copy(count = vip.count - 1))
        // Spending from stock also takes one from paid, floored at 0. With paid at 0, paid stays 0
        // while stock drops by one.
        SuperlikeSource.Stock -> copy(
            stock = stock - 1,
            paid = paid.copy(count = (paid.count - 1).coerceAtLeast(0)),
        )
        // spendOne only spends from a positive source, so neither count goes below zero here.
        SuperlikeSource.None -> this
    }

    /** Вернуть один луч в бакет, из которого он был списан. */
    fun refundOne(source: SuperlikeSource): SuperlikeLimits = when (source) {
        SuperlikeSource.Vip -> copy(vip = vip.copy(count = vip.count + 1))
        // Adds one to both stock and paid.
        SuperlikeSource.Stock -> copy(
            stock = stock + 1,
            paid = paid.copy(count = paid.count + 1),
        )
        SuperlikeSource.None -> this
    }

    data class Bucket(
        val count: Int = 0,
        /** Оставшееся время жизни бакета в секундах. */
        val ttlSeconds: Long = 0L,
    )
}

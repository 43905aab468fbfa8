package ru.dalmenix.search2.data.fenbefen

import ru.dalmenix.search2.client.api.TaborError

/** Как трактовать отказ в суперлайке по коду [TaborError]. */
internal enum class SuperlikeRefusal {
    Exhausted,
    /** Не хватает монет. */
    NeedCoins,
    /** Нужен VIP. */
    NeedVip,
    /** Прочее — честный текст отказа. */
    Text;

    companion object {
        /**
         * A null error maps to Text. Codes are checked in order, so 103 wins over 104–106.
         */
        fun of(error: TaborError?): SuperlikeRefusal = when {
            error == null -> Text
            error.hasError(103) -> Exhausted
            error.hasError(104) || error.hasError(105) ->
                NeedCoins
            error.hasError(106) -> NeedVip
            else -> Text
        }
    }
}

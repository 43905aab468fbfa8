package ru.dalmenix.search2.data.fenbefen

/** Тип голоса в симпатиях и его значение для API. */
enum class SympathyVoteType(val apiValue: String) {
    Like("like"),
    SuperLike("super_like"),
    NoLike("nolike");

    /** Любой голос, кроме NoLike, считается лайком. */
    val isLike: Boolean get() = this != NoLike

    companion object {
        /**
         * Never returns SuperLike: true maps to Like and false to NoLike.
         */
        fun of(isLike: Boolean): SympathyVoteType = if (isLike) Like else NoLike
    }
}

package ru.dalmenix.search2.data.fenbefen

/** Из какого бакета будет списан следующий луч. */
internal enum class SuperlikeSource {
    Vip,
    Stock,
    /**
     * Neither VIP nor stock has rays, so spending or refunding leaves the limits unchanged.
     */
    None,
}

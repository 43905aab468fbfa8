/*
 * Three appeal decisions, each mapped through exhaustive when expressions to a full and a short
 * Android string resource id.
 */
package ru.dalmenix.search2.data.enums

import ru.dalmenix.search.R

/*
 * Статус рассмотрения апелляции на блокированную фотографию
 */
enum class PhotoBlockAppealDecision {
    WAIT,           //Ожидает решения
    CONFIRMED,      //Одобрена
    BLOCKED,        //Отклонена
    ;

    /**
     * This is computed on every access. Adding a constant breaks compilation until both when
     * expressions cover it.
     */
    val descriptionFullRes: Int get() = when (this) {
        WAIT -> R.string.photo_block_appeal_decision_wait
        CONFIRMED -> R.string.photo_block_appeal_decision_confirmed
        BLOCKED -> R.string.photo_block_appeal_decision_blocked
    }

    val descriptionShortRes: Int get() = when (this) {
        WAIT -> R.string.photo_block_appeal_decision_wait_short
        CONFIRMED -> R.string.photo_block_appeal_decision_confirmed_short
        BLOCKED -> R.string.photo_block_appeal_decision_blocked_short
    }
}

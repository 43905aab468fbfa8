package ui.chips

import androidx.annotation.StringRes

/**
 * Элемент списка чипов.
 *
 * Содержит название и категорию
 */
class ChipItem(@StringRes val titleRes: Int, val type: ChipCategory)

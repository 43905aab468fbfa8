package ui.chips

import androidx.annotation.StringRes
import resources.R

/**
 * Категории чипов
 */
enum class ChipCategory(@StringRes val titleRes: Int) {

    /** Лучшие открытки */
    BEST_POSTS(R.string.best_postcards),

    /** Лучшие авторы */
    BEST_AUTHORS(R.string.best_authors),

    /** Мои открытки */
    FAVORITES_POSTS(R.string.menu_my_postcards),

    /** Мои авторы */
    FAVORITES_AUTHORS(R.string.menu_my_authors),

}

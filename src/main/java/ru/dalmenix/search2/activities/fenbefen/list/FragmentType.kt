package ru.dalmenix.search2.activities.fenbefen.list

/**
 * Each value must match its literal in parse.
 */
enum class FragmentType(val value: Int) {
    /**
     * Взаимные симпатии
     */
    MUTUAL(1),
    /**
     * Вам понравились
     */
    YOU_LIKE(2);

    companion object {

        /**
         * Преобразование типа фрагмента из числа
         * Взаимные симпатии: 1, Вам понравились: 2
         */
        fun parse(value: Int): FragmentType {
            // Codes are matched as literals, not through value; any other number, including 0,
            // throws IllegalStateException.
            return when (value) {
                1 -> FragmentType.MUTUAL
                2 -> FragmentType.YOU_LIKE
                else -> throw IllegalStateException("no such type")
            }
        }

    }
}

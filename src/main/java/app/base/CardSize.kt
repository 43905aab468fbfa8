/*
 * Four card sizes, declared as constants without any data of their own.
 */
package app.base

enum class CardSize {
    PROMO, SMALL, MEDIUM, SNIPPET
}

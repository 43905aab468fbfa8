/*
 * Three sort keys: position, popularity and title.
 */
package app.support2

enum class SortOrder {
    Position,
    Popularity,
    Title
}

/*
 * Lists the three filter modes, named SEARCH, LIKES and SINGLE.
 */
package app.feed

enum class SympathyFilter {
    SEARCH,
    LIKES,
    SINGLE,
}

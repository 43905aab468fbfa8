/*
 * Names two feed origins, each carrying a private integer code.
 */
package app.fenbefen.search

enum class FeedSource(private val value: Int) {
    SEARCH(1), YOU_LIKED(2);

    companion object
}

/*
 * Four states choosing the title, subtitle and extras an info block shows.
 */
package app.scroll2

enum class BlockType {
    START,
    BLOCKED,
    IGNORED,
    IGNORING
}

/*
 * Leading whitespace is skipped, so "  {" counts as an object while "[{" does not.
 * MoshiJsonSerializer relies on this to pick its map or list adapter.
 */
package app.promise

fun String.isObjectRepresentation(): Boolean = trimStart().startsWith("{")

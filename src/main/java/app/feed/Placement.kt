/*
 * Three horizontal positions as an enum: left, center and right.
 */
package app.feed

enum class Placement { Left, Center, Right }

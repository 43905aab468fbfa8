/*
 * Holds two shared list-item lambdas: a loading indicator and placeholder content.
 */
package chat.ui

// Обертки для composable-лямбд

val emptyItemLambda = z1.h_2(-1450148824, EmptyItemContent(), false)
val placeholderLambda = z1.h_2(-734356524, EmptyContent(), false)

/*
 * Holds a single unauthorized token string as an immutable data class.
 */
package ru.dalmenix.search2.data

data class UnauthorizedCredentialsData(
	val unauthorizedToken: String
)

package ru.dalmenix.search2.dao

/**
 * The provider of the signed-in user's own profile, under the name its callers use.
 */
typealias OwnerProfileProvider = CurrentProfileProvider

/*
 * Returns a ServiceDelegate built from the reified type's Java class, so callers pass no class
 * argument.
 */
package ru.dalmenix.search2

inline fun <reified Service> lazyService() = ServiceDelegate(Service::class.java)

@file:JvmName("CommandRequests")

package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest

/**
 * A request with the method and path given, for the commands of this package.
 */
fun createRequest(method: String, path: String): TaborHttpRequest = RequestFactory.createRequest(method, path)

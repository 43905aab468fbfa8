/*
 * Every entry point ends in RequestFactory.createRequest with the arguments reordered to method
 * then path. JvmStatic and JvmOverloads let Java callers omit the method. The top-level
 * createRequest gives Kotlin the same call without naming the object.
 */
package ru.dalmenix.search2.client

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.commands.RequestFactory

/**
 * Builds a bare request for a path; the method defaults to GET.
 */
object TaborHttpRequestFactory {

    @JvmStatic
    @JvmOverloads
    fun createRequest(path: String, method: String = TaborHttpRequest.METHOD_GET): TaborHttpRequest =
        RequestFactory.createRequest(method, path)

    @JvmStatic
    @JvmOverloads
    fun create(path: String, method: String = TaborHttpRequest.METHOD_GET): TaborHttpRequest =
        createRequest(path, method)
}

fun createRequest(path: String, method: String = TaborHttpRequest.METHOD_GET): TaborHttpRequest =
    TaborHttpRequestFactory.createRequest(path, method)

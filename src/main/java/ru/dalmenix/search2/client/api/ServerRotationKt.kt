@file:JvmName("ServerRotationKt")

package ru.dalmenix.search2.client.api

import android.content.Context

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

import ru.dalmenix.search2.data.enums.Country

private const val TB18_SERVER_URL = "https://api.mirror-a.example/"
private const val TAB33_SERVER_URL = "https://api.mirror-b.example/"

private const val BAN_SERVER_MINUTES = 20
private const val BAN_SERVER_COUNTER = 10
private const val SWITCH_SERVER_ATTEMPTS = 2

internal val RESERVED_SERVER_URLS = listOf(TB18_SERVER_URL, TAB33_SERVER_URL)

/**
 * Russia gets every mirror except the second, Ukraine gets only the second, and all others get
 * both. Order follows RESERVED_SERVER_URLS.
 */
internal fun reservedServerUrls(country: Country): List<String> {
    return when (country) {
        Country.Russia -> RESERVED_SERVER_URLS.filter { it != TAB33_SERVER_URL }
        Country.Ukraine -> RESERVED_SERVER_URLS.filter { it == TAB33_SERVER_URL }
        else -> RESERVED_SERVER_URLS
    }
}

/**
 * Picks the server that API and image requests go to: the base URL first, then the mirrors that
 * reservedServerUrls gives for the user's country. A server whose errors reach
 * SWITCH_SERVER_ATTEMPTS in one request is left for the next one, and BAN_SERVER_COUNTER errors
 * ban it for BAN_SERVER_MINUTES.
 */
class ServerRotation internal constructor(
    private val context: Context,
    private val baseUrl: String,
    private val countryHolder: ServerRotationCountry,
) {
    private class ServerRecord(val server: String) {
        var counter = 0
        var errorTime = 0L
        var isBanned = false
    }

    private val records = HashMap<String, ServerRecord>()
    private var current: String? = null

    private fun servers(): List<String> = listOf(baseUrl) + reservedServerUrls(countryHolder.country)

    private fun record(server: String): ServerRecord = records.getOrPut(server) { ServerRecord(server) }

    val currentServerUrl: String?
        @Synchronized get() {
            val now = System.currentTimeMillis()
            // A ban expires BAN_SERVER_MINUTES after the last counted error.
            records.values.forEach {
                if ((it.counter > 0 || it.isBanned) && it.errorTime + BAN_SERVER_MINUTES * 60_000L <= now) {
                    it.counter = 0
                    it.isBanned = false
                    it.errorTime = 0
                }
            }
            val servers = servers()
            val chosen = current?.takeIf { it in servers && !record(it).isBanned }
                ?: servers.firstOrNull { !record(it).isBanned }
                ?: baseUrl
            current = chosen
            return chosen
        }

    fun containsDomainOf(host: String): Boolean =
        servers().any { it.toHttpUrlOrNull()?.host.equals(host, ignoreCase = true) }

    /**
     * Keeps the path and query of the url and takes scheme, host and port from the server.
     */
    fun routeUrl(url: HttpUrl, server: String): HttpUrl {
        val serverUrl = server.toHttpUrlOrNull() ?: return url
        return url.newBuilder()
            .scheme(serverUrl.scheme)
            .host(serverUrl.host)
            .port(serverUrl.port)
            .build()
    }

    @Synchronized
    fun setServerError(server: String, attempts: Int) {
        if (attempts < SWITCH_SERVER_ATTEMPTS) return
        val record = record(server)
        record.counter++
        record.errorTime = System.currentTimeMillis()
        if (record.counter >= BAN_SERVER_COUNTER) {
            record.isBanned = true
        }
        // The next attempt goes to the following server in the list.
        val servers = servers()
        val index = servers.indexOf(server)
        current = (1..servers.size).map { servers[(index + it) % servers.size] }
            .firstOrNull { !record(it).isBanned }
        // With every server banned all are reset, so requests still have a target.
        if (current == null) {
            records.clear()
            current = baseUrl
        }
    }
}

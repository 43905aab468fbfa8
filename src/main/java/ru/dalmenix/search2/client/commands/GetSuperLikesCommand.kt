/*
 * Reads super like limits from "/services/super_likes": a total count plus separate vip and paid
 * buckets, each with its own count and time to live in seconds.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.fenbefen.SuperlikeLimits
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

internal class GetSuperLikesCommand : TaborCommand {
    /**
     * Holds a default SuperlikeLimits until a response is parsed, after which it is replaced as a
     * whole.
     */
    var limits: SuperlikeLimits = SuperlikeLimits()
        private set

    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequestFactory.create("/services/super_likes")
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val root = SafeJsonObject(response.body)
        val data = root.getJsonObject("super_like")
        limits = SuperlikeLimits(
            data.getInteger("count"),
            vip = data.bucket("vip"),
            paid = data.bucket("paid"),
        )
    }

    /**
     * Reads one named sub-object of the super_like object; its "ttl" field is read as a Long and
     * passed on as ttlSeconds.
     */
    private fun SafeJsonObject.bucket(name: String): SuperlikeLimits.Bucket {
        val json = this.getJsonObject(name)
        return SuperlikeLimits.Bucket(
            count = json.getInteger("count"),
            ttlSeconds = json.getLong("ttl"),
        )
    }
}

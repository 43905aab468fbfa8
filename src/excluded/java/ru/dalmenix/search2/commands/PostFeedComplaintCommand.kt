/*
 * Files a complaint about a feed post. makeRequest builds a JSON body with the fixed type "posts",
 * the post id, the reason as a numeric code and an optional comment. parseResponse only reads the
 * status field and keeps nothing.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.search2.dao.PostComplaintReason

class PostFeedComplaintCommand(private val postId: Long, private val reason: PostComplaintReason, private val comment: String?): TaborCommand {

    override fun makeRequest(): TaborHttpRequest {
        val webRequest = TaborHttpRequest()
        webRequest.method = "POST"
        webRequest.path = "/complaints"
        webRequest.body = makeBody()
        return webRequest
    }
    private fun makeBody(): ByteArray {
        val json = SafeJsonObject()
        json.setString("type", "posts")
        json.setLong("id", postId)
        json.setInteger("reason", reasonToId(reason))
        // A null comment leaves the key out entirely instead of sending an empty value.
        if (comment != null) {
            json.setString("comment", comment)
        }
        return json.toBytes()
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        val json = SafeJsonObject(response?.body)
        json.getString("status")
    }

    /**
     * Codes run from 0 to 4 in the order below. Because this is a when expression with no else, a
     * new PostComplaintReason value will not compile until it gets a branch here.
     */
    private fun reasonToId(reason: PostComplaintReason): Int {
        return when (reason){
            PostComplaintReason.Spam -> 0
            PostComplaintReason.AlienPhoto -> 1
            PostComplaintReason.AdultPhoto -> 2
            PostComplaintReason.Extremism -> 3
            PostComplaintReason.Insult -> 4
        }
    }
}

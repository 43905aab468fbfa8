package ru.dalmenix.search2.client.commands.services

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import org.joda.time.DateTime
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.SafeJsonObjectExtended
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

/**
 * Reads the state of the stop-search service from /services/stop_searches and exposes its end date
 * and its finished and progress flags.
 */
class GetProfileHideStateCommand : TaborCommand {

    var finished: Boolean = false
        private set
    var progress: Boolean = false
        private set
    /**
     * Holds the moment the command was built until a response with a non-null end_date replaces
     * it.
     */
    var endDate: DateTime = DateTime.now()
        private set

    override fun makeRequest(): TaborHttpRequest =
            TaborHttpRequestFactory.createRequest("/services/stop_searches")

    override fun parseResponse(response: TaborHttpResponse) {
        val objData = SafeJsonObject(response.body)
        val stopSearchObj = objData.getJsonObject("stop_search_service")
        val stopSearchSafe = SafeJsonObjectExtended(stopSearchObj)
        // When end_date is null the service object is left unread, so finished and progress stay
        // false and endDate keeps its initial value.
        if (!stopSearchObj.isNull("end_date")) {
            endDate = stopSearchSafe.dateTime("end_date")
            finished = stopSearchObj.getBoolean("finished")
            progress = stopSearchObj.getBoolean("progress")
        }
    }
}

/*
 * Opens a messages session with a POST and extracts from the reply the list of users to
 * communicate with. The response is a JSON array of typed entries. parseResponse picks the first
 * entry of type communicate_users, reads its data.users array and turns each element into a
 * CommunicateUser, using SafeJsonObjectExtended for fields that need conversion. Only
 * parseResponse writes communicateUsers.
 */
package ru.dalmenix.search2.client.commands.messages

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.SafeJsonObjectExtended
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.data.CommunicateUser
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray

class CreateMessagesSessionCommand : TaborCommand {
    companion object {
        private const val FIRST_ITEM_INDEX = 0

        private const val DATA_KEY = "data"

        private const val TYPE_KEY = "type"
        private const val COMMUNICATE_USERS_TYPE = "communicate_users"

        private const val ID_KEY = "id"
        private const val USER_NAME_KEY = "username"
        private const val AVATAR_URL_KEY = "avatar_url"
        private const val SEX_KEY = "sex"
        private const val AGE_KEY = "age"
        private const val COUNTRY_ID_KEY = "country_id"
        private const val CITY_KEY = "city"
        private const val ONLINE_STATUS_KEY = "online_status"
        private const val LAST_VISIT_TIME_KEY = "last_visit_time"
        private const val USERS_KEY = "users"

        private const val EMPTY_STATUS = ""

        private const val REQUEST_PATH = "/messages/sessions"
        private const val USER_STATUS_KEY = "user_status"
    }

    /**
     * Starts empty and is replaced only when a response contains a communicate_users entry;
     * otherwise it keeps its previous value.
     */
    var communicateUsers: List<CommunicateUser> = emptyList()
        private set

    override fun makeRequest(): TaborHttpRequest =
        TaborHttpRequestFactory.create(REQUEST_PATH, "POST")

    override fun parseResponse(response: TaborHttpResponse) {
        SafeJsonArray(response.body).let { sessionDataArray ->
            val sessionDataJsonObjects = (FIRST_ITEM_INDEX until sessionDataArray.length()).asSequence()
                .map(sessionDataArray::getJsonObject)
            val usersDataJsonObject =
                sessionDataJsonObjects.firstOrNull { sessionDataJsonObject ->
                    sessionDataJsonObject.getString(TYPE_KEY) == COMMUNICATE_USERS_TYPE
                }?.getJsonObject(DATA_KEY)
            // Without a matching entry nothing is assigned, e.g. a response of [{"type":"other"}]
            // leaves communicateUsers unchanged.
            if (usersDataJsonObject != null) {
                val usersDataJsonArray = usersDataJsonObject.getJsonArray(USERS_KEY)
                communicateUsers = (FIRST_ITEM_INDEX until usersDataJsonArray.length()).map { userIndex ->
                    val userDataJsonObject = usersDataJsonArray.getJsonObject(userIndex)
                    // The wrapper supplies typed readers for avatar, gender, country, online
                    // status and date fields; plain strings and numbers come from the raw object.
                    val safeJsonObject = SafeJsonObjectExtended(userDataJsonObject)

                    // A JSON null user_status is replaced with EMPTY_STATUS, and the elvis also
                    // falls back to it if getString itself yields null.
                    CommunicateUser(
                        id = userDataJsonObject.getLong(ID_KEY),
                        userName = userDataJsonObject.getString(USER_NAME_KEY),
                        avatar = safeJsonObject.avatar(AVATAR_URL_KEY),
                        gender = safeJsonObject.gender(SEX_KEY),
                        age = userDataJsonObject.getInteger(AGE_KEY),
                        country = safeJsonObject.country(COUNTRY_ID_KEY),
                        cityName = userDataJsonObject.getString(CITY_KEY),
                        onlineStatus = safeJsonObject.onlineStatus(ONLINE_STATUS_KEY),
                        lastVisitTime = safeJsonObject.dateTime(LAST_VISIT_TIME_KEY),
                        status = userDataJsonObject.getString(USER_STATUS_KEY)
                            .takeUnless { userDataJsonObject.isNull(USER_STATUS_KEY) } ?: EMPTY_STATUS
                    )
                }
            }
        }
    }
}

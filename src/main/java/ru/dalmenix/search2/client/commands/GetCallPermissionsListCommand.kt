/*
 * Requests one page of call permissions from "/call_permissions", filtered by list kind (allow or
 * forbid) and direction (in or out), and turns the reply into a list of permission records and a
 * list of user profiles. makeRequest turns the two enums into query strings and asks for the
 * permissions plus a fixed set of user fields. parseResponse walks the "permissions" and "users"
 * arrays side by side and publishes both lists at the end. The list kind and direction in each
 * record are copied from the constructor, not read from the reply.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.CallPermissionData
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.CallPermissionsDirectionType
import ru.dalmenix.search2.data.enums.CallPermissionsListType
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetCallPermissionsListCommand(
    private val listType: CallPermissionsListType,
    private val directionType: CallPermissionsDirectionType,
    private val page: Int,
    private val limit: Int
) : TaborCommand {

    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequestFactory.createRequest("/call_permissions").also {
            it.setQueryParameter("page", page.toString())
            it.setQueryParameter("limit", limit.toString())

            // This when has no else branch, so adding a constant to CallPermissionsListType stops
            // the code from compiling until a string is chosen for it; the same holds for the
            // direction mapping below.
            val listTypeStr = when (listType) {
                CallPermissionsListType.Allow -> "allow"
                CallPermissionsListType.Forbid -> "forbid"
            }
            // The list kind goes under "status_type" and the direction goes under "list_type"; for
            // example, Forbid with In sends status_type=forbid and list_type=in.
            it.setQueryParameter("status_type", listTypeStr)

            val directionTypeStr = when (directionType) {
                CallPermissionsDirectionType.In -> "in"
                CallPermissionsDirectionType.Out -> "out"
            }
            it.setQueryParameter("list_type", directionTypeStr)
            it.setQueryParameter("require[permissions]", "true")
            it.setQueryParameter("require[users][]", "username", false)
            it.setQueryParameter("require[users][]", "city", false)
            it.setQueryParameter("require[users][]", "avatar_url", false)
            it.setQueryParameter("require[users][]", "sex", false)
            it.setQueryParameter("require[users][]", "age", false)
            it.setQueryParameter("require[users][]", "online_status", false)
            it.setQueryParameter("require[users][]", "last_visit_time", false)
            it.setQueryParameter("require[users][]", "country_id", false)
        }
    }

    var profiles: List<ProfileData> = listOf()
        private set
    var calls: List<CallPermissionData> = listOf()
        private set

    override fun parseResponse(response: TaborHttpResponse) {
        response.body.let {
            val root = SafeJsonObject(it)
            val users = root.getJsonArray("users")
            val permissions = root.getJsonArray("permissions")
            val newCalls = mutableListOf<CallPermissionData>()
            val newProfiles = mutableListOf<ProfileData>()
            // Entries are paired by index and the count comes from users, so the reply must list
            // one user per permission, in the same order.
            for (i in 0 until users.length()) {
                // "putdate" serves both as the record id, kept as raw text, and as the parsed date
                // and time.
                permissions.getJsonObject(i).also { permission ->
                    SafeJsonObjectExtended(permission).also { permissionExt ->
                        newCalls.add(
                            CallPermissionData(
                                id = permission.getString("putdate"),
                                profileId = permission.getLong("user_id"),
                                dateTime = permissionExt.dateTime("putdate"),
                                listType = listType,
                                directionType = directionType
                            )
                        )
                    }
                }

                users.getJsonObject(i).also { user ->
                    val userExt = SafeJsonObjectExtended(user)
                    newProfiles.add(
                        ProfileData(user.getLong("id"))
                            .apply {
                                profileInfo.name = user.getString("username")
                                profileInfo.city = user.getString("city")
                                profileInfo.avatar = userExt.avatar("avatar_url")
                                profileInfo.gender = userExt.gender("sex")
                                profileInfo.age = user.getInteger("age")
                                profileInfo.onlineStatus = userExt.onlineStatus("online_status")
                                profileInfo.lastVisitTime = userExt.dateTime("last_visit_time")
                                profileInfo.country = userExt.country("country_id")
                            }
                    )
                }
            }
            // The fields are replaced only once the loop ends, so a failure while reading leaves
            // the earlier lists in place.
            calls = newCalls
            profiles = newProfiles
        }
    }
}

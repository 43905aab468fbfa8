/*
 * Builds a UserInfo from the data object of a JSON body: name and uid are read as required
 * strings, the avatar URLs as optional ones, and status and code come from the ApiResponse.
 */
package checkout

import app.async.JsonKind
import app.async.JsonObject
import app.async.ValueBase

class UserInfoMapper(private val response: ApiResponse) :
    Function1<ValueBase, UserInfo> {

  override fun invoke(jsonBodyItem: ValueBase): UserInfo {
    val json = jsonBodyItem.asMap()
    val data = json["data"].asMap()
    val name = data.getString("name")
    val uid = data.getString("uid")
    val avatarValue = data.fields["avatar"]
    // An avatar that is absent or not a JSON object leaves both URLs null rather than failing.
    val avatarJson = if (avatarValue != null && avatarValue.kind == JsonKind.MAP) {
      avatarValue as JsonObject
    } else {
      null
    }
    val hidpiUrl = avatarJson?.getStringOrNull("hidpiUrl")
    val lodpiUrl = avatarJson?.getStringOrNull("lodpiUrl")

    return UserInfo(
        status = response.status,
        name = name,
        uid = uid,
        hidpiUrl = hidpiUrl,
        lodpiUrl = lodpiUrl,
        code = response.code
    )
  }
}

/*
 * Response carrying a user's name, uid and optional avatar URLs.
 */
package checkout

class UserInfo(
    status: String,
    val name: String,
    val uid: String,
    val hidpiUrl: String?,
    val lodpiUrl: String?,
    code: Int,
) : ApiResponse(status, code)

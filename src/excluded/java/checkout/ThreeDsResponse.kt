/*
 * A StatusResult extended with the status_3ds value that ThreeDsParser reads.
 */
package checkout

open class ThreeDsResponse(
    status: String?,
    code: String?,
    desc: String?,
    val threeDsStatus: String?
) : StatusResult(status, code, desc)

/*
 * An ApiResponse subtype holding a status and code, produced by BaseResponseMapper.
 */
package checkout

class SuccessResponse(status: String, code: Int) : ApiResponse(status, code)

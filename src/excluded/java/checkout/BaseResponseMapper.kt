/*
 * Converts an API response into a success response by copying its status and code.
 */
package checkout

internal object BaseResponseMapper : Function1<ApiResponse, SuccessResponse> {

    override fun invoke(baseResponse: ApiResponse): SuccessResponse =
        SuccessResponse(baseResponse.status, baseResponse.code)

}

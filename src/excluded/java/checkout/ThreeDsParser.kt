/*
 * Builds a ThreeDsResponse from the common status fields plus an optional status_3ds value.
 * StatusResponseParser runs first; any error it produces is reported and then thrown, so callers
 * get an exception rather than a partial response.
 */
package checkout

import app.util.ResponseParsing
import app.async.ValueBase
import ru.dalmenix.search2.repositories.RepositoryUtils

object ThreeDsParser : (ValueBase) -> ThreeDsResponse {

    override fun invoke(json: ValueBase): ThreeDsResponse {
        val response = ResponseParsing.parse(json, StatusResponseParser)
        if (response.hasError()) {
            val error = response.error
            RepositoryUtils.report(error)
            throw error!!
        }

        val statusResult = response.getValue() as StatusResult
        val threeDsStatus = json.asMap().getStringOrNull("status_3ds")

        return ThreeDsResponse(
            statusResult.status,
            statusResult.code,
            statusResult.desc,
            threeDsStatus
        )
    }
}

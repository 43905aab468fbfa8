/*
 * Parses a response with ApiResponse.Parser and wraps ApiResponseMapper's output for a success in
 * a Result; a failure is reported through RepositoryUtils and returned as an error Result.
 */
package checkout

import async.Result
import app.async.ValueBase
import ru.dalmenix.search2.repositories.RepositoryUtils

object ResultMapper : (ValueBase) -> Result<*> {

    override operator fun invoke(json: ValueBase): Result<*> {
        val result = ApiResponse.Parser.parse(json)
        val error = result.error
        if (error == null) {
            val item = ApiResponseMapper(result.getValue())
            return Result(item, null)
        }
        RepositoryUtils.report(error)
        return Result(null, error)
    }
}

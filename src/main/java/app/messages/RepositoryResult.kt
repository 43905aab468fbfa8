/*
 * Holds one state of a repository load as a loading flag plus optional data and error, built
 * through the four factories below.
 */
package app.messages

data class RepositoryResult<out T>(
        val isLoading: Boolean,
        val data: T?,
        val error: Throwable?
) {
    companion object {
        fun <T> success(data: T): RepositoryResult<T> {
            return RepositoryResult(isLoading = false, data = data, error = null)
        }

        fun <T> loading(): RepositoryResult<T> {
            return RepositoryResult(isLoading = true, data = null, error = null)
        }

        /**
         * Differs from success only by null data, so success(null) with a nullable T equals
         * empty().
         */
        fun <T> empty(): RepositoryResult<T> {
            return RepositoryResult(isLoading = false, data = null, error = null)
        }

        fun <T> failure(error: Throwable): RepositoryResult<T> {
            return RepositoryResult(isLoading = false, data = null, error = error)
        }
    }
}

/*
 * Carries one state of a repository load as a plain value: loading, data, error, or none. Each
 * factory sets at most one of the three.
 */
package ru.dalmenix.search2.repositories

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class RepositoryResult<out T : Any?>(
    val isLoading: Boolean,
    val data: T?,
    val error: Throwable?
){
    companion object{
        fun <T : Any?> empty(): RepositoryResult<T> {
            return RepositoryResult(
                isLoading = false,
                data = null,
                error = null,
            )
        }

        fun <T : Any?> loading(): RepositoryResult<T> {
            return RepositoryResult(
                isLoading = true,
                data = null,
                error = null,
            )
        }

        /**
         * A null argument produces a value equal to empty(), so callers cannot tell the two apart.
         */
        fun <T : Any?> success(data: T): RepositoryResult<T> {
            return RepositoryResult(
                isLoading = false,
                data = data,
                error = null,
            )
        }

        /**
         * An error result always has null data and isLoading set to false.
         */
        fun <T : Any?> error(error: Throwable): RepositoryResult<T> {
            return RepositoryResult(
                isLoading = false,
                data = null,
                error = error,
            )
        }
    }
}

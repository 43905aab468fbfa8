package ru.dalmenix.search2.repositories

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Изменяемый класс-обертка для хранения данных, обновлять которые необходимо не слишком часто
 *
 * @param timeoutMs таймаут актуальности данных после которого данные считаются невалидными
 **/
@StabilityInferred(parameters = 0)
class RepositoryCachedData<T>(
    private val timeoutMs: Int = 10 * 1000,
) {
    private var _data: T? = null
    private var _setTime: Long = 0L

    /**
     * A value stays valid for timeoutMs after setData. With the default 10000, a value set at t is
     * returned until t + 9999 ms.
     */
    fun getData(): T? {
        return if(System.currentTimeMillis() < _setTime + timeoutMs) {
            _data
        } else {
            null
        }
    }

    /**
     * A stored null looks the same as an expired value, so block runs again.
     */
    suspend inline fun getOrSet(block: suspend () -> T): T {
        val data = getData()
        if (data != null) {
            return data
        }

        val result = block.invoke()
        setData(result)
        return result
    }

    fun setData(value: T) {
        _setTime = System.currentTimeMillis()
        _data = value
    }
}

package ru.dalmenix.search2.repositories

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The stored dialog list and messages on this device: refresh() after a new message arrived,
 * invalidate() after an own message was sent or the session changed. Each call moves [version]
 * on, so whoever shows that data reloads it.
 */
class DeviceRepository {
    private val mutableVersion = MutableStateFlow(0)
    val version: StateFlow<Int> = mutableVersion

    fun refresh() {
        mutableVersion.value++
    }

    fun invalidate() {
        mutableVersion.value++
    }
}

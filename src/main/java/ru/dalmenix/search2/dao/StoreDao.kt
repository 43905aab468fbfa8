/*
 * Records, for each Long id, a shown flag in HowToGiftShownData through SharedDataService; ids
 * never marked read as false. Both calls synchronize on the DatabaseManager instance, so
 * markShown's read-modify-write cannot interleave with other code that holds that lock.
 */
package ru.dalmenix.search2.dao

import ru.dalmenix.search2.utils.utils.GsonStored
import ru.dalmenix.search2.utils.utils.SharedDataService

class StoreDao(
    private val lock: DatabaseManager,
    private val dataService: SharedDataService
) {
    fun isShown(id: Long) = synchronized (lock) {
        dataService.loadData(HowToGiftShownData::class.java)?.isShownMap?.get(id) ?: false
    }

    fun markShown(id: Long) = synchronized (lock) {
        val data = dataService.loadData(HowToGiftShownData::class.java)?: HowToGiftShownData()
        data.isShownMap[id] = true
        dataService.saveData(HowToGiftShownData::class.java, data)
    }

    @GsonStored
    inner class HowToGiftShownData {
        var isShownMap: MutableMap<Long, Boolean> = HashMap()
    }
}

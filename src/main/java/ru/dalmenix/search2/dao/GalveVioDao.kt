/*
 * Records, for each Long id, a shown flag kept in a map saved through SharedDataService; isShown
 * gives false for ids never marked. Both methods hold the monitor of the given DatabaseManager, so
 * markShown's load-modify-save cannot interleave with another call that locks the same object.
 */
package ru.dalmenix.search2.dao

import ru.dalmenix.search2.utils.utils.GsonStored
import ru.dalmenix.search2.utils.utils.SharedDataService

class GalveVioDao(
    private val lock: DatabaseManager,
    private val dataService: SharedDataService
) {
    fun isShown(id: Long) = synchronized (lock) {
        dataService.loadData(AboutGalveVioShownData::class.java)?.isShownMap?.get(id) ?: false
    }

    fun markShown(id: Long) = synchronized (lock) {
        val data = dataService.loadData(AboutGalveVioShownData::class.java)?: AboutGalveVioShownData()
        data.isShownMap[id] = true
        dataService.saveData(AboutGalveVioShownData::class.java, data)
    }

    @GsonStored
    inner class AboutGalveVioShownData {
        var isShownMap: MutableMap<Long, Boolean> = HashMap()
    }
}

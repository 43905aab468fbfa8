/*
 * Returns the first entry of the type whose profile id matches, under the map's lock, else null.
 */
package ru.dalmenix.search2.dao

import ru.dalmenix.search2.data.enums.SympathyType

suspend fun querySympathyData(fenbefenDao: FenbefenDao, sympathyType: SympathyType, id: Long) =
    synchronized(fenbefenDao.fenbefenByType) {
        return@synchronized fenbefenDao.fenbefenByType[sympathyType]?.find { it.profileData.id == id }
    }

/*
 * Returns the smallest position among page-0 entries of the given type, under the map's lock; 0
 * when none.
 */
package ru.dalmenix.search2.dao

import ru.dalmenix.search2.data.enums.SympathyType

suspend fun queryFirstPosition(
    fenbefenDao: FenbefenDao,
    sympathyType: SympathyType,
) = synchronized(fenbefenDao.fenbefenByType) {
    return@synchronized fenbefenDao.fenbefenByType[sympathyType]
        ?.filter {
            it.page == 0
        }
        ?.minByOrNull { it.position }?.position ?: 0
}

/*
 * Supplies paged sympathy data of one type, read from the repository inside withContext on the
 * context returned by c1_2.b(): count gives the total rows and select returns up to limit rows
 * starting at offset.
 */
package ru.dalmenix.search2.dao

import android.util.Log
import da.c1_2
import kotlinx.coroutines.withContext
import ru.dalmenix.search2.common.TaborPositionalPagingSource
import ru.dalmenix.search2.data.SympathyData
import ru.dalmenix.search2.data.enums.SympathyType

internal class FenbefenDataSource(private val sympathyDataRepository: SympathyDataRepository, private val sympathyType: SympathyType) : TaborPositionalPagingSource<SympathyData>() {
    override suspend fun count(): Int = withContext(c1_2.b()) {
        // The count is logged and then returned unchanged through also.
        sympathyDataRepository.getCount(sympathyType).also {
            Log.d("123456", "count from db = $it")
        }
    }

    override suspend fun select(limit: Int, offset: Int): List<SympathyData> = withContext(c1_2.b()) {
        sympathyDataRepository.querySympathyDataList(sympathyType, limit, offset)
    }
}

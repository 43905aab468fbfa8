package ru.dalmenix.search2.common

import app.paging.CountingPagingSource
import ru.dalmenix.search2.dao.LogData

/**
 * A paging source read as the number of rows and the rows from start on.
 */
abstract class PagedSource : CountingPagingSource<LogData>() {
    abstract suspend fun count(): Int

    abstract suspend fun select(start: Int, count: Int): List<LogData>?

    override suspend fun countItems(): Int = count()

    override suspend fun loadRange(limit: Int, offset: Int): List<LogData> = select(offset, limit).orEmpty()
}

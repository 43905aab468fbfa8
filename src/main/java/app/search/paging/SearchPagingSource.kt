/*
 * Loads search profiles one numbered page at a time. loadPage maps the result type to a command
 * type, waits for the client to run the command, and turns each result into a ProfileVo. load adds
 * page keys and drops profiles whose ids were kept on the previous page, which it looks up in the
 * shared seenIdsByPage map. That filtering only works when the previous page was loaded earlier by
 * the same instance. A TaborErrorException becomes an error result.
 */
package app.search.paging

import androidx.paging.PagingSource
import app.delegates.ServiceDelegate
import app.delegates.awaitCommand
import app.paging.TaborPagingSource
import app.base.ProfileVo
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.GetSearchCommand
import ru.dalmenix.search2.data.SearchData
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.exceptions.TaborErrorException

class SearchPagingSource(
    private val country: Country,
    private val cityId: Long,
    private val data: SearchData,
    private val type: SearchResultType
) : TaborPagingSource<ProfileVo>() {

    companion object {
        private const val pageSize = 20
    }

    private val client: CoreTaborClient by ServiceDelegate(CoreTaborClient::class.java)

    // Profile ids returned for each loaded page, used to drop repeats on the next page
    private val seenIdsByPage = mutableMapOf<Int, List<Long>>()

    override suspend fun loadPage(page: Int): List<ProfileVo> {
        var type = when (this.type) {
            SearchResultType.Country -> GetSearchCommand.Type.Country
            SearchResultType.Search -> GetSearchCommand.Type.Cities
            SearchResultType.City -> GetSearchCommand.Type.SelfCity
            SearchResultType.Near -> GetSearchCommand.Type.Near
        }

        val command = GetSearchCommand(country, cityId, page, data, type)
        client.awaitCommand(this, command)
        val searchResults = command.list

        return mutableListOf<ProfileVo>().apply {
            searchResults.forEach { searchData ->
                with(ProfileVo()) {
                    // A result that fromSearchResult cannot convert returns null and is skipped.
                    fromSearchResult(searchData)?.let { add(it) }
                }
            }
        }
    }

    override suspend fun load(params: PagingSource.LoadParams<Int>): PagingSource.LoadResult<Int, ProfileVo> {
        try {
            // A null key means the first load, which starts at page 0, so page 0 has no previous
            // key.
            val page = params.key ?: 0

            val result = loadPage(page)
            val prevKey = if (page < 1) null else page - 1
            // The count is taken before repeats are removed. With 20 raw results paging continues
            // even if some are then filtered out, while 19 results end it.
            val nextKey = if (result.size < pageSize) null else page + 1

            // Skip profiles that were already returned on the previous page
            val filtered = arrayListOf<ProfileVo>()
            val seenIdsInPage: MutableList<Long> = mutableListOf()
            result.forEachIndexed { index, vo ->
                val seenIds = prevKey?.let { seenIdsByPage[it] }
                if (seenIds == null || !seenIds.contains(vo.id)) {
                    seenIdsInPage.add(vo.id)
                    filtered.add(vo)
                }
            }
            // Only the contains check reads this list, so reversing its order does not change
            // which ids get filtered.
            seenIdsByPage[page] = seenIdsInPage.reversed()

            return LoadResult.Page(filtered, prevKey, nextKey)
        } catch (e: TaborErrorException) {
            return LoadResult.Error(e)
        }
    }

    /**
     * The page comes from the profile itself, not from seenIdsByPage.
     */
    override fun getItemPage(item: ProfileVo): Int {
        return item.page
    }
}

/*
 * Runs SearchPagingSource and GetSearchCommand against a local API server with accounts registered
 * over HTTP. The tests check the page keys, filtering by gender, age and online state, the query
 * that cities mode builds, and the City and Near result types. Each test starts the server, grants
 * the notification permission and signs in a searcher registered with sex 1; tearDown stops the
 * server. Loads run on the main thread and are pumped through AppRunner.waitFor.
 */
package app.search.paging

import android.Manifest
import androidx.paging.PagingSource
import app.base.ProfileVo
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.client.commands.GetSearchCommand
import ru.dalmenix.search2.data.IdNameData
import ru.dalmenix.search2.data.SearchData
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.Gender
import stubs.api.TaborApiStandIn

/**
 * The search's paging and criteria against the stand-in API: a full page of 20 asks for the next
 * one, a shorter page ends the list, and the criteria decide who is found.
 */
@RunWith(RobolectricTestRunner::class)
class SearchPagingSourceTest {

    private lateinit var api: TaborApiStandIn

    @Before
    fun setUp() {
        // Each test gets a freshly started server, stopped in tearDown, and the exact result lists
        // below depend on no accounts carrying over between tests.
        api = TaborApiStandIn.start(8080)
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The searcher registers with sex 1, and the women searched for register with sex 2.
        AppRunner.signIn(AppRunner.register(api, "Ivan", "1").getString("login"))
    }

    @After
    fun tearDown() {
        api.stop()
    }

    @Test
    fun aFullPageAsksForTheNextAndAShortPageEndsTheList() {
        // 25 women make one full page of 20 and a remainder of 5.
        repeat(25) { AppRunner.register(api, "Woman $it", "2") }
        val source = SearchPagingSource(Country.Unknown, 0, women(), SearchResultType.Search)

        // A refresh with a null key loads the first page, so there is no previous key, and the
        // next key is 1 because 20 results fill the requested size.
        val first = load(source, PagingSource.LoadParams.Refresh(null, 20, false))
        assertEquals(20, first.data.size)
        assertEquals(null, first.prevKey)
        assertEquals(1, first.nextKey)

        val last = load(source, PagingSource.LoadParams.Append(1, 20, false))
        assertEquals(5, last.data.size)
        // Appending key 1 returns the last 5: prevKey 0 points back, and nextKey is null because 5
        // is fewer than 20.
        assertEquals(0, last.prevKey)
        assertEquals(null, last.nextKey)
        // All 25 ids are distinct across both pages, so the two pages neither overlap nor repeat
        // anyone.
        assertEquals(25, (first.data + last.data).map { it.id }.distinct().size)
    }

    @Test
    fun theCriteriaDecideWhoIsFound() {
        AppRunner.register(api, "Olga", "2")
        AppRunner.register(api, "Pavel", "1")
        // AppRunner.register gives every account a 1995 birth date, which falls outside an 18 to
        // 25 range.
        val tooYoung = women().apply { startAge = 18; stopAge = 25 }

        // Only the woman is found, because the gender criterion leaves out both the other account
        // registered with sex 1 and the searcher.
        assertEquals(listOf("Olga"), names(SearchPagingSource(Country.Unknown, 0, women(), SearchResultType.Search)))
        assertEquals(emptyList<String>(), names(SearchPagingSource(Country.Unknown, 0, tooYoung, SearchResultType.Search)))
        // Online only: nobody but the searcher is signed in.
        assertEquals(emptyList<String>(), names(SearchPagingSource(Country.Unknown, 0, women().apply { nowOnline = true }, SearchResultType.Search)))
    }

    @Test
    fun citiesModeSendsTheChosenCountryAndEveryCity() {
        // Two cities are chosen, and each goes out as its own q[cities][] query parameter.
        val data = women().apply { citiesDatas = arrayOf(IdNameData(1, "Москва"), IdNameData(2, "Санкт-Петербург")) }
        // makeRequest builds the request without sending it, and its query pairs are turned into
        // Kotlin pairs for the checks.
        val query = GetSearchCommand(Country.Unknown, 9, 0, data, GetSearchCommand.Type.Cities).makeRequest().queryParameters
            .map { it.first to it.second }

        // The country id 1 matches the countryData set in women(), although Country.Unknown is
        // passed as the first argument.
        assertTrue(("q[country_id]" to "1") in query)
        assertEquals(listOf("1", "2"), query.filter { it.first == "q[cities][]" }.map { it.second })
        // The page parameter comes out as 1 for these arguments, not the 9 or 0 passed in.
        assertEquals(listOf("1"), query.filter { it.first == "page" }.map { it.second })
    }

    @Test
    fun theCityAndNearTabsFindOnlyTheSearchersCity() {
        AppRunner.register(api, "Olga", "2")
        // register always sends city 1, so moveTo changes the city over the API afterwards.
        moveTo(AppRunner.register(api, "Anna", "2"), 2)
        // Ivan, the searcher, lives in city 1, as Olga does; Anna lives in city 2.
        val city = SearchPagingSource(Country.Unknown, 1, women(), SearchResultType.City)
        val near = SearchPagingSource(Country.Unknown, 1, women(), SearchResultType.Near)

        assertEquals(listOf("Olga"), names(city))
        assertEquals(listOf("Olga"), names(near))
        // The Search type does not limit results to the searcher's city, so both women come back,
        // the one registered first listed first.
        assertEquals(listOf("Olga", "Anna"), names(SearchPagingSource(Country.Unknown, 0, women(), SearchResultType.Search)))
    }

    /** Moves a registered account to another city, as its owner's profile editing does. */
    private fun moveTo(account: JSONObject, cityId: Int) {
        // Signs in over the API as that account, with the password that register uses by default,
        // to get a token for the profile update.
        val user = JSONObject().put("login", account.getString("login")).put("password", "secret")
        val http = OkHttpClient()
        val signIn = Request.Builder().url(api.baseUrl() + "v1/token")
            .post(JSONObject().put("user", user).toString().toRequestBody("application/json".toMediaType())).build()
        // The token read from the response body authorizes the PUT as a query parameter.
        val token = http.newCall(signIn).execute().use { JSONObject(it.body!!.string()).getString("token") }
        // city_id is sent as a string, as register sends it.
        val profile = JSONObject().put("profile", JSONObject().put("city_id", "$cityId"))
        val put = Request.Builder().url(api.baseUrl() + "v1/users?token=$token")
            .put(profile.toString().toRequestBody("application/json".toMediaType())).build()
        // Only the response is closed here; the searches that follow are what show the move took
        // effect.
        http.newCall(put).execute().close()
    }

    /** Women of 18 to 80 in the country the test accounts live in (country id 1), any city. */
    private fun women() = SearchData().apply {
        gender = Gender.Female
        startAge = 18
        stopAge = 80
        countryData = IdNameData(1, "")
    }

    /**
     * Returns the names on the first page of up to 20 from a refresh load, in the order the source
     * returns them.
     */
    private fun names(source: SearchPagingSource) =
        load(source, PagingSource.LoadParams.Refresh(null, 20, false)).data.map { it.name }

    /** Runs the load on the main thread, where the client posts its answers, until it returns. */
    private fun load(source: SearchPagingSource, params: PagingSource.LoadParams<Int>): PagingSource.LoadResult.Page<Int, ProfileVo> {
        // Written by the coroutine and read by the waitFor condition, both on the main thread.
        var result: PagingSource.LoadResult<Int, ProfileVo>? = null
        // The launch is dispatched to the main looper, and waitFor's idling is what runs it and
        // the client's answers.
        MainScope().launch { result = source.load(params) }
        AppRunner.waitFor("the page") { result != null }
        // Any other result, such as LoadResult.Error, fails the test and shows that result in the
        // message.
        assertTrue("not a page: $result", result is PagingSource.LoadResult.Page)
        return result as PagingSource.LoadResult.Page<Int, ProfileVo>
    }
}

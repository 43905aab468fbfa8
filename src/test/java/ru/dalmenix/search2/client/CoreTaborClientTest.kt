package ru.dalmenix.search2.client

import android.app.Application
import android.os.Looper
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.api.TaborHttpClient
import ru.dalmenix.search2.client.commands.IndicatorsCommand
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.client.commands.TokenCommand
import ru.dalmenix.search2.client.commands.UserActivationCommand
import ru.dalmenix.search2.client.commands.UserCodeActivationCommand
import ru.dalmenix.search2.client.commands.UserPhoneActivationCommand
import ru.dalmenix.search2.data.CredentialsData
import ru.dalmenix.search2.data.RegistrationStageData
import ru.dalmenix.search2.data.UnauthorizedCredentialsData
import ru.dalmenix.search2.data.UserData
import ru.dalmenix.search2.data.enums.QuasaRex
import ru.dalmenix.search2.utils.Tk
import ru.dalmenix.search2.utils.utils.DeviceInfo
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search2.utils.utils.SharedDataService
import stubs.api.TaborApiStandIn

@RunWith(RobolectricTestRunner::class)
class CoreTaborClientTest {

    private val context: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so it is built only when a test first uses it; the same instance goes to the
     * authorization client and to the tests' seeding.
     */
    private val sharedData by lazy { SharedDataService(context, Gson()) }
    private var standIn: TaborApiStandIn? = null
    private var server: MockWebServer? = null

    @After
    fun tearDown() {
        standIn?.stop()
        server?.shutdown()
    }

    /**
     * Builds a fresh client stack per call, registering DeviceInfo in ServiceLocator first; the
     * authorization client, connectivity service and core client all share one TaborHttpClient.
     */
    private fun client(baseUrl: String): CoreTaborClient {
        val deviceInfo = DeviceInfo(context)
        ServiceLocator.registerService(DeviceInfo::class.java, deviceInfo)
        val http = TaborHttpClient(context, OkHttpClient(), baseUrl)
        val authorization = CoreAuthorizationClient("app", Tk.getTk1(), http, sharedData, deviceInfo, "1.0")
        return CoreTaborClient(context, http, authorization, ConnectivityService(context, http), null)
    }

    /**
     * done is set on both success and failure, so send's polling loop stops either way.
     */
    private class Outcome : CoreTaborClient.BaseCallback() {
        var done = false
        var error: TaborError? = null

        override fun onSuccess() {
            done = true
        }

        override fun onFailure(error: TaborError) {
            this.error = error
            done = true
        }
    }

    /**
     * Polls until the callback arrives, idling the paused main looper each pass so anything posted
     * there runs; after 30 seconds the assertion fails the test instead of letting it hang.
     */
    private fun send(client: CoreTaborClient, command: TaborCommand): Outcome {
        val outcome = Outcome()
        client.request(this, command, outcome)
        val deadline = System.currentTimeMillis() + 30_000
        while (!outcome.done && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("the command never finished", outcome.done)
        return outcome
    }

    /** Registers an account on the stand-in through its API, the way the registration screen does. */
    private fun register(baseUrl: String, name: String, sex: String, password: String): JSONObject {
        val http = OkHttpClient()
        fun post(path: String, body: String): JSONObject {
            val request = Request.Builder().url(baseUrl + "v1" + path)
                .post(body.toRequestBody("application/json".toMediaType())).build()
            return http.newCall(request).execute().use { JSONObject(it.body!!.string()) }
        }
        // The unauthorized token goes into user_register's query; the JSON answer is returned as
        // is, and tests read login and id from it.
        val token = post("/unauthorized_token", "{}").getString("unauthorized_token")
        val attributes = JSONObject().put("username", name).put("sex", sex).put("country_id", "1").put("city_id", "1")
        val user = JSONObject().put("password", password).put("profile_attributes", attributes)
        return post("/user_register?unauthorized_token=$token", JSONObject().put("user", user).toString())
    }

    @Test
    fun signInRoundTripThroughStandIn() {
        val api = TaborApiStandIn.start(0).also { standIn = it }
        val account = register(api.baseUrl(), "Anna", "2", "secret")
        val client = client(api.baseUrl())

        // A wrong password must fail with the server's authorization error and leave id at 0; only
        // the right password fills it with the registered id.
        val wrong = TokenCommand(account.getString("login"), "guess")
        val refused = send(client, wrong).error!!
        assertTrue(refused.hasError(TaborError.AUTHORIZATION_ERROR))
        assertEquals("Wrong login or password", refused.firstErrorText)
        assertEquals(0L, wrong.id)

        val token = TokenCommand(account.getString("login"), "secret")
        assertNull(send(client, token).error)
        assertEquals(account.getLong("id"), token.id)

        val indicators = IndicatorsCommand(false)
        assertNull(send(client, indicators).error)
        assertEquals(1, indicators.totalCount)
        assertEquals(1, indicators.femaleOnlineCount)
        assertEquals(0, indicators.maleOnlineCount)
    }

    @Test
    fun phoneActivatedWithTheSentCodeSignsIn() {
        val api = TaborApiStandIn.start(0).also { standIn = it }
        val account = register(api.baseUrl(), "Boris", "1", "secret")
        val client = client(api.baseUrl())
        assertNull(send(client, TokenCommand(account.getString("login"), "secret")).error)
        // The stage registration sets once the token is issued, so requests carry the token.
        sharedData.saveData(RegistrationStageData::class.java,
            RegistrationStageData().apply { registrationStage = RegistrationStageData.STAGE_CONFIRMATION_PHONE })

        // UserActivationCommand fetches the available registration methods, which the phone
        // command sends with the number; the phone command reports QuasaRex.Sms, which the code
        // commands echo back.
        val activation = UserActivationCommand()
        assertNull(send(client, activation).error)
        val phone = UserPhoneActivationCommand("79001234567", activation.availableRegMethods)
        assertNull(send(client, phone).error)
        assertEquals(QuasaRex.Sms, phone.quasaRex)
        val code = api.codeSentTo("79001234567")
        // Chooses a code that surely differs from the sent one, so this attempt must fail.
        val wrong = if (code == "0000") "0001" else "0000"
        assertNotNull(send(client, UserCodeActivationCommand(wrong, phone.quasaRex)).error)
        assertNull(send(client, UserCodeActivationCommand(code, phone.quasaRex)).error)

        // The same number written with spaces and dashes must sign in to the same account.
        val byPhone = TokenCommand("+7 900 123-45-67", "secret")
        assertNull(send(client, byPhone).error)
        assertEquals(account.getLong("id"), byPhone.id)
    }

    /**
     * Queues the responses in order, starts the server and seeds an unauthorized credential, then
     * returns the server's root URL as the base.
     */
    private fun mockServer(vararg responses: MockResponse): String {
        val mock = MockWebServer().also { server = it }
        responses.forEach { mock.enqueue(it) }
        mock.start()
        sharedData.saveData(UnauthorizedCredentialsData::class.java, UnauthorizedCredentialsData("anonymous"))
        return mock.url("/").toString()
    }

    /**
     * trimMargin drops the second line's indent and '|', giving totals 9, 4 and 5 and a support
     * message count of 2.
     */
    private val indicatorsBody = """{"total_indicators":{"total_count":9,"men_online_count":4,"women_online_count":5},
        |"current_indicators":{"support_message_count":2}}""".trimMargin()

    @Test
    fun errorStatusesFailWithTheServersErrors() {
        // The listener must receive both failures, in the same order as the command callbacks.
        val url = mockServer(
            MockResponse().setResponseCode(500).setBody("""{"errors":["Service is down"],"code_errors":[2003]}"""),
            MockResponse().setResponseCode(502).setBody("<html>Bad gateway</html>"),
        )
        val client = client(url)
        val failures = mutableListOf<TaborError?>()
        client.addCallbackListener(object : CoreTaborClient.CallbackListener {
            override fun onCallbackSuccess(sender: Any?, command: TaborCommand?) {}
            override fun onCallbackFailure(sender: Any?, command: TaborCommand?, error: TaborError?) {
                failures.add(error)
            }
        })

        val serverError = send(client, IndicatorsCommand(false)).error!!
        assertTrue(serverError.hasError(TaborError.COMMAND_LOGIC_ERROR))
        assertEquals("Service is down", serverError.firstErrorText)

        // With a body that is not JSON, the error falls back to the status as its code and "Http
        // error 502" as its text; the command's fields keep their defaults.
        val command = IndicatorsCommand(false)
        val malformed = send(client, command).error!!
        assertEquals(502, malformed.firstErrorCode)
        assertEquals("Http error 502", malformed.firstErrorText)
        assertEquals(0, command.totalCount)
        assertEquals(listOf(serverError, malformed), failures)
    }

    @Test
    fun unavailableServerIsRetriedUntilItAnswers() {
        // Unlike the 500 above, the 503 answers are retried: three requests are made, and the
        // fields come from indicatorsBody.
        val url = mockServer(
            MockResponse().setResponseCode(503),
            MockResponse().setResponseCode(503),
            MockResponse().setBody(indicatorsBody),
        )
        val command = IndicatorsCommand(false)

        assertNull(send(client(url), command).error)
        assertEquals(3, server!!.requestCount)
        assertEquals(9, command.totalCount)
        assertEquals(2, command.ticketMessagesCount)
    }

    @Test
    fun expiredTokenIsRenewedAndTheCommandSentAgain() {
        // Error code 1 triggers a renewal: a PUT to token/<user id> with the stored next_token,
        // then the command is sent again with the renewal's token.
        val url = mockServer(
            MockResponse().setBody("""{"errors":["Token expired"],"code_errors":[1]}"""),
            MockResponse().setBody("""{"user_id":7,"token":"fresh","next_token":"next-2"}"""),
            MockResponse().setBody(indicatorsBody),
        )
        // User id 7 is what appears in the renewal path.
        sharedData.saveData(UserData::class.java, UserData().apply { userId = 7; login = "anna" })
        sharedData.saveData(CredentialsData::class.java, CredentialsData().apply { token = "stale"; nextToken = "next-1" })
        sharedData.saveData(RegistrationStageData::class.java,
            RegistrationStageData().apply { registrationStage = RegistrationStageData.STAGE_REGISTERED })
        val command = IndicatorsCommand(false)

        assertNull(send(client(url), command).error)
        assertEquals(9, command.totalCount)
        // takeRequest yields requests in arrival order: the original, the renewal, then the retry.
        val first = server!!.takeRequest()
        assertEquals("stale", first.requestUrl!!.queryParameter("token"))
        val renewal = server!!.takeRequest()
        assertEquals("PUT", renewal.method)
        assertEquals("/v1/token/7", renewal.requestUrl!!.encodedPath)
        assertEquals("next-1", JSONObject(renewal.body.readUtf8()).getString("next_token"))
        assertEquals("fresh", server!!.takeRequest().requestUrl!!.queryParameter("token"))
    }
}

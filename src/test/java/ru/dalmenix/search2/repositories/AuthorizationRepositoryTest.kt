package ru.dalmenix.search2.repositories

import android.app.Application
import android.os.Looper
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.dalmenix.search2.client.ConnectivityService
import ru.dalmenix.search2.client.CoreAuthorizationClient
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborHttpClient
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.utils.Tk
import ru.dalmenix.search2.utils.utils.DeviceInfo
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search2.utils.utils.SharedDataService
import stubs.api.TaborApiStandIn

@RunWith(RobolectricTestRunner::class)
class AuthorizationRepositoryTest {

    private val context: Application get() = RuntimeEnvironment.getApplication()
    private var standIn: TaborApiStandIn? = null

    @After
    fun tearDown() {
        standIn?.stop()
    }

    /**
     * Any of the three callbacks marks the login finished, but only onError stores a value. A null
     * error with done set therefore means success or cancel.
     */
    private class Outcome : AuthorizationRepository.LoginCallback {
        var done = false
        var error: Exception? = null

        override fun onError(e: Exception) {
            error = e
            done = true
        }

        override fun onSuccess() {
            done = true
        }

        override fun onCancel() {
            done = true
        }
    }

    private fun login(repository: AuthorizationRepository, login: String, password: String): Outcome {
        val outcome = Outcome()
        repository.login(login, password, true, null, outcome)
        // Polls for up to 30 seconds. Each round idles the main looper so callbacks posted there
        // run, then sleeps 10 ms so work on other threads can progress.
        val deadline = System.currentTimeMillis() + 30_000
        while (!outcome.done && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Fails the test when the deadline passes instead of returning an unfinished outcome.
        assertTrue("the login never finished", outcome.done)
        return outcome
    }

    /** Registers an account on the stand-in through its API, the way the registration screen does. */
    private fun register(baseUrl: String): JSONObject {
        val http = OkHttpClient()
        fun post(path: String, body: String): JSONObject {
            // baseUrl must end with a slash, because the path is appended directly after "v1".
            val request = Request.Builder().url(baseUrl + "v1" + path)
                .post(body.toRequestBody("application/json".toMediaType())).build()
            // The body is read whole and the response is closed by use; a response without a body
            // throws.
            return http.newCall(request).execute().use { JSONObject(it.body!!.string()) }
        }
        // Registration needs an unauthorized token first, which is then passed as a query
        // parameter.
        val token = post("/unauthorized_token", "{}").getString("unauthorized_token")
        val attributes = JSONObject().put("username", "Vera").put("sex", "2").put("country_id", "1").put("city_id", "1")
        // The password "secret" is the one the accepted login below relies on.
        val user = JSONObject().put("password", "secret").put("profile_attributes", attributes)
        return post("/user_register?unauthorized_token=$token", JSONObject().put("user", user).toString())
    }

    @Test
    fun loginKeepsTheSessionOnlyWhenTheServerAcceptsIt() {
        val api = TaborApiStandIn.start(0).also { standIn = it }
        val account = register(api.baseUrl())
        val sharedData = SharedDataService(context, Gson())
        val deviceInfo = DeviceInfo(context)
        ServiceLocator.registerService(DeviceInfo::class.java, deviceInfo)
        val http = TaborHttpClient(context, OkHttpClient(), api.baseUrl())
        val authorization = CoreAuthorizationClient("app", Tk.getTk1(), http, sharedData, deviceInfo, "1.0")
        val client = CoreTaborClient(context, http, authorization, ConnectivityService(context, http), null)
        val repository = AuthorizationRepository(client, sharedData)
        val events = mutableListOf<String>()
        repository.addListener(object : AuthorizationRepository.SessionListener {
            override fun onLoggedOut() {
                events.add("out")
            }

            override fun onLoginChanged(login: String) {
                events.add("in $login")
            }
        })
        val name = account.getString("login")

        // A wrong password must end in a TaborErrorException and leave every session field signed
        // out: step 0, not logged in, and an empty login.
        val refused = login(repository, name, "guess").error
        assertTrue(refused is TaborErrorException)
        assertEquals(0, repository.getRegistrationStep())
        assertFalse(repository.loggedInFlow.value)
        assertEquals("", repository.login)

        // The right password gives step 1 and the user id the server returned at registration.
        assertEquals(null, login(repository, name, "secret").error)
        assertEquals(1, repository.getRegistrationStep())
        assertTrue(repository.loggedInFlow.value)
        assertEquals(account.getLong("id"), repository.userId)
        assertEquals(name, repository.loginForAutoFill)

        repository.logout()
        assertFalse(repository.loggedInFlow.value)
        assertEquals(0, repository.getRegistrationStep())
        // autoLogin keeps the login for the form after the session ends.
        assertEquals(name, repository.loginForAutoFill)
        // The refused login adds no event, so exactly two events are expected.
        assertEquals(listOf("in $name", "out"), events)
    }
}

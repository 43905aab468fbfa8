package ru.dalmenix.search2.jobs

import android.Manifest
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.LanguageRoutes
import stubs.api.TaborApiStandIn

/**
 * The app's language told to the server once a user signs in (LanguageHandler, which the start
 * constructs), against the stand-in API, which keeps it for the account.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LanguageJobsTest {

    private lateinit var api: TaborApiStandIn

    @Before
    fun setUp() {
        api = TaborApiStandIn.start(8080)
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        AppRunner.close()
        api.stop()
    }

    @Test
    fun aSignedInUsersLanguageReachesTheServer() {
        val main = AppRunner.openMainScreen(api)
        val ownId = ServiceLocator.getService(AuthorizationRepository::class.java).userId
        AppRunner.waitFor("the language set") { LanguageRoutes.languageOf(api, ownId) != null }
        AppRunner.record(main, "language-after-sign-in")
    }
}

package ru.dalmenix.search2

import android.Manifest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.dalmenix.search2.activities.authorization.AuthorizationActivity
import stubs.api.TaborApiStandIn

/**
 * The app's start as a phone makes it: the manifest's application (FlavorApplication) and the
 * launcher activity found through its intent filter, against the stand-in API on the port of
 * R.string.tabor_api_url. Each screen reached is written to target/start-screens as a PNG with
 * the texts on it (the README's start command runs this class).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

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
    fun newInstallOpensTheAuthorizationScreen() {
        val next = AppRunner.launch()
        assertEquals(AuthorizationActivity::class.java.name, next.component!!.className)
        AppRunner.record(AppRunner.open(AuthorizationActivity::class.java, next), "1-authorization")
    }

    @Test
    fun completeRegistrationOpensTheStartScreen() {
        AppRunner.record(AppRunner.openMainScreen(api), "2-start-screen")
    }
}

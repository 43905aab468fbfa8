package ru.dalmenix.search2.jobs

import android.Manifest
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.services.ScreenNavigator
import app.vip.VipCloudsSubscribeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.dalmenix.search2.activities.services.ServiceVipSettingsActivity
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import services.main.VipSettingsFragment
import stubs.api.MoneyRoutes
import stubs.api.TaborApiStandIn
import stubs.billing.ShadowBillingClientBuilder

/**
 * The VIP benefits page as the navigator's openVipFeatures opens it from a screen: the VIP
 * purchase screen with the store's offers (PlayBillingStandIn), nothing paid; an account that a
 * test's own call made VIP leaves it for its VIP settings.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowBillingClientBuilder::class])
class VipFeaturesJobsTest {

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

    private val ownId get() = ServiceLocator.getService(AuthorizationRepository::class.java).userId

    @Test
    fun theVipBenefitsShowTheOffersUnpaidAndAVipSubscriberGoesToItsSettings() {
        val main = AppRunner.openMainScreen(api)
        val screen = main.supportFragmentManager.fragments.first { it is Fragment && it.isAdded }
        ServiceLocator.getService(ScreenNavigator::class.java).openVipFeatures(screen)
        AppRunner.waitFor("the VIP benefits started") { shadowOf(main).peekNextStartedActivity() != null }
        val started = shadowOf(main).peekNextStartedActivity()
        assertEquals(VipCloudsSubscribeFragment::class.java, started.getSerializableExtra("FRAGMENT_CLASS_EXTRA"))
        val activity = AppRunner.openStarted(main)
        AppRunner.waitFor("the store's offers") {
            val texts = AppRunner.texts(activity).joinToString("\n")
            texts.contains("149") && texts.contains("399") && texts.contains("899")
        }
        AppRunner.record(activity, "vip-features")
        assertFalse(activity.isFinishing)
        assertEquals(null, MoneyRoutes.vipRenews(api, ownId))

        // Made VIP by the test's own call: once the profile says so, the page gives way to the settings.
        MoneyRoutes.grantVip(api, ownId, "vip30day")
        // Asked again while waiting: a profile load the screen started earlier may answer after the grant's.
        var asked = 0L
        AppRunner.waitFor("the VIP settings started") {
            if (System.currentTimeMillis() - asked > 3_000) {
                asked = System.currentTimeMillis()
                ServiceLocator.getService(ProfilesRepository::class.java).refreshProfile(ownId)
            }
            shadowOf(activity).peekNextStartedActivity() != null
        }
        assertEquals(ServiceVipSettingsActivity::class.java.name, shadowOf(activity).peekNextStartedActivity().component!!.className)
        val settings = AppRunner.openStarted(activity) as FragmentActivity
        AppRunner.waitFor("the VIP settings") { settings.supportFragmentManager.fragments.any { it is VipSettingsFragment && it.isResumed } }
        AppRunner.record(settings, "vip-features-settings")
    }
}

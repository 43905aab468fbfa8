/*
 * Shows the VIP help layout with an optional buy button. onCreate binds the button, passes its
 * clicks to VipHelpClickListener and hides it when HAS_BUTTON_EXTRA is false. onEnabledChanged
 * switches whether the button can be pressed.
 */
package ru.dalmenix.search2.activities.services

import android.os.Bundle
import android.view.View
import app.main.MainBaseActivity
import ru.dalmenix.search.R
import ru.dalmenix.search2.utils.utils.ServiceLocator
import services.VipHelpClickListener
import app.transition.TransitionManager

class ServiceVipHelpActivity : MainBaseActivity() {
    @JvmField
    val vipService: TransitionManager = ServiceLocator.getService(
        TransitionManager::class.java
    )

    var buyVipButton: View? = null

    /**
     * Does nothing until onCreate has found the button.
     */
    fun onEnabledChanged(enabled: Boolean) {
        buyVipButton?.let {
            it.isEnabled = enabled
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.service_vip_help)
        buyVipButton = findViewById(R.id.buy_vip_button)
        buyVipButton?.setOnClickListener(VipHelpClickListener(this))

        // If the extra is missing, the default is true and the button stays visible.
        val withButton = intent.getBooleanExtra("HAS_BUTTON_EXTRA", true)
        // This result is used without a null check, so if the layout has no buy_vip_button,
        // NullPointerException is thrown here.
        findViewById<View>(R.id.buy_vip_button).visibility =
            if (withButton) View.VISIBLE else View.GONE

        toolbar.setMenuButtonAsBack(true)
        toolbar.setTitle(R.string.services_vip_title)
    }
}

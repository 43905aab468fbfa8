/*
 * Defines the closed set of navigation destinations, each giving a factory that builds its
 * fragment and a flag for modal display. Screens without arguments are objects, while
 * Authorization and Confirm3DS are classes that capture start options or a Uri and pass it to the
 * fragment when the lambda runs. GetCards and Authorization are not modal, but SelectCard,
 * NewCardNumberBinding and Confirm3DS are.
 */
package com.yandex.pay.core.navigation

import android.net.Uri
import androidx.fragment.app.Fragment
import com.yandex.pay.core.ui.fragments.AuthorizationFragment
import com.yandex.pay.core.ui.fragments.BindCardFragment
import com.yandex.pay.core.ui.fragments.CardsListFragment
import com.yandex.pay.core.ui.fragments.Confirm3DSFragment
import com.yandex.pay.core.ui.fragments.PaymentFragment

internal sealed interface Screen : NavScreen {

    object GetCards : Screen {
        override fun createFragment(): () -> Fragment = PaymentFragment::newInstance
        override fun isModal() = false
    }

    class Authorization(
        private val startOptions: AuthorizationFragment.StartOptions,
    ) : Screen {
        override fun createFragment(): () -> Fragment = { AuthorizationFragment.newInstance(startOptions) }
        override fun isModal() = false
    }

    object SelectCard : Screen {
        override fun createFragment(): () -> Fragment = CardsListFragment.Factory::newInstance
        override fun isModal() = true
    }

    object NewCardNumberBinding : Screen {
        override fun createFragment(): () -> Fragment = BindCardFragment.Factory::newInstance
        override fun isModal() = true
    }

    class Confirm3DS(
        private val uri: Uri,
    ) : Screen {
        override fun createFragment(): () -> Fragment = { Confirm3DSFragment.newInstance(uri, false) }
        override fun isModal() = true
    }
}

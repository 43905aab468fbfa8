/*
 * Defines the payment flow's screens, each telling FragmentNavigator how to build its fragment and
 * whether to use a modal transition. The objects return function references to fragment
 * newInstance methods, while the classes close over their constructor arguments in a lambda. Each
 * call of fragmentFactory therefore creates a new fragment. No screen overrides screenKey, so its
 * back stack name is its class name.
 */
package app.navigation

import android.net.Uri
import androidx.fragment.app.Fragment
import com.yandex.pay.core.ui.fragments.BindCardFragment
import com.yandex.pay.core.ui.fragments.CardsListFragment
import com.yandex.pay.core.ui.fragments.PaymentFragment
import app.pay.fragments.PaymentOptions
import app.pay.fragments.WebFragment

interface PaymentScreen : Screen {

    /**
     * The lambda captures startOptions, so each created fragment receives the same options.
     */
    class StartOptionsScreen(
        private val startOptions: PaymentOptions.StartOptions,
    ) : PaymentScreen {

        override val fragmentFactory: () -> Fragment
            get() = {
                PaymentOptions.Args.create(startOptions)
            }

        override val isModal: Boolean
            get() = false
    }

    object PaymentFragmentScreen : PaymentScreen {

        override val fragmentFactory: () -> Fragment
            get() = PaymentFragment.Companion::newInstance

        override val isModal: Boolean
            get() = false
    }

    object CardsListScreen : PaymentScreen {

        override val fragmentFactory: () -> Fragment
            get() = CardsListFragment.Companion::newInstance

        override val isModal: Boolean
            get() = true
    }

    object BindCardScreen : PaymentScreen {

        override val fragmentFactory: () -> Fragment
            get() = BindCardFragment.Companion::newInstance

        override val isModal: Boolean
            get() = true
    }

    /**
     * Every UriScreen shares one screenKey, because the default key depends only on the class and
     * not on the uri.
     */
    class UriScreen(
        private val uri: Uri
    ) : PaymentScreen {

        override val fragmentFactory: () -> Fragment
            get() = {
                WebFragment.newInstance(uri, false)
            }

        override val isModal: Boolean
            get() = true
    }
}

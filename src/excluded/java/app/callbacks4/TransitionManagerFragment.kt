/*
 * A fragment screen whose view is a compose view built with a ClickHandler bound to itself. Its
 * transitionManager, supplied by ServiceDelegate, is what the callback classes here use to open
 * other screens from its activity.
 */
package app.callbacks4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import compose.ComposeViews
import app.delegates.ServiceDelegate
import navigation.Screen
import app.transition.TransitionManager
import app.fragment.ApplicationFragment

class TransitionManagerFragment : ApplicationFragment(), Screen {
    val transitionManager: TransitionManager by ServiceDelegate(TransitionManager::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = ComposeViews.create(this, z1.h_2(1492481281, ClickHandler(0, this), true))
}

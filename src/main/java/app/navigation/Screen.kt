package app.navigation

import androidx.fragment.app.Fragment

/**
 * Describes one navigable screen: how to build its fragment, its transition style and back stack
 * name.
 */
interface Screen {

    val screenKey: String
        get() = this::class.java.name
    val fragmentFactory: () -> Fragment
    val isModal: Boolean
}

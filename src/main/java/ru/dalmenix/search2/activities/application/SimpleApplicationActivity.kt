package ru.dalmenix.search2.activities.application

import android.os.Bundle
import android.widget.FrameLayout
import app.fragment.ApplicationFragment
import app.ui4.EdgeToEdgeActivity
import ru.dalmenix.search.R

/**
 * Shows one ApplicationFragment, the class in FRAGMENT_CLASS_EXTRA with FRAGMENT_BUNDLE_EXTRA as
 * its arguments, without the drawer, menu and toolbar of ApplicationActivity.
 */
open class SimpleApplicationActivity : EdgeToEdgeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.appContentLayout })
        // After recreation the fragment manager restores the content fragment itself.
        if (savedInstanceState == null && intent.hasExtra("FRAGMENT_CLASS_EXTRA")) {
            val fragment = (intent.getSerializableExtra("FRAGMENT_CLASS_EXTRA") as Class<*>)
                .newInstance() as ApplicationFragment
            fragment.arguments = intent.getBundleExtra("FRAGMENT_BUNDLE_EXTRA")
            showFragment(fragment, false)
        }
    }

    fun getController() = supportFragmentManager.findFragmentById(R.id.appContentLayout)

    /**
     * The back stack entry is named after the class of the fragment being shown.
     */
    fun showFragment(fragment: ApplicationFragment, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
            .replace(R.id.appContentLayout, fragment, null)
        if (addToBackStack) {
            transaction.addToBackStack(fragment.javaClass.name)
        }
        transaction.commitAllowingStateLoss()
    }
}

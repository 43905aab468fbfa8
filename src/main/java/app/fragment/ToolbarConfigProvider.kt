package app.fragment

import android.view.LayoutInflater

/**
 * A screen that builds the config of its own toolbar.
 */
interface ToolbarConfigProvider {
    fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig?
}

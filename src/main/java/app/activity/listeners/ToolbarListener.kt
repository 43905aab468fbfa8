package app.activity.listeners

import android.content.Context

/**
 * Registered by TaborApplication2 with the application context; nothing is asked of it yet.
 */
class ToolbarListener(private val context: Context)

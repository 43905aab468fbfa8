package app.transition

import android.content.res.Resources

/**
 * Hands the application's resources to services that have no context of their own.
 */
class ResourcesProvider(val resources: Resources)

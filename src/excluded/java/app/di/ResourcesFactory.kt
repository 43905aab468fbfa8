/*
 * Function used as a lazy factory that wraps the app context's resources in a new ResourceWrapper
 * on each call.
 */
package app.di

import app.resources.ResourceProvider
import app.resources.ResourceWrapper

class ResourcesFactory(private val dependencies: AppDependencies) : Function0<ResourceProvider> {
    override fun invoke(): ResourceProvider {
        return ResourceWrapper(dependencies.appContext.resources)
    }
}

/*
 * Wraps a BeaconEngine that is built once, at construction, from the given context and
 * configuration.
 */
package app.beacon

import android.content.Context

class BeaconManager(context: Context, configuration: BeaconConfig) {
    private val delegate: BeaconEngine

    private companion object {}

    init {
        delegate = BeaconEngine(context, configuration)
    }
}

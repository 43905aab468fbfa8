/*
 * Holds a nullable name and a nullable Executor, both initialized to null.
 */
package app.beacon

import java.util.concurrent.Executor

class BeaconConfig {
    val name: String? = null

    val executor: Executor? = null
}

/*
 * Wraps a client object of any type together with a private MutableStateFlow that starts out null.
 */
package client

import kotlinx.coroutines.flow.MutableStateFlow

class ClientHolder(private val coreTaborClient: Any) {

    private val state: MutableStateFlow<Any?> = MutableStateFlow(null)

}

/*
 * Keeps a CoreTaborClient privately and declares an empty companion object.
 */
package app.messages

import ru.dalmenix.search2.client.CoreTaborClient

class TaborClientHolder(private val taborClient: CoreTaborClient) {
    companion object
}

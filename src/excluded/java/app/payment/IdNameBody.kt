/*
 * Serializes an id and name pair into a JsonObject2 under the "id" and "name" keys.
 */
package app.payment

import app.promise.JsonObject2

internal class IdNameBody(
    private val id: String,
    private val name: String
) {

    fun toBody(): JsonObject2 {
        return JsonObject2()
            .putString("id", id)
            .putString("name", name)
    }
}

/*
 * Describes a beacon request by its URL, headers, optional JSON payload and add timestamp.
 * StoredBeaconItem adds a row id and returns itself from asStored, while other subclasses may
 * return null.
 */
package app.beacon

import android.net.Uri
import org.json.JSONObject

abstract class BeaconItem(
    private val url: Uri,
    private val headers: Map<String, String>,
    private val payload: JSONObject?,
    private val addTimestamp: Long
) {
    class StoredBeaconItem(
        url: Uri,
        headers: Map<String, String>,
        payload: JSONObject?,
        addTimestamp: Long,
        val rowId: Long
    ) : BeaconItem(url, headers, payload, addTimestamp) {
        override fun asStored(): StoredBeaconItem {
            return this
        }
    }

    abstract fun asStored(): StoredBeaconItem?

    override fun toString(): String {
        // The payload is left out of this text.
        return "BeaconItem{" +
                "url=" + url +
                ", headers=" + headers +
                ", addTimestamp=" + addTimestamp
    }
}

/*
 * Forwards success and failure to an optional PhotoRepository.Callback; when that callback is
 * null, both outcomes are dropped.
 */
package ru.dalmenix.search2.repositories

import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError

class NullableCallbackDelegate(val callback: PhotoRepository.Callback?) : CoreTaborClient.BaseCallback() {

    override fun onFailure(error: TaborError) {
        callback?.onFailure(error)
    }

    override fun onSuccess() {
        callback?.onSuccess()
    }
}

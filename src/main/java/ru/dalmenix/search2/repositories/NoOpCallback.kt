/*
 * Ignores both success and failure, so a request sent with it gets no reaction to its outcome.
 */
package ru.dalmenix.search2.repositories

import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError

class NoOpCallback : CoreTaborClient.BaseCallback() {

    override fun onFailure(error: TaborError) = Unit

    override fun onSuccess() = Unit
}

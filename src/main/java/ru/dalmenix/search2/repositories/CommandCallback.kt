package ru.dalmenix.search2.repositories

import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError

/**
 * The client's callback for one command: on success [listener] gets the command, its answer read,
 * otherwise the error.
 */
class CommandCallback<C>(private val listener: Listener<C>, private val command: C) : CoreTaborClient.BaseCallback() {

    interface Listener<C> {
        fun onSuccess(command: C)
        fun onError(error: TaborError?)
    }

    override fun onSuccess() {
        listener.onSuccess(command)
    }

    override fun onFailure(error: TaborError?) {
        listener.onError(error)
    }
}

package ru.dalmenix.search2.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.fragment.ClientFragment
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.dao.CurrentProfileProvider
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.utils.utils.ServiceLocator

/**
 * Base of the fragments that build their content in onCreateContentView and send commands with
 * request; the commands go through ClientFragment, so they are dropped on pause.
 */
abstract class BaseTaborFragment : ClientFragment() {

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        onCreateContentView(inflater, container, savedInstanceState)

    protected open fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = null

    fun request(command: TaborCommand, callback: CoreTaborClient.Callback?) = requestCommand(command, callback)

    fun request(command: TaborCommand, showProgress: Boolean, callback: CoreTaborClient.Callback?) =
        requestCommand(command, showProgress, callback)

    fun showProgress(visible: Boolean) = setProgressVisible(visible)

    /** The signed-in user's profile as stored on this device. */
    protected fun loadProfileData(): ProfileData =
        ServiceLocator.getService(CurrentProfileProvider::class.java).loadCurrentProfile()
}

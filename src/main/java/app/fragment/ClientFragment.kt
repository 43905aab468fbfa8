/*
 * Base fragment that sends TaborCommand requests through a CoreTaborClient from ServiceDelegate
 * and counts requests that show progress. Each showProgress request raises the count and shows the
 * activity's indicator. Its ClientCallback lowers the count and hides the indicator on success or
 * failure, then forwards the result. onPause unregisters the fragment from the client and clears
 * any outstanding progress. The indicator is touched only when the host is an ApplicationActivity.
 */
package app.fragment

import androidx.fragment.app.Fragment
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.adapters.TaborCommandRequester
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.TaborCommand

/**
 * Базовый класс для фрагментов которые используют TaborClient
 */
abstract class ClientFragment : Fragment(), TaborCommandRequester {
    //Клиент получается через делегат
    private val coreTaborClient by ServiceDelegate(CoreTaborClient::class.java)
    /**
     * Count of requests started with showProgress that have not finished yet. onPause resets it to
     * zero.
     */
    private var pendingProgress = 0

    /**
     * Выполняет команду без показа прогресса
     */
    override fun requestCommand(command: TaborCommand, callback: CoreTaborClient.Callback?) {
        requestCommand(command, false, callback)
    }

    /**
     * Отписывает фрагмент от колбеков клиента
     */
    override fun onPause() {
        super.onPause()
        coreTaborClient.unregisterCallbacks(this)
        // Resets the count at once; for example, two outstanding requests go from 2 to 0 with a
        // single hide call.
        if (pendingProgress > 0) {
            pendingProgress = 0
            setProgressVisible(false)
        }
    }

    /**
     * Метод отправки команды через клиент
     */
    override fun requestCommand(command: TaborCommand, showProgress: Boolean, callback: CoreTaborClient.Callback?) {
        if (showProgress) {
            pendingProgress++
            setProgressVisible(true)
        }
        // The wrapper settles progress before forwarding the result to the caller's callback,
        // which may be null.
        coreTaborClient.request(this, command, ClientCallback(showProgress, this, callback))
    }

    private fun progressDone() {
        // The guard keeps the count at zero instead of letting it go negative when a callback
        // arrives after onPause has reset it.
        if (pendingProgress > 0) pendingProgress--
        setProgressVisible(false)
    }

    fun setProgressVisible(visibility: Boolean) {
        val activity = activity
        if (activity is ApplicationActivity) {
            activity.setProgressVisible(visibility)
        }
    }

    private class ClientCallback(private val showProgress: Boolean, private val clientFragment: ClientFragment,
                                 private val callback: CoreTaborClient.Callback?) : CoreTaborClient.BaseCallback() {
        override fun onFailure(error: TaborError?) {
            if (showProgress) clientFragment.progressDone()
            if (callback != null) callback.onFailure(error)
        }

        override fun onSuccess() {
            if (showProgress) clientFragment.progressDone()
            if (callback != null) callback.onSuccess()
        }
    }
}

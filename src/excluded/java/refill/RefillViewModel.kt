package refill

import android.os.Handler
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.refill.GetRefillPhoneCommand
import ru.dalmenix.search2.client.commands.refill.PostRefillPhoneCommand

@StabilityInferred(parameters = 0)
class RefillViewModel : ViewModel() {
    private val coreTaborClient by ServiceDelegate(CoreTaborClient::class.java)
    private val handler = Handler()

    val fetching = MutableLiveData<Boolean>()
    val submitting = MutableLiveData<Boolean>()
    val lastPhone = MutableLiveData<String>()
    val rate = MutableLiveData<Int>()
    val errorEvent = LiveEvent<TaborError>()

    val cancelEvent = LiveEvent<TaborError>()
    val pendingEvent = LiveEvent<TaborError>()
    val failureEvent = LiveEvent<TaborError>()
    val successEvent = LiveEvent<TaborError>()

    /**
     * When fetch is false, the fetching flag is left alone, so only the first poll shows progress.
     */
    private fun fetchPhone(fetch: Boolean, finish: () -> Unit) {
        if (fetch) fetching.value = true
        val command = GetRefillPhoneCommand()
        coreTaborClient.request(this, command, RefillPhoneCallback(this, fetch, command, finish))
    }

    fun postRefillPhone(phone: String, price: Int) {
        submitting.value = true
        val command = PostRefillPhoneCommand(phone, price)
        coreTaborClient.request(
            this,
            command,
            object : CoreTaborClient.BaseCallback() {
                override fun onFailure(error: TaborError) {
                    submitting.value = false
                    errorEvent.post(error)
                }

                override fun onSuccess() {
                    submitting.value = false
                    // Completing a submission fires the same pendingEvent that a Pending poll
                    // status fires.
                    pendingEvent.clear()
                }
            }
        )
    }

    // The first request shows progress; after each response the status is polled again in 2 seconds.
    fun startPolling() {
        // Clearing pending runnables first means calling startPolling again never runs two polling
        // loops at once.
        handler.removeCallbacksAndMessages(null)
        var immediately = true
        handler.postDelayed(object : Runnable {
            override fun run() {
                // finish runs after both success and failure, so polling continues through errors
                // and each 2000 ms gap starts after a response arrives.
                fetchPhone(immediately) {
                    immediately = false
                    handler.postDelayed(this, 2000)
                }
            }
        }, 1)
    }

    fun stopPolling() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Handles one GetRefillPhoneCommand. After the response it calls finish, which schedules the
     * next poll.
     */
    private class RefillPhoneCallback(
        private val viewModel: RefillViewModel,
        private val fetch: Boolean,
        private val command: GetRefillPhoneCommand,
        private val finish: () -> Unit
    ) : CoreTaborClient.BaseCallback() {
        override fun onFailure(error: TaborError) {
            if (fetch) viewModel.fetching.value = false
            viewModel.errorEvent.post(error)
            finish()
        }

        override fun onSuccess() {
            if (fetch) viewModel.fetching.value = false
            // lastPhone and rate are taken only from the first response that sets them; later
            // polls never overwrite them.
            if (viewModel.lastPhone.value == null) viewModel.lastPhone.value = command.lastPhone
            if (viewModel.rate.value == null) viewModel.rate.value = command.rate
            // A response with no status fires cancelEvent, the same as Cancel.
            if (command.status == null) viewModel.cancelEvent.clear()
            if (command.status == GetRefillPhoneCommand.Status.Pending) viewModel.pendingEvent.clear()
            if (command.status == GetRefillPhoneCommand.Status.Cancel) viewModel.cancelEvent.clear()
            if (command.status == GetRefillPhoneCommand.Status.Failure) viewModel.failureEvent.clear()
            if (command.status == GetRefillPhoneCommand.Status.Success) viewModel.successEvent.clear()
            finish()
        }
    }
}

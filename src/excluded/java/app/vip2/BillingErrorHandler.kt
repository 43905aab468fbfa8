package app.vip2

import android.app.Activity
import android.util.Log
import java.util.concurrent.CancellationException
import ru.dalmenix.search2.client.api.TaborError

/**
 * Error handler called from VipDataSource when a billing operation fails.
 * Logs the error, shows it unless it is a cancellation, then calls onDismiss.
 */
class BillingErrorHandler(
    private val dataSource: VipDataSource,
    private val onDismiss: () -> Unit
) : (Activity, String, Throwable?) -> Unit {

    override fun invoke(activity: Activity, message: String, exception: Throwable?) {
        Log.d("VipDataSource", message, exception)
        // Cancellation is not shown as an error
        if (exception !is CancellationException) {
            // With no exception, the message itself becomes the shown error.
            val error = exception ?: Exception(message)
            val taborError = TaborError.wrap(error)
            dataSource.errorPresenter.showError(activity, taborError)
        }
        // Runs whether or not an error was shown.
        onDismiss.invoke()
    }
}

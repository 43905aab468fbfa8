package app.handlers

import androidx.lifecycle.Observer
import kotlinx.coroutines.launch
import ru.dalmenix.search2.repositories.ActivityCountersRepository

/**
 * Данный класс ждёт первого значения из репозитория, после чего отписывается
 * и подготавливает сервисы
 */
class AuthStateObserver(
    private val repository: ActivityCountersRepository,
    private val handler: PrepareWhenAuthHandler,
) : Observer<Int> {
    override fun onChanged(value: Int) {
        // Unsubscribing first makes this one-shot: later values never reach it, and the value
        // itself is ignored.
        repository.hasUnreadDataLiveData.removeObserver(this)

        handler.scope.launch {
            handler.prepareServices()
        }
    }
}

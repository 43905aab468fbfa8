package pay.analytics

import android.content.Context
import checkout.MerchantInfo
import com.yandex.metrica.IReporter

/**
 * Отправляет события в аналитику.
 *
 * @property context Контекст приложения.
 * @property isDebug Метка дебага платежной сессии мерчанта [isDebug].
 * @property merchantDetails Сведения о текущем мерчанте.
 * @property reporter Отчетник событий.
 * @property sessionHolder Хранилище идентификатора сессии.
 */
class MetricaEventSink(
    context: Context,
    isDebug: Boolean,
    merchantDetails: MerchantInfo,
    private val reporter: IReporter,
    private val sessionHolder: SessionHolder
) : EventSink {

    private val commonParams = mapOf(
        "is_debug" to "$isDebug",
        "pay_version" to "0.2.2",
        "host_app" to context.applicationInfo.packageName
    )

    private val merchantParams = mapOf(
        "merchant_id" to merchantDetails.id,
        "merchant_name" to merchantDetails.name,
        "merchant_url" to merchantDetails.url
    )

    /**
     * Отправляет событие в аналитику.
     */
    override fun onEvent(event: PayEvent) {
        // Later puts overwrite earlier ones: event parameters override common and merchant ones,
        // and description always comes from the event.
        val params = buildMap {
            // The id is read per event, so a refresh or reset applies to every later event.
            put("session_id", sessionHolder.sessionId)
            putAll(merchantParams)
            putAll(commonParams)
            putAll(event.additionalParams)
            put("description", event.description)
        }
        reporter.reportEvent(event.name, params)
    }
}

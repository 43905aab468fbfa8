package app.services

import app.delegates.ServiceDelegate
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.profiles.PutUserNameCommand
import ru.dalmenix.search2.data.PricesData
import ru.dalmenix.search2.repositories.PricingRepository

/**
 * Changes the user's name, free or for the price of the change. Each screen takes its own
 * Presenter and registers its listeners there; the prices, once loaded, are shared by all of them.
 */
class UserService(private val taborClient: CoreTaborClient) {

    fun interface BusyListener {
        fun onBusyChanged(busy: Boolean)
    }

    /**
     * Told when the balance is too low for a paid change (server error 100).
     */
    fun interface InsufficientFundsListener {
        fun onInsufficientFunds()
    }

    fun interface SuccessListener {
        fun onSuccess()
    }

    fun interface PricesListener {
        fun onPrices(prices: PricesData)
    }

    fun interface ErrorListener {
        fun onError(error: TaborError)
    }

    private val pricingRepository by ServiceDelegate(PricingRepository::class.java)
    private var prices: PricesData? = null

    fun getPresenter(): Presenter = Presenter()

    inner class Presenter {
        private val busyListeners = HashSet<BusyListener>()
        private val insufficientFundsListeners = HashSet<InsufficientFundsListener>()
        private val successListeners = HashSet<SuccessListener>()
        private val pricesListeners = HashSet<PricesListener>()
        private val errorListeners = HashSet<ErrorListener>()

        fun addBusyListener(listener: BusyListener) = busyListeners.add(listener)

        fun removeBusyListener(listener: BusyListener) = busyListeners.remove(listener)

        fun addInsufficientFundsListener(listener: InsufficientFundsListener) = insufficientFundsListeners.add(listener)

        fun removeInsufficientFundsListener(listener: InsufficientFundsListener) = insufficientFundsListeners.remove(listener)

        fun addSuccessListener(listener: SuccessListener) = successListeners.add(listener)

        fun removeSuccessListener(listener: SuccessListener) = successListeners.remove(listener)

        fun addErrorListener(listener: ErrorListener) = errorListeners.add(listener)

        fun removeErrorListener(listener: ErrorListener) = errorListeners.remove(listener)

        /**
         * Loaded prices are delivered at once. Otherwise they are fetched, and a listener removed
         * in the meantime gets nothing; a failed fetch reaches the error listeners.
         */
        fun addPricesListener(listener: PricesListener) {
            prices?.let {
                listener.onPrices(it)
                return
            }
            pricesListeners.add(listener)
            pricingRepository.fetchPrices(true, object : PricingRepository.FetchCallback {
                override fun onPrices(data: PricesData) {
                    prices = data
                    if (pricesListeners.remove(listener)) listener.onPrices(data)
                }

                override fun onError(error: TaborError) {
                    pricesListeners.remove(listener)
                    errorListeners.toList().forEach { it.onError(error) }
                }
            })
        }

        fun removePricesListener(listener: PricesListener) = pricesListeners.remove(listener)

        /**
         * Sends the new name; free tells the server to take the profile's free change instead of
         * the price.
         */
        fun changeName(name: String, free: Boolean) {
            setBusy(true)
            taborClient.request(this, PutUserNameCommand(name, free), object : CoreTaborClient.BaseCallback() {
                override fun onSuccess() {
                    setBusy(false)
                    successListeners.toList().forEach { it.onSuccess() }
                }

                override fun onFailure(error: TaborError) {
                    setBusy(false)
                    if (error.hasError(100)) {
                        insufficientFundsListeners.toList().forEach { it.onInsufficientFunds() }
                    } else {
                        errorListeners.toList().forEach { it.onError(error) }
                    }
                }
            })
        }

        private fun setBusy(busy: Boolean) {
            busyListeners.toList().forEach { it.onBusyChanged(busy) }
        }
    }
}

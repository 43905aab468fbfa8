package app.transition

import app.delegates.ServiceDelegate
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.client.commands.services.PostProfileUpCommand
import ru.dalmenix.search2.client.commands.services.PostStarMarkCommand
import ru.dalmenix.search2.client.commands.services.PostVipServiceCommand
import ru.dalmenix.search2.client.commands.services.PostFastFenbefenCommand
import ru.dalmenix.search2.client.commands.services.PostInvisibleServiceCommand
import ru.dalmenix.search2.client.commands.services.PostWriteMeCommand
import ru.dalmenix.search2.data.enums.AgeGroup
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.PricesData
import ru.dalmenix.search2.repositories.PricingRepository

/**
 * Buys paid services with the profile's balance. Each screen opens its own ClientListeners and
 * registers its listeners there; the prices, once loaded, are shared by all of them.
 */
class ClientFacade(private val taborClient: CoreTaborClient) {

    fun interface PricesListener {
        fun onPricesReceived(pricesData: PricesData)
    }

    /**
     * Told when the balance is too low for the service (server error 100).
     */
    fun interface BalanceListener {
        fun onBalanceDialogRequested()
    }

    /**
     * Told when the service has been bought.
     */
    fun interface CloseListener {
        fun onServiceClosed()
    }

    fun interface ErrorListener {
        fun onServiceError(error: TaborError)
    }

    fun interface ProgressListener {
        fun onProgressVisibilityChanged(visible: Boolean)
    }

    private val pricingRepository by ServiceDelegate(PricingRepository::class.java)
    private var pricesData: PricesData? = null

    inner class ClientListeners {
        val pricesListeners = HashSet<PricesListener>()
        val balanceListeners = HashSet<BalanceListener>()
        val closeListeners = HashSet<CloseListener>()
        val errorListeners = HashSet<ErrorListener>()
        val visibilityListeners = HashSet<ProgressListener>()

        /**
         * Loaded prices are delivered at once. Otherwise they are fetched, and a listener removed
         * from pricesListeners in the meantime gets nothing; a failed fetch reaches the error
         * listeners only.
         */
        fun loadPrices(listener: PricesListener) {
            pricesData?.let {
                listener.onPricesReceived(it)
                return
            }
            pricesListeners.add(listener)
            setProgress(true)
            pricingRepository.fetchPrices(true, object : PricingRepository.FetchCallback {
                override fun onPrices(data: PricesData) {
                    setProgress(false)
                    pricesData = data
                    if (pricesListeners.remove(listener)) listener.onPricesReceived(data)
                }

                override fun onError(error: TaborError) {
                    setProgress(false)
                    pricesListeners.remove(listener)
                    errorListeners.toList().forEach { it.onServiceError(error) }
                }
            })
        }

        /**
         * Buys the star mark when star is set, otherwise a raise of the profile, each at its first
         * price.
         */
        fun setStar(star: Boolean) {
            val prices = pricesData ?: return loadPrices { setStar(star) }
            buy(if (star) PostStarMarkCommand(prices.star[0].cost) else PostProfileUpCommand(prices.profileUp[0].cost))
        }

        /**
         * Buys the VIP plan at position; a position outside the plans buys nothing.
         */
        fun setPosition(position: Int) {
            val prices = pricesData ?: return loadPrices { setPosition(position) }
            if (position in prices.vip.indices) buy(PostVipServiceCommand(position, prices.vip[position].cost))
        }

        /**
         * Buys the invisible plan at position; a position outside the plans buys nothing.
         */
        fun buyInvisibleService(position: Int) {
            val prices = pricesData ?: return loadPrices { buyInvisibleService(position) }
            if (position in prices.invisible.indices) buy(PostInvisibleServiceCommand(position, prices.invisible[position].cost))
        }

        /**
         * Buys count letters at the first entry's unit price, so 5 at 10 cost 50.
         */
        fun buyWriteMeService(country: Country?, ageGroup: AgeGroup?, count: Int) {
            val prices = pricesData ?: return loadPrices { buyWriteMeService(country, ageGroup, count) }
            if (prices.writeMe.isNotEmpty()) buy(PostWriteMeCommand(count, country, ageGroup, count * prices.writeMe[0].cost))
        }

        /**
         * Buys count likes at the first entry's unit price, as buyWriteMeService does.
         */
        fun buyFastFenbefenService(country: Country?, ageGroup: AgeGroup?, count: Int) {
            val prices = pricesData ?: return loadPrices { buyFastFenbefenService(country, ageGroup, count) }
            if (prices.fastFenbefen.isNotEmpty()) buy(PostFastFenbefenCommand(count, country, ageGroup, count * prices.fastFenbefen[0].cost))
        }

        private fun buy(command: TaborCommand) {
            setProgress(true)
            taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
                override fun onSuccess() {
                    setProgress(false)
                    closeListeners.toList().forEach { it.onServiceClosed() }
                }

                override fun onFailure(error: TaborError) {
                    setProgress(false)
                    if (error.hasError(100)) {
                        balanceListeners.toList().forEach { it.onBalanceDialogRequested() }
                    } else {
                        errorListeners.toList().forEach { it.onServiceError(error) }
                    }
                }
            })
        }

        private fun setProgress(visible: Boolean) {
            visibilityListeners.toList().forEach { it.onProgressVisibilityChanged(visible) }
        }
    }
}

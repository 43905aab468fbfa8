/*
 * Handles the reply to a GetRefillSmsPriceCommand. On success, it copies the code and the
 * information text into the view model and publishes the price items grouped by operator. On
 * failure, it stores the raw error. Loading is cleared in both cases.
 */
package billing

import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.refill.GetRefillSmsPriceCommand

internal class RefillSmsPriceCallback(
    private val viewModel: RefillSmsViewModel,
    private val command: GetRefillSmsPriceCommand
) : CoreTaborClient.BaseCallback() {

    override fun onSuccess() {
        viewModel.loading.value = false
        viewModel.codeText.value = command.price.code
        viewModel.infoText.value = command.price.information
        val items = command.price.items
        // Gives one map entry per distinct operator, each keeping its items in their original
        // order; items A, B, A give A to two items and B to one.
        val operators = items.map { it.operator }.toSet()
        val prices = operators.map { operator ->
            operator to items
                .filter { it.operator == operator }
                .map {
                    RefillSmsViewModel.PriceItem(
                        number = it.number,
                        coins = it.coins,
                        price = it.price,
                        currency = it.currency
                    )
                }
        }.toMap()

        viewModel.prices.value = prices
    }

    override fun onFailure(error: TaborError) {
        viewModel.loading.value = false
        viewModel.errors.value = error
    }
}

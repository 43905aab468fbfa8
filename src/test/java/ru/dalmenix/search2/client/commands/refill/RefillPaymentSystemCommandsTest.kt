/*
 * Checks two refill commands. The price command must build its type query and turn rows of tariffs
 * into price items. The URL command must build its plan query and give a URL only for a created
 * status.
 */
package ru.dalmenix.search2.client.commands.refill

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.dalmenix.client.commands.refill.RefillPaymentType
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.enums.Country

@RunWith(RobolectricTestRunner::class)
class RefillPaymentSystemCommandsTest {

    private fun response(json: String) = TaborHttpResponse(200, json.toByteArray())

    @Test
    fun tariffsArePlannedByTheirPlaceInTheAnswer() {
        val command = GetRefillPaymentSystemPriceCommand(Country.Armenia, RefillPaymentType.QiwiMoney)
        assertTrue(command.makeRequest().hasQuery("type", "qiwi"))

        // Each row reads amount, coins, bonus, amount, and its plan is its index, so the second
        // row gives plan 1, 50 coins, bonus 5 and 450.5.
        command.parseResponse(response("[[100.0, 10, 0, 100.0], [450.5, 50, 5, 450.5]]"))
        val items = command.price.items
        assertEquals(listOf(0, 1), items.map { it.plan })
        assertEquals(50, items[1].coins)
        assertEquals(5, items[1].bonus)
        assertEquals(450.5, items[1].amount, 0.0)
    }

    @Test
    fun aPaymentNotCreatedGivesNoUrl() {
        val command = GetRefillPaymentSystemUrlCommand(RefillPaymentType.Card, 2)
        assertTrue(command.makeRequest().hasQuery("plan", "2"))

        // A declined status throws and leaves url empty, though the answer holds one.
        assertThrows(RuntimeException::class.java) {
            command.parseResponse(response("{\"status\": \"declined\", \"url\": \"http://localhost/pay\"}"))
        }
        assertEquals("", command.url)

        command.parseResponse(response("{\"status\": \"Created\", \"url\": \"http://localhost/pay/7\"}"))
        assertEquals("http://localhost/pay/7", command.url)
    }
}

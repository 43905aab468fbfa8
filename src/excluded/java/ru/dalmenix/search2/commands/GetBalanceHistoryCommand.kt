/*
 * Requests one page of the account's balance history and turns each returned entry into a
 * BalanceHistoryData record holding the signed amount, date, running balance and a split log
 * message. makeRequest builds the query from the constructor flags. parseResponse appends to items
 * and, only when the counter was requested, sets count and pageCount. A message that carries the
 * shop item tag, the profile coin purchase prefix or the photo payment text is reduced to that
 * fixed part, and the item title, item id or profile number is pulled out of it.
 */
package ru.dalmenix.search2.commands

import java.util.ArrayList

import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.SafeJsonObjectExtended
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.search2.data.BalanceHistoryData

class GetBalanceHistoryCommand(
        private val page: Int = 0,
        private val requireItems: Boolean,
        private val requireCounter: Boolean)
    : TaborCommand {

    companion object {
        private const val SHOP_ITEM_TAG = "#shop_item:"
        private const val PROFILE_TAG = "Покупка монет для анкеты: "
        private const val PHOTO_PAYMENT_TAG = "Оплата оценки +5 за фото"
    }

    /**
     * Entries are appended on every parseResponse call and the list is never cleared, so reusing
     * one instance mixes pages.
     */
    @get:JvmName("getItems")
    val items = ArrayList<BalanceHistoryData>()
    @get:JvmName("getCount")
    var count: Int = 0
        private set
    @get:JvmName("getPageCount")
    var pageCount: Int = 0
        private set

    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequest().apply {
            path = "/balances"
            // The page is zero-based here and the server expects it one-based, so page 0 is sent
            // as "page=1".
            setQueryParameter("page", (page + 1).toString())
            setQueryParameter("require[items]", if (requireItems) "true" else "false")
            setQueryParameter("require[counter]", if (requireCounter) "true" else "false")
        }
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        val responseJson = SafeJsonObject(response?.body)
        val itemsObj = responseJson.getJsonArray("items")
        val itemsCount = itemsObj.length()
        (0 until itemsCount).forEach { position ->
            val item = itemsObj.getJsonObject(position)

            val log_message = item.getString("log_message")
            val isShopItem = log_message.contains(SHOP_ITEM_TAG, true)
            // 11 is the length of SHOP_ITEM_TAG, so startIndex points just past the tag; when the
            // tag is absent it becomes 10, but then it is used only behind isShopItem.
            val startIndex = log_message.indexOf(SHOP_ITEM_TAG, 0, true) + 11
            val start2 = log_message.lastIndexOf(":") + 1
            // Example: for "Buy #shop_item:Rose:42#" the title runs from after the tag to the last
            // colon, giving "Rose", and the id lies between the last colon and the last "#",
            // giving 42; because the last colon is used, a colon inside the title stays in the
            // title.
            val shop_item = if (isShopItem) log_message.substring(startIndex, start2 - 1) else ""
            val shop_item_id = if (isShopItem) log_message.substring(start2, log_message.lastIndexOf("#")).toInt() else -1

            val isProfileItem = log_message.contains(PROFILE_TAG, true)
            // 26 is the length of PROFILE_TAG, so this parses everything after the prefix as the
            // number, which holds only when the message starts with the prefix.
            val profile_item = if (isProfileItem) log_message.substring(26, log_message.length).toLong() else -1L

            val isPhotoPayment = log_message.contains(PHOTO_PAYMENT_TAG, true)

            val direct = item.getString("direct")
            // A "minus" direction, matched in any case, makes the amount negative, so cash 50
            // becomes -50; any other direction keeps it positive.
            val cash = if (direct.equals("minus", true)) {
                0 - item.getInteger("cash")
            } else {
                item.getInteger("cash")
            }

            val commandObject = SafeJsonObjectExtended(item)
            val date = commandObject.dateTime("putdate").toLocalDate()
            val balance = item.getInteger("balance")

            // For a shop item this keeps the text before the tag ("Buy " in the example above);
            // otherwise it keeps the fixed tag text or the whole message.
            val originLogMessage = if (isShopItem) {
                log_message.substring(0, startIndex - SHOP_ITEM_TAG.length)
            } else {
                if (isProfileItem) {
                    PROFILE_TAG
                } else {
                    if (isPhotoPayment) {
                        PHOTO_PAYMENT_TAG
                    } else {
                        log_message
                    }
                }
            }

            items.add(BalanceHistoryData(page, position,
                    cash,
                    date,
                    originLogMessage,
                    balance,
                    shop_item_id,
                    shop_item,
                    profile_item))
        }
        // Without the counter flag, count and pageCount keep their earlier values, which start at
        // 0.
        if (requireCounter) {
            val counter = responseJson.getJsonObject("counter")
            this.pageCount = counter.getInteger("page_count")
            this.count = counter.getInteger("count")
        }
    }

}

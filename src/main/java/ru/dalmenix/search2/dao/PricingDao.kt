/*
 * Keeps prices in a local pricing table and returns them as one PricesData object, either directly
 * or through LiveData. insertPricing replaces the stored rows inside one transaction and hands the
 * same object to observers. A database-change listener re-reads the whole table and posts the
 * result. Service prices are read by fixed names and keep an ordered list of costs per name; the
 * two subscription types are found by scanning the names of that type and keep one cost per name.
 * The public methods lock on the database object.
 */
package ru.dalmenix.search2.dao

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.dalmenix.search2.data.PricesData

class PricingDao(private val taborDatabase: TaborDatabase) {
    companion object {
        /**
         * Values stored in the type column, used to tell fixed-name service prices apart from the
         * two name-keyed subscription groups.
         */
        private const val SERVICE_PRICE_TYPE = 0
        private const val CLOUDS_VIP_SUBSCRIPTION_TYPE = 1
        private const val CLOUDS_TOP_SUBSCRIPTION_TYPE = 2
    }

    /**
     * Holds the last loaded pricing. It stays null until a getter, insertPricing or a change
     * callback fills it, and the getters use that null to decide when to read the table.
     */
    private val pricingLive = MutableLiveData<PricesData>()

    init {
        // Uses postValue because the callback may arrive off the main thread, where setting value
        // directly is not allowed by LiveData.
        taborDatabase.addOnDatabaseChangedListener {
            pricingLive.postValue(queryPricing())
        }
    }

    /**
     * Removes every row with this name, whatever its type.
     */
    private fun deletePrice(database: TaborDatabaseConnection, name: String) {
        database.execSQL("DELETE FROM pricing WHERE name = ?", arrayOf(name))
    }

    private fun deleteType(database: TaborDatabaseConnection, type: Int) {
        database.execSQL("DELETE FROM pricing WHERE type = ?", arrayOf(type.toString()))
    }

    private fun insertPrice(database: TaborDatabaseConnection, name: String, type: Int, variant: Int, cost: PricesData.Cost) {
        // The variant column records the position in the caller's list, so that queryCosts can
        // rebuild the same order.
        database.execSQL("INSERT OR REPLACE INTO pricing(name, type, variant, cost, discount, param) VALUES(?, ?, ?, ?, ?, ?)", arrayOf<Any?>(name, type, variant, cost.cost, cost.discount, cost.param))
    }

    private fun queryCosts(database: TaborDatabaseConnection, name: String, type: Int): Array<PricesData.Cost> {
        // ORDER BY variant restores the list order: costs written at variants 0, 1 and 2 come back
        // in that order. A name with no rows gives an empty array.
        return database.rawQuery("SELECT cost, discount, param FROM pricing WHERE name = ? AND type = ? ORDER BY variant", arrayOf(name, type.toString())).use { cursor ->
            val costs = mutableListOf<PricesData.Cost>()
            while (cursor.moveToNext()) {
                val cost = PricesData.Cost()
                cost.cost = cursor.getInt(0)
                cost.discount = cursor.getInt(1)
                cost.param = cursor.getInt(2)
                costs.add(cost)
            }

            return@use costs.toTypedArray()
        }
    }

    private fun queryNames(database: TaborDatabaseConnection, type: Int): List<String> {
        // GROUP BY returns each name once, even when it has several variant rows.
        return database.rawQuery("SELECT name FROM pricing WHERE type = ? GROUP BY name", arrayOf(type.toString())).use { cursor ->
            val costs = mutableListOf<String>()
            while (cursor.moveToNext()) {
                costs.add(cursor.getString(0))
            }

            return@use costs
        }
    }

    private fun queryPricing(): PricesData {
        // Reads without taking the lock, because the change listener calls this outside any
        // synchronized block.
        val database = taborDatabase.readableDatabase

        val pricing = PricesData()

        pricing.votePlus = queryCosts(database, "votePlus", SERVICE_PRICE_TYPE)
        pricing.writeMe = queryCosts(database, "writeMe", SERVICE_PRICE_TYPE)
        pricing.vip = queryCosts(database, "vip", SERVICE_PRICE_TYPE)
        pricing.sympathyUnlim = queryCosts(database, "sympathyUnlim", SERVICE_PRICE_TYPE)
        pricing.stickers = queryCosts(database, "stickers", SERVICE_PRICE_TYPE)
        pricing.star = queryCosts(database, "star", SERVICE_PRICE_TYPE)
        pricing.ruler = queryCosts(database, "ruler", SERVICE_PRICE_TYPE)
        pricing.removePaid = queryCosts(database, "removePaid", SERVICE_PRICE_TYPE)
        pricing.profileUp = queryCosts(database, "profileUp", SERVICE_PRICE_TYPE)
        pricing.velsaVikByCountry = queryCosts(database, "velsaVikByCountry", SERVICE_PRICE_TYPE)
        pricing.velsaVikByCities = queryCosts(database, "velsaVikByCities", SERVICE_PRICE_TYPE)
        pricing.invisible = queryCosts(database, "invisible", SERVICE_PRICE_TYPE)
        pricing.hideMe = queryCosts(database, "hideMe", SERVICE_PRICE_TYPE)
        pricing.heart = queryCosts(database, "heart", SERVICE_PRICE_TYPE)
        pricing.fastFenbefen = queryCosts(database, "fastFenbefen", SERVICE_PRICE_TYPE)
        pricing.duel = queryCosts(database, "duel", SERVICE_PRICE_TYPE)
        pricing.changeUserName = queryCosts(database, "changeUserName", SERVICE_PRICE_TYPE)

        // Each subscription name keeps only its lowest-variant cost; insertPricing always writes
        // it as variant 0.
        queryNames(database, CLOUDS_VIP_SUBSCRIPTION_TYPE).forEach { name ->
            val cost = queryCosts(database, name, CLOUDS_VIP_SUBSCRIPTION_TYPE).firstOrNull()
            if (cost != null) {
                pricing.cloudsVip[name] = cost
            }
        }

        queryNames(database, CLOUDS_TOP_SUBSCRIPTION_TYPE).forEach { name ->
            val cost = queryCosts(database, name, CLOUDS_TOP_SUBSCRIPTION_TYPE).firstOrNull()
            if (cost != null) {
                pricing.cloudsTop[name] = cost
            }
        }

        return pricing
    }

    fun getPricing(): PricesData {
        synchronized(taborDatabase) {
            // Must run on the main thread when the value is still null, because setting value
            // directly is only allowed there.
            if (pricingLive.value == null) {
                val pricing = queryPricing()
                // Checked again after the query so that a value that arrived meanwhile is not
                // overwritten. The freshly read object is still returned in that case.
                if (pricingLive.value == null) {
                    pricingLive.value = pricing
                }
                return pricing
            }

            return pricingLive.value!!
        }
    }

    fun getPricingLive(): LiveData<PricesData> {
        synchronized(taborDatabase) {
            if (pricingLive.value == null) {
                // Loads synchronously before returning, so a new observer receives a value at once
                // instead of waiting for a database change.
                pricingLive.value = queryPricing()
            }
        }

        return pricingLive
    }

    fun hasPricing(): Boolean {
        synchronized(taborDatabase) {
            val database = taborDatabase.readableDatabase

            // Having at least one "vip" service cost counts as having pricing; the other names are
            // not checked.
            val all = queryCosts(database, "vip", SERVICE_PRICE_TYPE)

            return all.isNotEmpty()
        }
    }

    fun insertPricing(pricesData: PricesData) {
        synchronized(taborDatabase) {
            val database = taborDatabase.writableDatabase

            // All deletes and inserts below commit together, so readers never see some names
            // replaced and others not.
            database.beginTransaction()

            // For each service name the old rows are deleted, then each cost is inserted with its
            // array index as the variant. An empty array leaves that name with no rows, and it
            // reads back as an empty array.
            deletePrice(database, "changeUserName")
            pricesData.changeUserName.forEachIndexed { index, cost ->
                insertPrice(database, "changeUserName", SERVICE_PRICE_TYPE, index, cost)
            }

            deletePrice(database, "duel")
            pricesData.duel.forEachIndexed { index, cost ->
                insertPrice(database, "duel", SERVICE_PRICE_TYPE, index, cost)
            }

            deletePrice(database, "fastFenbefen")
            pricesData.fastFenbefen.forEachIndexed { index, cost ->
                insertPrice(database, "fastFenbefen", SERVICE_PRICE_TYPE, index, cost)
            }

            deletePrice(database, "heart")
            pricesData.heart.forEachIndexed { index, cost ->
                insertPrice(database, "heart", SERVICE_PRICE_TYPE, index, cost)
            }

            deletePrice(database, "hideMe")
            pricesData.hideMe.forEachIndexed { index, cost ->
                insertPrice(database, "hideMe", SERVICE_PRICE_TYPE, index, cost)
            }

            deletePrice(database, "invisible")
            pricesData.invisible.forEachIndexed { index, cost ->
                insertPrice(database, "invisible", SERVICE_PRICE_TYPE, index, cost)
            }

            deletePrice(database, "velsaVikByCities")
            pricesData.velsaVikByCities.forEachIndexed { index, cost ->
                insertPrice(database, "velsaVikByCities", SERVICE_PRICE_TYPE, index, cost)
            }

            deletePrice(database, "velsaVikByCountry")
            pricesData.velsaVikByCountry.forEachIndexed { index, cost ->
                insertPrice(database, "velsaVikByCountry", SERVICE_PRICE_TYPE, index, cost)
            }

            deletePrice(database, "profileUp")
            pricesData.profileUp.forEachIndexed { index, cost ->
                insertPrice(database, "profileUp", SERVICE_PRICE_TYPE, index, cost)
            }

            deletePrice(database, "removePaid")
            pricesData.removePaid.forEachIndexed { index, cost ->
                insertPrice(database, "removePaid", SERVICE_PRICE_TYPE, index, cost)
            }

            deletePrice(database, "ruler")
            pricesData.ruler.forEachIndexed { index, cost ->
                insertPrice(database, "ruler", SERVICE_PRICE_TYPE, index, cost)
            }

            deletePrice(database, "star")
            pricesData.star.forEachIndexed { index, cost ->
                insertPrice(database, "star", SERVICE_PRICE_TYPE, index, cost)
            }

            deletePrice(database, "stickers")
            pricesData.stickers.forEachIndexed { index, cost ->
                insertPrice(database, "stickers", SERVICE_PRICE_TYPE, index, cost)
            }

            deletePrice(database, "sympathyUnlim")
            pricesData.sympathyUnlim.forEachIndexed { index, cost ->
                insertPrice(database, "sympathyUnlim", SERVICE_PRICE_TYPE, index, cost)
            }

            deletePrice(database, "vip")
            pricesData.vip.forEachIndexed { index, cost ->
                insertPrice(database, "vip", SERVICE_PRICE_TYPE, index, cost)
            }

            deletePrice(database, "votePlus")
            pricesData.votePlus.forEachIndexed { index, cost ->
                insertPrice(database, "votePlus", SERVICE_PRICE_TYPE, index, cost)
            }

            deletePrice(database, "writeMe")
            pricesData.writeMe.forEachIndexed { index, cost ->
                insertPrice(database, "writeMe", SERVICE_PRICE_TYPE, index, cost)
            }

            // Subscription rows are cleared by type rather than by name, so names missing from the
            // new map disappear. Each name is then stored as a single variant-0 row.
            deleteType(database, CLOUDS_VIP_SUBSCRIPTION_TYPE)
            pricesData.cloudsVip.forEach { cost ->
                insertPrice(database, cost.key, CLOUDS_VIP_SUBSCRIPTION_TYPE, 0, cost.value)
            }

            deleteType(database, CLOUDS_TOP_SUBSCRIPTION_TYPE)
            pricesData.cloudsTop.forEach { cost ->
                insertPrice(database, cost.key, CLOUDS_TOP_SUBSCRIPTION_TYPE, 0, cost.value)
            }

            database.setTransactionSuccessful()
            database.endTransaction()

            // Publishes the caller's object itself rather than re-reading it from the table. This
            // assignment needs the main thread.
            pricingLive.value = pricesData
        }
    }
}

/*
 * Keeps price lists in a SQL table named pricing and exposes them as one PricesData snapshot,
 * cached in a LiveData. Rows are keyed by name and a type number: type 0 holds one ordered list
 * per fixed feature name, while types 1 and 2 hold one cost per free-form name for cloudsVip and
 * cloudsTop. loadPrices rebuilds the whole snapshot from the table, and savePrices rewrites the
 * table from a snapshot inside one transaction. Public methods lock on the DatabaseManager, and
 * its listener reloads the snapshot whenever the manager fires it.
 */
package app.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.dalmenix.search2.data.PricesData

@Suppress("SameParameterValue", "FoldInitializerAndIfToElvis")
class PricesRepository(taborDatabase: DatabaseManager) {
    companion object

    private val database = taborDatabase
    /**
     * Cached snapshot. It stays null until getPrices, observePrices, savePrices or a listener post
     * fills it.
     */
    private val pricesLiveData = MutableLiveData<PricesData>()

    init {
        // postValue hands the freshly loaded snapshot to LiveData from whatever thread runs the
        // listener, and observers receive it later on the main thread.
        taborDatabase.addListener { pricesLiveData.postValue(loadPrices()) }
    }

    //region Base Queries

    private fun deleteCostsByName(database: SqlTransaction, name: String) {
        // Matches on name only, so rows of every type with this name are removed.
        database.execute("DELETE FROM pricing WHERE name = ?", arrayOf(name))
    }

    private fun deleteCostsByType(database: SqlTransaction, type: Int) {
        database.execute("DELETE FROM pricing WHERE type = ?", arrayOf(type.toString()))
    }

    private fun insertCost(database: SqlTransaction, name: String, type: Int, variant: Int, cost: PricesData.Cost) {
        // variant holds the element's position in its list, so loadCosts can restore the original
        // order.
        database.execute("INSERT OR REPLACE INTO pricing(name, type, variant, cost, discount, param) VALUES(?, ?, ?, ?, ?, ?)",
            arrayOf<Any>(name, type, variant, cost.cost, cost.discount, cost.param))
    }

    private fun loadCosts(database: SqlTransaction, name: String, type: Int): Array<PricesData.Cost> {
        // Sorting by variant returns the list in the order savePrices wrote it, and a name with no
        // rows yields an empty array.
        return database.query("SELECT cost, discount, param FROM pricing WHERE name = ? AND type = ? ORDER BY variant", arrayOf(name, type.toString()))
            .use { cursor ->
                val result = ArrayList<PricesData.Cost>()
                while (cursor.moveToNext()) {
                    // Columns are read by position in SELECT order: 0 is cost, 1 is discount, 2 is
                    // param.
                    val index = 0

                    val cost = PricesData.Cost()
                    cost.cost = cursor.getInt(index)
                    cost.discount = cursor.getInt(index + 1)
                    cost.param = cursor.getInt(index + 2)
                    result.add(cost)
                }
                return@use result.toTypedArray()
            }
    }

    private fun loadCostNames(database: SqlTransaction, type: Int): List<String> {
        // GROUP BY returns each name once even when it has several rows of this type.
        return database.query("SELECT name FROM pricing WHERE type = ? GROUP BY name", arrayOf(type.toString()))
            .use { cursor ->
                val result = ArrayList<String>()
                while (cursor.moveToNext()) {
                    result.add(cursor.getString(0))
                }
                return@use result
            }
    }

    //endregion

    //region Base Methods

    private fun loadPrices(): PricesData {
        // Only reads are done here, with no transaction, so callers decide about locking.
        val database = database.getReadableStore()

        val pricesData = PricesData()
        pricesData.votePlus = loadCosts(database, "votePlus", 0)
        pricesData.writeMe = loadCosts(database, "writeMe", 0)
        pricesData.vip = loadCosts(database, "vip", 0)
        pricesData.sympathyUnlim = loadCosts(database, "sympathyUnlim", 0)
        pricesData.stickers = loadCosts(database, "stickers", 0)
        pricesData.star = loadCosts(database, "star", 0)
        pricesData.ruler = loadCosts(database, "ruler", 0)
        pricesData.removePaid = loadCosts(database, "removePaid", 0)
        pricesData.profileUp = loadCosts(database, "profileUp", 0)
        pricesData.velsaVikByCountry = loadCosts(database, "velsaVikByCountry", 0)
        pricesData.velsaVikByCities = loadCosts(database, "velsaVikByCities", 0)
        pricesData.invisible = loadCosts(database, "invisible", 0)
        pricesData.hideMe = loadCosts(database, "hideMe", 0)
        pricesData.heart = loadCosts(database, "heart", 0)
        pricesData.fastFenbefen = loadCosts(database, "fastFenbefen", 0)
        pricesData.duel = loadCosts(database, "duel", 0)
        pricesData.changeUserName = loadCosts(database, "changeUserName", 0)
        // Each name of type 1 or 2 keeps only its first cost, the one with the lowest variant. For
        // example, rows ("gold", 1, variant 0) and ("gold", 1, variant 1) give cloudsVip["gold"]
        // set to the variant-0 cost.
        for (name in loadCostNames(database, 1)) {
            val items = loadCosts(database, name, 1)
            if (items.isNotEmpty()) {
                pricesData.cloudsVip[name] = items[0]
            }
        }
        for (name in loadCostNames(database, 2)) {
            val items = loadCosts(database, name, 2)
            if (items.isNotEmpty()) {
                pricesData.cloudsTop[name] = items[0]
            }
        }
        return pricesData
    }

    /**
     * Returns the cached snapshot if present; otherwise it loads from the table while holding the
     * lock. Assigning value is LiveData's setValue, which LiveData requires on the main thread.
     */
    fun getPrices(): PricesData {
        synchronized(database) {
            val liveData = pricesLiveData.value
            if (liveData != null) return liveData

            val data = loadPrices()
            // Rechecks so that a value which arrived during the load is not overwritten; the
            // freshly loaded data is still returned.
            if (pricesLiveData.value == null) {
                pricesLiveData.value = data
            }
            return data
        }
    }

    /**
     * Loads before returning so a new observer gets a value at once instead of waiting for the
     * listener.
     */
    fun observePrices(): LiveData<PricesData> {
        synchronized(database) {
            if (pricesLiveData.value == null) {
                pricesLiveData.value = loadPrices()
            }
            return pricesLiveData
        }
    }

    /**
     * Queries the table directly instead of the cache, so it reflects stored vip rows even before
     * any snapshot is loaded.
     */
    fun hasVip(): Boolean {
        synchronized(database) {
            val database = database.getReadableStore()
            val items = loadCosts(database, "vip", 0)
            return items.isNotEmpty()
        }
    }

    /**
     * Each fixed-name list is replaced wholesale by deleting its rows and then inserting one row
     * per element with its index as variant. For example, a vip array of three costs becomes rows
     * with variants 0, 1 and 2, and an empty array leaves no vip rows.
     */
    fun savePrices(pricesData: PricesData) {
        synchronized(database) {
            val database = database.getWritableStore()
            database.beginTransaction()

            deleteCostsByName(database, "changeUserName")
            for ((index, cost) in pricesData.changeUserName.withIndex()) {
                insertCost(database, "changeUserName", 0, index, cost)
            }

            deleteCostsByName(database, "duel")
            for ((index, cost) in pricesData.duel.withIndex()) {
                insertCost(database, "duel", 0, index, cost)
            }

            deleteCostsByName(database, "fastFenbefen")
            for ((index, cost) in pricesData.fastFenbefen.withIndex()) {
                insertCost(database, "fastFenbefen", 0, index, cost)
            }

            deleteCostsByName(database, "heart")
            for ((index, cost) in pricesData.heart.withIndex()) {
                insertCost(database, "heart", 0, index, cost)
            }

            deleteCostsByName(database, "hideMe")
            for ((index, cost) in pricesData.hideMe.withIndex()) {
                insertCost(database, "hideMe", 0, index, cost)
            }

            deleteCostsByName(database, "invisible")
            for ((index, cost) in pricesData.invisible.withIndex()) {
                insertCost(database, "invisible", 0, index, cost)
            }

            deleteCostsByName(database, "velsaVikByCities")
            for ((index, cost) in pricesData.velsaVikByCities.withIndex()) {
                insertCost(database, "velsaVikByCities", 0, index, cost)
            }

            deleteCostsByName(database, "velsaVikByCountry")
            for ((index, cost) in pricesData.velsaVikByCountry.withIndex()) {
                insertCost(database, "velsaVikByCountry", 0, index, cost)
            }

            deleteCostsByName(database, "profileUp")
            for ((index, cost) in pricesData.profileUp.withIndex()) {
                insertCost(database, "profileUp", 0, index, cost)
            }

            deleteCostsByName(database, "removePaid")
            for ((index, cost) in pricesData.removePaid.withIndex()) {
                insertCost(database, "removePaid", 0, index, cost)
            }

            deleteCostsByName(database, "ruler")
            for ((index, cost) in pricesData.ruler.withIndex()) {
                insertCost(database, "ruler", 0, index, cost)
            }

            deleteCostsByName(database, "star")
            for ((index, cost) in pricesData.star.withIndex()) {
                insertCost(database, "star", 0, index, cost)
            }

            deleteCostsByName(database, "stickers")
            for ((index, cost) in pricesData.stickers.withIndex()) {
                insertCost(database, "stickers", 0, index, cost)
            }

            deleteCostsByName(database, "sympathyUnlim")
            for ((index, cost) in pricesData.sympathyUnlim.withIndex()) {
                insertCost(database, "sympathyUnlim", 0, index, cost)
            }

            deleteCostsByName(database, "vip")
            for ((index, cost) in pricesData.vip.withIndex()) {
                insertCost(database, "vip", 0, index, cost)
            }

            deleteCostsByName(database, "votePlus")
            for ((index, cost) in pricesData.votePlus.withIndex()) {
                insertCost(database, "votePlus", 0, index, cost)
            }

            deleteCostsByName(database, "writeMe")
            for ((index, cost) in pricesData.writeMe.withIndex()) {
                insertCost(database, "writeMe", 0, index, cost)
            }

            // Cloud entries are replaced by type rather than by name, so names missing from the
            // new map disappear. Each map entry becomes a single row with variant 0.
            deleteCostsByType(database, 1)
            for ((name, cost) in pricesData.cloudsVip) {
                insertCost(database, name, 1, 0, cost)
            }
            deleteCostsByType(database, 2)
            for ((name, cost) in pricesData.cloudsTop) {
                insertCost(database, name, 2, 0, cost)
            }

            // The transaction is marked successful before it ends, and the cache is touched only
            // after the transaction has ended.
            database.markSuccessful()
            database.endTransaction()

            // The cache receives the caller's own object, not a reload from the table, so later
            // changes to that object show up in the cache.
            pricesLiveData.value = pricesData
        }
    }

    //endregion
}

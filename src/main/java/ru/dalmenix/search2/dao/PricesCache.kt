/*
 * Caches PricesData in a MutableLiveData, filling it from the pricing table on first use and
 * replacing it when new prices are stored. Each row holds one cost keyed by name, type and
 * variant. Type 0 rows carry a named service's cost array, with the array index as variant, while
 * types 1 and 2 carry the cloudsVip and cloudsTop maps as one row per key. migrateColumns runs
 * before reads and writes so the old_cost and is_popular columns exist. getPrices, hasPricing and
 * insertPricing lock on the database object.
 */
package ru.dalmenix.search2.dao

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.dalmenix.search2.data.PricesData

/**
 * Cache for [PricesData]
 */
class PricesCache(
    private val database: DatabaseManager,
) {
    val pricesLiveData = MutableLiveData<PricesData>()
    private var migrated = false

    init {
        database.addReopenListener(RepositoryRefreshListener(this))
    }

    /**
     * Service function for curr db compatibility
     *
     * @param db - db
     */
    private fun migrateColumns(db: DatabaseWrapper) {
        if (migrated) return
        val columns = db.query("PRAGMA table_info(pricing)").use { c ->
            val res = HashSet<String>()
            while (c.moveToNext()) {
                res += c.getString(1)
            }
            res
        }
        if ("old_cost" !in columns) {
            db.execute("ALTER TABLE pricing ADD COLUMN old_cost INTEGER")
        }
        if ("is_popular" !in columns) {
            db.execute("ALTER TABLE pricing ADD COLUMN is_popular INTEGER")
        }
        migrated = true
    }

    fun getPrices(): PricesData {
        synchronized(database) {
            // The value is checked again after loading, before it is set. Whatever loadPrices
            // returns, even a PricesData built from an empty table, is cached and served from then
            // on. LiveData.setValue must run on the main thread, so a first call must run there
            // too.
            return if (pricesLiveData.value == null) {
                val p = loadPrices()
                if (pricesLiveData.value == null) {
                    pricesLiveData.value = p
                }
                p
            } else {
                pricesLiveData.value!!
            }
        }
    }

    /**
     * The pricing repositories read the stored prices under these names.
     */
    fun getPricing(): PricesData = getPrices()

    fun getPricingLive(): LiveData<PricesData> {
        // Fills the LiveData first, so observers get a value right away.
        getPrices()
        return pricesLiveData
    }

    fun hasPricing(): Boolean {
        synchronized(database) {
            // Columns are ensured first because queryCosts selects old_cost and is_popular; only
            // the presence of a type 0 vip row is checked.
            migrateColumns(database.openWritable())
            return queryCosts(database.openReadable(), "vip", 0).isNotEmpty()
        }
    }

    /**
     * Replaces every stored price in one transaction. Each service name's old rows are deleted
     * first, so a shorter new array leaves no old variant behind; subscription types are cleared
     * whole because their names are map keys.
     */
    fun insertPricing(pricesData: PricesData) {
        synchronized(database) {
            val db = database.openWritable()
            migrateColumns(db)
            db.beginTransaction()
            try {
            // These keys are the names loadPrices reads back. Each cost array is written with its
            // index as variant, so vip with three costs becomes rows (vip, 0, 0), (vip, 0, 1) and
            // (vip, 0, 2).
            val services = mapOf(
                "changeUserName" to pricesData.changeUserName, "duel" to pricesData.duel,
                "fastFenbefen" to pricesData.fastFenbefen, "heart" to pricesData.heart,
                "hideMe" to pricesData.hideMe, "invisible" to pricesData.invisible,
                "velsaVikByCities" to pricesData.velsaVikByCities, "velsaVikByCountry" to pricesData.velsaVikByCountry,
                "profileUp" to pricesData.profileUp, "removePaid" to pricesData.removePaid,
                "ruler" to pricesData.ruler, "star" to pricesData.star, "stickers" to pricesData.stickers,
                "sympathyUnlim" to pricesData.sympathyUnlim, "vip" to pricesData.vip,
                "votePlus" to pricesData.votePlus, "writeMe" to pricesData.writeMe,
            )
            services.forEach { (name, costs) ->
                db.execute("DELETE FROM pricing WHERE name = ?", name)
                costs.forEachIndexed { index, cost -> insertPrice(db, name, 0, index, cost) }
            }
            // Map entries are stored as variant 0 under their key.
            db.execute("DELETE FROM pricing WHERE type = ?", 1)
            pricesData.cloudsVip.forEach { insertPrice(db, it.key, 1, 0, it.value) }
            db.execute("DELETE FROM pricing WHERE type = ?", 2)
            pricesData.cloudsTop.forEach { insertPrice(db, it.key, 2, 0, it.value) }
            db.setSuccessful()
            } finally {
                db.endTransaction()
            }
            // The LiveData is given the object passed in, only after the commit.
            pricesLiveData.value = pricesData
        }
    }

    /**
     * Reads prices data from local storage
     */
    fun loadPrices(): PricesData {
        // Runs the column check itself and takes no lock; getPrices calls it while holding the
        // database lock.
        migrateColumns(database.openWritable())

        val db = database.openReadable()
        return PricesData().apply {
            votePlus = queryCosts(db, "votePlus", 0)
            writeMe = queryCosts(db, "writeMe", 0)
            vip = queryCosts(db, "vip", 0)
            sympathyUnlim = queryCosts(db, "sympathyUnlim", 0)
            stickers = queryCosts(db, "stickers", 0)
            star = queryCosts(db, "star", 0)
            ruler = queryCosts(db, "ruler", 0)
            removePaid = queryCosts(db, "removePaid", 0)
            profileUp = queryCosts(db, "profileUp", 0)
            velsaVikByCountry = queryCosts(db, "velsaVikByCountry", 0)
            velsaVikByCities = queryCosts(db, "velsaVikByCities", 0)
            invisible = queryCosts(db, "invisible", 0)
            hideMe = queryCosts(db, "hideMe", 0)
            heart = queryCosts(db, "heart", 0)
            fastFenbefen = queryCosts(db, "fastFenbefen", 0)
            duel = queryCosts(db, "duel", 0)
            changeUserName = queryCosts(db, "changeUserName", 0)
            // For types 1 and 2, each distinct name gives one map entry, taken from its lowest
            // variant row; a name with no rows is skipped.
            for (name in queryNames(db, 1)) {
                val cost = queryCosts(db, name, 1).firstOrNull() ?: continue
                cloudsVip[name] = cost
            }
            for (name in queryNames(db, 2)) {
                val cost = queryCosts(db, name, 2).firstOrNull() ?: continue
                cloudsTop[name] = cost
            }
        }
    }

    companion object {
        /**
         * Inserts price to the database
         *
         * @param db - database
         */
        fun insertPrice(db: DatabaseWrapper, name: String, type: Int, variant: Int, cost: PricesData.Cost) {
            // INSERT OR REPLACE makes SQLite delete any existing row that conflicts on a
            // uniqueness constraint before inserting; isPopular is stored as 1 or 0.
            db.execute(
                "INSERT OR REPLACE INTO pricing(name, type, variant, cost, discount, param, old_cost, is_popular) VALUES(?, ?, ?, ?, ?, ?, ?, ?)",
                name, type, variant, cost.cost, cost.discount, cost.param, cost.oldCost, if (cost.isPopular) 1 else 0,
            )
        }

        /**
         * Queries costs by name from the database
         */
        private fun queryCosts(db: DatabaseWrapper, name: String, type: Int): Array<PricesData.Cost> {
            // Costs come back ordered by variant, restoring the array order insertPricing wrote;
            // no rows give an empty array, which hasPricing relies on.
            return db.query("SELECT cost, discount, param, old_cost, is_popular FROM pricing WHERE name = ? AND type = ? ORDER BY variant", name, type.toString()).use {
                val list = ArrayList<PricesData.Cost>()
                while (it.moveToNext()) {
                    list += PricesData.Cost().apply {
                        cost = it.getInt(0)
                        discount = it.getInt(1)
                        param = it.getInt(2)
                        // A NULL old_cost, as in rows from before migrateColumns, becomes null;
                        // any non-zero is_popular counts as true.
                        oldCost = if (it.isNull(3)) null else it.getInt(3)
                        isPopular = it.getInt(4) != 0
                    }
                }
                list.toTypedArray()
            }
        }

        /**
         * Queries names by type from the database
         */
        private fun queryNames(db: DatabaseWrapper, type: Int): ArrayList<String> {
            // GROUP BY returns each name once, however many variants it has.
            return db.query("SELECT name FROM pricing WHERE type = ? GROUP BY name", type.toString()).use {
                val arr = ArrayList<String>()
                while (it.moveToNext()) {
                    arr += it.getString(0)
                }
                arr
            }
        }
    }
}

/*
 * Declares only an inner holder that maps Long ids to Boolean shown flags.
 */
package ru.dalmenix.search2.dao

import ru.dalmenix.search2.utils.utils.GsonStored

class ServicesDao {

    @GsonStored
    inner class AboutGiveVipShownData {
        var isShownMap: MutableMap<Long, Boolean> = HashMap()
    }
}

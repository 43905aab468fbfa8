/*
 * String constants for Bridarel attribute keys, the prefix EventRecord adds to event names, and
 * the error value and suffixes.
 */
package bridarel

open class BridarelKeys {

    companion object {
        val errorValue = "ERROR"

        val bridarelIdKey = "bridarel_id"

        val failureSuffix = "_failure"

        val originBridarelIdKey = "origin_bridarel_id"

        val prefix = "BRIDAREL_"

        val successSuffix = "_success"
    }
}

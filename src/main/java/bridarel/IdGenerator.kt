/*
 * Source of Long ids; CountingIdGenerator returns a new value on each read.
 */
package bridarel

interface IdGenerator {
    val id: Long
}

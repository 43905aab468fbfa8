/*
 * Item quantity as a count string with an optional unit.
 */
package checkout

class Quantity(
    val count: String,
    val unit: String?
)

/*
 * Returns the mk.c_2 fragment given at construction on every call.
 */
package app.bindcard

class OwnerProducer(val fragment: mk.c_2) : () -> mk.c_2 {
    override fun invoke(): mk.c_2 = fragment
}

/*
 * Declares one action that takes no arguments and returns nothing.
 */
package app.pay.fragments

interface Callback2 {
    fun perform()
}

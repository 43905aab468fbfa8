/*
 * Checks a value: kind 0 accepts strings of at most four characters; other kinds go to zg1.e.
 */
package app.registration.compose

import yads.zg1

class InputCheckFunction(val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> (value as String).length <= 4
            else -> zg1.e(value)
        }
    }
}

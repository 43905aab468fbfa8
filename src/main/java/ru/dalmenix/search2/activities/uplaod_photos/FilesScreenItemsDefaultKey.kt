/*
 * A function object that ignores its argument and always returns null.
 */
package ru.dalmenix.search2.activities.uplaod_photos

private object FilesScreenItemsDefaultKey : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = null
}

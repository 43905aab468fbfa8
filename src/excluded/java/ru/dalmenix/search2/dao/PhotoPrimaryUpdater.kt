package ru.dalmenix.search2.dao

import ru.dalmenix.search2.data.PhotoData

import yads.t12

class PhotoPrimaryUpdater(val variant: Int) : (Any?) -> Any? {
    // Variant 0 clears the primary flag; any other variant delegates to t12.b.
    override fun invoke(value: Any?): Any? {
        when (variant) {
            0 -> {
                // Throws on null or on any value that is not a PhotoInfo.
                val legacy = value as PhotoData.PhotoInfo
                legacy.isPrimary = false
                return Unit
            }
            else -> return t12.b(value)
        }
    }
}

package ru.dalmenix.search2.dao

import ru.dalmenix.search2.data.PhotoData

class PhotoPrimaryUpdater(val variant: Int) : (Any?) -> Any? {
    // Variant 0 clears the primary flag; it is the only variant callers use.
    override fun invoke(value: Any?): Any? {
        // Throws on null or on any value that is not a PhotoInfo.
        val legacy = value as PhotoData.PhotoInfo
        legacy.isPrimary = false
        return Unit
    }
}

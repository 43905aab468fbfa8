package ru.dalmenix.search2.activities.uplaod_photos

/**
 * Maps each UploadItem to the value its getKey() returns.
 */
private object FilesScreenItemKey : (UploadItem) -> Any {
    override fun invoke(item: UploadItem): Any = item.getKey()
}

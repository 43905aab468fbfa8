package app.photos.ui

import app.upload.UploadingFileState
import yads.du1
import yads.l62
import yads.th1

// Shared function object; [kind] selects which lookup is applied to the argument.
internal class ValueLookup(val kind: Int) : (Any?) -> Any? {
    override fun invoke(v: Any?): Any? {
        return when (kind) {
            0 -> {
                // Kind 0 returns the photo id once the upload has a photo, otherwise the upload
                // uid. It throws for non-uploads.
                val file = v as UploadingFileState
                file.photo?.id ?: file.uid
            }
            1 -> du1.a(v)
            2 -> l62.a(v)
            else -> th1.b(v)
        }
    }
}

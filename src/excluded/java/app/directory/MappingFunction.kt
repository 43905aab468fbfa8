package app.directory

import yads.a92
import yads.tx1
import app.files.FileItem

// Shared mapping lambdas picked by kind; kind 0 yields a file's path, used as a list key.
internal class MappingFunction(private val kind: Int) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any = when (kind) {
        // Throws ClassCastException unless the argument is a FileItem.
        0 -> (p1 as FileItem).file.path
        1 -> a92.b(p1)
        else -> tx1.a(p1 as String)
    }
}

/*
 * Produces a value on demand: kind picks both the branch and the type element0 must have, and a
 * mismatch throws ClassCastException.
 */
package chat

import app.upload.PhotoIntent
import services.ServicesFragment
import yads.n32

class ChatLazyInitializer(private val kind: Int, private val element0: Any) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val f = element0 as ChatFragment
                ChatViewModel(f.requireActivity().application, f.profileId)
            }
            1 -> n32.b(element0 as n32)
            else -> {
                val f = element0 as ServicesFragment
                f.viewModel.send(PhotoIntent.PhotosIntent.ShowPhotosListIntent)
                Unit
            }
        }
    }
}

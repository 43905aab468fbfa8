/*
 * Four unrelated one-argument callbacks share this Function1, and the kind code given at
 * construction picks which one runs against payload. Kind 0 turns attachment records into list
 * items for a ChatFragment's view model. Kind 1 opens an auth-data dialog. Kind 2 forwards a value
 * to payload. Every other kind emits a settings selection event. Each branch casts payload and the
 * argument without checking them, so a kind paired with the wrong types throws ClassCastException.
 */
package chat

import androidx.core.os.bundleOf
import kotlin.jvm.internal.Intrinsics
import app.reflect.ChatIntent
import lw.AuthDataDialogFragment
import lw.AuthFragment
import ru.dalmenix.search2.data.AuthActivityData
import sx.SettingsEvent
import zz.AttachmentItem

class ChatLambda(
    val kind: Int,
    val payload: Any?
) : Function1<Any?, Unit> {

    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                val fragment = payload as ChatFragment
                val list = p as List<*>?
                val props = ChatFragment.delegatedProperties
                // A null list fails here with a null-pointer error before any item is built.
                Intrinsics.checkNotNull(list)
                val iterable = list as Iterable<ChatViewModel.AttachmentInfo>
                val listA = ArrayList<Any?>()
                for (attachment in iterable) {
                    val url = attachment.url
                    // A URL wins over a file: a record with both becomes a text item, one with
                    // only a file becomes a file item, and one with neither yields null and is
                    // skipped, so records [url, file, neither] give two items.
                    val item = if (url != null) {
                        val loading = attachment.isLoading
                        val errorText = attachment.errorText
                        AttachmentItem.TextAttachment(url, errorText, loading)
                    } else {
                        val file = attachment.file
                        if (file != null) {
                            val loading = attachment.isLoading
                            val errorText = attachment.errorText
                            AttachmentItem.FileAttachment(file, loading, null, errorText)
                        } else {
                            null
                        }
                    }
                    if (item != null) {
                        listA.add(item)
                    }
                }
                // The surviving items keep their input order and replace the current attachments
                // through a SetAttachments intent.
                fragment.getViewModel().dispatch(ChatIntent.SetAttachments(listA))
            }
            1 -> {
                val fragment = payload as AuthFragment
                val data = p as AuthActivityData?
                val props = AuthFragment.delegatedProperties
                // Nothing happens when no data arrives or the fragment is not added, which keeps
                // getParentFragmentManager from being called on a fragment without a manager.
                if (data != null && fragment.isAdded) {
                    val tag = AuthDataDialogFragment.TAG
                    val parentFragmentManager = fragment.getParentFragmentManager()
                    Intrinsics.checkNotNullExpressionValue(parentFragmentManager, "getParentFragmentManager(...)")
                    val dialog = AuthDataDialogFragment()
                    // The data travels in the arguments bundle under ARG_AUTH_DATA, so the dialog
                    // can read it back after it is recreated.
                    dialog.setArguments(bundleOf(Pair("ARG_AUTH_DATA", data)))
                    dialog.show(parentFragmentManager, tag)
                }
            }
            2 -> {
                val state = payload as p1.d2_2
                val size = p as f3.z_2
                Intrinsics.checkNotNullParameter(size, "it")
                // Lower 32 bits of the packed size
                state.f(size.a().toInt())
            }
            else -> {
                val callback = payload as Function1<Any?, Unit>
                val longValue = p as Long
                // Kinds other than 0, 1 and 2 land here; the argument must be a Long, and it
                // reaches the payload callback wrapped as ItemSelected.
                callback.invoke(SettingsEvent.ItemSelected(longValue))
            }
        }
    }
}

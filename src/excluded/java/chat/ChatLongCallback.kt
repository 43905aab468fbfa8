/*
 * Takes a numeric message id as a Long and launches ScrollToMessageCoroutine for it in the
 * receiver ChatViewModel's viewModelScope, returning Unit without waiting for the scroll.
 */
package chat

import androidx.lifecycle.viewModelScope
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChatLongCallback(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {

    override fun invoke(p: Any?): Any? {
        // Any Number is accepted, and toLong drops fractions, so 5.9 becomes 5.
        val id = (p as Number).toLong()
        val viewModel = receiver as ChatViewModel
        viewModel.viewModelScope.launch(
            block = ScrollToMessageCoroutine(viewModel, id, null) as suspend CoroutineScope.() -> Unit
        )
        return Unit
    }
}

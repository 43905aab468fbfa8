/*
 * One function-reference class whose constructor picks its behaviour. The six-argument form (kind
 * 0) starts an IgnoreBannerShownContinuation on a ChatViewModel from a Boolean. The receiver-only
 * form (kind 1) passes a YSError to the receiver's reject and throws if it is null.
 */
package chat

import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.async.YSError

class ChatReferenceAdapter : FunctionReferenceImpl, Function1<Any?, Any?> {
    /**
     * Set once by the constructor: 0 selects the view-model branch of invoke, and any other value
     * selects reject.
     */
    val kind: Int

    constructor(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : super(arity, receiver, owner, name, signature, flags) {
        kind = 0
    }

    constructor(receiver: Any?) : super(1, receiver, wk.h1_2::class.java, "reject", "reject\$core_release(Lcom/yandex/xplat/common/YSError;)V", 0) {
        kind = 1
    }

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val p2 = p1 as Boolean
                val viewModel = receiver as ChatViewModel
                // Only the first call starts the request
                if (!viewModel.requestStarted) {
                    // The flag is set before launching and is not reset here, so every later call
                    // is dropped, whatever its Boolean.
                    viewModel.requestStarted = true
                    viewModel.viewModelScope.launch(block = IgnoreBannerShownContinuation(viewModel, p2, null) as suspend CoroutineScope.() -> Unit)
                }
            }
            else -> {
                val p2 = p1 as YSError
                Intrinsics.checkNotNullParameter(p2, "p0")
                (receiver as wk.h1_2).reject(p2)
            }
        }
        return Unit
    }
}

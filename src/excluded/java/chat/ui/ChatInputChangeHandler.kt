package chat.ui

import app.reflect.ChatLoader
import kotlin.Unit
import kotlin.jvm.functions.Function1

/**
 * Обработчик изменений в поле ввода текста
 */
class ChatInputChangeHandler(
    private val delegate: Function1<s3.v2_2, Unit>,
    private val pendingMessage: ChatLoader.ChatMessageItem?,
    private val isSendEnabled: p1.f2_2<Boolean>
) : Function1<s3.v2_2, Unit> {

    /**
     * Send is enabled only when inputValue.b.f equals 1 and pendingMessage is null. The delegate
     * always runs first.
     */
    override fun invoke(inputValue: s3.v2_2) {
        // Передаем изменения в делегат
        delegate.invoke(inputValue)

        // Флаг зависит от состояния ввода и отсутствия ожидающего сообщения
        isSendEnabled.value = inputValue.b.f == 1 && pendingMessage == null
    }
}

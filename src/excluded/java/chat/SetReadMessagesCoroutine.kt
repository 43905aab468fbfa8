/*
 * Marks the view model's current chat as read through the chat repository.
 */
package chat

suspend fun ChatViewModel.setReadMessages() {
    chatRepository.setRead(chatId)
}

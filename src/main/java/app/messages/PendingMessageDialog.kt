package app.messages

/**
 * The dialog that MessagesStats.pendingDialog names; nothing reads a member of it.
 */
class PendingMessageDialog

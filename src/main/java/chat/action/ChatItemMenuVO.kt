/*
 * Describes a message's context menu: reaction choices, the selected reactions, and the allowed
 * actions.
 */
package chat.action

internal data class ChatItemMenuVO(
    val reactions: List<String> = emptyList(),
    val selectedReactions: List<String> = emptyList(),
    val actions: List<MenuAction> = emptyList(),
) {
    enum class MenuAction { ANSWER, COPY, EDIT, DELETE, DELETE_ME, DELETE_MUTUAL }
}

/*
 * Models a ticket message whose images, prompt answer, plain text and closed flag are re-derived
 * from message on every access. ImageValue turns an image tag back into markup or into a thumbnail
 * avatar URL, and PromptAnswer pairs each answer with its tag.
 */
package app.support2

import org.joda.time.DateTime
import ru.dalmenix.search2.data.Avatar

data class TicketMessage(
    val id: Int,
    val userId: Int,
    val createdAt: DateTime,
    val editedAt: DateTime?,
    val message: String,
    val isRead: Boolean,
    val isOwner: Boolean
) {

    val images get() = message.findImages()

    val prompt get() = message.findPrompt()

    val plainText get() = message.toPlainText()

    val isClosed get() = message.contains("[support_dialog#closed]")

    data class ImageValue(
        val putDate: String,
        val uid: Int,
        val shard: Int,
        val pid: Int,
        val seed: Int,
        val localId: String? = null,
        val bb: String? = null
    ) {

        // A non-null bb is returned as stored, without rebuilding the tag.
        fun toMarkup() = bb ?: "[img#$putDate#$uid#$shard#$pid#$seed]"

        fun getAvatar(): Avatar {
            val shardString = if (shard == 1) {
                "https://p"
            } else {
                "https://p" + shard
            }
            var url = "$shardString.media-host.example/support_dialog_photos/"
            url += putDate + "/"
            url += uid.toString() + "/"
            url += pid.toString() + "_"
            url += seed
            url += "_132x132.jpg"
            return Avatar(url)
        }
    }

    enum class PromptAnswer(val apiValue: String) {

        Active("active"),
        Ignored("ignored"),
        Yes("yes"),
        No("no");

        val markup = "[support_dialog#prompt#$apiValue]"
    }
}

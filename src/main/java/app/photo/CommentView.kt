/*
 * Shows one comment row: a profile header and then either a photo sticker with its own timestamp
 * or a text body, plus reply and online-status controls. The layout is inflated into this view at
 * construction, and every member reaches the views through a binding resolved on first use.
 * showPhoto and showText each switch which set of views is visible, so the one called last decides
 * what is shown. bindProfile, the avatar setters and the reply setters work independently of that
 * choice.
 */
package app.photo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import app.delegates.setOnlineStatus
import org.joda.time.DateTime
import resources.DimenIds
import resources.LayoutRes2
import resources.ResourceIds
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.OnlineStatus

class CommentView(context: Context) : FrameLayout(context) {
    /**
     * Passing true binds the first child, which is the root of the layout inflated in init; this
     * field is created before init runs but resolves nothing until binding is first read, which
     * happens only after inflation.
     */
    private val lazyBinding = CommentBindingLazy(true, this, this)
    private val binding get() = lazyBinding.value

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(LayoutRes2.widgetComment, this)
    }

    fun showPhoto(bitmap: Bitmap?, dateTime: DateTime, answerName: String?) {
        binding.widgetCommentTextLayout.visibility = View.GONE
        binding.widgetCommentSticker.visibility = View.VISIBLE
        binding.widgetCommentStickerDateTime.visibility = View.VISIBLE
        binding.widgetCommentSticker.setImageBitmap(bitmap)
        binding.widgetCommentStickerDateTime.setDateTime(dateTime)
        binding.widgetCommentStickerAnswer.visibility = if (answerName != null) View.VISIBLE else View.GONE
        // When answerName is null the label is hidden, so its text of just "," is never seen.
        binding.widgetCommentStickerAnswer.text = "${answerName.orEmpty()},"
    }

    fun showText(text: String, dateTime: DateTime, answerName: String?) {
        binding.widgetCommentTextLayout.visibility = View.VISIBLE
        binding.widgetCommentSticker.visibility = View.GONE
        binding.widgetCommentStickerDateTime.visibility = View.GONE
        binding.widgetCommentStickerAnswer.visibility = View.GONE
        binding.widgetCommentDateTime.setDateTime(dateTime)
        // the appended date text is drawn transparent and at 75% size
        if (answerName != null) {
            val prefix = "$answerName, $text"
            // The date text is read after setDateTime above, so it holds the current timestamp;
            // three spaces separate it from the comment.
            val plain = prefix + "   " + binding.widgetCommentDateTime.text
            val answerNameSpan = SpannableString(plain)
            val boldSpan = StyleSpan(Typeface.BOLD)
            val colorSpan = ForegroundColorSpan(
                ContextCompat.getColor(context, android.R.color.transparent)
            )
            val sizeSpan = RelativeSizeSpan(0.75f)
            answerNameSpan.setSpan(colorSpan, prefix.length, plain.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            answerNameSpan.setSpan(sizeSpan, prefix.length, plain.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            // Bold covers the name plus the comma and space after it: for answerName "Ann" and
            // text "hi", prefix is "Ann, hi", bold spans 0 to 5 ("Ann, "), and the date spans
            // start at 7.
            answerNameSpan.setSpan(boldSpan, 0, answerName.length + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            binding.widgetCommentText.text = answerNameSpan
            return
        }
        // Without a reply target, the same trailing date run is built starting at text.length, and
        // no bold span is set.
        val plain = text + "   " + binding.widgetCommentDateTime.text
        val answerNameSpan = SpannableString(plain)
        val colorSpan = ForegroundColorSpan(
            ContextCompat.getColor(context, android.R.color.transparent)
        )
        val sizeSpan = RelativeSizeSpan(0.75f)
        answerNameSpan.setSpan(colorSpan, text.length, plain.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        answerNameSpan.setSpan(sizeSpan, text.length, plain.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        binding.widgetCommentText.text = answerNameSpan
    }

    fun bindProfile(
        name: String,
        gender: Gender,
        age: Int,
        country: Country,
        city: String,
        vip: Boolean
    ) {
        binding.widgetCommentUserName.setUserName(gender, name)
        // The age text carries its own leading separator, e.g. 25 becomes ", 25".
        binding.widgetCommentAge.text = ", $age"
        binding.widgetCommentCity.text = city
        binding.widgetCommentAvatar.gender = gender
        binding.widgetCommentVipImage.visibility = if (vip) View.VISIBLE else View.GONE
        // VIP both shows the badge and switches the background colour of the whole row.
        setBackgroundColor(
            ContextCompat.getColor(
                context,
                if (vip) DimenIds.commentVipBackground else DimenIds.commentBackground
            )
        )
    }

    fun setAvatarBitmap(bitmap: Bitmap) {
        binding.widgetCommentAvatar.setImageBitmap(bitmap)
    }

    fun setAvatarDrawable(avatar: Drawable) {
        binding.widgetCommentAvatar.setImageDrawable(avatar)
    }

    fun setOnReplyClickListener(listener: OnClickListener) {
        binding.widgetCommentReplyImage.setOnClickListener(listener)
    }

    fun setOnlineStatus(onlineStatus: OnlineStatus?) {
        // A null status is shown as Offline.
        binding.widgetCommentOnlineStatusImage.setOnlineStatus(onlineStatus ?: OnlineStatus.Offline)
    }

    fun setReplyEnabled(enabled: Boolean) {
        binding.widgetCommentReplyImage.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    fun setReplyState(hasMessage: Boolean) {
        // An active reply clears the tint so the active icon keeps its own colours; otherwise the
        // inactive tint list is applied, and in both cases the icon resource is swapped to match.
        if (hasMessage)
            ImageViewCompat.setImageTintList(binding.widgetCommentReplyImage, null)
        else
            ImageViewCompat.setImageTintList(
                binding.widgetCommentReplyImage,
                ContextCompat.getColorStateList(context, DimenIds.replyInactiveTint)
            )
        binding.widgetCommentReplyImage.setImageResource(if (hasMessage) ResourceIds.replyActiveIcon else ResourceIds.replyInactiveIcon)
    }
}

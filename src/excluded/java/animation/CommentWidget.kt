/*
 * A view that shows one comment row: either a sticker image with its date, or text with a date and
 * an optional bold reply-to name, plus the author's name, age, city, avatar, online status and a
 * reply button. The layout is inflated into this frame in init and reached through a lazily
 * created binding. showImage and showDateInfo each set the visibility of the sticker part and the
 * text part, so whichever was called last decides which one shows. bindUser and the setters only
 * touch the header and the reply button.
 */
package animation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.CommentBinding
import app.links.showOnlineStatus
import resources.ColorResources
import org.joda.time.DateTime
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.OnlineStatus

class CommentWidget(
	context: Context
) : FrameLayout(context) {
	/**
	 * Lazy so the binding is made on first use, after init has inflated the layout; built during
	 * construction, getChildAt(0) would find no child yet.
	 */
	private val bindingLazy = lazy { CommentBinding.bind(getChildAt(0)) }
	private val binding: CommentBinding by bindingLazy

	init {
		LayoutInflater.from(context).inflate(R.layout.widget_comment, this)
	}

	fun showImage(image: Bitmap?, dateTime: DateTime, answerText: String?) {
		binding.commentTextLayout.visibility = GONE
		binding.stickerImage.visibility = VISIBLE
		binding.stickerDateTimeView.visibility = VISIBLE
		binding.stickerImage.setImageBitmap(image)
		binding.stickerDateTimeView.setDateTime(dateTime)
		// The answer name is shown followed by a comma, as in "Ann,"; with no answer the label is
		// hidden.
		binding.stickerAnswerText.visibility = if (answerText != null) VISIBLE else GONE
		binding.stickerAnswerText.text = "${answerText ?: ""},"
	}

	fun showDateInfo(dateTime: DateTime, text: String?, answerText: String?) {
		binding.commentTextLayout.visibility = VISIBLE
		binding.stickerImage.visibility = GONE
		binding.stickerDateTimeView.visibility = GONE
		binding.stickerAnswerText.visibility = GONE
		binding.dateTimeView.setDateTime(dateTime)
		// The date text is appended after three spaces, transparent and at 0.75 size, so the text
		// keeps room for the date without drawing it there. With answerText "Ann" and text "hi",
		// the prefix is "Ann, hi" (7 chars) and the bold span covers 0 to 5, which is "Ann, ".
		if (answerText != null) {
			val prefix = "$answerText, $text"
			val content = "${prefix}   ${binding.dateTimeView.text}"
			val spannableText = SpannableString(content)
			spannableText.setSpan(
				ForegroundColorSpan(context.getColor(android.R.color.transparent)),
				prefix.length,
				content.length,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE
			)
			spannableText.setSpan(
				RelativeSizeSpan(0.75f),
				prefix.length,
				content.length,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE
			)
			spannableText.setSpan(
				StyleSpan(Typeface.BOLD),
				0,
				answerText.length + 2,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE
			)
			binding.commentText.text = spannableText
		} else {
			val content = "${text}   ${binding.dateTimeView.text}"
			val spannableText = SpannableString(content)
			// text must be non-null here, because the !! throws when neither answerText nor text
			// is given.
			spannableText.setSpan(
				ForegroundColorSpan(context.getColor(android.R.color.transparent)),
				text!!.length,
				content.length,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE
			)
			spannableText.setSpan(
				RelativeSizeSpan(0.75f),
				text.length,
				content.length,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE
			)
			binding.commentText.text = spannableText
		}
	}

	fun bindUser(name: String, gender: Gender, age: Int, country: Country, city: String) {
		binding.userNameText.setName(name, null)
		binding.commentAgeText.text = ", $age"
		binding.cityText.text = city
		binding.avatarWidget.setGender(gender)
		binding.vipImage.visibility = GONE
		setBackgroundColor(context.getColor(R.color.tabor_item_list_background))
	}

	fun setAvatarBitmap(bitmap: Bitmap) {
		binding.avatarWidget.setImageBitmap(bitmap)
	}

	fun setAvatarDrawable(drawable: Drawable) {
		binding.avatarWidget.setImageDrawable(drawable)
	}

	fun setOnReplyClickListener(listener: View.OnClickListener) {
		binding.replyImage.setOnClickListener(listener)
	}

	fun setOnlineStatus(status: OnlineStatus?) {
		binding.onlineStatusImage.showOnlineStatus(status ?: OnlineStatus.Offline)
	}

	fun setReplyEnabled(enabled: Boolean) {
		binding.replyImage.visibility = if (enabled) VISIBLE else GONE
	}

	/**
	 * Only changes the icon and its tint; whether the button shows at all is set by
	 * setReplyEnabled.
	 */
	fun setReplyState(enabled: Boolean) {
		if (enabled) {
			binding.replyImage.setImageTintList(null)
		} else {
			binding.replyImage.setImageTintList(ColorResources.getColorStateList(context, R.color.tabor_item_list_tint_color))
		}
		binding.replyImage.setImageResource(if (enabled) R.drawable.icn_sm_reply_orange else R.drawable.icn_sm_reply_grey)
	}
}

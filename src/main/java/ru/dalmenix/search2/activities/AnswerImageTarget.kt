package ru.dalmenix.search2.activities

import android.graphics.Bitmap
import app.photo.CommentView
import imageloading.ImageTarget
import org.joda.time.DateTime
import java.lang.ref.WeakReference

/**
 * Loads a sticker answer into a comment row; until the image arrives, or if it fails, the row shows
 * the date and answer name without an image.
 */
class AnswerImageTarget(commentView: CommentView) : ImageTarget() {
    private val viewRef = WeakReference(commentView)
    private var putDate: DateTime = DateTime.now()
    private var answerAuthor: String? = null

    fun loadAnswerImage(url: String, putDate: DateTime, answerAuthor: String?) {
        this.putDate = putDate
        this.answerAuthor = answerAuthor
        loadImage(url)
    }

    override fun setData(value: Bitmap) {
        viewRef.get()?.showPhoto(value, putDate, answerAuthor)
    }

    override fun setError() {
        viewRef.get()?.showPhoto(null, putDate, answerAuthor)
    }

    override fun setPrepare() {
        viewRef.get()?.showPhoto(null, putDate, answerAuthor)
    }
}

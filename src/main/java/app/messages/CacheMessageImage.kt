/*
 * Turns raw attachment bytes into a cached image. The attachment's tag is parsed as an ImgTag to
 * get the photo URL, and the bytes are decoded into a Bitmap. The ImageLoader found through
 * ServiceLocator then stores that Bitmap under the URL.
 */
package app.messages

import android.graphics.BitmapFactory
import ru.dalmenix.search2.dao.data.MessageAttachmentData
import ru.dalmenix.search2.client.commands.messages.ImgTag
import ru.dalmenix.search2.client.image_loader.ImageLoader
import ru.dalmenix.search2.utils.utils.ServiceLocator

/**
 * Разбирает тег вложения, декодирует картинку из байтов и кладёт её в кэш.
 */
public suspend fun MessageAttachmentData.cacheMessageImage(bytes: ByteArray) {
    val imgTag = ImgTag(tag)
    val photoUrl = imgTag.toPhoto().url()
    val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    val imgLoader = ServiceLocator.getService(ImageLoader::class.java)
    imgLoader.insertImageToCache(photoUrl, bitmap, false)
}

/*
 * Shows one photo full screen with its comment, vote and rating counts. Photo and album ids travel
 * as bundle arguments; onViewCreated loads the photo's data off the main thread, then binds the
 * text and starts the full-size image download into a PhotoViewTarget. Albums that are not Public
 * trigger lockScreen, and onDestroy always calls unlockScreen. A main-thread handler loop,
 * restarted in onResume and stopped in onPause, re-centres the image whenever the view's width
 * changes.
 */
package ru.dalmenix.search2.activities.photos

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import ru.dalmenix.search.databinding.PhotoFullscreenFragmentBinding
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import app.common.ScreenshotGuard
import ru.dalmenix.search2.dao.PhotoDataRepository
import app.delegates.ServiceDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.dalmenix.search2.activities.BaseTaborFragment
import ru.dalmenix.search2.client.image_loader.ImageLoader
import ru.dalmenix.search2.data.PhotoData
import ru.dalmenix.search2.data.enums.PhotoAlbumStatus
import ru.dalmenix.search2.utils.data_provider.DataProvider
import ru.dalmenix.search2.widgets.LoadingAniWidget
import java.lang.ref.WeakReference

class PhotoFullscreenFragment : BaseTaborFragment(), ScreenshotGuard {
    private lateinit var binding: PhotoFullscreenFragmentBinding

    private val imageLoader by ServiceDelegate(ImageLoader::class.java)
    private val photosDao by ServiceDelegate(PhotoDataRepository::class.java)
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Starts at 0, so the first check with a measured width such as 1080 also resets the image.
     */
    private var lastMeasuredWidth = 0
    private var imageTarget: DataProvider.Target<Bitmap>? = null
    /**
     * Set from the bound photo and readable from outside; it stays empty until data arrives.
     */
    var fullSizeUrl = ""
        private set

    companion object {
        fun newInstance(photoId: Long, albumId: Long) = PhotoFullscreenFragment().apply {
            arguments = bundleOf("PHOTO_ID_ARG" to photoId, "ALBUM_ID_ARG" to albumId)
        }
    }

    /**
     * Any status other than Public, not only a private one, leads to lockScreen.
     */
    private fun checkPhotoAccess(photoData: PhotoData) {
        if (photoData.photoAlbumData.photoAlbumInfo.status != PhotoAlbumStatus.Public) {
            lockScreen()
        } else {
            unlockScreen()
        }
    }

    private fun getAlbumIdArg(): Long {
        // Falls back to 0 when there are no arguments or the key is absent.
        return arguments?.getLong("ALBUM_ID_ARG", 0) ?: 0
    }

    private fun getPhotoIdArg(): Long {
        return arguments?.getLong("PHOTO_ID_ARG", 0) ?: 0
    }

    // Notifies the image view when its width has changed, then checks again later
    private fun checkWidthChange() {
        // A change from 1080 to 1920 after rotation, for example, resets scale and centre once.
        // Equal widths leave the user's zoom alone.
        val measuredWidth = binding.photoFullscreenImage.measuredWidth
        if (measuredWidth != lastMeasuredWidth) {
            binding.photoFullscreenImage.resetScaleAndCenter()
        }
        lastMeasuredWidth = measuredWidth

        // Re-arms itself, so the check repeats every 50 ms until the handler's callbacks are
        // removed.
        scheduleLayoutCheck()
    }

    private fun bindPhotoInfo(photoInfo: PhotoData.PhotoInfo) {
        // The image loader receives the target built in onViewCreated. Before that the target is
        // null.
        fullSizeUrl = photoInfo.photo.toFullSize()
        imageLoader.loadImageToTarget(imageTarget, photoInfo.photo.toFullSize())
        binding.photoFullscreenComments.text = photoInfo.commentsCount.toString()
        binding.photoFullscreenVotes.text = photoInfo.votesCount.toString()
        binding.photoFullscreenRate.text = photoInfo.rating.toString()
    }

    private fun scheduleLayoutCheck() {
        handler.postDelayed({ checkWidthChange() }, 50)

    }

    /**
     * Reloads with a new photo id but keeps the album id from the arguments. The result is bound
     * on the main thread after the IO read returns.
     */
    fun loadPhoto(photoId: Long) {
        viewLifecycleOwner.lifecycleScope.launch {
            val data = withContext(Dispatchers.IO) { photosDao.loadPhoto(photoId, getAlbumIdArg()) }
            bindPhotoInfo(data.photoInfo)
            checkPhotoAccess(data)
        }
    }

    override fun onDestroy() {
        unlockScreen()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Stops the width-check loop while the fragment is not visible.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // Restarts the width-check loop, keeping only one loop running.
        handler.removeCallbacksAndMessages(null)
        scheduleLayoutCheck()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val imageView = binding.photoFullscreenImage
        val loadingWidget = binding.photoFullscreenAnimation
        // The target must exist before the load below reaches bindPhotoInfo, which passes it to
        // the loader.
        imageTarget = PhotoViewTarget(imageView, loadingWidget)

        handler.removeCallbacksAndMessages(null)
        scheduleLayoutCheck()

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Runs the block only once the lifecycle is at least CREATED. The repository read
            // itself is switched to IO.
            whenCreated {
                val data = withContext(Dispatchers.IO) { photosDao.loadPhoto(getPhotoIdArg(), getAlbumIdArg()) }
                bindPhotoInfo(data.photoInfo)
                checkPhotoAccess(data)
            }
        }
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PhotoFullscreenFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    class PhotoViewTarget(
        photoFullscreenImage: SubsamplingScaleImageView,
        photoFullscreenAnimation: LoadingAniWidget
    ) : DataProvider.Target<Bitmap> {
        override fun setPrepare() {}

        override fun setError() {}

        /**
         * Both views are held weakly. A callback after the view is gone finds null, and the calls
         * below are skipped.
         */
        private val imageViewRef: WeakReference<SubsamplingScaleImageView> = WeakReference(photoFullscreenImage)
        private val animationViewRef: WeakReference<LoadingAniWidget> = WeakReference(photoFullscreenAnimation)

        override fun setData(data: Bitmap) {
            // The image cache hands the same bitmap out again, so the view must not recycle it.
            imageViewRef.get()?.setImage(ImageSource.cachedBitmap(data))
            // Limits how far the view lets the user zoom in.
            imageViewRef.get()?.setMinimumDpi(40)
            // Hides the loading animation only on success. setError leaves it showing.
            animationViewRef.get()?.visibility = View.GONE
        }
    }
}

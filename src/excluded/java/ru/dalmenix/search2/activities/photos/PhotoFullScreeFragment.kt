/*
 * Shows one photo full screen: a zoomable image plus its comment count, vote count and rating. The
 * views are bound by hand when the content view is created. Once the view exists, the fragment
 * wraps the image view and loading animation in an ImageTarget, posts a PhotoLoadTask on the main
 * handler, and starts a coroutine that runs loadPhotoInfo on the IO dispatcher. It then binds the
 * result and picks hideLoading or showPrivatePhoto from the album status. setPhotoId takes the
 * same path with loadPhotoData. bindPhotoInfo hands the full-size image to the loader, and the
 * loader delivers the bitmap back through the target.
 */
package ru.dalmenix.search2.activities.photos

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import binding.PhotoFullscreenFragmentBinding
import composables.ObjectMap
import app.links.LazyService
import ui.BaseFragment
import tasks.PhotoLoadTask
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.dalmenix.search.R
import ru.dalmenix.search2.client.image_loader.ImageLoader
import ru.dalmenix.search2.dao.PhotoDataRepository
import ru.dalmenix.search2.data.PhotoData
import ru.dalmenix.search2.data.enums.PhotoAlbumStatus
import ru.dalmenix.search2.utils.data_provider.DataProvider
import ru.dalmenix.search2.widgets.LoadingAniWidget

class PhotoFullScreeFragment : BaseFragment(), ObjectMap {

    private val imageLoader by LazyService<ImageLoader>()
    private val photosDao by LazyService<PhotoDataRepository>()

    private lateinit var binding: PhotoFullscreenFragmentBinding
    /**
     * Stays null until onViewCreated; while null, bindPhotoInfo fills the text fields but requests
     * no image.
     */
    private var target: ImageTarget? = null
    private var loadCount = 0

    /**
     * Bound to the main looper, so posted tasks run on the UI thread; onPause drops every pending
     * task.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Empty until the first bindPhotoInfo call, then holds the latest full-size URL.
     */
    private var fullSizeUrl = ""

    /**
     * missingId always names the next view to be looked up. For example, if the animation and
     * comments are found but the image is not, missingId is photo_fullscreen_image and its
     * resource name goes into the exception.
     */
    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.photo_fullscreen_fragment, container, false)
        // Id of the view that is looked up, reported if it is missing
        var missingId = R.id.photo_fullscreen_animation
        val animation = view.findViewById<LoadingAniWidget>(R.id.photo_fullscreen_animation)
        if (animation != null) {
            missingId = R.id.photo_fullscreen_comments
            val comments = view.findViewById<TextView>(R.id.photo_fullscreen_comments)
            if (comments != null) {
                missingId = R.id.photo_fullscreen_image
                val image = view.findViewById<SubsamplingScaleImageView>(R.id.photo_fullscreen_image)
                if (image != null) {
                    missingId = R.id.photo_fullscreen_rate
                    val rate = view.findViewById<TextView>(R.id.photo_fullscreen_rate)
                    if (rate != null) {
                        missingId = R.id.photo_fullscreen_votes
                        val votes = view.findViewById<TextView>(R.id.photo_fullscreen_votes)
                        if (votes != null) {
                            // The layout root must be a FrameLayout, or this cast throws
                            // ClassCastException.
                            binding = PhotoFullscreenFragmentBinding(view as FrameLayout, animation, comments, image, rate, votes)
                            return binding.root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        hideLoading()

        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        handler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        target = ImageTarget(binding.image, binding.animation)
        // Clearing first means a re-created view leaves at most one delayed PhotoLoadTask queued
        // on this handler.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(PhotoLoadTask(this), 50L)

        viewLifecycleOwner.lifecycleScope.launch {
            // Bound to the fragment's lifecycle, so the load-and-bind block runs again each time
            // that lifecycle re-enters CREATED while the view scope is alive.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                val photo = withContext(Dispatchers.IO) {
                    loadPhotoInfo()
                }

                bindPhotoInfo(photo.photoInfo)
                // Only a Public album hides the loading state; every other status shows the
                // private-photo view.
                if (photo.photoAlbumData.photoAlbumInfo.status == PhotoAlbumStatus.Public) {
                    hideLoading()
                } else {
                    showPrivatePhoto()
                }
            }
        }
    }

    /**
     * Must be called while the fragment has a view, because viewLifecycleOwner throws outside
     * onCreateView..onDestroyView.
     */
    fun setPhotoId(id: Long) {
        viewLifecycleOwner.lifecycleScope.launch {
            val photo = withContext(Dispatchers.IO) {
                loadPhotoData(id)
            }

            bindPhotoInfo(photo.photoInfo)
            if (photo.photoAlbumData.photoAlbumInfo.status == PhotoAlbumStatus.Public) {
                hideLoading()
            } else {
                showPrivatePhoto()
            }
        }
    }

    private fun bindPhotoInfo(info: PhotoData.PhotoInfo) {
        fullSizeUrl = info.photo.toFullSize()
        target?.let {
            imageLoader.loadImageToTarget(it, info.photo.toFullSize())
        }
        binding.comments.setText(info.commentsCount.toString())
        binding.votes.setText(info.votesCount.toString())
        binding.rate.setText(info.rating.toString())
    }

    /**
     * Holds the views weakly, so a pending load does not keep a destroyed view alive; once they
     * are collected, setData has no effect.
     */
    private class ImageTarget(view: SubsamplingScaleImageView, widget: LoadingAniWidget) : DataProvider.Target {
        private val imageViewRef = WeakReference(view)
        private val widgetRef = WeakReference(widget)
        override fun setData(data: Any?) {
            // data must be a non-null Bitmap, or the cast throws.
            imageViewRef.get()?.setImage(ImageSource.bitmap(data as Bitmap))
            imageViewRef.get()?.minimumDpi = 40

            // The loading animation is hidden only when a bitmap arrives, not on error.
            widgetRef.get()?.visibility = View.GONE
        }

        override fun setError() {
        }

        override fun setPrepare() {
        }
    }

    companion object
}

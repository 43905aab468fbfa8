package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.dalmenix.search2.activities.photos.PhotoFullscreenFragment

/**
 * Pages of the full-screen photo pager: each page shows the photo its pager knows at that
 * position. A page made before its photo was known gets it when the pager's data changes.
 */
abstract class PhotoFragmentsAdapter(
    private val fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * The photo at [position], or null while it is not known.
     */
    abstract fun photoIdAt(position: Int): Long?

    abstract fun albumId(): Long

    init {
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                // FragmentStateAdapter tags each page "f" and its item id, which is its position.
                for (page in fragmentManager.fragments) {
                    val position = page.tag?.removePrefix("f")?.toIntOrNull() ?: continue
                    val photoId = photoIdAt(position) ?: continue
                    if (page is PhotoFullscreenFragment && page.view != null) {
                        page.loadPhoto(photoId)
                    }
                }
            }
        })
    }

    /**
     * A position whose photo is not known yet gets id 0 until onChanged passes the real one.
     */
    override fun createFragment(position: Int): Fragment =
        PhotoFullscreenFragment.newInstance(photoIdAt(position) ?: 0L, albumId())
}

/*
 * Wraps a RecyclerView with a progress view and an empty-page container, forwarding adapter,
 * layout manager, view pool, scroll listeners and decorations straight to the inner list.
 * emptyPageVisible switches between the list and the first child of the empty-page container, with
 * the list's visibility as the single store of that flag. Instance state is a Bundle holding the
 * superclass state and the layout manager's own saved state, so the scroll position is kept even
 * when the recycler's own saving is turned off.
 */
package ru.dalmenix.search2.widgets

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search.databinding.WidgetPagedRecyclerBinding
import ru.dalmenix.search.R

class PagedRecyclerWidget @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet
    ) : FrameLayout(context, attrs) {

    // The binding's static bind method is looked up by name on first use
    private val bindingLazy = lazy(LazyThreadSafetyMode.NONE) {
        // getChildAt(0) is the root inflated in init, so the binding must not be touched before
        // that inflate.
        WidgetPagedRecyclerBinding::class.java.getMethod("bind", View::class.java)
            .invoke(null, getChildAt(0)) as WidgetPagedRecyclerBinding
    }
    private val binding get() = bindingLazy.value

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_paged_recycler, this)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // A null item animator turns off the default add, remove, move and change animations.
        binding.recyclerView.itemAnimator = null
    }

    var loadingProgress: Boolean
        get() = binding.popProgressView.isVisible
        set(value) { binding.popProgressView.setVisible(value) }

    var adapter: RecyclerView.Adapter<*>?
        get() = binding.recyclerView.adapter
        set(value) { binding.recyclerView.adapter = value }

    var layoutManager: RecyclerView.LayoutManager?
        get() = binding.recyclerView.layoutManager
        set(value) { binding.recyclerView.layoutManager = value }

    var recycledViewPool: RecyclerView.RecycledViewPool
        get() = binding.recyclerView.recycledViewPool
        set(value) { binding.recyclerView.setRecycledViewPool(value) }

    /**
     * The flag is read back from the list's visibility, so setting it also shows or hides any
     * empty-page view; with no empty-page view only the list changes.
     */
    var emptyPageVisible: Boolean
        get() = binding.recyclerView.visibility == View.GONE
        set(value) {
            binding.recyclerView.visibility = if (!value) { View.VISIBLE } else View.GONE
            emptyPageView?.visibility = if (value) { View.VISIBLE } else View.GONE
        }

    val emptyPageView: View?
        get() {
            // Only the first child of emptyPageLayout counts as the empty page.
            if (binding.emptyPageLayout.childCount == 0) {
                return null
            }
            return binding.emptyPageLayout.getChildAt(0)
        }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // The cast throws for anything but the Bundle from onSaveInstanceState; the saved scroll
        // state goes to whichever layout manager is set at restore time.
        state as Bundle
        super.onRestoreInstanceState(state.getParcelable("SUPER_STATE"))
        binding.recyclerView.layoutManager?.onRestoreInstanceState(state.getParcelable("lmState"))
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val lmState = binding.recyclerView.layoutManager?.onSaveInstanceState()
        val bundle = Bundle()
        bundle.putParcelable("SUPER_STATE", superState)
        bundle.putParcelable("lmState", lmState)
        return bundle
    }

    fun setEmptyPageView(value: View?) {
        // The flag is read before the swap and reapplied after, so a new view gets the right
        // visibility: if the list was GONE, the new view is shown.
        val isEmptyPage = emptyPageVisible
        binding.emptyPageLayout.removeAllViews()
        if (value != null) binding.emptyPageLayout.addView(value)
        emptyPageVisible = isEmptyPage
    }

    fun setSaveEnabledForRecycler(enabledForRecycler: Boolean) = run {
        binding.recyclerView.isSaveEnabled = enabledForRecycler
    }

    fun addOnScrollListener(listener: RecyclerView.OnScrollListener) = binding.recyclerView.addOnScrollListener(listener)

    fun clearOnScrollListeners() = binding.recyclerView.clearOnScrollListeners()

    fun addItemDecoration(decoration: RecyclerView.ItemDecoration) = binding.recyclerView.addItemDecoration(decoration)

    fun scrollTo(position: Int) = binding.recyclerView.scrollToPosition(position)

    fun applyTopPadding(topPadding: Int) {
        // setPadding replaces all four sides, so any left, right or bottom padding on the list
        // becomes 0.
        binding.recyclerView.setPadding(0, topPadding, 0, 0)
        binding.recyclerView.clipToPadding = false // чтобы при скролле контент заезжал за паддинг
    }
}

package ru.dalmenix.search2.activities.feeds.edit

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.GridLayoutManager
import app.delegates.ServiceDelegate
import app.feed.callbacks.PostErrorObserver
import app.feed.callbacks.PostTextObserver
import app.feed.callbacks.SwitchObserver
import app.feed.callbacks.ValueObserver
import app.feed2.AppendItemsObserver
import app.feed2.BackClickListener
import app.feed2.EditPostCallbackRunnable
import app.feed2.EditPostObserver
import app.feed2.EditPostViewModel
import app.feed2.InterestsCallbacks
import app.feed2.InterestsDialogObserver
import app.events2.ItemRemovalEvent
import app.feed2.MenuClickListener
import app.feed2.NotifyItemChangedTask
import app.feed2.PostSpanSizeLookup
import app.feed2.RemoveItemObserver
import app.feed2.ReplaceItemObserver
import app.feed2.SavePostClickListener
import app.feed2.UpdateItemObserver
import app.transition.TransitionManager
import app.ui4.EdgeToEdgeActivity
import ru.dalmenix.search.databinding.ActivityEditPostBinding
import ru.dalmenix.search2.data.feed.post.PostType
import st.PostEditAdapter

/**
 * Edits a published post: its text blocks, its type and its theme. Started with
 * extra.POST_ID_EXTRA; hands back the post id with IS_EDITED_OUT_EXTRA or IS_DELETED_OUT_EXTRA.
 */
class EditPostActivity : EdgeToEdgeActivity(), PostEditAdapter.PostEditListener,
    ThemeSelectDialogFragment.OnThemeSelectedListener {
    val binding by lazy { ActivityEditPostBinding.inflate(layoutInflater) }

    /** 0 when the intent has no extra.POST_ID_EXTRA. */
    val postId = lazy { intent.getLongExtra("extra.POST_ID_EXTRA", 0L) }
    val viewModel: EditPostViewModel by viewModels {
        viewModelFactory { initializer { EditPostViewModel(postId.value) } }
    }
    val transitionManager: TransitionManager by ServiceDelegate(TransitionManager::class.java)
    lateinit var adapter: PostEditAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Same spans as the create-post screen.
        val spanCount = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 3 else 2
        adapter = PostEditAdapter(spanCount, this)
        binding.rvEditPost.layoutManager = GridLayoutManager(this, spanCount).also {
            it.spanSizeLookup = PostSpanSizeLookup(spanCount, this)
        }
        binding.rvEditPost.adapter = adapter
        binding.back.setOnClickListener(BackClickListener(this))
        binding.tvCancel.setOnClickListener(BackClickListener(this))
        binding.bwSave.setOnClickListener(SavePostClickListener(this))
        binding.tabMenu.setOnClickListener(MenuClickListener(this))

        viewModel.loadingState.observe(this, ValueObserver(1, this))
        viewModel.errorEvent.observe(this, SwitchObserver(1, this))
        viewModel.contentEvent.observe(this, PostTextObserver(1, this))
        viewModel.listEvent.observe(this, AppendItemsObserver(this))
        viewModel.insertEvent.observe(this, UpdateItemObserver(this))
        viewModel.updateEvent.observe(this, ReplaceItemObserver(this))
        viewModel.scrollEvent.observe(this, RemoveItemObserver(this))
        viewModel.completeEvent.observe(this, EditPostObserver(this))
        viewModel.successEvent.observe(this, PostErrorObserver(1, this))
        viewModel.interestsEvent.observe(this, InterestsDialogObserver(this))
        if (savedInstanceState == null) {
            // Interests first: the post's theme is looked up among them.
            viewModel.feedsRepo.loadInterests(InterestsCallbacks(viewModel))
        }
    }

    /** The view model keeps the list the adapter shows. */
    override fun onItemsChanged(items: List<Any>) {
        viewModel.items = ArrayList(items)
    }

    /** Delete on an empty text block: the first block stays, the focus moves to the one before. */
    override fun onDeleteItem(index: Int) {
        if (index > 0) {
            adapter.removeItem(index)
            binding.rvEditPost.post(NotifyItemChangedTask(index - 1, this))
        }
    }

    /** A new text block goes to the end. */
    override fun onAddItem() {
        onAddText(adapter.items.size)
    }

    /** A new text block at this position takes the focus. */
    override fun onAddText(position: Int) {
        adapter.insertItem(position, PostEditAdapter.TextPostItem())
        binding.rvEditPost.post(NotifyItemChangedTask(position, this))
    }

    override fun onMediaDelete(event: ItemRemovalEvent) {
        viewModel.contentEvent.call(event)
    }

    override fun onThemeSelected(themeId: Int) {
        viewModel.selectPostType(PostType.PUBLIC, themeId)
    }

    /** Runs after the list has settled, so positions are current. */
    fun onItemRemoval(event: ItemRemovalEvent) {
        binding.rvEditPost.post(EditPostCallbackRunnable(this, event))
    }

    /** The media leaves the post when it is saved. */
    fun handleItemRemoval(event: ItemRemovalEvent) {
        adapter.removeItem(event.position)
    }

    companion object {
        /** kind 1: the post was deleted; kind 2: it was saved. */
        @JvmStatic
        fun handleResult(kind: Int, activity: EditPostActivity) {
            val data = Intent().putExtra("extra.POST_ID_EXTRA", activity.viewModel.postId)
            data.putExtra(if (kind == 1) "IS_DELETED_OUT_EXTRA" else "IS_EDITED_OUT_EXTRA", true)
            activity.setResult(Activity.RESULT_OK, data)
            activity.finish()
        }
    }
}

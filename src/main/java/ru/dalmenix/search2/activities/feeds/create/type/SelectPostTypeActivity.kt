/*
 * Builds the screen from a view binding and wires its buttons and the two radio widgets to the
 * activity and its view model. The apply methods are where a type gets chosen: each writes the
 * type into the view model, checks one radio and unchecks the other, shows or hides the theme
 * selector and recomputes whether publish is enabled. Publish enablement is also set in onCreate
 * and by the theme selector's listener, so the last of these to run decides it. LiveData from the
 * view model drives the progress view, errors, interests, creation and the offered types.
 */
package ru.dalmenix.search2.activities.feeds.create.type

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.activity.listeners.ActivityLiveDataObserver
import app.activity.listeners.UiUpdateObserver
import app.delegates.ServiceDelegate
import app.feeds.create2.BackClickListener
import app.feeds.create2.ErrorObserver
import app.feeds.create2.InterestsCallback
import app.feeds.create2.PostSubmitClickListener
import app.feeds.create2.PostTypeObserver
import app.feeds.create2.PrivatePostInfoClickListener
import app.feeds.create2.PublicPostInfoClickListener
import app.feeds.create2.RadioChangeListener
import app.feeds.create2.SelectPostTypeViewModel
import app.transition.TransitionManager
import app.ui4.EdgeToEdgeActivity
import ru.dalmenix.search.databinding.ActivitySelectPostTypeBinding
import ru.dalmenix.search2.data.feed.post.PostType
import ru.dalmenix.search2.widgets.RadioWidget

/**
 * Publishes a drafted post as public (with a theme) or private. Started with extra.POST_ID and
 * extra.CONTENT; finishes with RESULT_OK once the post is saved.
 */
class SelectPostTypeActivity : EdgeToEdgeActivity() {
    val binding by lazy { ActivitySelectPostTypeBinding.inflate(layoutInflater) }

    /** 0 when the intent has no extra.POST_ID. */
    val targetId = lazy { intent.getLongExtra("extra.POST_ID", 0L) }
    /**
     * Built on first access by the factory below, which then reads targetId, so the intent extra
     * is read only at that moment.
     */
    val viewModel: SelectPostTypeViewModel by viewModels {
        viewModelFactory { initializer { SelectPostTypeViewModel(targetId.value) } }
    }
    val transitionManager: TransitionManager by ServiceDelegate(TransitionManager::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.back.setOnClickListener(BackClickListener(this))
        binding.bwPublish.setOnClickListener(PostSubmitClickListener(this))
        binding.ivHelpPublic.setOnClickListener(PublicPostInfoClickListener(this))
        binding.ivHelpPrivate.setOnClickListener(PrivatePostInfoClickListener(this))
        binding.rwToPublic.setOnCheckedListener(object : RadioWidget.OnCheckedListener {
            // The checked flag is ignored: any change reported by the public widget applies the
            // public type.
            override fun onCheckedChanged(checked: Boolean) = applyFirstPostType()
        })
        binding.rwToPrivate.setOnCheckedListener(RadioChangeListener(this))
        // Submitting needs a type; a public post also needs a theme.
        binding.bwPublish.isEnabled = viewModel.postType != null
        binding.themeSelectWidget.setOnSelectListener {
            // The listener does not check the current type; for example, picking theme 0 enables
            // publish, while -1 means no theme and disables it.
            binding.bwPublish.isEnabled = binding.themeSelectWidget.selectedId > -1
        }
        // Only true shows the progress view; false and a null value both hide it.
        viewModel.canSubmit.observe(this) { binding.popProgressView.setVisible(it == true) }
        viewModel.errors.observe(this, ErrorObserver(this))
        viewModel.interests.observe(this, UiUpdateObserver(this, 1))
        viewModel.postCreated.observe(this, ActivityLiveDataObserver(this, 1))
        viewModel.postTypes.observe(this, PostTypeObserver(this))
        // Runs on every onCreate, after all observers are attached.
        viewModel.feedsRepo.loadInterests(InterestsCallback(viewModel))
    }

    /** Public: the theme selector shows and must hold a theme. */
    fun applyFirstPostType() {
        viewModel.postType = PostType.PUBLIC
        // Both widgets are set so that only the public one stays checked.
        binding.rwToPublic.setChecked(true)
        binding.rwToPrivate.setChecked(false)
        binding.themeSelectWidget.isVisible = true
        // The same rule as the theme listener, applied again because switching to public may find
        // no theme picked yet.
        binding.bwPublish.isEnabled = binding.themeSelectWidget.selectedId > -1
    }

    /** Private: no theme is sent. */
    fun applySecondPostType() {
        viewModel.postType = PostType.PRIVATE
        binding.rwToPrivate.setChecked(true)
        binding.rwToPublic.setChecked(false)
        binding.themeSelectWidget.isVisible = false
        // A private post needs no theme, so publish is enabled without checking the selector.
        binding.bwPublish.isEnabled = true
    }
}

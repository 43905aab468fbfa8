/*
 * Loads one post for viewing and editing and exposes the results as one-shot LiveEvent streams for
 * a UI list. loadContent drives a chain: interests are fetched and sorted first, then the post is
 * loaded against them. Its contents are flattened into the content list of text items and
 * MediaUploadState entries, and its type and interest are resolved. Later calls replay the cached
 * list and type instead of loading again. Changing the post type updates the interest and posts
 * insert, replace or position events for the interest row, and repository errors from every
 * request go to errorEvent.
 */
package post.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import app.delegates.ZeroCountLiveData
import app.feed6.FeedContentUtils
import app.feed6.InterestComparators
import app.list.ItemAdapter
import app.media.MediaUploadState
import app.media.PendingRemoval
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.UpdatePostCommand
import ru.dalmenix.search2.data.IdNameData
import ru.dalmenix.search2.data.feed.InterestData
import ru.dalmenix.search2.data.feed.post.PostContent
import ru.dalmenix.search2.data.feed.post.PostContentType
import ru.dalmenix.search2.data.feed.post.PostData
import ru.dalmenix.search2.data.feed.post.PostType
import ru.dalmenix.search2.repositories.FeedsRepository

class PostViewModel(private val postId: Long) : ViewModel() {
    private val feedsRepo by ServiceDelegate(FeedsRepository::class.java)
    private val eventSource = ZeroCountLiveData()
    /**
     * Shares the repository's loading LiveData directly rather than keeping its own.
     */
    val isLoading: MutableLiveData<Boolean> = feedsRepo.loadingState
    val errorEvent = LiveEvent<TaborError>()
    val contentEvent = LiveEvent<PendingRemoval>()
    private val feedItemsEvent = LiveEvent<List<Any>>()
    /**
     * Returns the same event object that loadPost and loadContent post the content list to.
     */
    val contentListEvent: LiveEvent<List<Any>>
        get() = feedItemsEvent
    val insertItemEvent = LiveEvent<Pair<Int, Any?>>()
    val replaceItemEvent = LiveEvent<Pair<Int, Any?>>()
    val positionEvent = LiveEvent<Int>()
    val postTypeEvent = LiveEvent<PostType>()
    val interestListEvent = LiveEvent<Pair<ArrayList<IdNameData>, Int?>>()
    val interestsLoadedEvent = LiveEvent<Void>()
    val updateCompletedEvent = LiveEvent<Void>()
    /**
     * Holds a sorted copy once loaded, and while it is empty loadContent starts again from
     * loadInterests.
     */
    var interests: ArrayList<InterestData> = ArrayList()
    /**
     * Items in display order: ItemAdapter.TextItem for text and MediaUploadState for photos,
     * videos and GIFs; the list instance itself is passed to feedItemsEvent.
     */
    var content: ArrayList<Any> = ArrayList()
    var interest: InterestData? = null
    /**
     * Set by loadPost or changePostType, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var postType: PostType
    /**
     * Becomes true only after a successful loadPost, and it gates updatePost and the cached branch
     * of loadContent.
     */
    private var loaded = false

    /**
     * PUBLIC requires interest to be non-null. With no interest item in content, an insert is
     * posted at the end index, so a size of 4 gives position 4; with one present, the replacement
     * targets the last index, so a size of 5 gives 4. PRIVATE posts the interest item's index, or
     * -1 when there is none. The content list itself is not changed here.
     */
    private fun updateInterestItem() {
        when (postType) {
            PostType.PUBLIC -> {
                val oldInterestItem = content.find { it is ItemAdapter.InterestItem } as? ItemAdapter.InterestItem
                val newInterestItem = ItemAdapter.InterestItem(interest!!.interest)
                if (oldInterestItem == null) {
                    insertItemEvent.post(Pair(content.size, newInterestItem))
                } else {
                    replaceItemEvent.post(Pair(content.size - 1, newInterestItem))
                }
            }
            PostType.PRIVATE -> {
                val position = content.indexOfFirst { it is ItemAdapter.InterestItem }
                positionEvent.post(position)
            }
        }
    }

    /**
     * Maps only VIDEO, PHOTO and GIF, and any other type throws, so TEXT must be handled by the
     * caller, as addContentItems does. A GIF takes its thumbnail from the contentObject preview,
     * which is null when that object is absent.
     */
    private fun toContentItem(content: PostContent): MediaUploadState {
        return when (content.type) {
            PostContentType.VIDEO -> MediaUploadState(
                    photoId = content.id,
                    thumbnail = content.img,
                    videoId = content.youtubeVideoId)
            PostContentType.PHOTO -> MediaUploadState(
                    photoId = content.id,
                    thumbnail = content.img)
            PostContentType.GIF -> MediaUploadState(
                    photoId = content.id,
                    thumbnail = content.contentObject?.imgPreview
            )
            else -> throw IllegalArgumentException("no such type for photo/video item")
        }
    }

    /**
     * On success it stores a sorted copy and continues to loadPost, so the post loads with
     * interests available; on error the chain stops and only errorEvent fires.
     */
    private fun loadInterests() {
        feedsRepo.loadInterests(object : FeedsRepository.InterestsCallback {
            override fun onSuccess(interests: List<InterestData>) {
                this@PostViewModel.interests = ArrayList(interests.sortedWith(InterestComparators.byInterest))
                loadPost()
            }

            override fun onError(error: TaborError) {
                errorEvent.post(error)
            }
        })
    }

    private fun loadPost() {
        feedsRepo.loadPost(postId, interests, object : FeedsRepository.PostCallback {
            override fun onError(error: TaborError) {
                errorEvent.post(error)
            }

            override fun onSuccess(post: PostData) {
                // postType and interest are assigned before any event is posted, because
                // updateInterestItem reads both.
                postType = post.post.postType
                interest = findInterestById(post.post.interestId)
                postTypeEvent.post(postType)
                // Clears the content list before appending, so a reload does not duplicate items.
                content.clear()
                addContentItems(post)
                feedItemsEvent.post(content)
                // Runs after the list is posted, so the insert or replace positions refer to the
                // list just sent.
                updateInterestItem()
                loaded = true
            }
        })
    }

    /**
     * Works on the list returned by FeedContentUtils.mergeTextContents rather than the raw post
     * content. Each TEXT entry needs non-null text or the !! throws, and every other entry goes
     * through toContentItem, which throws for unsupported types.
     */
    private fun addContentItems(post: PostData) {
        val postContents = post.content
        val contents = FeedContentUtils.mergeTextContents(postContents)
        var i = 0
        val size = contents.size
        while (i < size) {
            val content = contents[i]
            if (content.type == PostContentType.TEXT) {
                this@PostViewModel.content.add(ItemAdapter.TextItem(content.text!!))
            } else {
                this@PostViewModel.content.add(toContentItem(content))
            }
            i++
        }
    }

    /**
     * Returns null when no loaded interest has that id, which is also the case before interests
     * are loaded.
     */
    private fun findInterestById(interestId: Int): InterestData? {
        return interests.find { it.interestId == interestId }
    }

    /**
     * Covers three cases: with no interests it starts the full chain, with interests but no post
     * it loads only the post, and with a loaded post it replays the cached list and type without
     * calling the repository.
     */
    fun loadContent() {
        if (interests.isEmpty()) {
            loadInterests()
        } else if (!loaded) {
            loadPost()
        } else {
            feedItemsEvent.post(content)
            postTypeEvent.post(postType)
        }
    }

    /**
     * Posts id-name pairs in the sorted interest order together with the current interest id,
     * which is null when no interest is set, as for private posts.
     */
    fun publishInterests() {
        val interests = ArrayList(interests.map { IdNameData(it.interestId, it.interest) })
        interestListEvent.post(Pair(interests, interest?.interestId))
    }

    fun deletePost() {
        feedsRepo.deletePost(postId, object : FeedsRepository.DeletePostListener {
            override fun onError(error: TaborError) {
                errorEvent.post(error)
            }

            override fun onSuccess() {
                interestsLoadedEvent.clear()
            }

        })
    }

    fun updatePost(content: List<UpdatePostCommand.Content>) {
        // Returns without a request before the first successful load, when postType would still be
        // uninitialized.
        if (!loaded) {
            return
        }
        feedsRepo.updatePost(postId, postType, content, interest?.interestId, object : FeedsRepository.UpdatePostListener {
            override fun onError(error: TaborError) {
                errorEvent.post(error)
            }

            override fun onSuccess() {
                updateCompletedEvent.clear()
            }
        })
    }

    /**
     * PUBLIC needs an interestId that matches a loaded interest: a null id throws on !!, and an
     * unmatched id leaves interest null, which updateInterestItem then rejects. PRIVATE always
     * clears the interest.
     */
    fun changePostType(postType: PostType, interestId: Int? = null) {
        this.postType = postType
        interest = when (postType) {
            PostType.PUBLIC -> findInterestById(interestId!!)
            PostType.PRIVATE -> null
        }
        postTypeEvent.post(postType)
        updateInterestItem()
    }
}

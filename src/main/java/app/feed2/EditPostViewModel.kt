/*
 * Holds the edit-post screen state (post type, chosen interest, sorted interests, item list) and
 * reports changes as one-shot events that observers in the activity handle. selectPostType stores
 * the type and interest, fires postTypeEvent and then calls publishInsertPosition.
 * publishInsertPosition finds the first ThemePostItem in items and emits an insert, an update or a
 * scroll position. publishInterests maps the interests to IdNameData pairs for the theme picker.
 */
package app.feed2

import androidx.lifecycle.ViewModel
import app.events2.ItemRemovalEvent
import app.links.LazyService
import st.PostEditAdapter
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.IdNameData
import ru.dalmenix.search2.data.feed.InterestData
import ru.dalmenix.search2.data.feed.post.PostType
import ru.dalmenix.search2.repositories.FeedsRepository

class EditPostViewModel(val postId: Long) :
    ViewModel() {
    /**
     * feedsRepo below delegates its getter to this LazyService.
     */
    private val repositoryProvider: LazyService<FeedsRepository> =
        LazyService<FeedsRepository>(
            FeedsRepository::class.java
        )
    val feedsRepo: FeedsRepository by repositoryProvider

    /**
     * This initializer reads feedsRepo, so the delegate is queried as soon as the view model is
     * constructed.
     */
    val loadingState = feedsRepo.loadingState
    val errorEvent: app.links.SingleLiveEvent<TaborError?> =
        app.links.SingleLiveEvent<TaborError?>()
    val contentEvent: app.links.SingleLiveEvent<ItemRemovalEvent?> =
        app.links.SingleLiveEvent<ItemRemovalEvent?>()
    val listEvent: app.links.SingleLiveEvent<List<Any?>> =
        app.links.SingleLiveEvent<List<Any?>>()
    val insertEvent: app.links.SingleLiveEvent<Pair<Int?, Any?>> =
        app.links.SingleLiveEvent<Pair<Int?, Any?>>()
    val updateEvent: app.links.SingleLiveEvent<Pair<Int?, Any?>> =
        app.links.SingleLiveEvent<Pair<Int?, Any?>>()
    val scrollEvent: app.links.SingleLiveEvent<Int?> = app.links.SingleLiveEvent<Int?>()
    val completeEvent: app.links.SingleLiveEvent<Void?> =
        app.links.SingleLiveEvent<Void?>()
    val postTypeEvent: app.links.SingleLiveEvent<PostType?> =
        app.links.SingleLiveEvent<PostType?>()
    val successEvent: app.links.SingleLiveEvent<Void?> =
        app.links.SingleLiveEvent<Void?>()
    val interestsEvent: app.links.SingleLiveEvent<Pair<ArrayList<IdNameData?>?, Int?>?> =
        app.links.SingleLiveEvent<Pair<ArrayList<IdNameData?>?, Int?>?>()
    /**
     * Must be set, as selectPostType does, before publishInsertPosition runs; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var postType: PostType
    /**
     * Null for private posts. For public posts it holds the interest whose id matched in
     * selectPostType.
     */
    var selectedInterest: InterestData? = null
    var interests = ArrayList<InterestData>()
    /**
     * Read by the save click handler, which sends nothing while this is false.
     */
    var canSave: Boolean = false
    /**
     * Scanned by publishInsertPosition for a ThemePostItem. Its size is the insert position when
     * none is found.
     */
    var items = ArrayList<Any?>()

    fun publishInterests() {
        val array = ArrayList<IdNameData?>(
            interests.size
        )
        for (i in interests) {
            array.add(
                IdNameData(
                    i.interestId,
                    i.interest
                )
            )
        }
        // This local copy shadows the interests property only inside this method.
        val interests = ArrayList<IdNameData?>(array)
        // Null when no interest is chosen, which is the case for private posts.
        val selectedId =
            if (selectedInterest != null) selectedInterest!!.interestId else null
        interestsEvent.call(Pair<ArrayList<IdNameData?>?, Int?>(interests, selectedId))
    }

    fun selectPostType(type: PostType, interestId: Int?) {
        postType = type
        var selected = null as InterestData?
        when (type) {
            PostType.PRIVATE -> {
                selected = null
            }

            PostType.PUBLIC -> {
                // A public type needs a non-null interestId. The id should match an entry in
                // interests, because publishInsertPosition dereferences selectedInterest with !!.
                val id = interestId!!
                for (i in interests) {
                    if (i.interestId == id) {
                        selected = i
                        break
                    }
                }
            }
        }
        selectedInterest = selected
        // Order matters here. selectedInterest is set before publishInsertPosition reads it, and
        // postTypeEvent fires before the item event.
        postTypeEvent.call(type)
        publishInsertPosition()
    }

    fun publishInsertPosition() {
        when (postType) {
            PostType.PUBLIC -> {
                var i: Int
                val count = items.size
                var exist: PostEditAdapter.ThemePostItem? = null
                i = 0
                // This is a linear scan. i stops at the index of the first ThemePostItem, or
                // reaches count when there is none.
                while (i < count) {
                    val item = items[i]
                    if (item is PostEditAdapter.ThemePostItem) {
                        exist = item
                        break
                    }
                    i++
                }
                val theme = selectedInterest!!.interest
                val newItem: PostEditAdapter.ThemePostItem =
                    PostEditAdapter.ThemePostItem().apply {
                        this.theme = theme
                    }
                // For example, 4 items with no theme item give an insert at position 4. A theme
                // item at index 1 gives an update at 1 that carries the new theme.
                if (exist == null) {
                    insertEvent.call(
                        Pair(
                            items.size,
                            newItem
                        )
                    )
                } else {
                    // The update targets the position where the existing theme item was found.
                    updateEvent.call(
                        Pair(
                            i,
                            newItem
                        )
                    )
                }
            }
            PostType.PRIVATE -> {
                var i = 0
                val count = items.size
                var exist: PostEditAdapter.ThemePostItem? = null
                i = 0
                while (i < count) {
                    val item = items[i]
                    if (item is PostEditAdapter.ThemePostItem) {
                        exist = item
                        break
                    }
                    i++
                }
                // Private posts add no theme item. The view only gets the existing theme item's
                // index to scroll to, or -1 when there is none.
                scrollEvent.call(if (exist == null) -1 else i)
            }
        }
    }
}

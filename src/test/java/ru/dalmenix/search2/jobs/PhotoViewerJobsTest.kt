/*
 * Drives the photo pager reached from a user's album through the app's real screens under
 * Robolectric. It works against a local API server started on port 8080 for each test, with
 * accounts, albums, photos, comments and tokens set up over HTTP. Each test prepares data with
 * call, token and upload, opens the pager through openPhoto, and reaches the shown page through
 * pager and page. It then acts through views, menu options or Compose semantics nodes, and checks
 * both the screen and what the server kept, using PhotoRoutes queries. Fragments are found by
 * walking the activity's fragment tree newest first, and the pager's view model is read by
 * reflection.
 */
package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.albumphotos.AlbumPhotosFragment
import app.photoviewer.AlbumPhotoComplaintOptions
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import ru.dalmenix.search2.dialogs.PhotoBlockAppealDialogFragment
import ru.dalmenix.search2.dialogs.RemoveCommentDialog
import app.photos.PhotoPagerFragment
import app.transition.TransitionManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.photoviewer.PhotoCommentListFragment
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.PhotoRoutes
import stubs.api.TaborApiStandIn

/**
 * The photo pager from a user's album, against the stand-in API: a photo opens full size on its
 * page and the pager turns to the next one; the page's menu sends a complaint about another user's
 * photo and its owner's appeal against a block, a comment's menu a complaint about the comment or
 * the owner's delete of it with a complaint; the rules the pager rests on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoViewerJobsTest {

    /**
     * Set anew by setUp before each test and stopped in tearDown; call, token and upload build
     * every URL from its baseUrl.
     */
    private lateinit var api: TaborApiStandIn

    @Before
    fun setUp() {
        // The port is fixed, so tearDown has to stop this server before the next test starts
        // another one on it.
        api = TaborApiStandIn.start(8080)
        // Granted before any screen opens, so the app finds the notification permission already
        // held.
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        // Order matters here: the app's screens are closed first, then the server they were
        // calling is stopped.
        AppRunner.close()
        api.stop()
    }

    @Test
    fun aPhotoOfAnAlbumOpensOnItsPageAndThePagerTurnsToTheNext() {
        val nina = AppRunner.register(api, "Nina")
        val token = token(nina.getString("login"))
        // The album is made through the API with the owner's token; its album_id is needed by
        // upload and by the later photo queries.
        val album = call(token, "POST", "/photos/albums", """{"album":{"title":"Trip","status":"public"}}""").getLong("album_id")
        val harbour = upload(token, album, "Harbour")
        val dunes = upload(token, album, "Dunes")
        // The uploads go in as Harbour, Dunes, Beach, while the test expects index 0 to show Beach
        // and the next page Dunes, so the album lists the last upload first.
        val beach = upload(token, album, "Beach")
        val main = AppRunner.openMainScreen(api)
        val screen = openPhoto(main, nina.getLong("id"), "Trip", 0)

        val pager = pager(screen)
        AppRunner.waitFor("the first photo on its page") { page(pager)?.shows() == "Beach" }
        // pagerModelIds maps page positions to photo ids, so this checks that the shown page is
        // backed by Beach's id and not only titled Beach.
        assertEquals(beach, pagerModelIds(pager)[pager.currentItem])

        // A swipe to the left turns to the next photo of the album.
        swipeToNext(pager)
        AppRunner.waitFor("the next photo on its page") { page(pager)?.shows() == "Dunes" }
        assertEquals(dunes, pagerModelIds(pager)[pager.currentItem])
        // Harbour is only checked to be among the model's ids, not at any given position.
        assertTrue(harbour in pagerModelIds(pager).values)
    }

    @Test
    fun thePageTurnedToStaysWhenTheScreenIsMadeAgain() {
        val nina = AppRunner.register(api, "Nina")
        val token = token(nina.getString("login"))
        val album = call(token, "POST", "/photos/albums", """{"album":{"title":"Trip","status":"public"}}""").getLong("album_id")
        upload(token, album, "Dunes")
        upload(token, album, "Beach")
        val main = AppRunner.openMainScreen(api)
        val screen = openPhoto(main, nina.getLong("id"), "Trip", 0)
        val pager = pager(screen)
        AppRunner.waitFor("the first photo") { page(pager)?.shows() == "Beach" }
        swipeToNext(pager)
        AppRunner.waitFor("the next photo") { page(pager)?.shows() == "Dunes" }
        // Kept before recreate, to compare with the new pager's position afterwards.
        val turnedTo = pager.currentItem

        // Made again, as on a turn of the phone: the page turned to, not the photo it opened on.
        var made: FragmentActivity? = null
        // Catches the activity of the screen's class as it is created again; the new instance only
        // becomes reachable through this callback.
        AppRunner.app.registerActivityLifecycleCallbacks(object : SimpleCallbacks() {
            override fun onActivityCreated(activity: Activity, state: android.os.Bundle?) {
                if (activity.javaClass == screen.javaClass) made = activity as FragmentActivity
            }
        })
        screen.recreate()
        // The identity check requires an instance other than the one that was recreated.
        AppRunner.waitFor("the screen made again") { made != null && made !== screen }
        // The new activity has its own pager view, so the old reference no longer shows anything.
        val again = pager(made!!)
        AppRunner.waitFor("the photo on its page again") { page(again)?.shows() == "Dunes" }
        assertEquals(turnedTo, again.currentItem)
    }

    @Test
    fun aSinglePhotoCannotBeSwipedAway() {
        val nina = AppRunner.register(api, "Nina")
        val token = token(nina.getString("login"))
        val album = call(token, "POST", "/photos/albums", """{"album":{"title":"Alone","status":"public"}}""").getLong("album_id")
        upload(token, album, "Lighthouse")
        val main = AppRunner.openMainScreen(api)
        val pager = pager(openPhoto(main, nina.getLong("id"), "Alone", 0))
        AppRunner.waitFor("the photo") { page(pager)?.shows() == "Lighthouse" }
        // Extra idle time lets the pager settle its input setting after the photo binds and before
        // the check.
        AppRunner.idle(1_000)
        // With no neighbour on either side the pager keeps the finger from turning it.
        assertFalse(pager.isUserInputEnabled)
    }

    @Test
    fun theOwnerDeletingAPhotoOnItsPageTakesItAwayAndClosesThePager() {
        val nina = AppRunner.register(api, "Nina")
        val token = token(nina.getString("login"))
        val album = call(token, "POST", "/photos/albums", """{"album":{"title":"Trip","status":"public"}}""").getLong("album_id")
        val kept = upload(token, album, "Dunes")
        upload(token, album, "Blurred")
        // Nina on her own phone.
        AppRunner.signIn(nina.getString("login"))
        // The main activity is launched after signIn rather than through openMainScreen, so Nina
        // is the one viewing her own photo.
        val main = AppRunner.open(ru.dalmenix.search2.activities.application.ApplicationActivity::class.java, AppRunner.launch())
        val screen = openPhoto(main, nina.getLong("id"), "Trip", 0)
        val pager = pager(screen)
        // Blurred, the last upload, is the page the album opens at index 0.
        AppRunner.waitFor("the photo") { page(pager)?.shows() == "Blurred" }
        // The page's menu offers its owner the deletion, which the menu runs once confirmed.
        val delete = page(pager)!!.createMenu().map { it.actionOptions }
            .single { it.title == R.string.details_delete_photo_question }
        // The option's handler is called directly instead of a menu view being tapped; the pager
        // finishing its activity is then taken as the sign that the deletion went through.
        delete.onClick()
        AppRunner.waitFor("the pager closed") { screen.isFinishing }
        // Her app's sign-in replaced the token she had.
        val left = call(token(nina.getString("login")), "GET", "/photos/lists?user_id=${nina.getLong("id")}&album_id=$album&page=1&limit=20")
            .getJSONArray("photos")
        // Only Dunes is left in the server's list of the album's photos, read as page 1 with up to
        // 20 items.
        assertEquals(listOf(kept), List(left.length()) { left.getJSONObject(it).getLong("id") })
    }

    @Test
    fun theOwnerIsOfferedTheTitleEditOnHerPhotosPage() {
        val nina = AppRunner.register(api, "Nina")
        val token = token(nina.getString("login"))
        val album = call(token, "POST", "/photos/albums", """{"album":{"title":"Trip","status":"public"}}""").getLong("album_id")
        upload(token, album, "Dunes")
        // Nina on her own phone.
        AppRunner.signIn(nina.getString("login"))
        val main = AppRunner.open(ru.dalmenix.search2.activities.application.ApplicationActivity::class.java, AppRunner.launch())
        val pager = pager(openPhoto(main, nina.getLong("id"), "Trip", 0))
        AppRunner.waitFor("the photo") { page(pager)?.shows() == "Dunes" }
        // The edit control sits in the page's own view and is checked only by its visibility, not
        // clicked.
        assertEquals(View.VISIBLE, page(pager)!!.requireView().findViewById<View>(R.id.title_edit_view).visibility)
    }

    @Test
    fun aCommentWrittenOnAPhotosPageStandsUnderIt() {
        val nina = AppRunner.register(api, "Nina")
        val token = token(nina.getString("login"))
        val album = call(token, "POST", "/photos/albums", """{"album":{"title":"Trip","status":"public"}}""").getLong("album_id")
        val beach = upload(token, album, "Beach")
        val main = AppRunner.openMainScreen(api)
        val screen = openPhoto(main, nina.getLong("id"), "Trip", 0)
        val pager = pager(screen)
        AppRunner.waitFor("the photo") { page(pager)?.shows() == "Beach" }
        val page = page(pager)!!.requireView()
        // Text is set straight on the field and the send button is clicked, with no key events in
        // between.
        page.findViewById<android.widget.EditText>(R.id.messageEditText).setText("What a view")
        page.findViewById<View>(R.id.sendButton).performClick()
        // The comment's row shows its text with its time.
        AppRunner.waitFor("the comment under the photo") { AppRunner.texts(screen).any { it.startsWith("What a view") } }
        // Read back with Nina's token; the new comment is the first item of the photo's comment
        // list.
        val comments = call(token, "GET", "/comments?type=album_photo&id=$beach&page=1&limit=20").getJSONArray("items")
        assertEquals("What a view", comments.getJSONObject(0).getJSONObject("comment").getString("text"))
    }

    @Test
    fun aLikeOnAnotherUsersPhotoIsCountedAndShown() {
        val nina = AppRunner.register(api, "Nina")
        val token = token(nina.getString("login"))
        val album = call(token, "POST", "/photos/albums", """{"album":{"title":"Trip","status":"public"}}""").getLong("album_id")
        val beach = upload(token, album, "Beach")
        val main = AppRunner.openMainScreen(api)
        val screen = openPhoto(main, nina.getLong("id"), "Trip", 0)
        val pager = pager(screen)
        AppRunner.waitFor("the photo") { page(pager)?.shows() == "Beach" }
        // Checked before voting: some view on the screen already shows +1.
        assertTrue("+1" in AppRunner.texts(screen))
        page(pager)!!.requireView().findViewById<View>(R.id.vote_plus_button).performClick()
        AppRunner.waitFor("the vote shown") {
            page(pager)?.view?.findViewById<TextView>(R.id.user_vote_text)?.text?.toString() == "+1"
        }
        // Read from the server after the tap: one like gives both a vote count of 1 and a rating
        // of 1.
        val photo = call(token, "GET", "/photos/connected?user_id=${nina.getLong("id")}&album_id=$album&photo_id=$beach")
            .getJSONObject("photo")
        assertEquals(1, photo.getInt("votes_count"))
        assertEquals(1, photo.getInt("rating"))
    }

    @Test
    fun aComplaintAboutAnotherUsersPhotoReachesTheServerWithItsReason() {
        val nina = AppRunner.register(api, "Nina")
        val token = token(nina.getString("login"))
        val album = call(token, "POST", "/photos/albums", """{"album":{"title":"Trip","status":"public"}}""").getLong("album_id")
        val beach = upload(token, album, "Beach")
        // Vera signs in and opens Nina's photo, so the page treats it as another user's photo.
        val vera = AppRunner.register(api, "Vera")
        AppRunner.signIn(vera.getString("login"))
        val main = AppRunner.open(ru.dalmenix.search2.activities.application.ApplicationActivity::class.java, AppRunner.launch())
        val screen = openPhoto(main, nina.getLong("id"), "Trip", 0)
        val pager = pager(screen)
        AppRunner.waitFor("the photo") { page(pager)?.shows() == "Beach" }
        page(pager)!!.createMenu().map { it.actionOptions }.single { it.title == R.string.details_complaints_photo }.onClick()

        // A photo in an album gets the album photo reasons.
        AppRunner.waitFor("the complaint's reasons") { fragment<AlbumPhotoComplaintOptions>(screen)?.dialog?.isShowing == true }
        val dialog = fragment<AlbumPhotoComplaintOptions>(screen)!!.requireDialog()
        val send = dialog.findViewById<View>(R.id.sendButton)
        // The send button starts disabled; the wait below covers its change once a reason is
        // picked.
        assertFalse(send.isEnabled)
        // click climbs from the reason's text to its nearest clickable ancestor and taps that.
        click(dialog.window!!.decorView, screen.getString(R.string.dialog_album_photo_complaint_violence))
        AppRunner.waitFor("a reason picked") { send.isEnabled }
        send.performClick()
        // complaints maps each complaining user's id to the reason number they sent.
        AppRunner.waitFor("the complaint kept") { PhotoRoutes.complaints(api, beach).isNotEmpty() }
        // Violence is reason 3 of an album photo's complaint.
        assertEquals(mapOf(vera.getLong("id") to 3), PhotoRoutes.complaints(api, beach))
        AppRunner.record(screen, "photo_complaint_sent")
    }

    @Test
    fun aComplaintAboutAnotherUsersCommentFromItsMenuReachesTheServerAndHidesTheComment() {
        val nina = AppRunner.register(api, "Nina")
        val token = token(nina.getString("login"))
        val album = call(token, "POST", "/photos/albums", """{"album":{"title":"Trip","status":"public"}}""").getLong("album_id")
        val beach = upload(token, album, "Beach")
        val olga = AppRunner.register(api, "Olga")
        // Olga writes the comment with her own token; its id is read from the instance object of
        // the response.
        val comment = call(token(olga.getString("login")), "POST", "/comments", """{"type":"album_photo","id":$beach,"text":"Buy followers here"}""")
            .getJSONObject("instance").getLong("id")
        val vera = AppRunner.register(api, "Vera")
        AppRunner.signIn(vera.getString("login"))
        val main = AppRunner.open(ru.dalmenix.search2.activities.application.ApplicationActivity::class.java, AppRunner.launch())
        val screen = openPhoto(main, nina.getLong("id"), "Trip", 0)
        val pager = pager(screen)
        // Another user's comment offers the complaint, not the delete.
        val menu = commentMenu(screen, pager, "Buy followers here")
        // menu.second holds the item labels, so options are checked against the string resources'
        // text.
        assertFalse(screen.getString(R.string.photo_comment_remove) in menu.second)
        // The complaint item's position is taken from the labels list, and performItemClick runs
        // that item as a tap on the dialog's list.
        menu.first.listView.performItemClick(null, menu.second.indexOf(screen.getString(R.string.comment_complaint)), 0)

        AppRunner.waitFor("the complaint kept") { PhotoRoutes.commentComplaints(api, beach).isNotEmpty() }
        // commentComplaints maps each comment id to the ids of the users who complained about it.
        assertEquals(mapOf(comment to listOf(vera.getLong("id"))), PhotoRoutes.commentComplaints(api, beach))
        // The comment complained about is hidden from the page.
        AppRunner.waitFor("the comment hidden") { AppRunner.texts(screen).none { it.startsWith("Buy followers here") } }
        AppRunner.record(screen, "photo_comment_complaint_sent")
    }

    @Test
    fun theOwnerDeletesAnotherUsersCommentWithAComplaintThroughTheRemoveDialog() {
        val nina = AppRunner.register(api, "Nina")
        val token = token(nina.getString("login"))
        val album = call(token, "POST", "/photos/albums", """{"album":{"title":"Trip","status":"public"}}""").getLong("album_id")
        val beach = upload(token, album, "Beach")
        val olga = AppRunner.register(api, "Olga")
        // Kept to read the comment list later, after Nina's sign-in has replaced the token Nina
        // had.
        val olgaToken = token(olga.getString("login"))
        val comment = call(olgaToken, "POST", "/comments", """{"type":"album_photo","id":$beach,"text":"Buy followers here"}""")
            .getJSONObject("instance").getLong("id")
        // Nina on her own phone.
        AppRunner.signIn(nina.getString("login"))
        val main = AppRunner.open(ru.dalmenix.search2.activities.application.ApplicationActivity::class.java, AppRunner.launch())
        val screen = openPhoto(main, nina.getLong("id"), "Trip", 0)
        val pager = pager(screen)
        // The owner's menu on another's comment offers the delete, not the complaint.
        val menu = commentMenu(screen, pager, "Buy followers here")
        assertFalse(screen.getString(R.string.comment_complaint) in menu.second)
        // The delete item's position comes from the labels, in the same way as the complaint
        // above.
        menu.first.listView.let { it.performItemClick(null, menu.second.indexOf(screen.getString(R.string.photo_comment_remove)), 0) }

        AppRunner.waitFor("the remove dialog") { fragment<RemoveCommentDialog>(screen)?.dialog?.isShowing == true }
        val dialog = fragment<RemoveCommentDialog>(screen)!!.requireDialog().window!!.decorView
        // The complaint box is a Compose toggle, found as the first semantics node that carries a
        // ToggleableState.
        AppRunner.waitFor("its complaint box") { nodes(dialog).any { it.config.getOrNull(SemanticsProperties.ToggleableState) != null } }
        // Ticked by invoking the node's OnClick action directly, since it has no View to click.
        nodes(dialog).first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        // A short idle lets the toggle's new state settle before Delete is clicked.
        AppRunner.idle(300)
        click(dialog, screen.getString(R.string.delete))

        AppRunner.waitFor("the comment deleted on the server") {
            // Polled with Olga's token until the server lists no comments for the photo, which
            // marks the delete as done.
            call(olgaToken, "GET", "/comments?type=album_photo&id=$beach&page=1&limit=20").getJSONArray("items").length() == 0
        }
        // The complaint filed along with the delete is Nina's, against Olga's comment.
        assertEquals(mapOf(comment to listOf(nina.getLong("id"))), PhotoRoutes.commentComplaints(api, beach))
        AppRunner.waitFor("the comment gone from the page") { AppRunner.texts(screen).none { it.startsWith("Buy followers here") } }
        AppRunner.record(screen, "photo_comment_removed_with_complaint")
    }

    /** Long-presses the comment row that shows [text] on the page; its menu and the menu's items. */
    private fun commentMenu(screen: FragmentActivity, pager: ViewPager2, text: String): Pair<androidx.appcompat.app.AlertDialog, List<String>> {
        // Matched with startsWith, not equality, because the row's text carries more than the
        // comment itself.
        AppRunner.waitFor("the comment under the photo") { AppRunner.texts(screen).any { it.startsWith(text) } }
        // The comment's row: the list's item around its text.
        fun find(view: View): View? = if (view is TextView && view.text.startsWith(text)) view
            else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        // The first TextView whose text starts with the comment, in depth-first order on the
        // current page.
        var row = find(page(pager)!!.requireView())!!
        // Climbs to the RecyclerView's direct child, which is the row that takes the long press.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performLongClick()
        // The menu is the latest dialog Robolectric has recorded; the cast throws if the long
        // press showed a dialog of another kind.
        val menu = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        AppRunner.waitFor("the comment's menu") { menu.isShowing && menu.listView.adapter != null }
        // Labels come from each adapter item's toString in list order, so a label's index is the
        // position performItemClick needs.
        return menu to List(menu.listView.adapter.count) { menu.listView.adapter.getItem(it).toString() }
    }

    @Test
    fun theOwnerAppealsAgainstTheBlockOfAPhotoAndItsPageShowsTheAppealUnderReview() {
        val nina = AppRunner.register(api, "Nina")
        val token = token(nina.getString("login"))
        val album = call(token, "POST", "/photos/albums", """{"album":{"title":"Trip","status":"public"}}""").getLong("album_id")
        val beach = upload(token, album, "Beach")
        // The photo is marked blocked on the server before its owner opens it.
        PhotoRoutes.block(api, beach)
        // Nina on her own phone.
        AppRunner.signIn(nina.getString("login"))
        val main = AppRunner.open(ru.dalmenix.search2.activities.application.ApplicationActivity::class.java, AppRunner.launch())
        val screen = openPhoto(main, nina.getLong("id"), "Trip", 0)
        val pager = pager(screen)
        // The photo as the server gave it with its neighbours (its album counted), which would overwrite an appeal sent before.
        AppRunner.waitFor("the photo loaded") { page(pager)?.shows() == "Beach" && pagerModel(pager).currentIndex == 1 }
        // A blocked photo's menu offers its owner the appeal.
        AppRunner.waitFor("the appeal offered") {
            // The menu is rebuilt on each poll, so the wait succeeds once the page knows the photo
            // is blocked.
            page(pager)?.createMenu().orEmpty().any { it.actionOptions.title == R.string.details_appeal_photo }
        }
        page(pager)!!.createMenu().map { it.actionOptions }.single { it.title == R.string.details_appeal_photo }.onClick()

        AppRunner.waitFor("the appeal dialog") { fragment<PhotoBlockAppealDialogFragment>(screen)?.dialog?.isShowing == true }
        val dialog = fragment<PhotoBlockAppealDialogFragment>(screen)!!.requireDialog().window!!.decorView
        AppRunner.waitFor("its text field") { nodes(dialog).any { SemanticsActions.SetText in it.config } }
        // Text goes in through the SetText action of the first node that has one, as typed input
        // would.
        nodes(dialog).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("It is my own beach"))
        AppRunner.idle(300)
        // The kit's button lays its text over the clickable under it.
        val label = nodes(dialog).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == screen.getString(R.string.send) } == true }
        // Of the clickable nodes whose bounds hold the label's centre, the smallest by area is
        // taken, so a larger clickable container around the button is not the one clicked.
        nodes(dialog).filter { SemanticsActions.OnClick in it.config && it.boundsInRoot.contains(label.boundsInRoot.center) }
            .minBy { it.boundsInRoot.width * it.boundsInRoot.height }.config[SemanticsActions.OnClick].action!!.invoke()

        AppRunner.waitFor("the appeal kept") { PhotoRoutes.appeal(api, beach) != null }
        // appeal gives back the kept text, or null until one has arrived.
        assertEquals("It is my own beach", PhotoRoutes.appeal(api, beach))
        // The page now tells of the appeal under review and offers no second one.
        AppRunner.waitFor("the appeal under review") { screen.getString(R.string.photo_block_appeal_decision_wait) in AppRunner.texts(screen) }
        // Once the appeal is under review, the menu no longer offers it.
        assertFalse(page(pager)!!.createMenu().any { it.actionOptions.title == R.string.details_appeal_photo })
        AppRunner.record(screen, "photo_appeal_sent")
    }

    /** The semantics nodes of the Compose views under [root]. */
    private fun nodes(root: View): List<SemanticsNode> {
        // Filled depth first from each unmerged root, so nodes merged into a parent still appear
        // on their own.
        val found = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            found.add(node)
            node.children.forEach { walk(it) }
        }
        fun views(view: View) {
            // Each Compose host view in the tree adds its own semantics tree; plain views are only
            // walked for children.
            if (view is ViewRootForTest) walk(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) views(view.getChildAt(i))
        }
        views(root)
        return found
    }

    /** The photos of another user's album, as the albums action of their profile lists them; the one at [index] clicked. */
    private fun openPhoto(main: Activity, ownerId: Long, albumTitle: String, index: Int): FragmentActivity {
        // Opens the owner's albums through TransitionManager; screenAfter then finds the activity
        // they were shown in.
        ServiceLocator.getService(TransitionManager::class.java).openUserAlbums(main, ownerId)
        val albums = screenAfter(main)
        AppRunner.waitFor("the album") { albumTitle in AppRunner.texts(albums) }
        click(albums.window.decorView, albumTitle)
        // findViewHolderForAdapterPosition is null until the row at index is laid out, so the
        // click below waits for it.
        AppRunner.waitFor("the album's photos") {
            fragment<AlbumPhotosFragment>(albums)?.view?.findViewById<RecyclerView>(R.id.photosRecyclerView)
                ?.findViewHolderForAdapterPosition(index) != null
        }
        fragment<AlbumPhotosFragment>(albums)!!.requireView().findViewById<RecyclerView>(R.id.photosRecyclerView)
            .findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        // Tapping the photo may start a new activity or change the albums screen in place;
        // screenAfter covers both.
        return screenAfter(albums)
    }

    private fun pager(screen: FragmentActivity): ViewPager2 {
        AppRunner.waitFor("the photo pager") { fragment<PhotoPagerFragment>(screen)?.view != null }
        // The fragment's root view is cast to ViewPager2; this throws if its root is any other
        // view.
        return fragment<PhotoPagerFragment>(screen)!!.requireView() as ViewPager2
    }

    /**
     * The page the pager shows, as it tags its pages with their position: the one it made last
     * there (a screen made again keeps its earlier pages beside the ones its pager makes anew).
     */
    private fun page(pager: ViewPager2): PhotoCommentListFragment? =
        pagerFragment(pager).childFragmentManager.fragments.lastOrNull {
            // The default of -1 means a fragment without the argument never matches, since pager
            // positions start at 0.
            it.arguments?.getInt("FRAGMENT_POSITION_ARG", -1) == pager.currentItem
        } as? PhotoCommentListFragment

    /**
     * The pager's context is cast to the activity, and the search starts from that activity's
     * fragments.
     */
    private fun pagerFragment(pager: ViewPager2): PhotoPagerFragment =
        fragment<PhotoPagerFragment>(pager.context as FragmentActivity)!!

    /** The photo ids the pager's model holds by page. */
    private fun pagerModelIds(pager: ViewPager2): Map<Int, Long> = pagerModel(pager).photoIds.value!!

    @Suppress("UNCHECKED_CAST")
    private fun pagerModel(pager: ViewPager2): app.photos.PhotoViewModel {
        // Kotlin keeps a by-delegated property's Lazy in a field named after it with $delegate
        // appended, so reading that field by reflection reaches the model.
        val field = PhotoPagerFragment::class.java.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }
        // value returns the model the fragment holds, creating it first if the fragment has not
        // yet done so.
        return (field.get(pagerFragment(pager)) as Lazy<app.photos.PhotoViewModel>).value
    }

    /** The title of the photo a page shows once its photo is bound, or null while it loads. */
    private fun PhotoCommentListFragment.shows(): String? {
        // Null until the page has a view, and again while the photo's content view is not visible,
        // so a title set during loading does not count as shown.
        val root = view ?: return null
        if (root.findViewById<View>(R.id.photoContentView).visibility != View.VISIBLE) return null
        return root.findViewById<TextView>(R.id.title_text)?.text?.toString()
    }

    /** A finger dragging the pager a page width to the left, as a swipe does. */
    private fun swipeToNext(pager: ViewPager2) {
        // The target is fixed before the drag; the last wait needs both that index and an idle
        // scroll state, so the settle animation has ended.
        AppRunner.waitFor("swiping allowed") { pager.isUserInputEnabled }
        val target = pager.currentItem + 1
        pager.beginFakeDrag()
        // A negative x drags to the left; coerceAtLeast(1f) keeps the drag nonzero at width 0, and
        // a width of 1080 gives a drag of -648 px.
        pager.fakeDragBy(-pager.width.toFloat().coerceAtLeast(1f) * 0.6f)
        pager.endFakeDrag()
        AppRunner.waitFor("the pager on the next page") { pager.currentItem == target && pager.scrollState == ViewPager2.SCROLL_STATE_IDLE }
    }

    /** Uploads a picture into an album of the token's user, titled as its owner names it; its id. */
    private fun upload(token: String, albumId: Long, title: String): Long {
        // A blank 800 by 800 bitmap encoded as PNG serves as the picture.
        val png = java.io.ByteArrayOutputStream().also {
            Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // One file, a local id of 0 and the album id go in as form parts; the id of the first
        // entry in the answer's files array is returned.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("files[]", "photo.png", png.toRequestBody("application/octet-stream".toMediaType()))
            .addFormDataPart("local_photo_ids[]", "0")
            .addFormDataPart("album_id", albumId.toString()).build()
        val request = Request.Builder().url(api.baseUrl() + "v1/photos/uploader?token=$token").post(body).build()
        val id = http.newCall(request).execute().use { JSONObject(it.body!!.string()) }
            .getJSONArray("files").getJSONObject(0).getLong("photo_id")
        // The title is set by a separate PUT after the upload, and the pages show it in their
        // title text.
        call(token, "PUT", "/photos/photos/$id", """{"type":"album_photo","title":"$title"}""")
        return id
    }

    /** Clicks the innermost clickable view around the text. */
    private fun click(root: View, text: String) {
        // Finds the first TextView with exactly this text in depth-first order; the loop then
        // climbs to the nearest clickable ancestor.
        fun holder(view: View): View? {
            if (view is TextView && view.text.toString() == text) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) holder(view.getChildAt(i))?.let { return it }
            return null
        }
        var view: View? = holder(root)
        while (view != null && !view.isClickable) view = view.parent as? View
        // Throws when no view has the text or none of its ancestors is clickable.
        view!!.performClick()
    }

    /** The activity the last navigation showed its screen in: a new one, or [from] itself. */
    private fun screenAfter(from: Activity): FragmentActivity {
        AppRunner.idle(500)
        // Looks at both the activity and the application, since the navigation may have started
        // the new activity from either; when neither holds one, the screen opened in place.
        val started = shadowOf(from).peekNextStartedActivity() ?: shadowOf(AppRunner.app).peekNextStartedActivity()
        return (if (started != null) AppRunner.openStarted(from) else from) as FragmentActivity
    }

    /**
     * Reified, so callers name the fragment type only in angle brackets.
     */
    private inline fun <reified T : Fragment> fragment(activity: FragmentActivity): T? =
        search(activity.supportFragmentManager.fragments, T::class.java)

    private fun <T : Fragment> search(fragments: List<Fragment>, type: Class<T>): T? {
        // Depth first, from the last fragment of each manager's list, including fragments nested
        // in child managers, so the latest matching fragment is returned.
        for (fragment in fragments.reversed()) {
            if (type.isInstance(fragment)) return type.cast(fragment)
            search(fragment.childFragmentManager.fragments, type)?.let { return it }
        }
        return null
    }

    /**
     * One client is shared by call and upload; as a property initializer, it is set when the test
     * instance is built, before any test method runs.
     */
    private val http = OkHttpClient()

    /**
     * No-op lifecycle callbacks, so a test overrides only the one it needs.
     */
    private open class SimpleCallbacks : android.app.Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, state: android.os.Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, state: android.os.Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    /** Another user's token, as their own app would get it when signing in. */
    private fun token(login: String): String =
        call(null, "POST", "/token", """{"user":{"login":"$login","password":"secret"}}""").getString("token")

    private fun call(token: String?, method: String, path: String, body: String? = null): JSONObject {
        // The token is joined with ? or & depending on whether the path already has a query:
        // /photos/albums gets ?token=…, while /comments?type=… gets &token=…; a null token adds
        // nothing, as for sign-in.
        val url = api.baseUrl() + "v1" + path + (if (token == null) "" else (if ('?' in path) "&" else "?") + "token=$token")
        val request = Request.Builder().url(url)
            .method(method, body?.toRequestBody("application/json".toMediaType())).build()
        // Each answer is parsed as a JSON object, and the response is closed once it has been
        // read.
        return http.newCall(request).execute().use { JSONObject(it.body!!.string()) }
    }
}

/*
 * Maps app URLs to in-app screens. The constructor fills a LinkRouter with path patterns, each
 * bound to a LinkAction that gets this handler and the activity. A URL from a tapped HTML link, or
 * an incoming deep link, is reduced to its path and query and given to the router; tapped links
 * that no route takes open in WebActivity instead. The router also picks each link's color. Most
 * routes go through addRoute, which wraps the action in RegistrationGuardLink with a requiresAuth
 * flag, but the help and FAQ routes are added to the router directly.
 */
package app.links

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.transition.TransitionManager
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.WebActivity
import ru.dalmenix.search2.utils.link_router.LinkAction
import ru.dalmenix.search2.utils.link_router.LinkRouter
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search2.utils.utils.SharedDataService
import ru.dalmenix.search.widgets.controllers.HtmlTextViewController

/**
 * Serves HtmlTextViewController as both the click listener and the color resolver, so both
 * decisions come from one router. The type string goes only to the four friends-related actions:
 * friends list, incoming requests, outgoing requests and ignore list.
 */
class DeepLinkHandler(@JvmField val activity: Activity, type: String) : HtmlTextViewController.OnLinkClickedListener, HtmlTextViewController.LinkColorResolver {
    @JvmField val service: TransitionManager = ServiceLocator.getService(TransitionManager::class.java)
    @JvmField val sharedData: SharedDataService = ServiceLocator.getService(SharedDataService::class.java)
    val router: LinkRouter

    constructor(activity: Activity) : this(activity, "deeplink")

    init {
        // Must be created before the first addRoute call, because addRoute writes into it.
        router = LinkRouter()
        // Text in braces names an argument the action reads from LinkArgumentList; for example,
        // FaqSectionLinkAction reads "/help/{id}" with getAsInteger("id"). All patterns in one
        // array are bound to a single action instance.
        addRoute(arrayOf("/id{profileId}"), true, ProfileLinkAction(this, activity))
        addRoute(arrayOf("/chat/{profileId}"), true, OpenProfileLink(this, activity))
        addRoute(arrayOf("/search", "/users_search.php"), true, DeferredLink(this, activity))
        addRoute(arrayOf("/profile.php"), true, OpenChatLink(this, activity))
        addRoute(arrayOf("/gifts.php?uid={profileId}", "/user_gifts/{profileId}"), true, OpenChatProfileLink(this, activity))
        addRoute(arrayOf("/own_gifts"), true, CurrentUserLinkAction(this, activity))
        addRoute(arrayOf("/photos/list/{profileId}", "/photos.php?uid={profileId}"), true, OpenProfileDialogLink(this, activity))
        addRoute(arrayOf("/myphotos.php"), true, OpenPhotosLink(this, activity))
        addRoute(arrayOf("/payments/new", "/balance.php"), true, HelpLinkAction(this, activity))
        addRoute(arrayOf("/settings", "/my.php"), true, OpenLikesLink(this, activity))
        addRoute(arrayOf("/friends", "/friends/list.php"), true, OpenUrlLink(this, activity, type))
        addRoute(arrayOf("/friends/new_requests", "/friends/invites.php"), true, IncomingFriendRequestsLinkAction(this, activity, type))
        addRoute(arrayOf("/friends/my_requests", "/friends/invites.php?out"), true, OutgoingFriendRequestsLinkAction(this, activity, type))
        addRoute(arrayOf("/guests", "/guests.php", "/guests/me"), true, OpenEventLink(this, activity))
        addRoute(arrayOf("/services/list", "/services.php"), true, OpenCalendarLink(this, activity))
        addRoute(arrayOf("/modal_services/vip", "/vip"), true, OpenBlogLink(this, activity))
        addRoute(arrayOf("/vip/buy.php"), true, OpenBlogNewLink(this, activity))
        // The query is part of the pattern text, so "/modal_services/vip?window=3" is a different
        // pattern from "/modal_services/vip".
        addRoute(arrayOf("/modal_services/vip?window=3", "/vip/settings.php"), true, LinkNavigationAction(this, activity))
        addRoute(arrayOf("/modal_services/communicate", "/communicate"), true, OpenLocationLink(this, activity))
        addRoute(arrayOf("/modal_services/day", "/dayanketa"), true, OpenAlbumLink(this, activity))
        addRoute(arrayOf("/modal_services/day_extended?force=true", "/dayanketa/extended.php?force=true"), true, OpenSearchLink(this, activity))
        addRoute(arrayOf("/modal_services/sympathy_quick", "/sympathy/quick.php"), true, OpenSettingsLink(this, activity))
        addRoute(arrayOf("/modal_services/goup", "/service_activate.php?id=1"), true, OpenStatsLink(this, activity))
        addRoute(arrayOf("/modal_services/invisible", "/service_activate.php?id=5"), true, InvisibleServiceLinkAction(this, activity))
        addRoute(arrayOf("/fenbefen/vote", "/sympathy/quick.php"), true, OpenFriendsLink(this, activity))
        addRoute(arrayOf("/fenbefen/you_like", "/sympathy/likes_out.php"), true, LikesOutLinkAction(this, activity))
        addRoute(arrayOf("/fenbefen/you_liked", "/sympathy/likes_in.php"), true, LikesInLinkAction(this, activity))
        addRoute(arrayOf("/fenbefen/mutuals", "/sympathy/likes_mutual.php"), true, MutualLikesLinkAction(this, activity))
        addRoute(arrayOf("/messages", "/messages/dialogs.php"), true, DialogsLinkAction(this, activity))
        addRoute(arrayOf("/news_form", "/notifications.php"), true, OpenGiftLink(this, activity))
        addRoute(arrayOf("/system_events"), true, SystemEventsLinkAction(this, activity))
        // The sign-up and password-restore routes, down to the change-password route, pass false
        // for requiresAuth.
        addRoute(arrayOf("/signup", "/reg.php?step=1"), false, OpenRatingLink(this, activity))
        addRoute(arrayOf("/restore", "/passwords2"), false, OpenBonusLink(this, activity))
        addRoute(arrayOf("/passwords2/bysms.php"), false, OpenCoinsLink(this, activity))
        addRoute(arrayOf("/restore_by_email", "/restore_by_email/change_password", "/passwords2/byemail.php", "/restore_by_email/code"), false, OpenTopLink(this, activity))
        // Both query values are placeholders, which the action reads as the arguments code and
        // uid.
        addRoute(arrayOf("/restore_by_email/change_password?code={code}&uid={uid}"), false, ChangePasswordLinkAction(this, activity))
        addRoute(arrayOf("/feed"), true, OpenVisitorsLink(this, activity))
        addRoute(arrayOf("/feed/post.php?id={postId}", "/feed/{postId}?_={hash}", "/feed/{postId}"), true, OpenPostLink(this, activity))
        addRoute(arrayOf("/feed/settings_new.php", "/feed_settings/new"), true, FeedsSettingsLinkAction(this, activity))
        addRoute(arrayOf("/feed/?favorites_posts", "/feed/favorites_posts"), true, OpenFeedLink(this, activity))
        addRoute(arrayOf("/feed/?best", "/feed/best"), true, OpenLinkAction(this, activity))
        addRoute(arrayOf("/settings/user_email/confirm?email_code={email_code}&hash={hash}&uid={uid}"), true, EmailConfirmationLinkAction(this, activity))
        // The FAQ routes go straight to router.addRoutes, so no RegistrationGuardLink wraps them
        // and no requiresAuth flag applies. The same holds for the help routes further down.
        router.addRoutes(arrayOf("/faq.php"), ActionLinkAction(this, activity))
        router.addRoutes(arrayOf("/faq.php?s={id}"), FaqLinkAction(this, activity))
        router.addRoutes(arrayOf("/faq.php?f={id}"), FaqDetailLinkAction(this, activity))
        addRoute(arrayOf("/photo_uploader/new", "/addphoto.php"), true, OpenPhotoLink(this, activity))
        addRoute(arrayOf("/settings/user_email", "/user_email"), true, OpenNotesLink(this, activity))
        addRoute(arrayOf("/friends/ignore_list", "/ignorelist.php"), true, IgnoreListLinkAction(this, activity, type))
        router.addRoutes(arrayOf("/help/terms"), OpenMapLink(this, activity))
        addRoute(arrayOf("/addalbum.php"), true, AddAlbumLinkAction(this, activity))
        addRoute(arrayOf("/hearts/?from={id}"), true, OpenItemLink(this, activity))
        router.addRoutes(arrayOf("/help/{id}"), FaqSectionLinkAction(this, activity))
        router.addRoutes(arrayOf("/help?section_tree={id}"), FaqTopicLinkAction(this, activity))
        addRoute(arrayOf("/payments/new", "/balance.php"), true, PaymentsLinkAction(this, activity))
        addRoute(arrayOf("/balance/history", "/balance_history.php"), true, BalanceHistoryLinkAction(this, activity))
        // Each payment type has its own pattern with a fixed type query, separate from the plain
        // "/payments/new" pattern.
        addRoute(arrayOf("/payments/new?type=card"), true, CardPaymentLinkAction(this, activity))
        addRoute(arrayOf("/payments/new?type=sms"), true, SMSPaymentLinkAction(this, activity))
        addRoute(arrayOf("/payments/new?type=qiwi"), true, QIWIPaymentLinkAction(this, activity))
        addRoute(arrayOf("/payments/new?type=yd"), true, YDPaymentLinkAction(this, activity))
        addRoute(arrayOf("/payments/new?type=wm"), true, WMPaymentLinkAction(this, activity))
        addRoute(arrayOf("/payments/new?type=commerce"), true, SupportLinkAction(this, activity))
        addRoute(arrayOf("/payments/commerce_help"), true, SettingsLinkAction(this, activity))
        addRoute(arrayOf("/users/modal_edit?pad=meet"), true, OpenMessagesLink(this, activity))
    }

    fun toPathWithQuery(url: String): String? {
        val uri = Uri.parse(url)
        var s = uri.path
        val query = uri.query
        if (query != null) {
            s += "?$query"
        }
        return s
    }

    /**
     * Runs the route of a path with its query, as a deep link into the app gives it. True when a
     * route took it.
     */
    fun handleDeepLink(path: String): Boolean = router.perform(path)

    /**
     * A link with no path, or one the router does not perform, opens in WebActivity. It passes the
     * full original URL under URL_EXTRA, not the shortened path.
     */
    override fun onLinkClicked(url: String) {
        val link = toPathWithQuery(url)
        if (link == null || !router.perform(link)) {
            val intent = Intent(activity, WebActivity::class.java)
            intent.putExtra("URL_EXTRA", url)
            activity.startActivity(intent)
        }
    }

    /**
     * Reduces the URL the same way onLinkClicked does. Links the router has a route for get the
     * base link color, and all other links get the secondary color.
     */
    override fun getLinkColor(url: String): Int {
        val link = toPathWithQuery(url)
        return if (router.hasRoute(link)) {
            activity.resources.getColor(R.color.tabor_base_link_color)
        } else {
            activity.resources.getColor(R.color.tabor_base_secondary_link_color)
        }
    }

    /**
     * All the given patterns map to one RegistrationGuardLink that holds this handler, the
     * requiresAuth flag and the real action. The router therefore calls the wrapper, not the
     * action itself.
     */
    fun addRoute(url: Array<String>, requiresAuth: Boolean, action: LinkAction) {
        router.addRoutes(url, RegistrationGuardLink(this, requiresAuth, action))
    }

}

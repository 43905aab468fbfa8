/*
 * Maps links clicked in HTML text onto in-app screens and chooses the colour each link is drawn
 * in. The constructor fills one LinkRouter with path templates, each bound to a TransitionManager
 * call. Most routes go through addRoutes, which checks the stored registration stage each time a
 * link fires and redirects to the authorization or first main screen when the route's auth flag
 * does not fit that stage. onLinkClicked reduces a URL to path plus query, tries the router, and
 * passes the full URL to openUrl when the router reports no match. getLinkColor uses the same
 * reduction with hasRoute, so links the app can open look different from outside links.
 */
package ru.dalmenix.search;

import android.app.Activity;
import android.net.Uri;

import org.quanotro.link_router.LinkAction;
import org.quanotro.link_router.LinkRouter;
import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.SharedDataService;

import ru.dalmenix.search.services.TransitionManager;
import ru.dalmenix.search.widgets.controllers.HtmlTextViewController;
import ru.dalmenix.structures.RegistrationStageData;

public class TaborLinkRouter implements HtmlTextViewController.OnLinkClickedListener, HtmlTextViewController.LinkColorResolver {
    /**
     * Passed to every TransitionManager call and held for the router's whole lifetime.
     */
    private final Activity activity;
    /**
     * Both services are fetched from ServiceLocator once, when the field initialisers run, so they
     * must already be registered before a router is constructed.
     */
    private final TransitionManager transitionManager = ServiceLocator.getService(TransitionManager.class);
    private final SharedDataService sharedDataService = ServiceLocator.getService(SharedDataService.class);
    /**
     * Holds every template; routes are only added in the constructor, so later calls just match
     * against a fixed table.
     */
    private final LinkRouter linkRouter = new LinkRouter();

    /**
     * Templates use {name} placeholders whose captured text the action reads back by that name.
     * The boolean passed to addRoutes is true for screens meant for a user at the main stage and
     * false for sign-up and password recovery.
     */
    public TaborLinkRouter(Activity activity) {
        this.activity = activity;
        // For example, "/id42" captures profileId 42, and the action calls openProfile(activity,
        // 42).
        addRoutes(new String[]{"/id{profileId}"}, true, args -> {
            transitionManager.openProfile(activity, args.getAsLong("profileId"));
        });
        addRoutes(new String[]{"/search", "/users_search.php"}, true, args -> {
            transitionManager.openSearch(activity);
        });
        addRoutes(new String[]{"/profile.php"}, true, args -> {
            transitionManager.openOwnerProfile(activity);
        });
        // Templates with a query part, like "?uid={profileId}", can match only because
        // parsePathFromUrl keeps the query string after the path.
        addRoutes(new String[]{"/gifts.php?uid={profileId}", "/user_gifts/{profileId}"}, true, args -> {
            transitionManager.openGifts(activity, args.getAsLong("profileId"));
        });
        addRoutes(new String[]{"/photos/list/{profileId}", "/photos.php?uid={profileId}"}, true, args -> {
            transitionManager.openPhotos(activity, args.getAsLong("profileId"), 0L, false);
        });
        addRoutes(new String[]{"/myphotos.php"}, true, args -> {
            transitionManager.openOwnerPhotos(activity, 0, false);
        });
        addRoutes(new String[]{"/payments/new", "/balance.php"}, true, args -> {
            transitionManager.openBalanceRefill(activity);
        });
        addRoutes(new String[]{"/settings", "/my.php"}, true, args -> {
            transitionManager.openSettings(activity);
        });
        addRoutes(new String[]{"/friends", "/friends/list.php"}, true, args -> {
            transitionManager.openAllFriends(activity);
        });
        addRoutes(new String[]{"/friends/new_requests", "/friends/invites.php"}, true, args -> {
            transitionManager.openInFriends(activity);
        });
        addRoutes(new String[]{"/friends/my_requests", "/friends/invites.php?out"}, true, args -> {
            transitionManager.openOutFriends(activity);
        });
        addRoutes(new String[]{"/guests", "/guests.php", "/guests/me"}, true, args -> {
            transitionManager.openGuests(activity);
        });
        addRoutes(new String[]{"/services/list", "/services.php"}, true, args -> {
            transitionManager.openServices(activity);
        });
        addRoutes(new String[]{"/modal_services/vip", "/vip"}, true, args -> {
            transitionManager.openVip(activity, false);
        });
        addRoutes(new String[]{"/vip/buy.php"}, true, args -> {
            transitionManager.openVip(activity, true);
        });
        addRoutes(new String[]{"/modal_services/vip?window=3", "/vip/settings.php"}, true, args -> {
            transitionManager.openVipSettings(activity);
        });
        addRoutes(new String[]{"/modal_services/communicate", "/communicate"}, true, args -> {
            transitionManager.openWriteMe(activity);
        });
        addRoutes(new String[]{"/modal_services/day", "/dayanketa"}, true, args -> {
            transitionManager.openVelsaVikCities(activity);
        });
        addRoutes(new String[]{"/modal_services/day_extended?force=true", "/dayanketa/extended.php?force=true"}, true, args -> {
            transitionManager.openVelsaVikCountries(activity);
        });
        addRoutes(new String[]{"/modal_services/sympathy_quick", "/sympathy/quick.php"}, true, args -> {
            transitionManager.openFastFenbefen(activity);
        });
        addRoutes(new String[]{"/modal_services/goup", "/service_activate.php?id=1"}, true, args -> {
            transitionManager.openProfileUp(activity);
        });
        addRoutes(new String[]{"/modal_services/invisible", "/service_activate.php?id=5"}, true, args -> {
            transitionManager.openInvisible(activity);
        });
        addRoutes(new String[]{"/fenbefen/vote", "/sympathy/quick.php"}, true, args -> {
            transitionManager.openSympathyVotes(activity);
        });
        addRoutes(new String[]{"/fenbefen/you_like", "/sympathy/likes_out.php"}, true, args -> {
            transitionManager.openSympathyYouLike(activity);
        });
        addRoutes(new String[]{"/fenbefen/you_liked", "/sympathy/likes_in.php"}, true, args -> {
            transitionManager.openSympathyYouLiked(activity);
        });
        addRoutes(new String[]{"/fenbefen/mutuals", "/sympathy/likes_mutual.php"}, true, args -> {
            transitionManager.openSympathyMutuals(activity);
        });
        addRoutes(new String[]{"/messages", "/messages/dialogs.php"}, true, args -> {
            transitionManager.openDialogs(activity);
        });
        addRoutes(new String[]{"/news_form", "/notifications.php"}, true, args -> {
            transitionManager.openEvents(activity);
        });
        // With a false flag, these open only while the user is not at the main stage; at the main
        // stage a click lands on the first main screen instead.
        addRoutes(new String[]{"/signup", "/reg.php?step=1"}, false, args -> {
            transitionManager.openRegistration(activity);
        });
        addRoutes(new String[]{"/restore", "/passwords2"}, false, args -> {
            transitionManager.openForgotPassword(activity);
        });
        addRoutes(new String[]{"/passwords2/bysms.php"}, false, args -> {
            transitionManager.openForgotPassword(activity);
        });
        addRoutes(new String[]{"/restore_by_email", "/passwords2/byemail.php"}, false, args -> {
            transitionManager.openForgotPassword(activity);
        });
        addRoutes(new String[]{"/feed"}, true, args -> {
            transitionManager.openFeeds(activity);
        });
        // The "_" query value is captured as hash but never read; only postId reaches
        // openFeedPost.
        addRoutes(new String[]{"/feed/post.php?id={postId}", "/feed/{postId}?_={hash}", "/feed/{postId}"}, true, args -> {
            transitionManager.openFeedPost(activity, args.getAsLong("postId"));
        });
        addRoutes(new String[]{"/feed/settings_new.php", "/feed_settings/new"}, true, args -> {
            transitionManager.openFeedsSettings(activity);
        });
        addRoutes(new String[]{"/feed/?favorites_posts", "/feed/favorites_posts"}, true, args -> {
            transitionManager.openFavoritePostsFeeds(activity);
        });
        addRoutes(new String[]{"/feed/?best", "/feed/best"}, true, args -> {
            transitionManager.openBestFeeds(activity);
        });
        // Of the three captured values, only email_code is passed on; hash and uid must be present
        // for the template to match but are otherwise unused.
        addRoutes(new String[]{"/settings/user_email/confirm?email_code={email_code}&hash={hash}&uid={uid}"}, true, args -> {
            transitionManager.confirmEmailCode(activity, args.getAsString("email_code"));
        });
        // Registered straight on linkRouter rather than through addRoutes, so no stage check
        // applies and FAQ pages open whatever the registration stage; the same holds for the terms
        // and help routes below.
        linkRouter.addRoutes(new String[]{"/faq.php"}, args -> {
            transitionManager.openFaqSections(activity);
        });
        linkRouter.addRoutes(new String[]{"/faq.php?s={id}"}, args -> {
            transitionManager.openFaqs(activity, args.getAsInteger("id"));
        });
        linkRouter.addRoutes(new String[]{"/faq.php?f={id}"}, args -> {
            transitionManager.openFaq(activity, args.getAsInteger("id"));
        });
        addRoutes(new String[]{"/photo_uploader/new", "/addphoto.php"}, true, args -> {
            transitionManager.openUploadingPhotos(activity, 0L);
        });
        addRoutes(new String[]{"/settings/user_email", "/user_email"}, true, args -> {
            transitionManager.openSettingsEmail(activity);
        });
        addRoutes(new String[]{"/friends/ignore_list", "/ignorelist.php"}, true, args -> {
            transitionManager.openIgnoredFriends(activity);
        });
        linkRouter.addRoutes(new String[]{"/help/terms"}, args -> {
            transitionManager.openAgreement(activity);
        });
        addRoutes(new String[]{"/addalbum.php"}, true, args -> {
            transitionManager.openAddAlbum(activity);
        });
        addRoutes(new String[]{"/hearts/?from={id}"}, true, args -> {
            transitionManager.openHeartOffered(activity, args.getAsLong("id"));
        });
        // The captured id goes through mapHelpId before openFaq, so "/help/176" opens FAQ 361,
        // while an unlisted id such as 500 is passed through unchanged.
        linkRouter.addRoutes(new String[]{"/help/{id}"}, args -> {
            transitionManager.openFaq(activity, mapHelpId(args.getAsInteger("id")));
        });
        // Section ids are translated by mapHelpSectionId in the same way, e.g. section_tree=33
        // opens section 47.
        linkRouter.addRoutes(new String[]{"/help?section_tree={id}"}, args -> {
            transitionManager.openFaqs(activity, mapHelpSectionId(args.getAsInteger("id")));
        });
        addRoutes(new String[]{"/payments/new", "/balance.php"}, true, args -> {
            transitionManager.openBalanceRefill(activity);
        });
        addRoutes(new String[]{"/balance/history", "/balance_history.php"}, true, args -> {
            transitionManager.openBalanceHistory(activity);
        });
        addRoutes(new String[]{"/payments/new?type=card"}, true, args -> {
            transitionManager.openBalanceRefillByCard(activity);
        });
        addRoutes(new String[]{"/payments/new?type=sms"}, true, args -> {
            transitionManager.openBalanceRefillBySms(activity);
        });
        addRoutes(new String[]{"/payments/new?type=qiwi"}, true, args -> {
            transitionManager.openBalanceRefillByQiwi(activity);
        });
        addRoutes(new String[]{"/payments/new?type=yd"}, true, args -> {
            transitionManager.openBalanceRefillByYandexMoney(activity);
        });
        addRoutes(new String[]{"/payments/new?type=wm"}, true, args -> {
            transitionManager.openBalanceRefillByWebMoney(activity);
        });
        addRoutes(new String[]{"/payments/new?type=commerce"}, true, args -> {
            transitionManager.openBalanceRefillByECommerce(activity);
        });
        addRoutes(new String[]{"/payments/commerce_help"}, true, args -> {
            transitionManager.openBalanceRefillPhoneForm(activity);
        });
        addRoutes(new String[]{"/users/modal_edit?pad=meet"}, true, args -> {
            transitionManager.editProfile(activity);
        });
    }

    /**
     * Wraps action in a stage gate that runs on every match, not at registration. The action runs
     * when isAuth equals isMainStage. Otherwise an auth route (true) hit before the main stage
     * opens authorization, and a non-auth route (false) hit at the main stage opens the first main
     * screen.
     */
    private void addRoutes(String[] routes, boolean isAuth, LinkAction action) {
        linkRouter.addRoutes(routes, args -> {
            // hasData is checked before loadData, so when no stage has been saved the user counts
            // as not at the main stage. Only stage 3 counts as the main stage.
            final boolean isMainStage = sharedDataService.hasData(RegistrationStageData.class) && sharedDataService.loadData(RegistrationStageData.class).registrationStage == 3;
            final boolean isAllowedRoute = isAuth == isMainStage;
            if (isAllowedRoute) {
                action.execute(args);
            } else {
                if (isMainStage) {
                    transitionManager.openFirstMain(activity);
                } else {
                    transitionManager.openAuthorization(activity);
                }
            }
        });
    }

    /**
     * Returns the router's own result for the already reduced path; onLinkClicked relies on false
     * meaning no route took the link.
     */
    public boolean perform(String s) {
        return linkRouter.perform(s);
    }

    @Override
    public void onLinkClicked(String url) {
        if (!perform(parsePathFromUrl(url))) {
            transitionManager.openUrl(activity, url);
        }
    }

    private String parsePathFromUrl(String url) {
        final Uri uri = Uri.parse(url);
        final String path = uri.getPath();
        final String query = uri.getQuery();
        return query != null ? path + "?" + query : path;
    }

    @Override
    public int getLinkColor(String url) {
        final String path = parsePathFromUrl(url);
        // hasRoute is given the same reduced form that perform receives, so the colour matches
        // whether onLinkClicked would handle the link in-app. It does not consult the stage gate.
        if (linkRouter.hasRoute(path)) {
            return activity.getResources().getColor(R.color.colorLink);
        } else {
            return activity.getResources().getColor(R.color.taborTextBlueLinkColor);
        }
    }

    /**
     * Translates seven specific help ids into FAQ ids, e.g. 217 to 390 and 133 to 355; any other
     * id is returned unchanged.
     */
    private int mapHelpId(int id) {
        switch (id) {
            case 176:
                return 361;
            case 217:
                return 390;
            case 216:
                return 392;
            case 304:
                return 391;
            case 265:
                return 452;
            case 133:
                return 355;
            case 277:
                return 460;
            default:
                return id;
        }
    }

    /**
     * Translates help section 33 to 47 and 25 to 42; every other section id is returned as is.
     */
    private int mapHelpSectionId(int id) {
        switch (id) {
            case 33:
                return 47;
            case 25:
                return 42;
            default:
                return id;
        }
    }
}

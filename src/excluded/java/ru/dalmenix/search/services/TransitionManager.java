/*
 * Maps screen requests from anywhere in the app onto Android navigation. Each open method either
 * builds an Intent for a dedicated activity or builds an ApplicationFragment with an argument
 * Bundle. A few methods instead show a dialog or a toast. Most fragment screens pass through the
 * private startFragment overloads, which decide whether the current activity can host the fragment
 * directly or whether a new host activity must be started, with the new host chosen by
 * authorization state. Owner, profile and photo data come from three services that ServiceLocator
 * resolves when the instance is built. Error display first lets handleGlobalErrors take codes that
 * have app-wide handling, then falls back to a dialog or a toast.
 */
package ru.dalmenix.search.services;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.CoreTaborClient;
import ru.dalmenix.client.api.TaborError;
import ru.dalmenix.client.commands.photos.GetPhotoListCommand;
import ru.dalmenix.repositories.OwnerProfileProvider;
import ru.dalmenix.repositories.PhotoDataRepository;
import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.search.R;
import ru.dalmenix.search.VendorUtils;
import ru.dalmenix.search.activities.CoreActivity;
import ru.dalmenix.search.activities.Web3DSActivity;
import ru.dalmenix.search.activities.WebActivity;
import ru.dalmenix.search.activities.authorization.BlockedProfileActivity;
import ru.dalmenix.search.activities.conversation_photo_viewer.ConversationPhotoViewerActivity;
import ru.dalmenix.search.activities.exit.ExitActivity;
import ru.dalmenix.search.activities.main.MainActivity;
import ru.dalmenix.search.activities.photos.AlbumsMainActivity;
import ru.dalmenix.search.activities.photos.PhotoFullScreenActivity;
import ru.dalmenix.search.activities.photos.PhotoVotesActivity;
import ru.dalmenix.search.activities.photos.PhotosMainActivity;
import ru.dalmenix.search.activities.profile.EditProfileMainActivity;
import ru.dalmenix.search.activities.services.ServiceFastFenbefenActivity;
import ru.dalmenix.search.activities.services.ServiceInvisibleActivity;
import ru.dalmenix.search.activities.services.ServiceProfileUpMainActivity;
import ru.dalmenix.search.activities.services.ServiceVipHelpActivity;
import ru.dalmenix.search.activities.services.ServiceVipMainActivity;
import ru.dalmenix.search.activities.services.ServiceVipSettingsActivity;
import ru.dalmenix.search.activities.services.ServiceWriteMeActivity;
import ru.dalmenix.search.activities.services.ServicesMainActivity;
import ru.dalmenix.search.activities.settings.SettingsMainActivity;
import ru.dalmenix.search.activities.settings.email_changing.EmailConfirmationActivity;
import ru.dalmenix.search.activities.uplaod_photos.UploadSelectActivity;
import ru.dalmenix.search.widgets.TaborDialogBuilder;
import ru.dalmenix.search2.activities.InputMessageApplicationActivity;
import ru.dalmenix.search2.activities.PortraitApplicationActivity;
import ru.dalmenix.search2.activities.about.AboutAppFragment;
import ru.dalmenix.search2.activities.agreement.AgreementFragment;
import ru.dalmenix.search2.activities.application.ApplicationActivity;
import app.fragment.ApplicationFragment;
import ru.dalmenix.search2.activities.application.SimpleApplicationActivity;
import ru.dalmenix.search2.activities.authorization.AuthorizationActivity;
import ru.dalmenix.search2.activities.billing.Billing3DSRedirectData;
import ru.dalmenix.search2.activities.billing.BillingMainFragment;
import ru.dalmenix.search2.activities.billing.BillingMobileComplaintFragment;
import ru.dalmenix.search2.activities.billing.BillingSmsComplaintFragment;
import ru.dalmenix.search2.activities.blocked.BlockedUserProfileFragment;
import ru.dalmenix.search2.activities.blocked.RemovedUserProfileFragment;
import ru.dalmenix.search2.activities.chat.ChatApplicationFragment;
import ru.dalmenix.search2.activities.dialogs.DialogsFragment;
import ru.dalmenix.search2.activities.events.EventsFragment;
import ru.dalmenix.search2.activities.events.SystemEventsFragment;
import ru.dalmenix.search2.activities.faq.email.EmailSupportFragment;
import ru.dalmenix.search2.activities.faq.faq.FaqFragment;
import ru.dalmenix.search2.activities.faq.faqs.FaqsFragment;
import ru.dalmenix.search2.activities.faq.sections.FaqSectionsFragment;
import ru.dalmenix.search2.activities.feeds.FeedsFragment;
import ru.dalmenix.search2.activities.feeds.SharePostFragment;
import ru.dalmenix.search2.activities.feeds.base.BaseFeedsFragment;
import ru.dalmenix.search2.activities.feeds.best.authors.DradeZaFragment;
import ru.dalmenix.search2.activities.feeds.best.feeds.BestFeedsFragment;
import ru.dalmenix.search2.activities.feeds.create.CreatePostActivity;
import ru.dalmenix.search2.activities.feeds.create.type.SelectPostTypeActivity;
import ru.dalmenix.search2.activities.feeds.edit.EditPostActivity;
import ru.dalmenix.search2.activities.feeds.my.MyFeedsFragment;
import ru.dalmenix.search2.activities.feeds.post.PostApplicationFragment;
import ru.dalmenix.search2.activities.feeds.post.fullscreen.PostPhotoViewerActivity;
import ru.dalmenix.search2.activities.feeds.settings.FeedsSettingsActivity;
import ru.dalmenix.search2.activities.feeds.user.UserFeedsFragment;
import ru.dalmenix.search2.activities.friends.FriendsFragment;
import ru.dalmenix.search2.activities.friends.IgnoredFriendsListFragment;
import ru.dalmenix.search2.activities.friends.OutFriendsListFragment;
import ru.dalmenix.search2.activities.guests.GuestsFragment;
import ru.dalmenix.search2.activities.hearts.couples.NewCouplesFragment;
import ru.dalmenix.search2.activities.hearts.create.CreateRenleLioFragment;
import ru.dalmenix.search2.activities.hearts.offered.HeartOfferedFragment;
import ru.dalmenix.search2.activities.hearts.your.YourHeartFragment;
import ru.dalmenix.search2.activities.photoviewer.PhotoViewerFragment;
import ru.dalmenix.search2.activities.velsavik.VelsaVikFragment;
import ru.dalmenix.search2.activities.registration.RegistrationActivity;
import ru.dalmenix.search2.activities.restorepassword.RestorePasswordActivity;
import ru.dalmenix.search2.activities.search.SearchByIdFragment;
import ru.dalmenix.search2.activities.search.SearchMainFragment;
import ru.dalmenix.search2.activities.search.SearchResultsFragment;
import ru.dalmenix.search2.activities.services.vip.GiveVipFragment;
import ru.dalmenix.search2.activities.settings.password.question.SecurityQuestionActivity;
import ru.dalmenix.search2.activities.settings.phone.location.ChangeLocationActivity;
import ru.dalmenix.search2.activities.statuses.StatusCommentListFragment;
import ru.dalmenix.search2.activities.store.StoreFragment;
import ru.dalmenix.search2.activities.store.bought.BoughtGiftsFragment;
import ru.dalmenix.search2.activities.store.category.StoreCategoryFragment;
import ru.dalmenix.search2.activities.store.give.GiveGiftFragment;
import ru.dalmenix.search2.activities.store.select.SelectGiftFragment;
import ru.dalmenix.search2.activities.store.user.gift.UserGiftFragment;
import ru.dalmenix.search2.activities.store.user.list.UserGiftsFragment;
import ru.dalmenix.search2.activities.fenbefen.FenbefenMainFragment;
import ru.dalmenix.search2.activities.fenbefen.hint.FenbefenHintsActivity;
import ru.dalmenix.search2.activities.fenbefen.search.fullscreen.FenbefenPhotoViewerActivity;
import ru.dalmenix.search2.activities.fenbefen.vote.FenbefenVoteFragment;
import ru.dalmenix.search2.activities.tests.TestsFragment;
import ru.dalmenix.search2.activities.tests.question.TestQuestionFragment;
import ru.dalmenix.search2.activities.tests.user.list.UserTestsFragment;
import ru.dalmenix.search2.activities.tests.user.result.UserTestResultFragment;
import ru.dalmenix.search2.activities.userprofile.UserProfileFragment;
import ru.dalmenix.search2.commands.GetShopItemsCommand;
import ru.dalmenix.search2.commands.UpdatePostCommand;
import ru.dalmenix.search2.dialogs.TaborAlertDialog;
import ru.dalmenix.search2.dialogs.TaborToastBuilder;
import ru.dalmenix.search2.dialogs.UserRemovedDialogFragment;
import ru.dalmenix.search2.repositories.AuthorizationRepository;
import ru.dalmenix.structures.AgeGroup;
import ru.dalmenix.structures.CountryMap;
import ru.dalmenix.structures.IdNameData;
import ru.dalmenix.structures.ProfileData;
import ru.dalmenix.structures.SearchData;
import ru.dalmenix.structures.enums.Gender;
import ru.dalmenix.structures.feed.shortcontent.FeedShortContentObject;
import ru.dalmenix.structures.securities.SecurityAnswer;
import ru.dalmenix.structures.shop.ShopItemData;

/**
 * Apart from the three service references, the class keeps no state. Every call builds a fresh
 * Intent, Bundle or fragment from its arguments, so one instance can serve any activity and calls
 * do not depend on each other's order.
 */
public class TransitionManager {

    /**
     * Looked up once at construction and final, so this instance always uses the references it got
     * then, even if ServiceLocator later returns different objects.
     */
    private final OwnerProfileProvider ownerProfileProvider = ServiceLocator.getService(OwnerProfileProvider.class);
    private final PhotoDataRepository photoDataRepository = ServiceLocator.getService(PhotoDataRepository.class);
    private final ProfileDataRepository profileDataRepository = ServiceLocator.getService(ProfileDataRepository.class);

    /**
     * Opens the photo viewer at position 0 with no album password and commentsState false. Unlike
     * openPhotoCommentsActivity, it does not ask the repository where the photo sits in its list.
     */
    public void openPhotoComments(Activity activity, long ownerId, long photoId, long albumId) {
        openDetails(activity, ownerId, photoId, albumId, 0, null, false);
    }

    /**
     * Looks up where the photo sits among the owner's cached photos for that album. A result of -1
     * means the photo was not found and falls back to slot 0. For example, a photo at index 4
     * opens at position 4, and a photo missing from the cache opens at 0.
     */
    private void openPhotoCommentsActivity(CoreActivity activity, long ownerId, long photoId, long albumId) {
        int photoPosition = photoDataRepository.getPhotoDataPosition(ownerId, photoId, albumId);
        openDetails(activity, ownerId, photoId, albumId, photoPosition != -1 ? photoPosition : 0, null);
    }

    /**
     * Keeps the back stack, so Back returns to the screen that opened the profile.
     */
    public void openProfile(Activity activity, long profileId) {
        openProfile(activity, profileId, true);
    }

    /**
     * Request code 255 travels with the fragment. When keepBackStack is false, startFragment
     * either removes the current screen before starting a new host activity, or passes false to
     * ApplicationActivity.openFragment when the fragment can be shown in place.
     */
    public void openProfile(Activity activity, long userId, boolean keepBackStack) {
        Bundle arguments = new Bundle();
        arguments.putLong("PROFILE_ID_ARG", userId);

        UserProfileFragment userProfileFragment = new UserProfileFragment();
        userProfileFragment.setArguments(arguments);
        startFragment(activity, userProfileFragment, 255, keepBackStack);
    }

    /**
     * newInstance sets its own arguments. startFragment keeps them, because it only creates a
     * Bundle when getArguments returns null.
     */
    public void openSharePost(Activity activity, long feedPostId) {
        startFragment(activity, SharePostFragment.newInstance(feedPostId));
    }

    /**
     * Reads the owner profile at call time, so the id is whatever the provider holds at that
     * moment.
     */
    public void openOwnerProfile(Activity activity) {
        ProfileData ownerData = ownerProfileProvider.getOwnerProfile();
        openProfile(activity, ownerData.id);
    }

    /**
     * With albumId 0 the photo count comes from the profile's photosCount; any other id reads the
     * count of that album. Only when the host is an ApplicationActivity, the count is exactly 1
     * and details are supported does it fetch that single photo and jump straight into the viewer.
     * Every other case opens the photo grid. Example: albumId 0, photosCount 1, supportDetails
     * true and an ApplicationActivity host send GetPhotoListCommand, then open the viewer at
     * position 0.
     */
    public void openPhotos(Activity activity, long ownerId, long albumId, boolean supportDetails) {
        boolean hasOnePhoto;
        if (albumId == 0) {
            ProfileData profileData = profileDataRepository.queryProfileData(ownerId);
            hasOnePhoto = profileData.profileInfo.photosCount == 1;
        } else {
            hasOnePhoto = photoDataRepository.queryPhotoAlbumData(albumId).photoAlbumInfo.photosCount == 1;
        }
        if (activity instanceof ApplicationActivity && hasOnePhoto && supportDetails) {
            // The same command instance is passed to requestCommand and read inside the callback,
            // so the callback sees the data that request filled in.
            GetPhotoListCommand command = new GetPhotoListCommand(ownerId, albumId, 0, null);
            ((ApplicationActivity) activity).requestCommand(command, true, new CoreTaborClient.BaseCallback() {
                @Override
                public void onSuccess() {
                    // An empty result opens nothing and shows no message, so the user stays on the
                    // current screen.
                    if (command.hasData()) {
                        openDetails(activity, ownerId, command.getFirstId(), albumId, 0, null, false);
                    }
                }

                @Override
                public void onFailure(TaborError error) {
                    // Failures go through openTaborError. Errors that cannot be displayed are
                    // dropped, and error code 50 shows the user-removed dialog instead of a text.
                    openTaborError(activity, error);
                }
            });
        } else {
            // Opens the grid with a null album password under PASSWORD_EXTRA.
            openPhoto(activity, ownerId, albumId, null);
        }
    }

    /**
     * toPhotoId turns the avatar into a photo id. A null result sends the user to the profile's
     * photo list with supportDetails false, which in openPhotos always lands on the grid and never
     * fetches a single photo.
     */
    public void openBasePhotoComments(Activity activity, long profileId) {
        ProfileData profileData = profileDataRepository.queryProfileData(profileId);
        Long photoId = profileData.profileInfo.avatar.toPhotoId();
        if (photoId != null) {
            openDetails(activity, profileId, photoId, 0, 0, null, false);
        } else {
            openPhotos(activity, profileId, 0, false);
        }
    }

    /**
     * The int albumId widens to long for openPhotos. The owner id is read fresh from the provider
     * on each call.
     */
    public void openOwnerPhotos(Activity activity, int albumId, boolean supportDetails) {
        ProfileData ownerData = ownerProfileProvider.getOwnerProfile();
        openPhotos(activity, ownerData.id, albumId, supportDetails);
    }

    /**
     * Routes through openStatusCommentList, so the owner's status comments open in
     * InputMessageApplicationActivity rather than through startFragment.
     */
    public void openOwnerStatusCommentsList(Activity activity) {
        ProfileData ownerData = ownerProfileProvider.getOwnerProfile();
        openStatusCommentList(activity, ownerData.id);
    }

    /**
     * The parameter type is MainActivity, so this entry can only be called from that activity. The
     * id comes from the owner profile.
     */
    public void openOwnGifts(MainActivity activity) {
        ProfileData ownerData = ownerProfileProvider.getOwnerProfile();
        openGifts(activity, ownerData.id);
    }

    /**
     * The caller's albumUserId is stored unchanged under ALBUM_ID_EXTRA, and the upload screen is
     * started without a result code.
     */
    public void openUploadingPhotos(Activity activity, long albumUserId) {
        Intent acIntent = new Intent(activity, UploadSelectActivity.class);
        acIntent.putExtra("ALBUM_ID_EXTRA", albumUserId);
        activity.startActivity(acIntent);
    }

    /**
     * USER_ID_ARG is the key this class uses for the profile id in gifts, give-VIP, tests, hearts
     * and user feeds.
     */
    public void openGifts(Activity activity, long userId) {
        Bundle arguments = new Bundle();
        arguments.putLong("USER_ID_ARG", userId);

        UserGiftsFragment userGiftsFragment = new UserGiftsFragment();
        userGiftsFragment.setArguments(arguments);
        startFragment(activity, userGiftsFragment);
    }

    /**
     * Starts ExitActivity and leaves the current activity running. Any shutdown work happens in
     * the started screen.
     */
    public void exit(Activity activity) {
        Intent eIntent = new Intent(activity, ExitActivity.class);
        activity.startActivity(eIntent);
    }

    /**
     * A fragment with no arguments still gets an empty Bundle from startFragment before it is
     * hosted.
     */
    public void openDialogs(Activity activity) {
        startFragment(activity, new DialogsFragment());
    }

    public void openEvents(Activity activity) {
        startFragment(activity, new EventsFragment());
    }

    public void openGuests(Activity activity) {
        startFragment(activity, new GuestsFragment());
    }

    /**
     * Same USER_ID_ARG pattern as openGifts, so the VIP is given to the profile whose id is
     * passed, not automatically to the owner.
     */
    public void openGiveVip(Activity activity, long userId) {
        Bundle arguments = new Bundle();
        arguments.putLong("USER_ID_ARG", userId);

        GiveVipFragment giveVipFragment = new GiveVipFragment();
        giveVipFragment.setArguments(arguments);
        startFragment(activity, giveVipFragment);
    }

    public void openTests(Activity activity) {
        startFragment(activity, new TestsFragment());
    }

    public void openUserTests(Activity activity, long profileId) {
        Bundle arguments = new Bundle();
        arguments.putLong("USER_ID_ARG", profileId);

        UserTestsFragment userTestsFragment = new UserTestsFragment();
        userTestsFragment.setArguments(arguments);
        startFragment(activity, userTestsFragment);
    }

    /**
     * TEST_ID_ARG names which test's results to show for that user; both values are longs.
     */
    public void openUserTestResults(Activity activity, long profileId, long testId) {
        Bundle arguments = new Bundle();
        arguments.putLong("USER_ID_ARG", profileId);
        arguments.putLong("TEST_ID_ARG", testId);

        UserTestResultFragment userTestsFragment = new UserTestResultFragment();
        userTestsFragment.setArguments(arguments);
        startFragment(activity, userTestsFragment);
    }

    /**
     * The request code is forwarded to ApplicationActivity.openFragment only when the fragment can
     * be hosted in place. When a new host activity is started, startFragmentInNewActivity does not
     * carry the code.
     */
    public void openTestQuestion(Activity activity, long testId, int requestCode) {
        Bundle arguments = new Bundle();
        arguments.putLong("TEST_ID_ARG", testId);

        TestQuestionFragment questionFragment = new TestQuestionFragment();
        questionFragment.setArguments(arguments);
        startFragment(activity, questionFragment, requestCode);
    }

    /**
     * Started through the fragment, so by Android's routing the result reaches that fragment's
     * onActivityResult with this requestCode, not its activity's.
     */
    public void openChangeLocation(Fragment fragment, int currentCountryId, String currentCityName, String lastPhoneDigits, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), ChangeLocationActivity.class);
        intent.putExtra("extra.LAST_PHONE_DIGITS", lastPhoneDigits);
        intent.putExtra("extra.COUNTRY", currentCountryId);
        intent.putExtra("extra.CITY_NAME", currentCityName);

        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * The list is copied into an ArrayList because putParcelableArrayListExtra accepts only that
     * type. This also means IdNameData has to be Parcelable for the call to compile.
     */
    public void openSecurityQuestion(Fragment fragment, List<IdNameData> questions, SecurityAnswer answer, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), SecurityQuestionActivity.class);
        intent.putParcelableArrayListExtra("EXTRA_QUESTIONS", new ArrayList<>(questions));
        intent.putExtra("EXTRA_ANSWER", answer);

        fragment.startActivityForResult(intent, requestCode);
    }

    public void openFaqSections(Activity activity) {
        startFragment(activity, new FaqSectionsFragment());
    }

    /**
     * The id and title are put as fragment arguments under keys ending in _EXTRA. Those exact key
     * strings are what FaqsFragment receives.
     */
    public void openFaqs(Activity activity, int faqSectionId, String sectionTitle) {
        Bundle arguments = new Bundle();
        arguments.putInt("SECTION_ID_EXTRA", faqSectionId);
        arguments.putString("SECTION_TITLE_EXTRA", sectionTitle);

        FaqsFragment faqsFragment = new FaqsFragment();
        faqsFragment.setArguments(arguments);
        startFragment(activity, faqsFragment);
    }

    /**
     * Falls back to the generic faq_title string when the caller has no section title of its own.
     */
    public void openFaqs(Activity activity, int faqSectionId) {
        String title = activity.getString(R.string.faq_title);
        openFaqs(activity, faqSectionId, title);
    }

    /**
     * Builds a single-FAQ FaqFragment from the id and title. The title arrives already resolved,
     * so callers can pass any text.
     */
    public void openFaq(Activity activity, int faqId, String faqTitle) {
        Bundle arguments = new Bundle();
        arguments.putInt("FAQ_ID_EXTRA", faqId);
        arguments.putString("FAQ_TITLE_EXTRA", faqTitle);

        FaqFragment faqFragment = new FaqFragment();
        faqFragment.setArguments(arguments);
        startFragment(activity, faqFragment);
    }

    /**
     * Uses faq_title as the header when the caller has no specific title.
     */
    public void openFaq(Activity activity, int faqId) {
        String title = activity.getString(R.string.faq_title);
        openFaq(activity, faqId, title);
    }

    /**
     * The rules page is FAQ entry 355 shown under the faq_rules title, through the same
     * FaqFragment path as any other FAQ.
     */
    public void openRules(Activity activity) {
        String title = activity.getString(R.string.faq_rules);
        int faqId = 355;
        openFaq(activity, faqId, title);
    }

    public void openAgreement(Activity activity) {
        startFragment(activity, new AgreementFragment());
    }

    public void openAboutApp(Activity activity) {
        startFragment(activity, new AboutAppFragment());
    }

    public void openEmailSupport(Activity activity) {
        startFragment(activity, new EmailSupportFragment());
    }

    public void openFeeds(Activity activity) {
        startFragment(activity, new FeedsFragment());
    }

    /**
     * Post creation runs in its own activity, and its result returns to the calling fragment under
     * requestCode.
     */
    public void openPostCreate(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), CreatePostActivity.class), requestCode);
    }

    /**
     * The post id travels under extra.POST_ID_EXTRA. That key differs from the extra.POST_ID key
     * used by openSelectPostType.
     */
    public void openPostEdit(Fragment fragment, long postId, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), EditPostActivity.class);
        intent.putExtra("extra.POST_ID_EXTRA", postId);

        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * storageId is stored under extra.POST_ID. contents must already be an ArrayList of Parcelable
     * Content items, and the result goes to the activity, not a fragment.
     */
    public void openSelectPostType(Activity activity, int requestCode, long storageId, ArrayList<UpdatePostCommand.Content> contents) {
        Intent intent = new Intent(activity, SelectPostTypeActivity.class);
        intent.putExtra("extra.POST_ID", storageId);
        intent.putParcelableArrayListExtra("extra.CONTENT", contents);

        activity.startActivityForResult(intent, requestCode);
    }

    public void openMyFeeds(Activity activity) {
        startFragment(activity, new MyFeedsFragment());
    }

    /**
     * A plain fragment screen with the target user id; it uses no request code, so nothing is
     * returned to the caller.
     */
    public void openCreateRenleLio(Activity activity, long userId) {
        Bundle arguments = new Bundle();
        arguments.putLong("USER_ID_ARG", userId);

        CreateRenleLioFragment createRenleLioFragment = new CreateRenleLioFragment();
        createRenleLioFragment.setArguments(arguments);
        startFragment(activity, createRenleLioFragment);
    }

    public void openHeartOffered(Activity activity, long userId) {
        Bundle arguments = new Bundle();
        arguments.putLong("USER_ID_ARG", userId);

        HeartOfferedFragment heartOfferedFragment = new HeartOfferedFragment();
        heartOfferedFragment.setArguments(arguments);
        startFragment(activity, heartOfferedFragment);
    }

    /**
     * Unlike openHeartOffered, it passes a request code, which reaches the fragment only when the
     * current ApplicationActivity can host it in place.
     */
    public void openYourHeart(Activity activity, long userId, int requestCode) {
        Bundle arguments = new Bundle();
        arguments.putLong("USER_ID_ARG", userId);

        YourHeartFragment yourHeartFragment = new YourHeartFragment();
        yourHeartFragment.setArguments(arguments);
        startFragment(activity, yourHeartFragment, requestCode);
    }

    public void openUserFeeds(Activity activity, long userId) {
        Bundle arguments = new Bundle();
        arguments.putLong("USER_ID_ARG", userId);

        UserFeedsFragment userFeedsFragment = new UserFeedsFragment();
        userFeedsFragment.setArguments(arguments);
        startFragment(activity, userFeedsFragment);
    }

    public void openNewCouples(Activity activity) {
        startFragment(activity, new NewCouplesFragment());
    }

    /**
     * The gift and its owner are put under GIFT_ID_EXTRA and USER_ID_EXTRA, not the USER_ID_ARG
     * key used by other user screens.
     */
    public void openUserGift(Activity activity, long userId, long userGiftId, int requestCode) {
        Bundle arguments = new Bundle();
        arguments.putLong("GIFT_ID_EXTRA", userGiftId);
        arguments.putLong("USER_ID_EXTRA", userId);

        UserGiftFragment fragment = new UserGiftFragment();
        fragment.setArguments(arguments);
        startFragment(activity, fragment, requestCode);
    }

    /**
     * The default store entry has no how-to dialog, no recipient and the same request code 255
     * used for profiles.
     */
    public void openStore(Activity activity) {
        openStore(activity, false, null, 255);
    }

    /**
     * A null userId leaves USER_ID_EXTRA out entirely, so the absence of a recipient shows up as a
     * missing key rather than a stored value.
     */
    public void openStore(Activity activity, boolean isHowShow, Long userId, int requestCode) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("SHOW_HOW_TO_DIALOG_AT_START", isHowShow);
        if (userId != null) {
            arguments.putLong("USER_ID_EXTRA", userId);
        }

        StoreFragment fragment = new StoreFragment();
        fragment.setArguments(arguments);
        startFragment(activity, fragment, requestCode);
    }

    public void openGiftSelect(Activity activity, long userId, int requestCode) {
        Bundle arguments = new Bundle();
        arguments.putLong("USER_ID_EXTRA", userId);

        SelectGiftFragment giftFragment = new SelectGiftFragment();
        giftFragment.setArguments(arguments);
        startFragment(activity, giftFragment, requestCode);
    }

    /**
     * stockItem goes in as a Parcelable. userId and addRecipientResult are optional and only
     * written when non-null, so a key is absent rather than holding a default.
     */
    public void openGiveGift(Activity activity, ShopItemData stockItem, Long userId, int requestCode, Integer addRecipientResult) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("GIFT_EXTRA", stockItem);
        if (userId != null)
            arguments.putLong("USER_ID_EXTRA", userId);
        if (addRecipientResult != null)
            arguments.putInt("ADD_RECIPIENT_TEXT_EXTRA", addRecipientResult);

        GiveGiftFragment giftFragment = new GiveGiftFragment();
        giftFragment.setArguments(arguments);
        startFragment(activity, giftFragment, requestCode);
    }

    /**
     * With a null userId the fragment gets an empty Bundle, which is the same as opening bought
     * gifts with no user filter.
     */
    public void openBoughtGifts(Activity activity, Long userId, int requestCode) {
        Bundle arguments = new Bundle();
        if (userId != null) {
            arguments.putLong("USER_ID_EXTRA", userId);
        }

        BoughtGiftsFragment boughtFragment = new BoughtGiftsFragment();
        boughtFragment.setArguments(arguments);
        startFragment(activity, boughtFragment, requestCode);
    }

    /**
     * The id and title are stored only as a pair: if either is null, neither is written. The type
     * is stored as its getValue string, not as the enum, and userId only when present. For
     * example, id 3 with a null title puts no category keys at all.
     */
    public void openStoreCategory(Activity activity, Integer id, String title, GetShopItemsCommand.CategoryType type, Long userId, int requestCode) {
        Bundle arguments = new Bundle();
        if ((id != null) && (title != null)) {
            arguments.putInt("CATEGORY_ID_EXTRA", id);
            arguments.putString("CATEGORY_TITLE_EXTRA", title);
        }
        if (type != null) {
            arguments.putString("CATEGORY_TYPE_EXTRA", type.getValue());
        }
        if (userId != null) {
            arguments.putLong("USER_ID_EXTRA", userId);
        }

        StoreCategoryFragment categoryFragment = new StoreCategoryFragment();
        categoryFragment.setArguments(arguments);
        startFragment(activity, categoryFragment, requestCode);
    }

    /**
     * The three BaseFeedsFragment entries differ only in FRAGMENT_TYPE_ARG, which is stored as the
     * Type constant's name(). Renaming a Type constant therefore changes the stored string. Only
     * the THEME entry also carries an interest id and name.
     */
    public void openThemeFeeds(Activity activity, int id, String name) {
        Bundle arguments = new Bundle();
        arguments.putInt("INTEREST_ID_ARG", id);
        arguments.putString("INTEREST_NAME_ARG", name);
        arguments.putString("FRAGMENT_TYPE_ARG", BaseFeedsFragment.Type.THEME.name());

        BaseFeedsFragment baseFeedsFragment = new BaseFeedsFragment();
        baseFeedsFragment.setArguments(arguments);
        startFragment(activity, baseFeedsFragment);
    }

    public void openFavoriteAuthorsFeeds(Activity activity) {
        Bundle arguments = new Bundle();
        arguments.putString("FRAGMENT_TYPE_ARG", BaseFeedsFragment.Type.FAVORITE_AUTHORS.name());

        BaseFeedsFragment baseFeedsFragment = new BaseFeedsFragment();
        baseFeedsFragment.setArguments(arguments);
        startFragment(activity, baseFeedsFragment);
    }

    public void openFavoritePostsFeeds(Activity activity) {
        Bundle arguments = new Bundle();
        arguments.putString("FRAGMENT_TYPE_ARG", BaseFeedsFragment.Type.FAVORITE_POSTS.name());

        BaseFeedsFragment baseFeedsFragment = new BaseFeedsFragment();
        baseFeedsFragment.setArguments(arguments);
        startFragment(activity, baseFeedsFragment);
    }

    /**
     * The full list of URLs and the starting one are passed separately, so startPhoto is expected
     * to be one of the urls entries.
     */
    public void openPostPhotoViewer(Activity activity, ArrayList<String> urls, String startPhoto) {
        Intent photoIntent = new Intent(activity, PostPhotoViewerActivity.class);
        photoIntent.putExtra("START_PHOTO", startPhoto);
        photoIntent.putStringArrayListExtra("PHOTOS", urls);
        activity.startActivity(photoIntent);
    }

    /**
     * Despite its name, photoFileName is stored under extra.PHOTO_URL next to the photo id.
     */
    public void openFenbefenPhotoViewer(Activity activity, final String photoFileName, final long photoId) {
        Intent photoIntent = new Intent(activity, FenbefenPhotoViewerActivity.class);
        photoIntent.putExtra("extra.PHOTO_URL", photoFileName);
        photoIntent.putExtra("extra.PHOTO_ID", photoId);
        activity.startActivity(photoIntent);
    }

    /**
     * Calling overridePendingTransition(0, 0) right after startActivity removes the window
     * animation for this launch. It has to come after startActivity to apply to it.
     */
    public void openFenbefenHints(Activity activity, int initialStep) {
        Intent intent = new Intent(activity, FenbefenHintsActivity.class);
        intent.putExtra("INITIAL_STEP_EXTRA", initialStep);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * The post screen is hosted by InputMessageApplicationActivity, which gets the fragment's
     * Class and its Bundle as extras instead of going through startFragment. A Class can go
     * through putExtra because Class is Serializable.
     */
    public void openFeedPost(Activity activity, long postId) {
        Bundle arguments = new Bundle();
        arguments.putLong("POST_ID_EXTRA", postId);

        Intent intent = new Intent(activity, InputMessageApplicationActivity.class);
        intent.putExtra("FRAGMENT_CLASS_EXTRA", PostApplicationFragment.class);
        intent.putExtra("FRAGMENT_BUNDLE_EXTRA", arguments);

        activity.startActivity(intent);
    }

    /**
     * Two overloads: this one returns a result to the fragment, while the Activity overload starts
     * the settings screen without expecting a result.
     */
    public void openFeedsSettings(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), FeedsSettingsActivity.class), requestCode);
    }

    public void openFeedsSettings(Activity activity) {
        activity.startActivity(new Intent(activity, FeedsSettingsActivity.class));
    }

    public void openBestFeeds(Activity activity) {
        startFragment(activity, new BestFeedsFragment());
    }

    /**
     * The request code is only delivered when the current ApplicationActivity hosts
     * BestFeedsFragment in place.
     */
    public void openBestFeeds(Activity activity, int requestCode) {
        startFragment(activity, new BestFeedsFragment(), requestCode);
    }

    public void openDradeZa(Activity activity) {
        startFragment(activity, new DradeZaFragment());
    }

    /**
     * Adds the parcelable preview under POST_PREVIEW_EXTRA next to the post id, and starts for a
     * result so the caller can react after the post closes.
     */
    public void openFeedPost(Activity activity, int requestCode, long postId, FeedShortContentObject contentPost) {
        Bundle arguments = new Bundle();
        arguments.putLong("POST_ID_EXTRA", postId);
        arguments.putParcelable("POST_PREVIEW_EXTRA", contentPost);

        Intent intent = new Intent(activity, InputMessageApplicationActivity.class);
        intent.putExtra("FRAGMENT_CLASS_EXTRA", PostApplicationFragment.class);
        intent.putExtra("FRAGMENT_BUNDLE_EXTRA", arguments);

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * userId is unboxed by putLong, so it must not be null or a NullPointerException is thrown
     * before any screen opens.
     */
    public void openStatusCommentList(Activity activity, Long userId) {
        Bundle arguments = new Bundle();
        arguments.putLong("PROFILE_ID_ARG", userId);

        Intent intent = new Intent(activity, InputMessageApplicationActivity.class);
        intent.putExtra("FRAGMENT_CLASS_EXTRA", StatusCommentListFragment.class);
        intent.putExtra("FRAGMENT_BUNDLE_EXTRA", arguments);

        activity.startActivity(intent);
    }

    /**
     * Opens the fenbefen screen without POS_EXTRA, leaving the tab to the fragment's default.
     */
    public void openFenbefen(Activity activity) {
        startFragment(activity, new FenbefenMainFragment());
    }

    /**
     * The tab index passed to FenbefenMainFragment does not follow the order of these methods.
     * Votes is 0, YouLiked is 1, YouLike is 2, Mutuals is 3.
     */
    public void openSympathyVotes(Activity activity) {
        openSympathyTab(activity, 0);
    }

    public void openSympathyYouLike(Activity activity) {
        openSympathyTab(activity, 2);
    }

    public void openSympathyYouLiked(Activity activity) {
        openSympathyTab(activity, 1);
    }

    public void openSympathyMutuals(Activity activity) {
        openSympathyTab(activity, 3);
    }

    /**
     * The index is stored as an int in POS_EXTRA. The four public sympathy entries above are the
     * only callers and supply 0 to 3.
     */
    private void openSympathyTab(Activity activity, int pageNumber) {
        Bundle arguments = new Bundle();
        arguments.putInt("POS_EXTRA", pageNumber);

        FenbefenMainFragment fenbefenMainFragment = new FenbefenMainFragment();
        fenbefenMainFragment.setArguments(arguments);
        startFragment(activity, fenbefenMainFragment);
    }

    /**
     * The chat is hosted in InputMessageApplicationActivity and the conversation partner's id is
     * stored under PROFILE_ID_ARG, the same key openProfile uses.
     */
    public void openMessages(Activity activity, long userId) {
        Bundle arguments = new Bundle();
        arguments.putLong("PROFILE_ID_ARG", userId);

        Intent intent = new Intent(activity, InputMessageApplicationActivity.class);
        intent.putExtra("FRAGMENT_CLASS_EXTRA", ChatApplicationFragment.class);
        intent.putExtra("FRAGMENT_BUNDLE_EXTRA", arguments);

        activity.startActivity(intent);
    }

    public void openAlbums(Activity activity, long userId) {
        Intent alVpIntent = new Intent(activity, AlbumsMainActivity.class);
        alVpIntent.putExtra("PROFILE_ID_EXTRA", userId);
        activity.startActivity(alVpIntent);
    }

    /**
     * Opens the owner's albums screen with ADD_ALBUM_EXTRA set to true. openAlbums never sets that
     * flag.
     */
    public void openAddAlbum(Activity activity) {
        ProfileData ownerData = ownerProfileProvider.getOwnerProfile();
        Intent alVpIntent = new Intent(activity, AlbumsMainActivity.class);
        alVpIntent.putExtra("PROFILE_ID_EXTRA", ownerData.id);
        alVpIntent.putExtra("ADD_ALBUM_EXTRA", true);
        activity.startActivity(alVpIntent);
    }

    /**
     * The CoreActivity overload always passes commentsState false.
     */
    public void openDetails(CoreActivity activity, long profileId, long photoId, long albumId, int position, String password) {
        openDetails(activity, profileId, photoId, albumId, position, password, false);
    }

    /**
     * The password is written only when non-null, so an absent INITIAL_PASSWORD_ARG key means no
     * password. The viewer runs as a PhotoViewerFragment inside InputMessageApplicationActivity.
     */
    public void openDetails(Activity activity, long profileId, long photoId, long albumId, int position, String password, boolean commentsState) {
        Bundle arguments = new Bundle();
        arguments.putLong("INITIAL_PROFILE_ID_ARG", profileId);
        arguments.putLong("INITIAL_PHOTO_ID_ARG", photoId);
        arguments.putLong("INITIAL_ALBUM_ID_ARG", albumId);
        arguments.putInt("INITIAL_POSITION_ARG", position);
        if (password != null) {
            arguments.putString("INITIAL_PASSWORD_ARG", password);
        }

        Intent photoIntent = new Intent(activity, InputMessageApplicationActivity.class);
        photoIntent.putExtra("FRAGMENT_CLASS_EXTRA", PhotoViewerFragment.class);
        photoIntent.putExtra("FRAGMENT_BUNDLE_EXTRA", arguments);
        activity.startActivity(photoIntent);
    }

    /**
     * The result goes to the activity's onActivityResult. A null albumPassword is still put as a
     * key holding null.
     */
    public void openPhotoFullScreen(Activity activity, long userId, long photoId, long albumId, int position, String albumPassword, int requestCode) {
        Intent intent = new Intent(activity, PhotoFullScreenActivity.class);
        intent.putExtra("PROFILE_ID_EXTRA", userId);
        intent.putExtra("PHOTO_ID_EXTRA", photoId);
        intent.putExtra("ALBUM_ID_EXTRA", albumId);
        intent.putExtra("POSITION_EXTRA", position);
        intent.putExtra("PASSWORD_EXTRA", albumPassword);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same extras as the Activity overload, but started through the fragment, so the result
     * reaches the fragment.
     */
    public void openPhotoFullScreen(Fragment fragment, long userId, long photoId, long albumId, int position, String albumPassword, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), PhotoFullScreenActivity.class);
        intent.putExtra("PROFILE_ID_EXTRA", userId);
        intent.putExtra("PHOTO_ID_EXTRA", photoId);
        intent.putExtra("ALBUM_ID_EXTRA", albumId);
        intent.putExtra("POSITION_EXTRA", position);
        intent.putExtra("PASSWORD_EXTRA", albumPassword);
        fragment.startActivityForResult(intent, requestCode);
    }

    public void openPhoto(Activity activity, long ownerId, long albumId, String albumPassword) {
        Intent intent = new Intent(activity, PhotosMainActivity.class);
        intent.putExtra("PROFILE_ID_EXTRA", ownerId);
        intent.putExtra("ALBUM_ID_EXTRA", albumId);
        intent.putExtra("PASSWORD_EXTRA", albumPassword);
        activity.startActivity(intent);
    }

    public void openPhotoVotes(Activity activity, long photoId, long albumId) {
        Intent acIntent = new Intent(activity, PhotoVotesActivity.class);
        acIntent.putExtra("PHOTO_ID_EXTRA", photoId);
        acIntent.putExtra("ALBUM_ID_EXTRA", albumId);
        activity.startActivity(acIntent);
    }

    /**
     * Opens page 0 and expects no result. The Fragment overload below lets callers choose the page
     * and receive a result.
     */
    public void editProfile(Activity activity) {
        Intent intent = new Intent(activity, EditProfileMainActivity.class);
        intent.putExtra("INITIAL_PAGE_EXTRA", 0);
        activity.startActivity(intent);
    }

    public void editProfile(Fragment fragment, int initialPage, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), EditProfileMainActivity.class);
        intent.putExtra("INITIAL_PAGE_EXTRA", initialPage);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * SearchData is put with putSerializable, so it must be Serializable, and its fields travel
     * with it.
     */
    public void openSearchResults(Activity activity, SearchData data) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("SEARCH_DATA_EXTRA", data);

        SearchResultsFragment searchResultsFragment = new SearchResultsFragment();
        searchResultsFragment.setArguments(arguments);
        startFragment(activity, searchResultsFragment);
    }

    /**
     * Same as openSearchResults, plus TAB_EXTRA set to 2.
     */
    public void openSearchResultsNear(Activity activity, SearchData data) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("SEARCH_DATA_EXTRA", data);
        arguments.putInt("TAB_EXTRA", 2);

        SearchResultsFragment searchResultsFragment = new SearchResultsFragment();
        searchResultsFragment.setArguments(arguments);
        startFragment(activity, searchResultsFragment);
    }

    /**
     * Builds a search from the owner's own profile: age window, country, city, opposite gender and
     * online status, then opens it through the TAB_EXTRA 2 entry.
     */
    public void openSearchResultsPreferred(Activity activity) {
        final ProfileData ownerData = ownerProfileProvider.getOwnerProfile();

        SearchData searchData = new SearchData();
        // Owners aged 65 or older search the whole AgeGroup range without an offset.
        if (ownerData.profileInfo.age >= 65) {
            searchData.startAge = AgeGroup.getMin();
            searchData.stopAge = AgeGroup.getMax();
        } else if (ownerData.profileInfo.gender == Gender.Male) {
            searchData.startAge = Math.max(AgeGroup.getMin(), ownerData.profileInfo.age - 17);
            searchData.stopAge = Math.min(AgeGroup.getMax(), ownerData.profileInfo.age + 10);
        } else {
            searchData.startAge = Math.max(AgeGroup.getMin(), ownerData.profileInfo.age - 10);
            searchData.stopAge = Math.min(AgeGroup.getMax(), ownerData.profileInfo.age + 17);
        }
        // Country id and name come from CountryMap.
        searchData.countryData = CountryMap.instance().idNameByCountry(ownerData.profileInfo.country);
        // The city list holds only the owner's city. The cast keeps only the low 32 bits of a long
        // cityId.
        searchData.citiesDatas = new IdNameData[]{
                new IdNameData((int) ownerData.profileInfo.cityId, ownerData.profileInfo.city)
        };
        // opposite() on the owner's gender picks the searched gender, and nowOnline limits results
        // to users flagged online.
        searchData.gender = ownerData.profileInfo.gender.opposite();
        searchData.nowOnline = true;
        openSearchResultsNear(activity, searchData);
    }

    /**
     * Starts the service screen with no extras; the screen itself decides what to show.
     */
    public void openFastFenbefen(Activity activity) {
        Intent intent = new Intent(activity, ServiceFastFenbefenActivity.class);
        activity.startActivity(intent);
    }

    public void openInvisible(Activity activity) {
        Intent intent = new Intent(activity, ServiceInvisibleActivity.class);
        activity.startActivity(intent);
    }

    public void openVelsaVik(Activity activity) {
        // Without AUTO_OPEN_TAB_EXTRA the fragment opens on its own default tab.
        startFragment(activity, new VelsaVikFragment());
    }

    /**
     * The tab name strings are compared by VelsaVikFragment, so they must stay in sync with it.
     */
    public void openVelsaVikCities(Activity activity) {
        Bundle arguments = new Bundle();
        arguments.putString("AUTO_OPEN_TAB_EXTRA", "CITY_TAB");

        VelsaVikFragment velsaVikFragment = new VelsaVikFragment();
        velsaVikFragment.setArguments(arguments);

        startFragment(activity, velsaVikFragment);
    }

    public void openVelsaVikCountries(Activity activity) {
        Bundle arguments = new Bundle();
        arguments.putString("AUTO_OPEN_TAB_EXTRA", "COUNTRY_TAB");

        VelsaVikFragment velsaVikFragment = new VelsaVikFragment();
        velsaVikFragment.setArguments(arguments);

        startFragment(activity, velsaVikFragment);
    }

    public void openProfileUp(Activity activity) {
        Intent intent = new Intent(activity, ServiceProfileUpMainActivity.class);
        activity.startActivity(intent);
    }

    public void openVipHelp(Activity activity, boolean isButtonAvailable) {
        Intent intent = new Intent(activity, ServiceVipHelpActivity.class);
        intent.putExtra("HAS_BUTTON_EXTRA", isButtonAvailable);
        activity.startActivity(intent);
    }

    /**
     * When isAllInfo is true the full VIP screen is always shown, whatever the owner's status.
     * Otherwise VIP owners go straight to settings and others to the help screen with its button
     * enabled.
     */
    public void openVip(Activity activity, boolean isAllInfo) {
        OwnerProfileProvider ownerProfileProvider = ServiceLocator.getService(OwnerProfileProvider.class);
        ProfileData ownerData = ownerProfileProvider.getOwnerProfile();
        if (isAllInfo) {
            Intent intent = new Intent(activity, ServiceVipMainActivity.class);
            activity.startActivity(intent);
        } else if (ownerData.profileInfo.vip) {
            openVipSettings(activity);
        } else {
            openVipHelp(activity, true);
        }
    }

    /**
     * VIP status is checked again here, so a direct call for a non-VIP owner shows the
     * vip_link_error dialog instead of opening settings.
     */
    public void openVipSettings(Activity activity) {
        if (ownerProfileProvider.getOwnerProfile().profileInfo.vip) {
            Intent intent = new Intent(activity, ServiceVipSettingsActivity.class);
            activity.startActivity(intent);
        } else {
            openMessageError(activity, activity.getString(R.string.vip_link_error));
        }
    }

    public void openWriteMe(Activity activity) {
        Intent intent = new Intent(activity, ServiceWriteMeActivity.class);
        activity.startActivity(intent);
    }

    public void openSettings(Activity activity) {
        Intent intent = new Intent(activity, SettingsMainActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The profile id is stored under extra.PROFILE_ID, a key style that differs from the
     * PROFILE_ID_ARG used for profile fragments.
     */
    public void openSympathyVote(Activity activity, long profileId) {
        Bundle arguments = new Bundle();
        arguments.putLong("extra.PROFILE_ID", profileId);

        FenbefenVoteFragment fenbefenVoteFragment = new FenbefenVoteFragment();
        fenbefenVoteFragment.setArguments(arguments);
        startFragment(activity, fenbefenVoteFragment);
    }

    public void openAuthorization(Activity activity) {
        Intent intent = new Intent(activity, AuthorizationActivity.class);
        activity.startActivity(intent);
    }

    /**
     * NO_REG_EXTRA true is put on the authorization screen, and the result returns to the calling
     * activity under requestCode.
     */
    public void openAuthorizationNoReg(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AuthorizationActivity.class);
        intent.putExtra("NO_REG_EXTRA", true);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openForgotPassword(Activity activity) {
        Intent intent = new Intent(activity, RestorePasswordActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Takes the same path as openOwnerProfile: the owner's profile fragment with the back stack
     * kept.
     */
    public void openFirstMain(Activity activity) {
        ProfileData ownerData = ownerProfileProvider.getOwnerProfile();
        openProfile(activity, ownerData.id);
    }

    /**
     * The three blocked-profile entries differ only in extras. The prevent variant sets none, this
     * one sets UNLOCK_DISABLED_EXTRA, and the criminal variant also sets
     * CRIMINAL_NOTIFICATION_EXTRA.
     */
    public void openBlockedProfile(Activity activity) {
        Intent intent = new Intent(activity, BlockedProfileActivity.class);
        intent.putExtra("UNLOCK_DISABLED_EXTRA", true);
        activity.startActivity(intent);
    }

    public void openBlockedPreventProfile(Activity activity) {
        Intent intent = new Intent(activity, BlockedProfileActivity.class);
        activity.startActivity(intent);
    }

    public void openBlockedCriminalProfile(Activity activity) {
        Intent intent = new Intent(activity, BlockedProfileActivity.class);
        intent.putExtra("UNLOCK_DISABLED_EXTRA", true);
        intent.putExtra("CRIMINAL_NOTIFICATION_EXTRA", true);
        activity.startActivity(intent);
    }

    /**
     * putSerializable boxes the id into a Long, unlike openProfile's putLong. It uses the same
     * PROFILE_ID_ARG key and the same request code 255.
     */
    public void openBlockedUserProfile(Activity activity, long userId, boolean keepBackStack) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("PROFILE_ID_ARG", userId);

        BlockedUserProfileFragment fragment = new BlockedUserProfileFragment();
        fragment.setArguments(arguments);
        startFragment(activity, fragment, 255, keepBackStack);
    }

    /**
     * The gender enum and the display name go in as Serializable values, so the fragment can show
     * the removed user without loading the profile.
     */
    public void openRemovedUserProfile(Activity activity, long userId, Gender gender, String name, boolean keepBackStack) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("PROFILE_ID_ARG", userId);
        arguments.putSerializable("GENDER_ARG", gender);
        arguments.putSerializable("NAME_ARG", name);

        RemovedUserProfileFragment fragment = new RemovedUserProfileFragment();
        fragment.setArguments(arguments);
        startFragment(activity, fragment, 255, keepBackStack);
    }

    public void openRegistration(Activity activity) {
        Intent intent = new Intent(activity, RegistrationActivity.class);
        activity.startActivity(intent);
    }

    public void openServices(Activity activity) {
        Intent intent = new Intent(activity, ServicesMainActivity.class);
        activity.startActivity(intent);
    }

    public void openSearch(Activity activity) {
        startFragment(activity, new SearchMainFragment());
    }

    public void openSearchById(Activity activity) {
        startFragment(activity, new SearchByIdFragment());
    }

    /**
     * Delegates to openAllFriends, so both entries land on the same FriendsFragment.
     */
    public void openAllInFriends(Activity activity) {
        openAllFriends(activity);
    }

    public void openAllFriends(Activity activity) {
        startFragment(activity, new FriendsFragment());
    }

    /**
     * Opens a FriendsFragment with no arguments.
     */
    public void openInFriends(Activity activity) {
        startFragment(activity, new FriendsFragment());
    }

    public void openIgnoredFriends(Activity activity) {
        startFragment(activity, new IgnoredFriendsListFragment());
    }

    public void openOutFriends(Activity activity) {
        startFragment(activity, new OutFriendsListFragment());
    }

    /**
     * Billing screens run in PortraitApplicationActivity. An empty Bundle is still passed, so
     * FRAGMENT_BUNDLE_EXTRA is present and non-null.
     */
    public void openBillingSmsComplaint(Fragment fragment) {
        Bundle arguments = new Bundle();

        Intent intent = new Intent(fragment.getContext(), PortraitApplicationActivity.class);
        intent.putExtra("FRAGMENT_CLASS_EXTRA", BillingSmsComplaintFragment.class);
        intent.putExtra("FRAGMENT_BUNDLE_EXTRA", arguments);

        fragment.startActivity(intent);
    }

    public void openBillingMobileComplaint(Fragment fragment) {
        Bundle arguments = new Bundle();

        Intent intent = new Intent(fragment.getContext(), PortraitApplicationActivity.class);
        intent.putExtra("FRAGMENT_CLASS_EXTRA", BillingMobileComplaintFragment.class);
        intent.putExtra("FRAGMENT_BUNDLE_EXTRA", arguments);

        fragment.startActivity(intent);
    }

    /**
     * Starts the billing main fragment in PortraitApplicationActivity without a result. The refill
     * variants below all delegate here.
     */
    public void openBalanceRefill(Activity activity) {
        Bundle arguments = new Bundle();

        Intent intent = new Intent(activity, PortraitApplicationActivity.class);
        intent.putExtra("FRAGMENT_CLASS_EXTRA", BillingMainFragment.class);
        intent.putExtra("FRAGMENT_BUNDLE_EXTRA", arguments);

        activity.startActivity(intent);
    }

    public void openBalanceHistory(Activity activity) {
        openBalanceRefill(activity);
    }

    public void openBalanceRefillByCard(Activity activity) {
        openBalanceRefill(activity);
    }

    public void openBalanceRefillBySms(Activity activity) {
        openBalanceRefill(activity);
    }

    public void openBalanceRefillByQiwi(Activity activity) {
        openBalanceRefill(activity);
    }

    public void openBalanceRefillByYandexMoney(Activity activity) {
        openBalanceRefill(activity);
    }

    public void openBalanceRefillByWebMoney(Activity activity) {
        openBalanceRefill(activity);
    }

    public void openBalanceRefillByECommerce(Activity activity) {
        openBalanceRefill(activity);
    }

    public void openBalanceRefillPhoneForm(Activity activity) {
        openBalanceRefill(activity);
    }

    /**
     * The conversation id is stored under PROFILE_ID next to the photo id.
     */
    public void openConversationPhotoViewer(Activity activity, long conversationId, long photoId) {
        Intent conversationPhotoViewer = new Intent(activity, ConversationPhotoViewerActivity.class);
        conversationPhotoViewer.putExtra("PROFILE_ID", conversationId);
        conversationPhotoViewer.putExtra("PHOTO_ID", photoId);
        activity.startActivity(conversationPhotoViewer);
    }

    public void openSystemEvents(Activity activity) {
        startFragment(activity, new SystemEventsFragment());
    }

    /**
     * The URL is loaded in the in-app WebActivity, not handed to an external browser.
     */
    public void openUrl(Activity activity, String url) {
        Intent webActivity = new Intent(activity, WebActivity.class);
        webActivity.putExtra("URL_EXTRA", url);
        activity.startActivity(webActivity);
    }

    /**
     * Passes the fields a 3-D Secure redirect form needs (the ACS URL, PaReq and MD) together with
     * three URLs read from app string resources. The result returns to the fragment under
     * requestCode.
     */
    public void openWeb3DSUrl(Fragment fragment, Billing3DSRedirectData authData, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), Web3DSActivity.class);
        String termUrlStartKey = fragment.getString(R.string.tabor_cloud_payments_3ds_term_url);
        String failsUrl = fragment.getString(R.string.tabor_cloud_payments_3ds_fails_url);
        String successUrl = fragment.getString(R.string.tabor_cloud_payments_3ds_success_url);

        intent.putExtra("ACS_URL_EXTRA", authData.getAcsUrl());
        intent.putExtra("PA_REQ_EXTRA", authData.getPaReq());
        intent.putExtra("MD_EXTRA", authData.getMD());
        intent.putExtra("TERM_URL_EXTRA", termUrlStartKey);
        intent.putExtra("FAILS_URL_EXTRA", failsUrl);
        intent.putExtra("SUCCESS_URL_EXTRA", successUrl);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * The settings sub-screen is chosen only by the OPEN_FRAGMENT_TAG_ARG string; this entry and
     * openMeldaRo differ only in that tag.
     */
    public void openSettingsEmail(Activity activity) {
        Intent intent = new Intent(activity, SettingsMainActivity.class);
        intent.putExtra("OPEN_FRAGMENT_TAG_ARG", "EmailChange");
        activity.startActivity(intent);
    }

    public void openMeldaRo(Activity activity) {
        Intent intent = new Intent(activity, SettingsMainActivity.class);
        intent.putExtra("OPEN_FRAGMENT_TAG_ARG", "MeldaRo");
        activity.startActivity(intent);
    }

    /**
     * The confirmation code is passed through unchanged under EMAIL_CODE_EXTRA.
     */
    public void confirmEmailCode(Activity activity, String code) {
        Intent intent = new Intent(activity, EmailConfirmationActivity.class);
        intent.putExtra("EMAIL_CODE_EXTRA", code);
        activity.startActivity(intent);
    }

    /**
     * Any vendor other than GOOGLE and HUAWEI falls to default, and no store page opens.
     */
    public void openAppStore(Fragment fragment) {
        switch (VendorUtils.getVendor()) {
            case GOOGLE:
                openGooglePlay(fragment);
                break;
            case HUAWEI:
                openAppGallery(fragment);
                break;
            default:
                break;
        }
    }

    /**
     * A fragment detached from its activity opens nothing. Otherwise the market: scheme is tried
     * first, and if no installed app handles it, ActivityNotFoundException triggers the web page
     * for the same package.
     */
    private void openGooglePlay(Fragment fragment) {
        if (fragment.getActivity() != null) {
            final String appPackageName = fragment.getActivity().getPackageName();
            try {
                fragment.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                fragment.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }
    }

    /**
     * This path has no web fallback: a missing handler only prints the stack trace, and no store
     * page appears.
     */
    private void openAppGallery(Fragment fragment) {
        if (fragment.getActivity() != null) {
            try {
                fragment.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://appgallery.huawei.com/#/app/C101356145")));
            } catch (ActivityNotFoundException anfe) {
                anfe.printStackTrace();
            }
        }
    }

    /**
     * NEW_TASK together with CLEAR_TASK wipes the current task, so AuthorizationActivity becomes
     * its only activity. NEW_TASK is also what allows starting from a non-Activity Context.
     */
    public void restart(Context context) {
        Intent intent = new Intent(context, AuthorizationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    ///////////////////////////////
    // Errors and Notify
    ///////////////////////////////
    private boolean handleGlobalErrors(Activity activity, TaborError taborError) {
        // error code 50: the user was removed
        if (taborError.hasError(50)) {
            openUserRemovedError(activity);
            // Returning true tells the caller the error is already handled, so no text dialog or
            // toast appears on top of the removal dialog.
            return true;
        }
        return false;
    }

    /**
     * A null error, one marked not displayable, or one already taken by handleGlobalErrors shows
     * nothing. Otherwise only the first error text is shown in a dialog.
     */
    public void openTaborError(Activity activity, TaborError taborError) {
        if ((taborError == null)
                || !taborError.isCanDisplay()
                || handleGlobalErrors(activity, taborError)) {
            return;
        }
        openMessageError(activity, taborError.getFirstErrorText());
    }

    /**
     * A fragment detached from its activity shows nothing.
     */
    public void openTaborError(Fragment fragment, TaborError taborError) {
        if (fragment.getActivity() != null) {
            openTaborError(fragment.getActivity(), taborError);
        }
    }

    /**
     * Every error dialog carries the taborRu title string; only the body text changes between
     * calls.
     */
    public void openMessageError(Context context, String text) {
        new TaborDialogBuilder(context)
                .setTitle(R.string.taborRu)
                .setText(text)
                .build()
                .show();
    }

    /**
     * Takes a string resource id instead of text and leaves the lookup to TaborDialogBuilder.
     */
    public void openMessageError(Context context, int id) {
        new TaborDialogBuilder(context)
                .setTitle(R.string.taborRu)
                .setText(id)
                .build()
                .show();
    }

    /**
     * The user-removed dialog is a DialogFragment, which needs the support FragmentManager.
     * Activities that are not AppCompatActivity therefore show nothing, and the dialog is added
     * with a null tag.
     */
    private void openUserRemovedError(Activity activity) {
        if (activity instanceof AppCompatActivity) {
            new UserRemovedDialogFragment().show(
                    ((AppCompatActivity) activity).getSupportFragmentManager(),
                    null
            );
        }
    }

    /**
     * Notifications are long-duration toasts. Unlike the Fragment overloads, this one does not
     * check for a null context.
     */
    public void openMessageNotify(Activity activity, String text) {
        new TaborToastBuilder(activity)
                .setText(text)
                .setLongDuration()
                .build()
                .show();
    }

    /**
     * A fragment that is not attached has a null context, and the toast is skipped.
     */
    public void openMessageNotify(Fragment fragment, String text) {
        if (fragment.getContext() != null) {
            new TaborToastBuilder(fragment.getContext())
                    .setText(text)
                    .setLongDuration()
                    .build()
                    .show();
        }
    }

    /**
     * Resolves the string resource through the activity before building the same long toast.
     */
    public void openMessageNotify(Activity activity, int id) {
        String text = activity.getString(id);
        new TaborToastBuilder(activity)
                .setText(text)
                .setLongDuration()
                .build()
                .show();
    }

    public void openMessageNotify(Fragment fragment, int id) {
        if (fragment.getContext() != null) {
            String text = fragment.getString(id);
            new TaborToastBuilder(fragment.getContext())
                    .setText(text)
                    .setLongDuration()
                    .build()
                    .show();
        }
    }

    /**
     * Uses the same filters as openTaborError, but shows the first error text as a toast instead
     * of a dialog.
     */
    public void openTaborNotify(Activity activity, TaborError taborError) {
        if ((taborError == null)
                || !taborError.isCanDisplay()
                || handleGlobalErrors(activity, taborError)) {
            return;
        }
        openMessageNotify(activity, taborError.getFirstErrorText());
    }

    public void openTaborNotify(Fragment fragment, TaborError taborError) {
        if (fragment.getActivity() != null) {
            openTaborNotify(fragment.getActivity(), taborError);
        }
    }

    /**
     * Passes a null smallText, so the description fills the first text line and the second line is
     * hidden.
     */
    public void openQuestion(Context context, int iconId, String question, String description, Runnable onYesListener) {
        openQuestion(context, iconId, question, null, description, onYesListener);
    }

    /**
     * A null context returns without showing anything. With smallText the dialog shows two lines,
     * smallText then description. Without it, description goes on the first line and the second
     * line is hidden.
     */
    public void openQuestion(Context context, int iconId, String question, String smallText, String description, Runnable onYesCallback) {
        if (context == null) {
            return;
        }
        final TaborAlertDialog alertDialog = new TaborAlertDialog(context);
        alertDialog.setTitle(question);
        alertDialog.setHeaderStyle(1);
        alertDialog.setIconResource(iconId);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null parent means the layout's root LayoutParams are not applied at
        // this point.
        View alertView = inflater.inflate(R.layout.select_question_dialog, null);
        alertDialog.setContent(alertView);
        if (smallText != null) {
            ((TextView) alertDialog.getContent().findViewById(R.id.text1View)).setText(smallText);
            ((TextView) alertDialog.getContent().findViewById(R.id.text2View)).setText(description);
            ((TextView) alertDialog.getContent().findViewById(R.id.text2View)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) alertDialog.getContent().findViewById(R.id.text1View)).setText(description);
            ((TextView) alertDialog.getContent().findViewById(R.id.text2View)).setVisibility(View.GONE);
        }

        // The callback runs before dismiss, so the dialog is still on screen while onYesCallback
        // executes.
        alertDialog.getContent().findViewById(R.id.yesButton).setOnClickListener(v -> {
            onYesCallback.run();
            alertDialog.dismiss();
        });

        // No just closes the dialog and runs no callback.
        alertDialog.getContent().findViewById(R.id.noButton).setOnClickListener(v -> alertDialog.dismiss());

        alertDialog.show();
    }

    ///////////////////////////////
    // UTILS
    ///////////////////////////////
    private void startFragment(Activity activity, ApplicationFragment applicationFragment) {
        // Default routing uses request code 0 and keeps the back stack.
        startFragment(activity, applicationFragment, 0, true);
    }

    private void startFragment(Activity activity, ApplicationFragment applicationFragment, int requestCode) {
        startFragment(activity, applicationFragment, requestCode, true);
    }

    /**
     * Chooses where the fragment appears, based on the exact class of the current activity, the
     * toolbar overlap of the current and new fragments, and whether the back stack is kept.
     */
    private void startFragment(Activity activity, ApplicationFragment applicationFragment, int requestCode, boolean addBackStack) {
        // Makes sure the arguments are non-null, because the new-host path puts getArguments()
        // straight into the intent.
        Bundle arguments = applicationFragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }

        // Exact class comparison, not instanceof. A subclass of ApplicationActivity skips this
        // branch and ends in the generic path at the bottom.
        if (activity.getClass().equals(ApplicationActivity.class)) {
            applicationFragment.setArguments(arguments);
            ApplicationActivity applicationActivity = (ApplicationActivity) activity;
            // A fragment whose overlap differs from the current fragment's is never hosted in
            // place; a new ApplicationActivity starts with the matching TOOLBAR_OVERLAPPED_EXTRA.
            // Example: opening UserProfileFragment over a fragment that is not a
            // UserProfileFragment compares true with false, so a new activity starts.
            boolean currentOverlapped = isOverlappedToolBar(applicationActivity.getCurrentApplicationFragment());
            boolean newOverlapped = isOverlappedToolBar(applicationFragment);
            if (currentOverlapped != newOverlapped) {
                // Not keeping the back stack means removing the current screen first: its entry is
                // popped, or the activity finishes when it has no entries, so Back skips it.
                if (!addBackStack) {
                    if (((AppCompatActivity) activity).getSupportFragmentManager().getBackStackEntryCount() == 0) {
                        activity.finish();
                    } else {
                        ((AppCompatActivity) activity).getSupportFragmentManager().popBackStack();
                    }
                }
                startFragmentInNewActivity(activity, applicationFragment);
            } else {
                // Same-overlap fragments go to openFragment through runOnResume. This is the only
                // path that forwards requestCode; the lambda returns null as its result.
                applicationActivity.runOnResume(() -> {
                    ((ApplicationActivity) activity).openFragment(applicationFragment, requestCode, addBackStack);
                    return null;
                });
            }
            return;
        }

        // SimpleApplicationActivity hosts the fragment directly, with no overlap check and no
        // request code.
        if (activity.getClass().equals(SimpleApplicationActivity.class)) {
            applicationFragment.setArguments(arguments);
            ((SimpleApplicationActivity) activity).openFragment(applicationFragment, addBackStack);
            return;
        }

        // Any other activity starts a new host. When addBackStack is false the activity must be an
        // AppCompatActivity, or the cast throws ClassCastException.
        applicationFragment.setArguments(arguments);
        if (!addBackStack) {
            if (((AppCompatActivity) activity).getSupportFragmentManager().getBackStackEntryCount() == 0) {
                activity.finish();
            } else {
                ((AppCompatActivity) activity).getSupportFragmentManager().popBackStack();
            }
        }
        // The request code is not carried into the new host activity.
        startFragmentInNewActivity(activity, applicationFragment);
    }

    /**
     * Auth state 1 starts ApplicationActivity with the overlap flag. Any other state starts
     * SimpleApplicationActivity without it. Both get the fragment's Class and Bundle as extras.
     */
    private void startFragmentInNewActivity(Activity activity, ApplicationFragment applicationFragment) {
        AuthorizationRepository repository = ServiceLocator.getService(AuthorizationRepository.class);

        // auth state 1: the user is logged in
        if (repository.getAuthState() == 1) {
            Intent newIntent = new Intent(activity, ApplicationActivity.class);
            newIntent.putExtra("FRAGMENT_CLASS_EXTRA", applicationFragment.getClass());
            newIntent.putExtra("FRAGMENT_BUNDLE_EXTRA", applicationFragment.getArguments());
            newIntent.putExtra("TOOLBAR_OVERLAPPED_EXTRA", isOverlappedToolBar(applicationFragment));
            activity.startActivity(newIntent);
        } else {
            Intent newIntent = new Intent(activity, SimpleApplicationActivity.class);
            newIntent.putExtra("FRAGMENT_CLASS_EXTRA", applicationFragment.getClass());
            newIntent.putExtra("FRAGMENT_BUNDLE_EXTRA", applicationFragment.getArguments());
            activity.startActivity(newIntent);
        }
    }

    /**
     * Only UserProfileFragment or its subclasses count as overlapping the toolbar. A null current
     * fragment gives false, since instanceof on null is false.
     */
    private boolean isOverlappedToolBar(ApplicationFragment fragment) {
        return fragment instanceof UserProfileFragment;
    }
}

/*
 * Turns each ProfileAction from a user profile screen into an effect on the owning
 * UserProfileFragment. The effects are navigation through its transitionManager, dialogs shown on
 * its parentFragmentManager, metrica events, clipboard writes and a share chooser. The handler
 * keeps no state of its own beyond the fragment reference. Most branches read fragment.userId or
 * the view model's current state at the moment the action arrives, so the result depends on the
 * fragment at dispatch time rather than on data carried in the action. Many branches call
 * requireActivity or requireContext, so actions should be dispatched only while the fragment is
 * attached.
 */
package app.profile.menu

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import app.callbacks.ItemMapper2
import app.callbacks.RemoveFriendRunnable
import app.dialog.ComplaintDialogFragment
import app.dialog.ContentDialogFragment
import app.dialog.DialogViewModel
import app.dialog.ReportDialogFragment
import ru.dalmenix.search2.dialogs.ToastBuilder
import app.renlelio.RenleLioFragment
import app.info.UserInfoFragment
import app.lambda.UserListFragment
import app.links.showDialog
import app.links.showDialogWithKey
import app.photoalbum.AlbumsFragment
import app.profile.menu.UserProfileFragment.ProfileAction
import app.settings2.MyFeedsFragment
import app.voip.VoipCallAndroidUtils
import ru.dalmenix.search.R
import ru.dalmenix.search2.dialogs.MessageDialogFactory
import ru.dalmenix.search2.repositories.HeartsRepository.HeartAccess
import ru.dalmenix.search2.repositories.ProfilesRepository.Limit

/**
 * Implements the function type (ProfileAction) -> Unit directly, so an instance can be passed
 * wherever such a lambda is expected and called as handler(action).
 */
class ProfileActionHandler(private val fragment: UserProfileFragment) : (ProfileAction) -> Unit {

    override fun invoke(action: ProfileAction) {
        // Object actions such as Settings are matched by equality, while actions that carry data
        // use is-checks so their fields can be read after the smart cast.
        when (action) {
            is ProfileAction.Close -> fragment.closeScreen()
            is ProfileAction.Back -> fragment.goBack()
            is ProfileAction.ShowError -> fragment.transitionManager.showFragmentError(fragment, action.error)
            is ProfileAction.HandleError -> fragment.transitionManager.handleFragmentError(fragment, action.error)
            // Showing a dialog on parentFragmentManager needs an attached fragment, so a warning
            // that arrives while detached is dropped and not queued.
            ProfileAction.ShowWarning -> if (fragment.isAdded) {
                MessageDialogFactory.create(
                    MessageDialogFactory.Kind.WARN_I_SAW,
                    messageCustom = null
                ).show(fragment.parentFragmentManager, null)
            }
            // Support and Search take the activity, while CreatePost takes the fragment itself.
            ProfileAction.Support -> fragment.transitionManager.openSupport(fragment.requireActivity())
            ProfileAction.Search -> fragment.transitionManager.openSearch(fragment.requireActivity())
            ProfileAction.CreatePost -> fragment.transitionManager.openCreatePost(fragment)
            is ProfileAction.Feeds -> {
                // When showMine is true the viewer's own feeds screen opens; otherwise the user
                // list opens for the profile's userId.
                if (action.showMine) {
                    fragment.transitionManager.openFragment(fragment.requireActivity(), MyFeedsFragment())
                } else {
                    fragment.transitionManager.openUserList(fragment.requireActivity(), fragment.userId)
                }
            }
            is ProfileAction.Comments -> {
                // Both postId and the post object are passed on unchanged from the action.
                fragment.transitionManager.openPostCommentsForResult(
                    fragment.requireActivity(),
                    postId = action.postId,
                    post = action.post
                )
            }
            is ProfileAction.ProfilePhotos -> fragment.transitionManager.openProfilePhotos(
                fragment.requireActivity(),
                action.userId,
                isMe = true
            )
            is ProfileAction.OpenEvent -> fragment.eventsPresenter.showEvent(
                fragment.requireActivity(),
                action.eventId
            )
            ProfileAction.Settings -> fragment.transitionManager.openSettings(fragment.requireActivity())
            ProfileAction.Albums -> fragment.transitionManager.openFragment(
                fragment.requireActivity(),
                AlbumsFragment.newInstance(fragment.userId)
            )
            // Albums opens the displayed profile's albums by userId, whereas this branch uses the
            // id returned by profileRepository.currentProfile().
            ProfileAction.OwnAlbums -> fragment.transitionManager.openFragment(
                fragment.requireActivity(),
                AlbumsFragment.newInstance(fragment.transitionManager.profileRepository.currentProfile().id)
            )
            ProfileAction.ReportAlbum -> {
                // The dialog is shown under the fixed tag ALBUM.
                ReportDialogFragment.newInstance(ReportDialogFragment.ReportType.ALBUM)
                    .showDialog(fragment.parentFragmentManager, "ALBUM")
            }
            is ProfileAction.PhotoAlbum -> fragment.transitionManager.openPhotoAlbum(
                fragment.requireActivity(),
                fragment.userId,
                0L,
                isMe = !action.closed
            )
            is ProfileAction.PhotosProfileButton -> {
                // The metric is recorded before the add-photos popup opens. AvaPhotos opens the
                // same popup and differs only in the metric it reports.
                fragment.metrica.photosProfileButton()
                fragment.transitionManager.openPhotosAddPopup(fragment.requireActivity(), 0L)
            }
            is ProfileAction.UserInfo -> fragment.transitionManager.openFragment(
                fragment.requireActivity(),
                UserInfoFragment().apply { arguments = Bundle().apply { putLong("USER_ID_ARG", fragment.userId) } }
            )
            ProfileAction.Topics -> fragment.transitionManager.openTopics(fragment.requireActivity())
            is ProfileAction.ProfileSection -> fragment.transitionManager.openUserProfileSection(
                fragment.requireActivity(),
                fragment.userId
            )
            is ProfileAction.UserPhotos -> {
                // profilePrivacy is a nullable Boolean read from the current state snapshot. Only
                // an explicit true opens the photos. Both false and null fall through to the
                // how-to dialog with emptyUser = true.
                if (fragment.viewModel.stateHolder.flow.value.profilePrivacy == true) {
                    fragment.transitionManager.openUserPhotos(
                        fragment.requireActivity(),
                        fragment.userId,
                        requestCode = 4
                    )
                } else {
                    fragment.transitionManager.openHowToDialog(
                        fragment.requireActivity(),
                        emptyUser = true,
                        fragment.userId,
                        5
                    )
                }
            }
            is ProfileAction.AvaPhotos -> {
                fragment.metrica.photosAvaprofileButton()
                fragment.transitionManager.openPhotosAddPopup(fragment.requireActivity(), 0L)
            }
            is ProfileAction.Avatar -> {
                // Inside with, settingsRepository, openPhotoViewer and openPhotoAlbum all resolve
                // against transitionManager.
                with(fragment.transitionManager) {
                    // The avatar is read from stored profile data at the moment of the tap and
                    // converted to a photo id, which may be null.
                    val avaId = settingsRepository.getProfileData(fragment.userId)
                        .profileInfo.avatar.toPhotoId()
                    // With a photo id, the viewer opens on that photo. With null there is no photo
                    // to start from, so the user's album opens instead, with isMe false.
                    if (avaId != null) {
                        openPhotoViewer(
                            fragment.requireActivity(),
                            fragment.userId,
                            avaId,
                            0L,
                            0,
                            null
                        )
                    } else {
                        openPhotoAlbum(fragment.requireActivity(), fragment.userId, 0L, false)
                    }
                }
            }
            is ProfileAction.ShowLoading -> if (fragment.isAdded) {
                // The refresh indicator is switched on only while the fragment is attached.
                fragment.refreshState.value = true
            }
            is ProfileAction.UserMessages -> fragment.transitionManager.openUserMessages(
                fragment.requireActivity(),
                fragment.userId
            )
            is ProfileAction.UserList -> {
                // Unlike most branches, this one uses action.userId and not fragment.userId. When
                // showList is true, a UserListFragment for that id opens with request code 7. When
                // it is false, that user's profile photos open.
                if (action.showList) {
                    fragment.transitionManager.openFragment(fragment.requireActivity(), UserListFragment().apply {
                        arguments = Bundle().apply {
                            putLong("USER_ID_ARG", action.userId)
                        }
                    }, 7)
                } else {
                    fragment.transitionManager.openProfilePhotos(
                        fragment.requireActivity(),
                        action.userId,
                        isMe = true
                    )
                }
            }
            is ProfileAction.Vip -> {
                // Same pattern as the photo buttons: record the metric, then open the screen.
                fragment.metrica.profileVipButton()
                fragment.transitionManager.openVip(fragment.requireActivity(), true)
            }
            is ProfileAction.VipSettings -> fragment.transitionManager.openVipSettings(
                fragment.requireActivity(),
                isFreePhotos = false
            )
            is ProfileAction.RemoveFriend -> {
                // The question dialog receives a RemoveFriendRunnable built with the fragment.
                // Nothing is removed in this branch itself.
                fragment.transitionManager.showQuestionDialog(
                    fragment.requireContext(),
                    R.drawable.pic_attention,
                    fragment.getString(R.string.user_profile_menu_remove_friendship_question_title),
                    fragment.getString(R.string.user_profile_menu_remove_friendship_question_text),
                    RemoveFriendRunnable(fragment)
                )
            }
            is ProfileAction.ProfileSettings -> fragment.transitionManager.openProfileSettings(
                fragment.requireActivity(),
                fragment.userId
            )
            is ProfileAction.Complaint -> {
                // Guarded by isAdded because the dialog is shown on parentFragmentManager. The
                // result key has the userId appended after a space, so userId 42 gives
                // "USER_IGNORE_AND_COMPLAINT_REQUEST_KEY 42" and results are tied to this profile.
                if (fragment.isAdded) {
                    ComplaintDialogFragment().apply {
                        arguments = Bundle().apply {
                            // Both profile and username may be null. The elvis operator turns
                            // either case into an empty string, so the extra is always present.
                            putString(
                                "USERNAME_EXTRA",
                                fragment.viewModel.stateHolder.flow.value.profile?.username
                                    ?: ""
                            )
                        }
                    }.showDialogWithKey(
                        fragment.parentFragmentManager,
                        "USER_IGNORE_AND_COMPLAINT_REQUEST_KEY " + fragment.userId
                    )
                }
            }
            is ProfileAction.Refresh -> fragment.viewModel.send(UserProfileViewModel.Event.Refresh)
            is ProfileAction.HeartAccessAction -> {
                // Binding access with val lets the Warning branch read access.text after the smart
                // cast.
                when(val access = action.access) {
                    is HeartAccess.NoPhotos -> {
                        // Uses the same per-user key scheme as the complaint dialog, with
                        // "OPEN_NO_PHOTOS_REQUEST_KEY " followed by the userId.
                        ContentDialogFragment().apply {
                            arguments = bundleOf(
                                "ARG_TEXT" to fragment.getString(R.string.user_profile_heart_no_photos_text)
                            )
                        }.showDialogWithKey(
                            fragment.parentFragmentManager,
                            "OPEN_NO_PHOTOS_REQUEST_KEY " + fragment.userId
                        )
                    }
                    is HeartAccess.UserAlbums -> fragment.transitionManager.openUserAlbums(
                        fragment.requireActivity(),
                        fragment.userId
                    )
                    is HeartAccess.RenleLio -> fragment.transitionManager.openFragment(
                        fragment.requireActivity(),
                        RenleLioFragment().apply { arguments = Bundle().apply { putLong("USER_ID_ARG", fragment.userId) } }
                    )
                    is HeartAccess.Warning -> {
                        // Text that is empty or only whitespace shows nothing, and so does a
                        // detached fragment. ShowWarning passes null, while this branch passes the
                        // access text as the custom message.
                        if (!access.text.isBlank() && fragment.isAdded) {
                            MessageDialogFactory.create(
                                MessageDialogFactory.Kind.WARN_I_SAW,
                                access.text
                            ).show(fragment.parentFragmentManager, null)
                        }
                    }
                }

            }
            is ProfileAction.LimitAction -> {
                // Item, MessageLimit, VipLimitOrSize, PhotoLimit and MaleLimit are wrapped in
                // action objects and handed to fragment.runLimitAction. The other variants show a
                // promo dialog or open a screen directly.
                when(val limit = action.limit) {
                    is Limit.Item -> fragment.runLimitAction(ItemMapper2(fragment, limit))
                    // Message is an object, matched by equality, and opens message input for the
                    // displayed user.
                    Limit.Message -> {
                        fragment.transitionManager.openInputMessage(fragment.requireActivity(), fragment.userId)
                    }
                    is Limit.Messages15 -> {
                        // limit.count is formatted into the string resource, and the dialog is
                        // tagged with limit.toString(). Messages3 below differs only in the
                        // resource used.
                        DialogViewModel.create(
                            DialogViewModel.PromoType.VIP_MESSAGE,
                            fragment.getString(R.string.limits_more_15_messages, limit.count)
                        ).showDialog(fragment.parentFragmentManager, limit.toString())
                    }
                    is Limit.Messages3 -> {
                        DialogViewModel.create(
                            DialogViewModel.PromoType.VIP_MESSAGE,
                            fragment.getString(R.string.limits_more_3_messages, limit.count)
                        ).showDialog(fragment.parentFragmentManager, limit.toString())
                    }
                    is Limit.MessageLimit -> {
                        // Like the other runLimitAction branches, this passes both the fragment
                        // and the limit to the wrapper.
                        fragment.runLimitAction(MessageLimitDialogAction(fragment, limit))
                    }
                    is Limit.VipLimitOrSize -> {
                        fragment.runLimitAction(VipLimitOrSizeAction(fragment, limit))
                    }
                    is Limit.PhotoLimit -> {
                        fragment.runLimitAction(PhotoLimitDialogAction(fragment, limit))
                    }
                    is Limit.MaleLimit -> {
                        fragment.runLimitAction(MaleLimitDialogAction(fragment, limit))
                    }
                    is Limit.VipLimit -> {
                        // No count is shown here, only the fixed limits_vip_limit text.
                        DialogViewModel.create(
                                DialogViewModel.PromoType.VIP_LIMIT,
                                fragment.getString(R.string.limits_vip_limit)
                            ).showDialog(fragment.parentFragmentManager, limit.toString())
                    }
                    is Limit.Violator -> {
                        // Unlike the other promo dialogs, this one gets an empty message and a
                        // fixed tag instead of limit.toString().
                        DialogViewModel.create(
                            DialogViewModel.PromoType.VIOLATOR_LIMIT, "")
                            .showDialog(fragment.parentFragmentManager, "ViolatorLimit")
                    }
                }
            }
            is ProfileAction.Call -> VoipCallAndroidUtils.startCall(fragment, fragment.userId)
            is ProfileAction.CopyId -> {
                val context = fragment.context!!
                // The clipboard receives the bare numeric id, so userId 42 copies "42".
                val idText = fragment.userId.toString()
                (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?)
                    ?.setPrimaryClip(ClipData.newPlainText("", idText))
                // CopyId confirms with a toast, while CopyLink confirms with a snackbar.
                ToastBuilder(fragment.requireContext()).apply {
                    message = fragment.getString(R.string.profile_id_copied_to_clipboard)
                }.build().show()
            }
            is ProfileAction.CopyLink -> {
                val context = fragment.context!!
                // The link comes from formatting userId into user_share_link_id, which is the same
                // text that Share sends.
                val link = fragment.getString(R.string.user_share_link_id, fragment.userId.toString())
                (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?)
                    ?.setPrimaryClip(ClipData.newPlainText("", link))
                fragment.transitionManager.showFragmentErrorSnackbar(fragment, R.string.user_profile_menu_copy_link_success)
            }
            is ProfileAction.Share -> {
                fragment.startActivity(Intent.createChooser(Intent().apply {
                    // The this qualifier is required here. A bare action would resolve to the
                    // invoke parameter, because locals take precedence over members of the apply
                    // receiver, and that parameter cannot be assigned.
                    this.action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, fragment.getString(R.string.user_share_link_id, fragment.userId.toString()))
                    // The text/plain type matches the EXTRA_TEXT payload, and createChooser lets
                    // the system show the list of target apps.
                    type = "text/plain"
                }, fragment.getString(R.string.user_profile_menu_share_link)))
            }
        }
    }
}

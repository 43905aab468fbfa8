/*
 * Hosts a three-tab profile editor over the signed-in user's profile, reached through
 * ownerProfileData. The looking, type and other page views each fill themselves from that profile
 * in setProfile and later write their edits into a copy in updateProfile. Saving builds that copy,
 * posts it with PostProfileInfoCommand and, on success, returns the open tab index as the activity
 * result before finishing. The pages live in fields for the whole activity, and the pager adapter
 * only attaches and detaches them, so edits survive tab switches.
 */
package ru.dalmenix.search.activities.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.CoreTaborClient;
import ru.dalmenix.client.api.TaborError;
import ru.dalmenix.client.commands.profiles.PostProfileInfoCommand;
import ru.dalmenix.search.R;
import ru.dalmenix.search.Utils;
import ru.dalmenix.search.activities.main.MainActivity;
import ru.dalmenix.search.activities.profile.views.EditProfileLookingView;
import ru.dalmenix.search.activities.profile.views.EditProfileOtherView;
import ru.dalmenix.search.activities.profile.views.EditProfileTypeView;
import ru.dalmenix.search.services.TransitionManager;
import ru.dalmenix.search.widgets.TabLayoutViewPager;
import ru.dalmenix.structures.ProfileData;

public class EditProfileMainActivity extends MainActivity {
  /**
   * Result key holding the tab index that was open when saving succeeded.
   */
  private final static String RESULT_PAGE_EXTRA = "RESULT_PAGE_EXTRA";
  /**
   * Intent key for the tab to show on open; missing means tab 0.
   */
  public static final String INITIAL_PAGE_EXTRA = "INITIAL_PAGE_EXTRA";

  /**
   * Reads the tab index a finished editor returned; 0 when the extra is absent.
   */
  public static int resultPage(Intent intent) {
    return intent.getIntExtra(RESULT_PAGE_EXTRA, 0);
  }

  private final TransitionManager transition = (TransitionManager) ServiceLocator.getService(TransitionManager.class);

  private TabLayoutViewPager tabViewPager;
  private EditProfileLookingView looking;
  private EditProfileTypeView type;
  private EditProfileOtherView other;

  private ProfileData ownerProfile;

  private int initialPage;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Read before the pager exists and applied only at the end of onCreate, once the adapter and
    // pages are in place.
    initialPage = getIntent().getIntExtra(INITIAL_PAGE_EXTRA, 0);

    setContentView(R.layout.edit_profile_activity);
    // Must be loaded before setupProfileToPages, which passes this object to every page.
    ownerProfile = ownerProfileData();
    tabViewPager = (TabLayoutViewPager) findViewById(R.id.tab_view_pager);

    initToolbar();
    initTabs();
    // The page fields are null until here; setupProfileToPages and the adapter's instantiateItem
    // both dereference or return them, so this must precede both.
    createPages();
    setupProfileToPages();
    initListeners();
    // Selecting the tab last means the pager already has its adapter and the pages hold profile
    // data.
    tabViewPager.setCurrentPosition(initialPage);
  }

  private void initToolbar() {
    mainToolbar().setTitle(R.string.edit_profile_main_activity);
    mainToolbar().setMenuButtonAsBack(true);
    showMessagesToolbarAction();
  }

  private void initTabs() {
    // The captions for indices 0 to 2 must match the order used by
    // EditPagerAdapter.instantiateItem.
    tabViewPager.setPagesCountType(TabLayoutViewPager.CountType.ThreePages);
    tabViewPager.setPageCaption(0, R.string.edit_profile_looking);
    tabViewPager.setPageCaption(1, R.string.edit_profile_type);
    tabViewPager.setPageCaption(2, R.string.edit_profile_other);
    tabViewPager.setAdapter(makePagerAdapter());
  }

  private PagerAdapter makePagerAdapter() {
    return new EditPagerAdapter();
  }

  private void createPages() {
    looking = new EditProfileLookingView(this);
    type = new EditProfileTypeView(this);
    other = new EditProfileOtherView(this);
  }

  private void setupProfileToPages() {
    looking.setProfile(ownerProfile);
    type.setProfile(ownerProfile);
    other.setProfile(ownerProfile);
  }

  private void initListeners() {
    //noinspection ConstantConditions
    findViewById(R.id.edit_profile_save_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        saveProfile();
      }
    });
  }

  private void saveProfile() {
    ProfileData updatedProfile = makeUpdatedProfile();
    postProfileToServer(updatedProfile);
  }

  private ProfileData makeUpdatedProfile() {
    // Edits go into a copy so ownerProfile stays as loaded; if the post fails, the next save
    // starts again from the original plus the current view state.
    ProfileData clonedProfile = Utils.cloneSerializable(ownerProfile);
    //noinspection ConstantConditions
    looking.updateProfile(clonedProfile);
    //noinspection ConstantConditions
    type.updateProfile(clonedProfile);
    //noinspection ConstantConditions
    other.updateProfile(clonedProfile);
    return clonedProfile;
  }

  private void postProfileToServer(ProfileData updatedProfile) {
    final PostProfileInfoCommand command = new PostProfileInfoCommand(updatedProfile);
    requestCommand(command, true, new CoreTaborClient.BaseCallback() {
      @Override
      public void onSuccess() {
        // The result must be set before finish so the caller receives it.
        setResult();
        finish();
      }

      @Override
      public void onFailure(TaborError error) {
        // The raw error is passed through the command's own parser before the error screen opens;
        // the activity stays open so the user can retry.
        TaborError parsed = command.parseError(error);
        transition.openTaborError(EditProfileMainActivity.this, parsed);
      }
    });
  }

  private void setResult() {
    Intent intent = new Intent();
    // The open tab index is sent back, readable with resultPage.
    intent.putExtra(RESULT_PAGE_EXTRA, tabViewPager.currentPosition());
    setResult(RESULT_OK, intent);
  }

  /**
   * Serves the three long-lived page views; it never creates views, so a page's edited state is
   * kept when the pager drops and reattaches it.
   */
  private class EditPagerAdapter extends PagerAdapter {

    @Override
    public int getCount() {
      return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
      // instantiateItem returns the page view itself as the key, so identity is enough.
      return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      FrameLayout page = null;
      switch (position) {
        case 0:
          page = looking;
          break;
        case 1:
          page = type;
          break;
        case 2:
          page = other;
          break;
      }
      if (page == null) {
        // Any position outside 0 to 2 yields no page.
        return null;
      }
      container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      // Only detaches the view; the field still holds it for the next instantiateItem and for
      // saving.
      container.removeView((View)object);
    }
  }
}

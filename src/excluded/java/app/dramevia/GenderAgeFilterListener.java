/*
 * Handles a popup menu click by turning the item id into a RatingCategory. If that category
 * differs from the view model's ageGroup, it stores the category, resets pageNumber to 0 and loads
 * that page.
 */
package app.dramevia;

import android.view.MenuItem;

import kotlin.reflect.KProperty;

import popup.MenuPopup;

public final class GenderAgeFilterListener implements MenuPopup.MenuItemClickListener {
    public final /* synthetic */ FenbefenRatingFragment owner;

    public GenderAgeFilterListener(FenbefenRatingFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onMenuItemClick(MenuItem item) {
        RatingCategory category;
        KProperty<Object>[] propertyArray = FenbefenRatingFragment.properties7;
        FenbefenRatingViewModel viewModel = owner.getViewModel();
        RatingCategory.Companion.getClass();
        // Ids 1 to 4 map to the four categories in the order below, and any other id throws
        // IllegalStateException, so the popup's items must carry exactly these ids.
        int resId = item.getItemId();
        switch (resId) {
            case 1:
                category = RatingCategory.GIRLS_UNDER_30;
                break;
            case 2:
                category = RatingCategory.GIRLS_OLDER_THAN_30;
                break;
            case 3:
                category = RatingCategory.MEN_UNDER_30;
                break;
            case 4:
                category = RatingCategory.MEN_OLDER_THAN_30;
                break;
            default:
                throw new IllegalStateException("no such type");
        }

        // Choosing the category that is already active returns here, so the current page and
        // loaded data stay as they are.
        if (viewModel.ageGroup == category) {
            return;
        }

        viewModel.ageGroup = category;
        // Paging restarts at 0 because the old page number belonged to the previous category; e.g.
        // picking id 3 while on page 2 of GIRLS_UNDER_30 loads page 0 of MEN_UNDER_30.
        viewModel.pageNumber = 0;
        viewModel.loadRatingPage(viewModel.pageNumber);
    }

}

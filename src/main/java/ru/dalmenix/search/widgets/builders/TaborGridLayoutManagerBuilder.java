/*
 * Creates a grid layout manager whose column count depends on screen orientation and hands it to
 * the pagination controller.
 */
package ru.dalmenix.search.widgets.builders;

import android.app.Activity;
import android.content.res.Configuration;

import androidx.recyclerview.widget.GridLayoutManager;

import ru.dalmenix.search2.utils.pagination_framework.PaginationController;

public class TaborGridLayoutManagerBuilder {
    private final Activity activity;
    private final PaginationController paginationController;

    public TaborGridLayoutManagerBuilder(Activity activity, PaginationController paginationController) {
        this.activity = activity;
        this.paginationController = paginationController;
    }

    public void build() {
        // Landscape gives 3 columns; portrait or any other orientation value gives 2.
        int landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 3 : 2;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, landscape);

        // With no controller the manager is created and then dropped, so nothing changes.
        if (paginationController != null) {
            paginationController.setLinearLayoutManager(gridLayoutManager);
        }
    }
}

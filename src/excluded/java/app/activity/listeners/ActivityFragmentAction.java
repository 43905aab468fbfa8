/*
 * Implements a no-argument action with two variants chosen at construction. Variant 0 opens the
 * stored fragment in the stored activity. Any other variant builds a fresh FeedPagingSource for
 * the subscription's feed, registers it with the subscription, and returns it paired with the
 * stored source object. Each call builds a new paging source, so one action can be called once per
 * paging refresh.
 */
package app.activity.listeners;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.fragment.ApplicationFragment;
import ru.dalmenix.search2.activities.application.ApplicationActivity;
import ru.dalmenix.search2.dao.FeedsDataRepository;

import y6.c1_2;

public final class ActivityFragmentAction implements Function0 {
    public final int variant;
    public final Object first;
    public final Object second;

    public ActivityFragmentAction(int variant, Object first, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        c1_2 pagingResult;
        switch (this.variant) {
            case 0:
                ApplicationActivity applicationActivity = (ApplicationActivity) this.first;
                ApplicationFragment fragment = (ApplicationFragment) this.second;
                kotlin.reflect.KProperty<Object>[] properties = ApplicationActivity.delegatedProperties;
                // The request code comes from the launching intent; when the intent lacks
                // FRAGMENT_REQUEST_CODE_EXTRA, 255 is used.
                applicationActivity.openFragment(fragment, applicationActivity.getIntent().getIntExtra("FRAGMENT_REQUEST_CODE_EXTRA", 255), true);
                return Unit.INSTANCE;
            default:
                zp.b0_2 source = (zp.b0_2) this.first;
                FeedsDataRepository.FeedSubscription feedSubscription = (FeedsDataRepository.FeedSubscription) this.second;
                FeedsDataRepository feedsDataRepository = feedSubscription.repository;
                int feedId = feedSubscription.feedId;
                // The paging source is an inner class of the repository, so it is bound to the
                // same repository instance that the subscription holds.
                FeedsDataRepository.FeedPagingSource feedPagingSource = feedsDataRepository.new FeedPagingSource(feedId);
                // Kept weakly so the subscription can notify live paging sources.
                feedSubscription.notifyObservers.add(new WeakReference(feedPagingSource));
                // The returned c1_2 holds the stored source object first and the new paging source
                // second.
                pagingResult = new c1_2(source, feedPagingSource);
                return pagingResult;
        }
    }
}

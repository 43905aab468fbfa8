/*
 * Reports the captured analytics bundle for a BlockedProfileActivity and returns Unit. A boolean
 * extra on the activity's intent records that the report was sent.
 */
package app.util.callbacks;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.activities.authorization.BlockedProfileActivity;

public final class BlockedProfileAnalyticsFunction implements Function0 {
    public final BlockedProfileActivity activity;
    public final Bundle bundle;

    public BlockedProfileAnalyticsFunction(BlockedProfileActivity blockedProfileActivity, Bundle bundle) {
        this.activity = blockedProfileActivity;
        this.bundle = bundle;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        BlockedProfileActivity activity = this.activity;
        // Report the error only once per intent
        if (!activity.getIntent().getBooleanExtra("authorization_analytics_error_reported", false)) {
            // The marker is written before reporting and lives on the intent itself, so any later
            // call that sees the same intent skips the report.
            activity.getIntent().putExtra("authorization_analytics_error_reported", true);
            ListHelper.Companion.getClass();
            ListHelper.reportError(this.bundle);
        }
        return Unit.INSTANCE;
    }
}

/*
 * A one-argument callback with three kinds. Kind 0 unboxes a long and returns Unit, and any other
 * kind beyond 1 returns the value of an AnimationVector1D. Kind 1 asks the package manager for
 * activities that handle a plain-text PROCESS_TEXT intent, then filters them in a loop. The loop
 * keeps this app's own entries, plus entries from other apps that are exported and whose required
 * permission, if any, is granted to this app.
 */
package app.callbacks3;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import androidx.compose.animation.core.AnimationVector1D;

public final class ProcessTextResolver implements Function1 {
    public final int kind;

    public ProcessTextResolver(int i) {
        kind = i;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0: {
                ((Long) value).longValue();
                return Unit.INSTANCE;
            }
            case 1: {
                Context context = (Context)value;
                PackageManager pm = context.getPackageManager();
                // The flags argument 0 asks for no query options; an empty answer gives an empty
                // result list.
                List<ResolveInfo> list = pm.queryIntentActivities(new Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain"), 0);
                // Sized to the query result, the most it can hold; kept entries stay in query
                // order.
                ArrayList<Object> list2 = new ArrayList<>(list.size());
                int n = list.size();
                for (int i = 0; i < n; i++) {
                    Object obj = list.get(i);
                    // Entries from this app's own package skip the exported and permission checks
                    // and are always kept.
                    ResolveInfo info = (ResolveInfo)obj;
                    // Activities of other apps must be exported and allowed for this app.
                    if (!context.getPackageName().equals(info.activityInfo.packageName)) {
                        ActivityInfo activityInfo = info.activityInfo;
                        if (!activityInfo.exported) {
                            continue;
                        }
                        String permission = activityInfo.permission;
                        // A null permission means none is required. Otherwise checkSelfPermission
                        // must return 0, PackageManager.PERMISSION_GRANTED, or the entry is
                        // skipped.
                        if (permission != null && context.checkSelfPermission(permission) != 0) {
                            continue;
                        }
                    }
                    list2.add(obj);
                }
                return list2;
            }
            default:
                // Returns the float value boxed as an Object; an argument that is not an
                // AnimationVector1D throws ClassCastException.
                return ((AnimationVector1D)value).getValue();
        }
    }
}

/*
 * Zero-argument callback selected by kind. Kind 0 sends Back to a Function1 target. Kind 1 runs a
 * sequence of JobScheduler and WorkDatabase steps on the target object. Any other kind returns the
 * result of tq3.v7 for the target.
 */
package app.velsavik.ui;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;

import androidx.work.impl.WorkDatabase;

import f8.t0_2;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.features.profile_day.VelsaVikViewModel;

import yads.tq3;

public final class VelsaVikTaskLambda implements Function0 {
    public final int kind;
    public final Object target;

    public VelsaVikTaskLambda(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((Function1) obj).invoke(VelsaVikViewModel.Event.Back.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                t0_2 workManager = (t0_2) obj;
                WorkDatabase workDatabase = workManager.c;
                int sdkInt = Build.VERSION.SDK_INT;
                Context context = workManager.a;
                String str = i8.f_2.g;
                // This cancelAll step runs only from SDK level 34 upward. On lower levels it is
                // skipped and only the JobScheduler loop below runs.
                if (sdkInt >= 34) {
                    i8.a_2.b(context).cancelAll();
                }
                JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
                ArrayList arrayList = i8.f_2.d(context, jobScheduler);
                // A null or empty list skips the loop. Otherwise each listed JobInfo id is passed
                // to i8.f_2.c along with the same scheduler.
                if (arrayList != null && !arrayList.isEmpty()) {
                    for (JobInfo jobInfo : (ArrayList<JobInfo>) arrayList) {
                        i8.f_2.c(jobScheduler, jobInfo.getId());
                    }
                }
                // These two calls come after the job loop and work on the WorkDatabase and other
                // values read from the target.
                workDatabase.t().m();
                f8.w_2.b(workManager.b, workDatabase, workManager.e);
                return Unit.INSTANCE;
            default:
                return tq3.v7((tq3) obj);
        }
    }
}

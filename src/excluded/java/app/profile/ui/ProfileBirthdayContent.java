/*
 * Stores a gender and a DateTime. When invoked with a Composer, it renders
 * ProfilePlatesKt.LastVisitText from them and then returns Unit.
 */
package app.profile.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import org.joda.time.DateTime;

import ru.dalmenix.search2.data.enums.Gender;

public final class ProfileBirthdayContent implements Function2 {
    public final Gender gender;
    public final DateTime dateTime;

    public ProfileBirthdayContent(Gender gender, DateTime dateTime, int i) {
        this.gender = gender;
        this.dateTime = dateTime;
    }

    @Override // lambda.Function2
    public final Object invoke(Object obj, Object changed) {
        Composer $this$invoke = (Composer) obj;
        ((Number) changed).intValue();
        // The flag value is the constant 1 run through updateChangedFlags, not anything taken from
        // the changed argument.
        ProfilePlatesKt.LastVisitText(this.gender, this.dateTime, $this$invoke, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}

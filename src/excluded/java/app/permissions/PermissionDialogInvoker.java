/*
 * Builds the composable content for the permission dialog. invoke creates a DialogData for the
 * activity's current step, caches it in the composer's remembered slot, and shows it through
 * DialogHost as an info dialog. Step ordinals 0, 1 and 2 select the grant, disabled and settings
 * variants. In each variant the cancel action calls the activity's finishCancel, and the main
 * button calls onGrantClicked or openSettings. The cached data is rebuilt only when the step
 * changes or nothing has been cached yet.
 */
package app.permissions;

import base.UnmatchedBranchException;

import dialogs.DialogData;
import app.dialog2.DialogState;

import app.compose.profile.DialogHost;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import androidx.compose.runtime.Composer;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.permissions.BasePermissionActivity;
import ru.dalmenix.search2.activities.permissions.BasePermissionActivity.DisabledCancelReference;
import ru.dalmenix.search2.activities.permissions.BasePermissionActivity.DisabledGrantReference;
import ru.dalmenix.search2.activities.permissions.BasePermissionActivity.EnabledCancelReference;
import ru.dalmenix.search2.activities.permissions.BasePermissionActivity.EnabledGrantReference;
import ru.dalmenix.search2.activities.permissions.BasePermissionActivity.SettingsCancelReference;
import ru.dalmenix.search2.activities.permissions.BasePermissionActivity.SettingsOpenReference;

public final class PermissionDialogInvoker implements Function2 {
    public final BasePermissionActivity.Step step;
    public final BasePermissionActivity host;

    public PermissionDialogInvoker(BasePermissionActivity.Step step, BasePermissionActivity host) {
        this.step = step;
        this.host = host;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        // When shouldExecute returns false, skipToGroupEnd keeps the output of the previous
        // composition. For example, flags 2 pass false and 0 as the arguments, and flags 3 pass
        // true and 1.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            BasePermissionActivity.Step step = this.step;
            // changed records the ordinal in the composer and reports whether it differs from the
            // last composition. Together with the empty check below, this decides whether
            // DialogData is rebuilt.
            boolean stepChanged = composer.changed(step.ordinal());
            Object h = composer.rememberedValue();
            if (stepChanged || h == Composer.Companion.getEmpty()) {
                int ordinal = step.ordinal();
                BasePermissionActivity basePermissionActivity = this.host;
                // The dialog text and buttons depend on the current permission step.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            // Only ordinals 0 to 2 are handled. Any other ordinal throws
                            // UnmatchedBranchException instead of showing a dialog.
                            throw new UnmatchedBranchException();
                        }
                        // Settings step: the regular icon with the settings message, and a main
                        // button that calls the activity's openSettings.
                        int icon = basePermissionActivity.getDialogTexts().icon;
                        String message = basePermissionActivity.getDialogTexts().settingsMessage;
                        SettingsCancelReference cancelReference = new SettingsCancelReference(0,
                                basePermissionActivity, BasePermissionActivity.class, "finishCancel",
                                "finishCancel()V", 0);
                        String string = basePermissionActivity.getString(R.string.dialog_permission_go_to_settings);
                        SettingsOpenReference openReference = new SettingsOpenReference(0, basePermissionActivity,
                                BasePermissionActivity.class, "openSettings", "openSettings()V", 0);
                        h = new DialogData(null, message, null, null, Integer.valueOf(icon), cancelReference, false,
                                string, openReference, null, null, 15021);
                    } else {
                        // Disabled step: the disabled icon and message, and a main button that
                        // still calls onGrantClicked, as in the first step.
                        int icon = basePermissionActivity.getDialogTexts().disabledIcon;
                        String message = basePermissionActivity.getDialogTexts().disabledMessage;
                        DisabledCancelReference cancelReference = new DisabledCancelReference(0,
                                basePermissionActivity, BasePermissionActivity.class, "finishCancel",
                                "finishCancel()V", 0);
                        String string = basePermissionActivity.getString(R.string.dialog_permission_disabled_grant);
                        DisabledGrantReference grantReference = new DisabledGrantReference(0, basePermissionActivity,
                                BasePermissionActivity.class, "onGrantClicked", "onGrantClicked()V", 0);
                        h = new DialogData(null, message, null, null, Integer.valueOf(icon), cancelReference, false,
                                string, grantReference, null, null, 15021);
                    }
                } else {
                    // First step: the regular icon with the grant message, and a main button that
                    // calls onGrantClicked.
                    int icon = basePermissionActivity.getDialogTexts().icon;
                    String message = basePermissionActivity.getDialogTexts().grantMessage;
                    EnabledCancelReference cancelReference = new EnabledCancelReference(0, basePermissionActivity,
                            BasePermissionActivity.class, "finishCancel", "finishCancel()V", 0);
                    String string = basePermissionActivity.getString(R.string.dialog_permission_enabled_grant);
                    EnabledGrantReference grantReference = new EnabledGrantReference(0, basePermissionActivity,
                            BasePermissionActivity.class, "onGrantClicked", "onGrantClicked()V", 0);
                    h = new DialogData(null, message, null, null, Integer.valueOf(icon), cancelReference, false,
                            string, grantReference, null, null, 15021);
                }
                // Storing the new data in the remembered slot lets later compositions with the
                // same step reuse it instead of building it again.
                composer.updateRememberedValue(h);
            }
            // At this point h holds either the cached DialogData or the one just built above.
            DialogData dialogData = (DialogData) h;
            DialogHost.show(new DialogState.Info(dialogData), false, null, composer, 0, 6);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

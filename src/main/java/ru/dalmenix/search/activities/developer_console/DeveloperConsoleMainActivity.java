/*
 * Main developer console screen: a set of buttons, each wired in onCreate to one debug action.
 * Some actions open other debug screens: UI component demos, the HTTP log, the uncaught exception
 * log and a vendor console. Others change app state: the theme, the stored registration stage and
 * credentials, the HTTP log and the database file. Stored data is loaded, modified and saved
 * through SharedDataService, and nothing is saved when no data was stored. Copying the database
 * runs in two steps: the button requests write permission, and the copy runs in
 * onGrantedPermission once CoreActivity reports the permission granted.
 */
package ru.dalmenix.search.activities.developer_console;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import app.delegates.StoreFlavor;
import resources.AppIntegrations;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.SharedDataService;

import ru.dalmenix.search2.dao.LogRepository;
import ru.dalmenix.search2.dao.DatabaseManager;
import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.CoreActivity;
import ru.dalmenix.search2.activities.developer_console.DeveloperConsoleHttpLogActivity;
import ru.dalmenix.search2.activities.developer_console.DeveloperConsoleUncaughtExceptionLogActivity;
import ru.dalmenix.search2.widgets.TaborContextMenuBuilder;
import app.delegates.ThemeController;
import ru.dalmenix.search2.activities.debug.DebugTaborButtonComponentActivity;
import ru.dalmenix.search2.activities.debug.DebugTaborCheckboxComponentActivity;
import ru.dalmenix.search2.activities.debug.DebugTaborEditTextComponentActivity;
import ru.dalmenix.search2.activities.debug.DebugTaborRadioComponentActivity;
import ru.dalmenix.search2.activities.debug.DebugTaborSliderComponentActivity;
import ru.dalmenix.search2.activities.debug.DebugTaborSwitcherComponentActivity;
import ru.dalmenix.search2.data.CredentialsData;
import ru.dalmenix.search2.data.RegistrationStageData;

public class DeveloperConsoleMainActivity extends CoreActivity {
    /**
     * Request code sent with the storage permission request; onGrantedPermission matches on the
     * permission name, not on this code.
     */
    private static final int WRITE_PERMISSION_RC = 1;

    /**
     * All three services are looked up when the activity is constructed, before onCreate, so they
     * must be registered by then.
     */
    private final SharedDataService sharedDataService = ServiceLocator.getService(SharedDataService.class);
    private final DatabaseManager taborDatabase = ServiceLocator.getService(DatabaseManager.class);
    private final LogRepository logRepository = ServiceLocator.getService(LogRepository.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.developer_console_main_activity);

        final CheckBox darkThemeCheckBox = findViewById(R.id.darkThemeCheckBox);
        // Sets the checkbox from the current theme before the listener is attached, so this
        // initial setChecked does not trigger a theme change.
        darkThemeCheckBox.setChecked(ThemeController.INSTANCE.getTheme() == ThemeController.ThemeMode.Dark);
        // The listener ignores isChecked and flips the theme, so the box and the theme match only
        // as long as they start in step.
        darkThemeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> setDarkTheme());

        findViewById(R.id.ui_components).setOnClickListener((v) -> showUiComponents());
        findViewById(R.id.http_log).setOnClickListener((v) -> showHttpLog());
        findViewById(R.id.clear_logs).setOnClickListener((v) -> clearHttpLogs());
        findViewById(R.id.uncaught_exception_log).setOnClickListener((v) -> uncaughtExceptionLog());
        findViewById(R.id.clear_registration_stage).setOnClickListener((v) -> clearRegistrationStage());
        findViewById(R.id.break_token).setOnClickListener((v) -> breakToken());
        findViewById(R.id.break_credentials).setOnClickListener((v) -> breakCredentials());
        // Ends the process with exit status 0 without finishing the activities.
        findViewById(R.id.kill_application).setOnClickListener((v) -> System.exit(0));
        findViewById(R.id.copy_database).setOnClickListener((v) -> copyDatabase());
        findViewById(R.id.drop_database).setOnClickListener((v) -> dropDatabase());
        findViewById(R.id.firebase).setOnClickListener((v) -> showFirebase());
        // The vendor console button is shown only when the analytics provider is
        // StoreFlavor.GOOGLE; otherwise it is removed from the layout.
        findViewById(R.id.firebase).setVisibility(AppIntegrations.getAnalyticsProvider() == StoreFlavor.GOOGLE
                ? View.VISIBLE
                : View.GONE);
    }

    /**
     * Light becomes Dark; any other mode, Dark included, becomes Light.
     */
    private void setDarkTheme() {
        if (ThemeController.INSTANCE.getTheme() == ThemeController.ThemeMode.Light) {
            ThemeController.INSTANCE.setTheme(ThemeController.ThemeMode.Dark);
        } else {
            ThemeController.INSTANCE.setTheme(ThemeController.ThemeMode.Light);
        }
    }

    private void showUiComponents() {
        // Shows a context menu with one item per component demo, and each item starts its own
        // debug activity.
        new TaborContextMenuBuilder(this)
                .addItem(R.string.developer_console_ui_components_buttons, () -> startActivity(new Intent(this, DebugTaborButtonComponentActivity.class)))
                .addItem(R.string.developer_console_ui_components_radio, () -> startActivity(new Intent(this, DebugTaborRadioComponentActivity.class)))
                .addItem(R.string.developer_console_ui_components_checkbox, () -> startActivity(new Intent(this, DebugTaborCheckboxComponentActivity.class)))
                .addItem(R.string.developer_console_ui_components_switcher, () -> startActivity(new Intent(this, DebugTaborSwitcherComponentActivity.class)))
                .addItem(R.string.developer_console_ui_components_slider, () -> startActivity(new Intent(this, DebugTaborSliderComponentActivity.class)))
                .addItem(R.string.developer_console_ui_components_edit_text, () -> startActivity(new Intent(this, DebugTaborEditTextComponentActivity.class)))
                .build()
                .show();
    }

    private void showHttpLog() {
        startActivity(new Intent(this, DeveloperConsoleHttpLogActivity.class));
    }

    private void clearHttpLogs() {
        // An open log list keeps showing what it loaded until its view is recreated, because its
        // adapter copied the logs.
        logRepository.clearHttpLogs();
    }

    private void uncaughtExceptionLog() {
        startActivity(new Intent(this, DeveloperConsoleUncaughtExceptionLogActivity.class));
    }

    private void clearRegistrationStage() {
        // Resets the stage to 0 and saves it; if nothing is stored, no record is created.
        final RegistrationStageData registrationStageData = sharedDataService.loadData(RegistrationStageData.class);
        if (registrationStageData != null) {
            registrationStageData.registrationStage = 0;
            sharedDataService.saveData(RegistrationStageData.class, registrationStageData);
        }
    }

    /**
     * Replaces only the token with a fixed string and keeps the login and password; the toast
     * appears only when credentials existed.
     */
    private void breakToken() {
        final CredentialsData credentialsData = sharedDataService.loadData(CredentialsData.class);
        if (credentialsData != null) {
            credentialsData.token = "break";
            sharedDataService.saveData(CredentialsData.class, credentialsData);
            Toast.makeText(this, "Token has been broken", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Overwrites the login, password and token with fixed strings; when nothing is stored, nothing
     * is saved and no toast appears.
     */
    private void breakCredentials() {
        final CredentialsData credentialsData = sharedDataService.loadData(CredentialsData.class);
        if (credentialsData != null) {
            credentialsData.login = "abc";
            credentialsData.password = "def";
            credentialsData.token = "break";
            sharedDataService.saveData(CredentialsData.class, credentialsData);
            Toast.makeText(this, "Credentials has been broken", Toast.LENGTH_SHORT).show();
        }
    }

    private void copyDatabase() {
        // Only requests the permission; the copy itself happens in onGrantedPermission.
        grantPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, WRITE_PERMISSION_RC);
    }

    private void dropDatabase() {
        final File databaseFile = taborDatabase.getDatabaseFile();
        // Shows a toast only when delete succeeds; a null file or a failed delete ends without any
        // message.
        if (databaseFile != null && databaseFile.delete()) {
            Toast.makeText(this, "Database was drop " + databaseFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        }
    }

    private void showFirebase() {
        startActivity(AppIntegrations.createDeveloperConsoleVendorActivityIntent(this));
    }

    @Override
    protected void onGrantedPermission(String permission, int requestCode) {
        super.onGrantedPermission(permission, requestCode);
        // After the base class has handled them, other granted permissions are ignored here.
        if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            final File databaseFile = taborDatabase.getDatabaseFile();
            // The destination is a fixed file name at the root of external storage, and
            // FileOutputStream replaces it on each copy.
            final File file = new File(Environment.getExternalStorageDirectory(), "tabor.sqlite");
            try (FileInputStream inputStream = new FileInputStream(databaseFile);
                 FileOutputStream outputStream = new FileOutputStream(file)) {
                // Reads the whole file into one buffer sized by available(). A read that returns a
                // different count shows a toast and writes nothing, although the output file was
                // already opened and left empty.
                final int size = inputStream.available();
                final byte[] buffer = new byte[size];
                if (size != inputStream.read(buffer)) {
                    Toast.makeText(this, "Can't copy database", Toast.LENGTH_SHORT).show();
                    return;
                }
                outputStream.write(buffer);
                Toast.makeText(this, "Database was copied to " + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(this, "Database was not copied " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}

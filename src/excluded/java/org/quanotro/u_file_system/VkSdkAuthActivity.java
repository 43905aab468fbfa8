/*
 * Runs VK SDK login with the photos scope and saves the access token in SharedPreferences, under a
 * file name and key taken from the launching intent, then finishes with RESULT_OK. A failed or
 * unhandled login finishes with RESULT_CANCELED. onCreate starts the login, and onActivityResult
 * receives the SDK's answer.
 */
package org.quanotro.u_file_system;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.vk.api.sdk.VK;
import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;
import com.vk.api.sdk.auth.VKScope;

import java.util.Arrays;

public class VkSdkAuthActivity extends AppCompatActivity {

    /*
      Данное активити выполняет авторизацию пользователя через vkontakte SDK
     */

    public static String PREFERENCE_NAME = "PREFERENCE_NAME";
    /**
     * Extra keys that UVkontakteFileSystem fills; both values must be present for onLogin to write
     * where getAccessToken reads.
     */
    public static String TOKEN_PREFERENCE_NAME = "TOKEN_PREFERENCE_NAME";

    private String getPreferenceName() {
        return getIntent().getStringExtra(PREFERENCE_NAME);
    }

    private String getTokenPreferenceName() {
        return getIntent().getStringExtra(TOKEN_PREFERENCE_NAME);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Данный метод начинает процесс авторизации в vkontakte
        VK.login(this, Arrays.asList(VKScope.PHOTOS));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // При удачной авторизации записываем ключ в SharedPreferences
        VKAuthCallback callback = new VKAuthCallback() {
            @Override
            public void onLogin(VKAccessToken vkAccessToken) {
                final String name = getPreferenceName();
                final String accessTokenName = getTokenPreferenceName();
                // apply writes to disk later, but the in-memory preferences already hold the token
                // for readers in this process.
                getSharedPreferences(name, MODE_PRIVATE).edit()
                        .putString(accessTokenName, vkAccessToken.getAccessToken()).apply();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onLoginFailed(int i) {
                // The error code is ignored, so every failure looks the same to the caller.
                setResult(RESULT_CANCELED);
                finish();
            }

        };

        // Если SDK не обработал результат, завершаем с отменой
        if (intent == null || !VK.onActivityResult(requestCode, resultCode, intent, callback)) {
            // Covers a null intent and results the SDK does not handle as its own.
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}

package ru.dalmenix.search.activities.developer_console;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import resources.AppIntegrations;
import ru.dalmenix.search.databinding.DeveloperConsoleFirebaseActivityBinding;
import ru.dalmenix.search2.activities.CoreActivity;
import ru.dalmenix.search2.dao.LogRepository;
import ru.dalmenix.search2.data.log.CloudMessagingTokenLog;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

/**
 * The push service of the Google build: the token it gives this install now, which copies to the
 * clipboard, and below it every token the app was given before, as the log kept them.
 */
public class DeveloperConsoleFirebaseActivity extends CoreActivity {

    private final LogRepository logRepository = ServiceLocator.getService(LogRepository.class);

    private DeveloperConsoleFirebaseActivityBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DeveloperConsoleFirebaseActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        final List<String> tokens = new ArrayList<>();
        for (CloudMessagingTokenLog log : logRepository.getCloudMessagingTokenLogAll()) {
            tokens.add(log.getToken());
        }
        binding.listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, tokens));

        // A token the push service can't give leaves the view empty.
        AppIntegrations.fetchPushToken(this, token -> {
            binding.tokenView.setText(token);
            return Unit.INSTANCE;
        });
        binding.copyToken.setOnClickListener((v) -> copyToken());
    }

    /**
     * Copies the shown token; with none shown nothing is copied.
     */
    private void copyToken() {
        final CharSequence token = binding.tokenView.getText();
        if (token.length() == 0) {
            return;
        }
        final ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("token", token));
        Toast.makeText(this, "Token has been copied", Toast.LENGTH_SHORT).show();
    }
}

/*
 * A dialog that loads the directory list for the protocol passed in its arguments and lets the
 * user pick one directory. The pick goes to the hosting activity, which must implement
 * OnSelectedDirectoryListener; onAttach checks this. Views are built in onCreateDialog. The list
 * is requested on every onResume and the request is cancelled in onPause, so returning to the
 * dialog loads the list again. An empty list or a failed load shows a toast and closes the dialog.
 */
package ru.dalmenix.search.activities.uplaod_photos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.quanotro.u_file_system.UCall;
import org.quanotro.u_file_system.UCallback;
import org.quanotro.u_file_system.UDirectory;
import org.quanotro.u_file_system.UFileSystemProvider;
import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.search.R;

public class SelectDirectoryDialog extends DialogFragment {
    /**
     * Argument key whose string value selects the file system; onResume reads it, so it must be in
     * the arguments before the dialog is shown.
     */
    public static final String PROTOCOL_EXTRA = "PROTOCOL_EXTRA";
    private final UFileSystemProvider uFileSystemProvider = (UFileSystemProvider) ServiceLocator.getService(UFileSystemProvider.class);

    private AlertDialog dialog;
    private RecyclerView recyclerView;
    private View progressView;

    /**
     * Request started by the latest onResume; onPause cancels it.
     */
    private UCall currentCall;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checking at attach time makes a host without the interface fail at once rather than
        // later, at the cast in onSelectedDirectory.
        if (!(context instanceof OnSelectedDirectoryListener)) {
            throw new RuntimeException("The activity must implements OnSelectedPhotosFolderListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because the AlertDialog hosts the view through setView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.select_directory_dialog, null);

        progressView = view.findViewById(R.id.progress_view);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        dialog = new AlertDialog.Builder(getContext())
                .setView(view)
                .create();
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The spinner shows before each request, including the new one made after every resume.
        progressView.setVisibility(View.VISIBLE);
        // Arguments must be set; without them this call throws.
        String protocol = getArguments().getString(PROTOCOL_EXTRA);
        currentCall = uFileSystemProvider.getFileSystem(protocol).requestDirectoryList(new UCallback<List<UDirectory>>() {
            @Override
            public void onSuccess(List<UDirectory> element) {
                progressView.setVisibility(View.GONE);
                // An empty result closes the dialog with a message instead of leaving an empty
                // list open.
                if (element.isEmpty()) {
                    Toast.makeText(getContext(), R.string.select_directory_dialogs_empty, Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                } else {
                    // A new adapter is built for each load; a tap reports the directory to the
                    // activity first and then closes the dialog.
                    recyclerView.setAdapter(new SelectDirectoryAdapter(element, uDirectory -> {
                        onSelectedDirectory(uDirectory);
                        dialog.dismiss();
                    }));
                }
            }

            @Override
            public void onFailure(String message) {
                progressView.setVisibility(View.GONE);
                Toast.makeText(getContext(), R.string.select_directory_dialogs_error, Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling on pause keeps the callback from touching the views or the dialog while
        // paused; the next onResume starts a fresh request.
        if (currentCall != null) {
            currentCall.cancelCall();
        }
    }

    /**
     * Relies on the onAttach check that the activity implements the listener.
     */
    private void onSelectedDirectory(UDirectory uDirectory) {
        ((OnSelectedDirectoryListener) getActivity()).onSelectedDirectory(uDirectory);
    }

    public interface OnSelectedDirectoryListener {
        void onSelectedDirectory(UDirectory uDirectory);
    }
}

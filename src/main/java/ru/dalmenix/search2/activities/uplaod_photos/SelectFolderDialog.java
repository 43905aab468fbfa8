/*
 * A dialog that loads the photo folders of one file system, chosen by the "PROTOCOL_EXTRA"
 * argument, and hands the folder the user taps to the host activity. onAttach requires the host to
 * implement OnFolderSelectedListener. The list request starts on every resume behind a progress
 * view and is cancelled on pause. An empty or failed result shows a toast and closes the dialog.
 * Otherwise a FoldersAdapter fills the list and routes taps to pickDirectory.
 */
package ru.dalmenix.search2.activities.uplaod_photos;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import resources.LayoutRes2;
import resources.ResourceIds2;
import resources.ResourceIds3;

import java.util.List;

import ru.dalmenix.search2.utils.u_file_system.UCall;
import ru.dalmenix.search2.utils.u_file_system.UCallback;
import ru.dalmenix.search2.utils.u_file_system.UDirectory;
import ru.dalmenix.search2.utils.u_file_system.UFileSystemProvider;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

/**
 * Фрагмент для представления списка папок с фото
 */
public class SelectFolderDialog extends DialogFragment {

    private final UFileSystemProvider fileSystemProvider = ServiceLocator.getService(UFileSystemProvider.class);
    /**
     * Kept so the request callbacks and pickDirectory can dismiss the dialog built in
     * onCreateDialog.
     */
    private AlertDialog dialog;

    /**
     * В данном методе ведется проверка на имплементацию активити интерфейса
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast in onDirectorySelected relies on this check being made up front.
        if (!(context instanceof OnFolderSelectedListener)) {
            throw new RuntimeException("The activity must implements OnSelectedPhotosFolderListener");
        }
    }

    private View progressView;
    private RecyclerView recyclerView;
    /**
     * The request in flight; onPause cancels it.
     */
    private UCall directoryCall;

    /**
     * На данном этапе создается строитель диалога, в котором указывается разметка и строится сам диалог.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent because the AlertDialog supplies the container through
        // setView.
        View root = LayoutInflater.from(getContext()).inflate(LayoutRes2.dialog_select_photos_folder, null);
        progressView = root.findViewById(ResourceIds2.progress);
        recyclerView = root.findViewById(ResourceIds2.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        dialog = new AlertDialog.Builder(getContext())
                .setView(root)
                .create();
        return dialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling keeps a late callback from touching the views after the dialog leaves the
        // foreground; onResume then starts a fresh request.
        if (directoryCall != null) {
            directoryCall.cancelCall();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        progressView.setVisibility(View.VISIBLE);

        // The arguments must carry this key; it selects which file system's folders are listed.
        String protocol = getArguments().getString("PROTOCOL_EXTRA");
        directoryCall = fileSystemProvider.getFileSystem(protocol).requestDirectoryList(new UCallback<List<UDirectory>>() {
            @Override
            public void onSuccess(List<UDirectory> data) {
                progressView.setVisibility(View.GONE);
                // With no folders there is nothing to pick, so the user is told and the dialog
                // closes instead of showing an empty list.
                if (data.isEmpty()) {
                    Toast.makeText(getContext(), ResourceIds3.no_photos, Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    return;
                }
                recyclerView.setAdapter(new FoldersAdapter(data, SelectFolderDialog.this::pickDirectory));
            }

            @Override
            public void onFailure(String reason) {
                progressView.setVisibility(View.GONE);
                // The toast needs a context, so a failure after detachment only hides the progress
                // view.
                if (getContext() != null) {
                    Toast.makeText(getContext(), ResourceIds3.error_load_photos_folders, Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Произошел выбор папки
     */
    private void pickDirectory(UDirectory directory) {
        // The activity is told about the choice before the dialog is dismissed.
        onDirectorySelected(directory);
        dialog.dismiss();
    }

    /**
     * Передает выбранную папку с фото активити.
     *
     * @param directory представляет папку с фото
     */
    private void onDirectorySelected(UDirectory directory) {
        OnFolderSelectedListener listener = (OnFolderSelectedListener) getActivity();
        listener.onDirectoryPicked(directory);
    }

    /**
     * Интерфейс для выбора папки с фото
     */
    public interface OnFolderSelectedListener {
        /**
         * Выбрана данная папка
         *
         * @param directory папка в файловой системе
         */
        void onDirectoryPicked(UDirectory directory);
    }
}

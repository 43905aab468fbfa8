/*
 * Shows a dialog where the user picks an age range on a double seek bar and hands the chosen range
 * to the hosting activity. onCreate fetches the counters repository. onCreateDialog then builds
 * the view, wires the buttons and preloads the bar from stored counters, in that order. Save
 * reports the bar's start and stop and then dismisses. Cancel only dismisses.
 */
package ru.dalmenix.search.widgets;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.repositories.CountersRepository;
import ru.dalmenix.search.R;
import ru.dalmenix.search.adapters.AgePluralFormatter;
import ru.dalmenix.structures.AgeGroup;
import ru.dalmenix.structures.enums.CounterType;

@SuppressWarnings("unused")
public class SympathySearchDialog extends DialogFragment {
    /**
     * The host activity implements this to receive the chosen range; setResult checks for it with
     * instanceof, so an activity without it gets no callback.
     */
    public interface OnSettingsChangedListener {
        void onSettingsChanged(SympathySearchDialog dialog, int minAge, int maxAge);
    }

    private View view;
    private TaborDoubleSeekBar seekBar;
    private View saveButton;
    private TextView cancelButton;
    private Dialog dialog;

    private CountersRepository countersRepository;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched here because onCreate runs before onCreateDialog, whose update call reads
        // counters from it.
        countersRepository = (CountersRepository) ServiceLocator.getService(CountersRepository.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // initView creates seekBar, the buttons and dialog, which initListeners and update both
        // dereference; calling either of them first would hit null fields.
        initView();
        initListeners();
        update();
        return dialog;
    }

    /**
     * Falls back per bound when a counter was never stored. For example, with only
     * SympathySettingsTo stored as 40, the bar shows 16..40. The method is public but needs
     * initView to have run.
     */
    public void update() {
        int end = 65;
        if (countersRepository.hasCount(CounterType.SympathySettingsTo)) {
            end = countersRepository.queryCounter(CounterType.SympathySettingsTo);
        }

        int start = 16;
        if (countersRepository.hasCount(CounterType.SympathySettingsFrom)) {
            start = countersRepository.queryCounter(CounterType.SympathySettingsFrom);
        }

        seekBar.setValues(start, end);
    }

    private void initView() {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.sympathy_search_dialog, null);

        seekBar = view.findViewById(R.id.sympathy_search_seek_bar);
        seekBar.setPluralFormatter(new AgePluralFormatter());
        // The range is set before update applies values, so stored values are placed against the
        // search bounds.
        seekBar.setRange(AgeGroup.getMinSearch(), AgeGroup.getMaxSearch());

        saveButton = view.findViewById(R.id.sympathy_search_save_button);

        cancelButton = view.findViewById(R.id.sympathy_search_cancel_button);
        // OR-ing keeps the view's existing paint flags and only adds the underline.
        cancelButton.setPaintFlags(cancelButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        dialog = new TaborDialogBuilder(getActivity())
                .setTitle(R.string.sympathy_search_dialog_title)
                .setContent(view)
                .build();
    }

    private void initListeners() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called before dismissing, while the dialog and its seek bar are
                // still live.
                setResult(seekBar.getStart(), seekBar.getStop());
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void setResult(int minAge, int maxAge) {
        if (getActivity() instanceof OnSettingsChangedListener) {
            OnSettingsChangedListener listener = (OnSettingsChangedListener) getActivity();
            listener.onSettingsChanged(this, minAge, maxAge);
        }
    }
}

/*
 * Lists the stored uncaught exception logs, newest first, in a RecyclerView built in code. Each
 * row shows the exception time and message. The adapter sorts its own copy of the repository's
 * list taken when the view is created. Taps are forwarded to
 * DeveloperConsoleUncaughtExceptionLogActivity, which opens the details.
 */
package ru.dalmenix.search2.activities.developer_console;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.dalmenix.search2.activities.CoreFragment;
import ru.dalmenix.search2.dao.LogRepository;
import ru.dalmenix.search2.dao.data.UncaughtExceptionLog;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

public class DeveloperConsoleUncaughtExceptionLogListFragment extends CoreFragment {
    private final LogRepository logRepository = ServiceLocator.getService(LogRepository.class);

    private RecyclerView recyclerView;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(parent.getContext());

        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The logs are fetched once per view creation. Later exceptions show only after the view
        // is rebuilt.
        recyclerView.setAdapter(new LogListAdapter(logRepository.getUncaughtExceptionLogAll(), this::onUncaughtExceptionLogSelected));
    }

    /**
     * The cast requires the host activity to be DeveloperConsoleUncaughtExceptionLogActivity.
     */
    private void onUncaughtExceptionLogSelected(UncaughtExceptionLog uncaughtExceptionLog) {
        ((DeveloperConsoleUncaughtExceptionLogActivity) getActivity()).onUncaughtExceptionLogSelected(uncaughtExceptionLog);
    }

    private interface OnUncaughtExceptionLogSelected {
        void onUncaughtExceptionLogSelected(UncaughtExceptionLog uncaughtExceptionLog);
    }

    private static class LogHolder extends RecyclerView.ViewHolder {

        public LogHolder(Context context, ViewGroup parent) {
            // Uses the platform's one-line list item, whose single TextView is text1.
            super(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        /**
         * The time is formatted through its own toString, followed by a colon and the message.
         */
        public void setLog(UncaughtExceptionLog uncaughtExceptionLog) {
            ((TextView) itemView.findViewById(android.R.id.text1))
                    .setText(String.format("%s: %s", uncaughtExceptionLog.getExceptionTime(), uncaughtExceptionLog.getMessage()));
        }
    }

    private static class LogListAdapter extends RecyclerView.Adapter {
        final private OnUncaughtExceptionLogSelected onUncaughtExceptionLogSelected;
        final private ArrayList<UncaughtExceptionLog> logList = new ArrayList<>();

        public LogListAdapter(List<UncaughtExceptionLog> logList, OnUncaughtExceptionLogSelected onUncaughtExceptionLogSelected) {
            this.onUncaughtExceptionLogSelected = onUncaughtExceptionLogSelected;
            // Sorting works on this copy, leaving the repository's list in its original order.
            this.logList.addAll(logList);

            // Newest exceptions first
            Collections.sort(this.logList, (o1, o2) -> {
                // Descending by exception time: an entry at 5000 ms sorts before one at 3000 ms,
                // because comparing 3000 with 5000 returns 1. Ties keep their input order.
                if  (o1.getExceptionTime().getMillis() < o2.getExceptionTime().getMillis()) {
                    return 1;
                }
                if (o1.getExceptionTime().getMillis() > o2.getExceptionTime().getMillis()) {
                    return -1;
                }

                return 0;
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new LogHolder(parent.getContext(), parent);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LogHolder logHolder = (LogHolder) holder;
            logHolder.setLog(logList.get(position));
            // The listener is set on each bind, replacing the one left from the holder's previous
            // item. It looks up the entry at the bound position.
            logHolder.itemView.setOnClickListener(v -> {
                onUncaughtExceptionLogSelected.onUncaughtExceptionLogSelected(logList.get(position));
            });
        }

        @Override
        public int getItemCount() {
            // An empty repository list gives zero rows and no click targets.
            return logList.size();
        }
    }
}

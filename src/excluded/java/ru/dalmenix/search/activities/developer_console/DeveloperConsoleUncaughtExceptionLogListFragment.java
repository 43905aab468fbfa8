/*
 * Lists every uncaught-exception log returned by LogRepository in a RecyclerView, newest first,
 * and passes a tapped log to the host activity. The logs are fetched in onViewCreated and handed
 * to LogListAdapter, which keeps its own sorted copy. Each bound row gets a click listener that
 * calls the OnUncaughtExceptionLogSelected callback. That callback is the fragment's private
 * method, which casts the host to DeveloperConsoleUncaughtExceptionLogActivity, so the fragment
 * must live in that activity.
 */
package ru.dalmenix.search.activities.developer_console;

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

import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.repositories.LogRepository;
import ru.dalmenix.repositories.data.UncaughtExceptionLog;
import ru.dalmenix.search.activities.CoreFragment;

public class DeveloperConsoleUncaughtExceptionLogListFragment extends CoreFragment {
    /**
     * The adapter sorts a private copy of the logs, which leaves the list passed in unchanged. The
     * copy is only filled in the constructor, so positions stay stable for the adapter's lifetime.
     */
    private static class LogListAdapter extends RecyclerView.Adapter {
        private final ArrayList<UncaughtExceptionLog> logList = new ArrayList<>();
        private final OnUncaughtExceptionLogSelected onUncaughtExceptionLogSelected;

        public LogListAdapter(final List<UncaughtExceptionLog> logList,
                              final OnUncaughtExceptionLogSelected onUncaughtExceptionLogSelected) {
            this.onUncaughtExceptionLogSelected = onUncaughtExceptionLogSelected;
            this.logList.addAll(logList);

            // Newest first
            Collections.sort(this.logList, (log1, log2) -> {
                // The arguments are swapped to give descending time order. For logs at 100 and 200
                // ms, comparing log1=100 and log2=200 gives compare(200, 100) > 0, which places
                // the 200 ms log first.
                return Long.compare(log2.getExceptionTime().getMillis(), log1.getExceptionTime().getMillis());
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new LogHolder(
                    parent.getContext(),
                    parent
            );
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            LogHolder logHolder = (LogHolder) viewHolder;
            logHolder.setLog(logList.get(position));
            // The listener captures the bind-time position. This stays correct because logList
            // never changes after construction.
            logHolder.itemView.setOnClickListener(view -> {
                onUncaughtExceptionLogSelected.onUncaughtExceptionLogSelected(logList.get(position));
            });
        }

        @Override
        public int getItemCount() {
            return logList.size();
        }
    }

    private static class LogHolder extends RecyclerView.ViewHolder {
        public LogHolder(Context context, ViewGroup parent) {
            // The row is inflated with the parent so that it gets proper layout params, but with
            // attachToRoot false, because RecyclerView attaches rows itself.
            super(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        /**
         * Each row reads "time: message", using the time object's own toString.
         */
        public void setLog(final UncaughtExceptionLog log) {
            ((TextView) itemView.findViewById(android.R.id.text1)).setText(String.format("%s: %s", log.getExceptionTime(), log.getMessage()));
        }
    }

    private interface OnUncaughtExceptionLogSelected {
        void onUncaughtExceptionLogSelected(final UncaughtExceptionLog log);
    }

    /**
     * Resolved when the fragment object is constructed, so LogRepository must already be
     * registered with ServiceLocator by then.
     */
    private final LogRepository logRepository = ServiceLocator.getService(LogRepository.class);
    private RecyclerView recyclerView;

    @Override
    protected View createView(LayoutInflater layoutInflater,
                              ViewGroup container,
                              Bundle savedInstanceState) {
        // A bare RecyclerView is built in code instead of being inflated. Its layout manager and
        // adapter are attached in onViewCreated.
        recyclerView = new RecyclerView(container.getContext());
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new adapter is built each time the view is created, so the list is reloaded from the
        // repository after view recreation.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(
                new LogListAdapter(
                        logRepository.getUncaughtExceptionLogAll(),
                        this::onUncaughtExceptionLogSelected
                )
        );
    }

    /**
     * The cast throws ClassCastException if this fragment is hosted by any other activity.
     */
    private void onUncaughtExceptionLogSelected(final UncaughtExceptionLog log) {
        ((DeveloperConsoleUncaughtExceptionLogActivity)getActivity()).onUncaughtExceptionLogSelected(log);
    }
}

/*
 * Shows every stored HTTP request log as a list built in code, newest first. Failed entries are
 * highlighted. The adapter takes a sorted copy of the repository's logs when the view is created.
 * A tap passes the chosen entry to the hosting DeveloperConsoleHttpLogActivity, which decides
 * where the details appear.
 */
package ru.dalmenix.search2.activities.developer_console;

import android.content.Context;
import android.graphics.Color;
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

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.CoreFragment;
import ru.dalmenix.search2.dao.LogRepository;
import ru.dalmenix.search2.dao.data.HttpRequestLog;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

public class DeveloperConsoleHttpLogListFragment extends CoreFragment {
    /**
     * Resolved once per fragment instance when the fragment is constructed.
     */
    private final LogRepository logRepository = ServiceLocator.getService(LogRepository.class);

    private RecyclerView recyclerView;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(parent.getContext());
        // Giving the RecyclerView an ID lets the framework save and restore its scroll state
        // across recreation.
        recyclerView.setId(R.id.recycler_view);

        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list is read once here. Logs recorded later appear only after the view is created
        // again.
        recyclerView.setAdapter(new LogListAdapter(logRepository.getHttpRequestLogAll(), this::onHttpLogSelected));
    }

    /**
     * Assumes the host is DeveloperConsoleHttpLogActivity. Any other host fails with
     * ClassCastException.
     */
    private void onHttpLogSelected(HttpRequestLog log) {
        ((DeveloperConsoleHttpLogActivity) getActivity()).openHttpRequestLogDetails(log);
    }

    private interface OnHttpLogSelected {
        void onHttpLogSelected(HttpRequestLog log);
    }

    private static class LogHolder extends RecyclerView.ViewHolder {

        public LogHolder(Context context, ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
        }

        public void setLog(HttpRequestLog log) {
            // Holders are recycled, so the background is reset before the red highlight is
            // applied. Otherwise a row reused from a failed entry would stay red.
            itemView.setBackgroundColor(Color.TRANSPARENT);
            // Any code other than 200 is marked, including other 2xx codes.
            if (log.getResponseCode() != 200) {
                itemView.setBackgroundColor(Color.RED);
            }

            ((TextView) itemView.findViewById(android.R.id.text1)).setText(String.format("%d: [%s] %s", log.getResponseCode(), log.getMethodName(), log.getPath()));
            ((TextView) itemView.findViewById(android.R.id.text2)).setText(String.format("[%d] %s", log.getAttempt(), log.getRequestTime().toString()));
        }
    }

    private static class LogListAdapter extends RecyclerView.Adapter {
        final private OnHttpLogSelected onHttpLogSelected;
        final private ArrayList<HttpRequestLog> logList = new ArrayList<>();

        public LogListAdapter(List<HttpRequestLog> logList, OnHttpLogSelected onHttpLogSelected) {
            this.onHttpLogSelected = onHttpLogSelected;
            // Copies the entries so sorting does not reorder the caller's list.
            this.logList.addAll(logList);

            // Newest requests first
            Collections.sort(this.logList, (o1, o2) -> {
                // Descending by request time: a request at 1000 ms compared with one at 2000 ms
                // returns 1, so the 2000 ms entry comes first. Equal times keep their relative
                // order because the sort is stable.
                if (o1.getRequestTime().getMillis() < o2.getRequestTime().getMillis()) {
                    return 1;
                }
                if (o1.getRequestTime().getMillis() > o2.getRequestTime().getMillis()) {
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
            // The click reads the entry at the position captured when the row was bound.
            logHolder.itemView.setOnClickListener(v -> {
                onHttpLogSelected.onHttpLogSelected(logList.get(position));
            });
        }

        @Override
        public int getItemCount() {
            return logList.size();
        }
    }
}

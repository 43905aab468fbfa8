/*
 * Shows the stored HTTP request logs as a scrollable list, newest first, and reports a tapped
 * entry to the host activity, which opens its details. The fragment reads all logs from the
 * LogRepository once, when its view is created. The adapter copies and sorts them, binds each one
 * to a two-line holder and calls the selection callback on click. Logs written after that appear
 * only when the view is created again.
 */
package ru.dalmenix.search.activities.developer_console;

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

import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.repositories.LogRepository;
import ru.dalmenix.repositories.data.HttpRequestLog;
import ru.dalmenix.search.R;
import ru.dalmenix.search.activities.CoreFragment;

public class DeveloperConsoleHttpLogListFragment extends CoreFragment {
    /**
     * Looked up from the service locator when the fragment is constructed, so LogRepository must
     * be registered before then.
     */
    private final LogRepository logRepository = (LogRepository) ServiceLocator.getService(LogRepository.class);
    private RecyclerView recyclerView;

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(container.getContext());
        // A view id lets the framework save and restore the RecyclerView's view state, such as its
        // scroll position.
        recyclerView.setId(R.id.recycler_view);
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new LogListAdapter(logRepository.getHttpRequestLogAll(), this::onHttpLogSelected));
    }

    /**
     * Assumes the host is DeveloperConsoleHttpLogActivity; in any other activity the cast throws
     * ClassCastException.
     */
    private void onHttpLogSelected(HttpRequestLog log) {
        ((DeveloperConsoleHttpLogActivity) getActivity()).openHttpRequestLogDetails(log);
    }

    private static class LogListAdapter extends RecyclerView.Adapter {
        private final OnHttpLogSelected onHttpLogSelected;
        private final ArrayList<HttpRequestLog> logList = new ArrayList<>();

        /**
         * Copies the given list, so the sort below leaves the caller's list unchanged.
         */
        public LogListAdapter(List<HttpRequestLog> httpRequestLogAll, OnHttpLogSelected onHttpLogSelected) {
            this.onHttpLogSelected = onHttpLogSelected;
            logList.addAll(httpRequestLogAll);
            // Compares o2 to o1, which gives descending request time: a log at 2000 ms sorts ahead
            // of one at 1000 ms.
            Collections.sort(logList, (o1, o2) -> Long.compare(o2.getRequestTime().getMillis(), o1.getRequestTime().getMillis()));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new LogHolder(parent.getContext(), parent);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final LogHolder logHolder = (LogHolder) holder;
            logHolder.setLog(logList.get(position));
            // The listener is set on every bind because holders are reused for different
            // positions.
            logHolder.itemView.setOnClickListener(v -> onHttpLogSelected.onHttpLogSelected(logList.get(position)));
        }

        @Override
        public int getItemCount() {
            return logList.size();
        }
    }

    private static class LogHolder extends RecyclerView.ViewHolder {

        public LogHolder(Context context, ViewGroup root) {
            super(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, root, false));
        }

        /**
         * Resets the background first, because a recycled holder may still be red from an earlier
         * entry.
         */
        public void setLog(HttpRequestLog httpRequestLog) {
            itemView.setBackgroundColor(Color.TRANSPARENT);
            // Highlights every code other than 200, including other success and redirect codes
            // such as 204 or 304.
            if (httpRequestLog.getResponseCode() != 200) {
                itemView.setBackgroundColor(Color.RED);
            }
            final TextView t1 = itemView.findViewById(android.R.id.text1);
            final TextView t2 = itemView.findViewById(android.R.id.text2);
            // The first line reads, for example, "404: [GET] /users"; the second shows the attempt
            // number in brackets followed by the request time's toString.
            t1.setText(String.format("%d: [%s] %s", httpRequestLog.getResponseCode(), httpRequestLog.getMethodName(), httpRequestLog.getPath()));
            t2.setText(String.format("[%d] %s", httpRequestLog.getAttempt(), httpRequestLog.getRequestTime().toString()));
        }
    }

    /**
     * Passes selections from the adapter to the fragment, which supplies the callback as a method
     * reference.
     */
    private interface OnHttpLogSelected {
        void onHttpLogSelected(HttpRequestLog log);
    }
}

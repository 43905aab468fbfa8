/*
 * Shows one HTTP request log in detail: path, method, response code, connection counts, attempt
 * number and a list of query parameters. Buttons show the request or response body and share the
 * log. The log travels in the arguments bundle built by create, is read back in onCreate, and
 * onViewCreated fills the layout from it. The buttons hand the log or its body bytes to the host
 * activity, which must be DeveloperConsoleHttpLogActivity, to open or share them.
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

import ru.dalmenix.search2.dao.data.HttpRequestLog;
import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.CoreFragment;
import ru.dalmenix.search2.widgets.TaborTextView;

public class DeveloperConsoleHttpLogDetailsFragment extends CoreFragment {
    private static final String HTTP_REQUEST_LOG_ARG = "HTTP_REQUEST_LOG_ARG";

    /**
     * The log is put in the arguments with putSerializable, so the fragment is recreated with the
     * same log.
     */
    public static DeveloperConsoleHttpLogDetailsFragment create(HttpRequestLog log) {
        final Bundle args = new Bundle();
        args.putSerializable(HTTP_REQUEST_LOG_ARG, log);
        final DeveloperConsoleHttpLogDetailsFragment fragment = new DeveloperConsoleHttpLogDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Default empty log used when no argument is given, so onViewCreated always has an object to
     * read.
     */
    private HttpRequestLog log = new HttpRequestLog();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey(HTTP_REQUEST_LOG_ARG)) {
            // The cast is needed because getSerializable returns Serializable.
            log = (HttpRequestLog) getArguments().getSerializable(HTTP_REQUEST_LOG_ARG);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.developer_console_http_details_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final TaborTextView pathText = view.findViewById(R.id.path_text);
        final TaborTextView methodText = view.findViewById(R.id.method_text);
        final TaborTextView codeText = view.findViewById(R.id.code_text);
        final TextView connectionCountText = view.findViewById(R.id.connections_count_text);
        final TextView idleConnectionCountText = view.findViewById(R.id.idle_connections_count_text);
        final TextView numberOfAttemptsText = view.findViewById(R.id.number_of_attempts_text);
        final RecyclerView queryParametersRecycler = view.findViewById(R.id.query_parameters_recycler);
        view.findViewById(R.id.show_request_body).setOnClickListener(v -> showRequestBody());
        view.findViewById(R.id.show_response_body).setOnClickListener(v -> showResponseBody());
        view.findViewById(R.id.share).setOnClickListener(v -> share());
        pathText.setText(log.getPath());
        methodText.setText(log.getMethodName());
        // Numbers go through String.valueOf because setText with an int would be taken as a string
        // resource id.
        codeText.setText(String.valueOf(log.getResponseCode()));
        queryParametersRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built on each view creation from the current log.
        queryParametersRecycler.setAdapter(new QueryParametersAdapter(log));
        connectionCountText.setText(String.valueOf(log.getConnectionCount()));
        idleConnectionCountText.setText(String.valueOf(log.getIdleConnectionCount()));
        numberOfAttemptsText.setText(String.valueOf(log.getAttempt()));
    }

    /**
     * Turns the body string into bytes with the default charset, and the body fragment decodes it
     * back the same way. The cast throws if another activity hosts this fragment.
     */
    private void showRequestBody() {
        ((DeveloperConsoleHttpLogActivity) getActivity()).openBodyBytes(log.getRequestBody().getBytes());
    }

    private void showResponseBody() {
        ((DeveloperConsoleHttpLogActivity) getActivity()).openBodyBytes(log.getResponseBody().getBytes());
    }

    private void share() {
        ((DeveloperConsoleHttpLogActivity) getActivity()).shareHttpRequestLog(log);
    }

    /**
     * Copies the parameter names once in the constructor; values are looked up by name on each
     * bind.
     */
    private static class QueryParametersAdapter extends RecyclerView.Adapter {
        private final HttpRequestLog log;
        private final ArrayList<String> logParameterList = new ArrayList<>();

        public QueryParametersAdapter(HttpRequestLog log) {
            this.log = log;
            logParameterList.addAll(log.getQueryParameterNames());
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new QueryParameterHolder(parent.getContext(), parent);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final QueryParameterHolder queryParameterHolder = (QueryParameterHolder) holder;
            // Shows the name on the first line of the row and looks up its value by that name for
            // the second line.
            queryParameterHolder.setQueryParameter(logParameterList.get(position), log.getQueryParameterValue(logParameterList.get(position)));
        }

        @Override
        public int getItemCount() {
            return logParameterList.size();
        }
    }

    private static class QueryParameterHolder extends RecyclerView.ViewHolder {
        public QueryParameterHolder(Context context, ViewGroup root) {
            super(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, root, false));
        }

        public void setQueryParameter(String name, String value) {
            final TextView t1 = itemView.findViewById(android.R.id.text1);
            final TextView t2 = itemView.findViewById(android.R.id.text2);
            t1.setText(name);
            t2.setText(value);
        }
    }
}

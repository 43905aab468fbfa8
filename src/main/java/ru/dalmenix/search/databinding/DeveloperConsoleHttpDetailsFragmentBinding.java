/*
 * Connects the views of the developer_console_http_details_fragment layout to typed fields, so
 * callers reach each view through a field instead of looking up its id. Callers either inflate the
 * layout through one of the two inflate methods or hand an already inflated view to bind. Both
 * paths end in bind, which finds each required child by id and then builds the instance through
 * the private constructor. The root must be a ScrollView and all ten child views must be present,
 * otherwise bind throws before any object exists. Every field is final, so a binding keeps one
 * fixed set of view references for its whole life.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.TaborTextView;

/**
 * Instances come only from bind, because the constructor is private; a fragment reads the public
 * final fields directly, for example binding.share.
 */
public final class DeveloperConsoleHttpDetailsFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TaborTextView codeText;

  @NonNull
  public final TextView connectionsCountText;

  @NonNull
  public final TextView idleConnectionsCountText;

  @NonNull
  public final TaborTextView methodText;

  @NonNull
  public final TextView numberOfAttemptsText;

  @NonNull
  public final TaborTextView pathText;

  @NonNull
  public final RecyclerView queryParametersRecycler;

  @NonNull
  public final PrimaryButtonL share;

  @NonNull
  public final PrimaryButtonL showRequestBody;

  @NonNull
  public final PrimaryButtonL showResponseBody;

  /**
   * Only stores references and does no lookup or checks, so bind must make sure each argument is
   * non-null before it calls this.
   */
  private DeveloperConsoleHttpDetailsFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TaborTextView codeText, @NonNull TextView connectionsCountText,
      @NonNull TextView idleConnectionsCountText, @NonNull TaborTextView methodText,
      @NonNull TextView numberOfAttemptsText, @NonNull TaborTextView pathText,
      @NonNull RecyclerView queryParametersRecycler, @NonNull PrimaryButtonL share,
      @NonNull PrimaryButtonL showRequestBody, @NonNull PrimaryButtonL showResponseBody) {
    this.rootView = rootView;
    this.codeText = codeText;
    this.connectionsCountText = connectionsCountText;
    this.idleConnectionsCountText = idleConnectionsCountText;
    this.methodText = methodText;
    this.numberOfAttemptsText = numberOfAttemptsText;
    this.pathText = pathText;
    this.queryParametersRecycler = queryParametersRecycler;
    this.share = share;
    this.showRequestBody = showRequestBody;
    this.showResponseBody = showResponseBody;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout params from a parent and is not
   * attached; the caller adds getRoot() to a container itself.
   */
  @NonNull
  public static DeveloperConsoleHttpDetailsFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeveloperConsoleHttpDetailsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view afterwards, so root is the
    // layout's own root and not the parent, which is what bind needs. When attachToParent is true,
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.developer_console_http_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeveloperConsoleHttpDetailsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step assigns id before its lookup, so a failed lookup breaks out with id naming the
    // missing view. Lookups run in field order, so only the first missing view is reported: if
    // code_text is found but connections_count_text is not, the block exits with id =
    // R.id.connections_count_text.
    missingId: {
      id = R.id.code_text;
      TaborTextView codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.connections_count_text;
      TextView connectionsCountText = ViewBindings.findChildViewById(rootView, id);
      if (connectionsCountText == null) {
        break missingId;
      }

      id = R.id.idle_connections_count_text;
      TextView idleConnectionsCountText = ViewBindings.findChildViewById(rootView, id);
      if (idleConnectionsCountText == null) {
        break missingId;
      }

      id = R.id.method_text;
      TaborTextView methodText = ViewBindings.findChildViewById(rootView, id);
      if (methodText == null) {
        break missingId;
      }

      id = R.id.number_of_attempts_text;
      TextView numberOfAttemptsText = ViewBindings.findChildViewById(rootView, id);
      if (numberOfAttemptsText == null) {
        break missingId;
      }

      id = R.id.path_text;
      TaborTextView pathText = ViewBindings.findChildViewById(rootView, id);
      if (pathText == null) {
        break missingId;
      }

      id = R.id.query_parameters_recycler;
      RecyclerView queryParametersRecycler = ViewBindings.findChildViewById(rootView, id);
      if (queryParametersRecycler == null) {
        break missingId;
      }

      id = R.id.share;
      PrimaryButtonL share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.show_request_body;
      PrimaryButtonL showRequestBody = ViewBindings.findChildViewById(rootView, id);
      if (showRequestBody == null) {
        break missingId;
      }

      id = R.id.show_response_body;
      PrimaryButtonL showResponseBody = ViewBindings.findChildViewById(rootView, id);
      if (showResponseBody == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast throws ClassCastException if the
      // layout root is not a ScrollView.
      return new DeveloperConsoleHttpDetailsFragmentBinding((ScrollView) rootView, codeText,
          connectionsCountText, idleConnectionsCountText, methodText, numberOfAttemptsText,
          pathText, queryParametersRecycler, share, showRequestBody, showResponseBody);
    }
    // getResourceName turns the int id into its name in the form package:id/entry, so the
    // exception message shows a readable view name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

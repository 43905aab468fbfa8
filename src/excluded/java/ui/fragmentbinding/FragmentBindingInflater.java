/*
 * Turns a Context into a view by running a view-binding factory, then ties the binding to that
 * view. It prefers the fragment's own LayoutInflater and builds one from the given context when no
 * fragment was supplied or the fragment gives null.
 */
package ui.fragmentbinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import lambdas.ComposableFunction3;
import viewbinding.ViewBinding;

import kotlin.jvm.functions.Function1;

public final class FragmentBindingInflater implements Function1 {

    public final Fragment position;
    public final ComposableFunction3 containerView;

    public FragmentBindingInflater(Fragment p, ComposableFunction3 p2) {
        this.position = p;
        this.containerView = p2;
    }

    @Override
    public final Object invoke(Object nodeA) {
        Context context = (Context) nodeA;
        Fragment fragment = position;
        LayoutInflater onActivityResults = fragment != null ? fragment.getLayoutInflater() : null;
        if (onActivityResults == null) {
            onActivityResults = LayoutInflater.from(context);
        }
        FrameLayout layout = new FrameLayout(context);
        Boolean obj = Boolean.FALSE;
        ViewBinding startService = (ViewBinding) containerView.invoke(onActivityResults, layout, obj);
        View root = startService.getRoot();
        // The binding is stored as the root's tag under binding_reference, so any code holding
        // only the root view can get the binding back through getTag.
        root.setTag(ru.dalmenix.search.R.id.binding_reference, startService);
        return root;
    }
}

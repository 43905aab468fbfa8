/*
 * Binds a form layout whose LinearLayout root holds a ComposeView, five text labels, four EditText
 * fields with three icons, a TextInputWidget, a scroll view, an inner section and a
 * CheckBoxWidget. inflate turns LayoutRes2.compose_form into views, optionally adds them to a
 * parent and passes the result to bind. bind fetches all seventeen children by id and returns a
 * binding only when every one is present. The fields are final and set once, so a binding keeps
 * the same view objects for its whole lifetime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search2.widgets.CheckBoxWidget;
import ru.dalmenix.search2.widgets.TextInputWidget;

import resources.LayoutRes2;
import resources.ResourceIds2;

public final class ComposeFormBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * Looked up under ResourceIds2.action_view, an id that RecyclerListBinding binds to a
     * PrimaryButtonL. Each bind searches only under the root it is given, so the two bindings only
     * conflict if one is handed the other's layout, in which case the cast fails.
     */
    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final EditText field;

    @NonNull
    public final TextInputWidget inputWidget;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final EditText secondField;

    /**
     * Found under ResourceIds2.form_scroll, not under the scroll id used by CardTabsScrollBinding.
     */
    @NonNull
    public final ScrollView scroll;

    /**
     * An inner LinearLayout found by id, distinct from the root even though both share the type.
     */
    @NonNull
    public final LinearLayout section;

    @NonNull
    public final EditText thirdField;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final ImageView thirdIcon;

    @NonNull
    public final EditText fourthField;

    @NonNull
    public final CheckBoxWidget checkbox;

    /**
     * Private, so the only route to an instance is bind, after each of the seventeen views has
     * been checked for null.
     */
    private ComposeFormBinding(@NonNull LinearLayout root, @NonNull ComposeView composeView,
            @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView labelText,
            @NonNull ImageView icon, @NonNull EditText field,
            @NonNull TextInputWidget inputWidget, @NonNull TextView hintText,
            @NonNull ImageView secondIcon, @NonNull EditText secondField, @NonNull ScrollView scroll,
            @NonNull LinearLayout section, @NonNull EditText thirdField,
            @NonNull TextView footerText, @NonNull ImageView thirdIcon,
            @NonNull EditText fourthField, @NonNull CheckBoxWidget checkbox) {
        this.root = root;
        this.composeView = composeView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.icon = icon;
        this.field = field;
        this.inputWidget = inputWidget;
        this.hintText = hintText;
        this.secondIcon = secondIcon;
        this.secondField = secondField;
        this.scroll = scroll;
        this.section = section;
        this.thirdField = thirdField;
        this.footerText = footerText;
        this.thirdIcon = thirdIcon;
        this.fourthField = fourthField;
        this.checkbox = checkbox;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ComposeFormBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before looking it up, so a break carries the failing id out.
        // Example: if the first fourteen lookups succeed and thirdIcon is absent, control leaves
        // with id equal to ResourceIds2.third_icon. fourthField and checkbox are then never looked
        // up, and the exception names third_icon alone.
        missingId: {
            id = ResourceIds2.action_view;
            // Casting null yields null, so an absent view reaches the null check. A view of the
            // wrong class under this id instead throws ClassCastException here, before the
            // missing-id message can be built.
            ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = ResourceIds2.title_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds2.subtitle_text;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds2.label_text;
            TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ResourceIds2.icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ResourceIds2.field;
            EditText field = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (field == null) {
                break missingId;
            }

            id = ResourceIds2.input_widget;
            TextInputWidget inputWidget = (TextInputWidget) ViewBindings.findChildViewById(rootView, id);
            if (inputWidget == null) {
                break missingId;
            }

            id = ResourceIds2.hint_text;
            TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = ResourceIds2.second_icon;
            ImageView secondIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = ResourceIds2.second_field;
            EditText secondField = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (secondField == null) {
                break missingId;
            }

            id = ResourceIds2.form_scroll;
            ScrollView scroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scroll == null) {
                break missingId;
            }

            id = ResourceIds2.section;
            LinearLayout section = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (section == null) {
                break missingId;
            }

            id = ResourceIds2.third_field;
            EditText thirdField = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (thirdField == null) {
                break missingId;
            }

            id = ResourceIds2.footer_text;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = ResourceIds2.third_icon;
            ImageView thirdIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (thirdIcon == null) {
                break missingId;
            }

            id = ResourceIds2.fourth_field;
            EditText fourthField = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (fourthField == null) {
                break missingId;
            }

            id = ResourceIds2.checkbox;
            CheckBoxWidget checkbox = (CheckBoxWidget) ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout only here, after all children are found. A root of
            // another type therefore fails with ClassCastException rather than with a missing-id
            // message.
            return new ComposeFormBinding((LinearLayout) rootView, composeView, titleText,
                    subtitleText, labelText, icon, field, inputWidget, hintText, secondIcon,
                    secondField, scroll, section, thirdField, footerText, thirdIcon, fourthField,
                    checkbox);
        }
        // getResourceName renders the id as package:type/entry, so the NullPointerException text
        // identifies the layout view that has to be added.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ComposeFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the form's own root instead of parent, which is what
        // bind must receive. A non-null parent still supplies the root's layout parameters.
        View root = inflater.inflate(LayoutRes2.compose_form, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it
        // directly. bind runs after attaching, so a missing view throws only once the root is
        // already in the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

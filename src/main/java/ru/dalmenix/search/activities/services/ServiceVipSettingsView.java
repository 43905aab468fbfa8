/*
 * Wraps a SwitcherWidget in a reusable row and forwards each switch change to a single
 * OnCheckListener. The title, description, initial check state and enabled flag come from XML
 * attributes. While disabled, setChecked calls are ignored, so the switch keeps the state it was
 * inflated with.
 */
package ru.dalmenix.search.activities.services;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.SwitcherWidget;

public class ServiceVipSettingsView extends FrameLayout {
    private SwitcherWidget switcherWidget;

    private OnCheckListener onCheckListener;

    /**
     * Read from XML; when false, setChecked leaves the switch unchanged.
     */
    private boolean enabled = true;

    public ServiceVipSettingsView(Context context) {
        super(context);
        init();
    }

    public ServiceVipSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init must run first, because init(attrs) writes into switcherWidget, which init creates.
        init();
        init(attrs);
    }

    public ServiceVipSettingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        init(attrs);
    }

    private void init() {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.service_vip_settings_view, this);
        switcherWidget = view.findViewById(R.id.switcherWidget);

        // Changes made before setOnCheckListener is called are dropped.
        switcherWidget.setOnCheckListener(checked -> {
            if(onCheckListener != null) {
                onCheckListener.onCheck(checked);
            }
            return null;
        });
    }

    private void init(AttributeSet attrs) {
        // Missing attributes give a null title and description, an unchecked switch and the
        // enabled state.
        final TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.ServiceVipSettingsView);
        switcherWidget.setTitleText(attributes.getString(R.styleable.ServiceVipSettingsView_ServiceVipSettingsView_Text));
        switcherWidget.setDescriptionText(attributes.getString(R.styleable.ServiceVipSettingsView_ServiceVipSettingsView_Description));
        switcherWidget.setChecked(attributes.getBoolean(R.styleable.ServiceVipSettingsView_ServiceVipSettingsView_Checked, false));
        // When the view is built without attributes, init(attrs) never runs and enabled keeps its
        // default of true.
        enabled = attributes.getBoolean(R.styleable.ServiceVipSettingsView_ServiceVipSettingsView_Enabled, true);
        switcherWidget.setEnabled(enabled);
        attributes.recycle();
    }

    public void setChecked(boolean checked) {
        if(enabled) {
            switcherWidget.setChecked(checked);
        }
    }

    public boolean getChecked() {
        return switcherWidget.getChecked();
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    public interface OnCheckListener {
        void onCheck(boolean checked);
    }
}

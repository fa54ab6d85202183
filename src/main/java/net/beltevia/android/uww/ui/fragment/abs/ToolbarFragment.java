/*
 * Base fragment that styles an optional toolbar from its layout and keeps the toolbar background
 * in step with a shared preference. onAttach captures the host activity as the navigation-click
 * callback. onViewCreated then finds R.id.toolbar, colors it, wires a
 * ToolbarNavigationClickListener and registers for preference changes, which repaint the
 * background when the toolbar color key changes. Nothing is set up if the layout has no toolbar or
 * the inherited activity field is null.
 */
package net.beltevia.android.uww.ui.fragment.abs;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.utils.PrefUtils;

import unnamed.ToolbarNavigationClickListener;

public abstract class ToolbarFragment extends BaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static ToolbarFragmentCallback getCallback(ToolbarFragment fragment) {
        return fragment.callback;
    }

    private ToolbarFragmentCallback callback;

    private Toolbar toolbar;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host activity must implement ToolbarFragmentCallback; otherwise this cast throws
        // ClassCastException during attach.
        this.callback = (ToolbarFragmentCallback) activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupToolbar(view);
    }

    private void setupToolbar(View view) {
        this.toolbar = (Toolbar) view.findViewById(R.id.toolbar);

        if (this.toolbar != null && activity != null) {
            this.toolbar.setBackgroundColor(PrefUtils.getCurrentToolBarColor(activity));
            this.toolbar.setTitleTextColor(getResources().getColor(R.color.title));
            this.toolbar.setSubtitleTextColor(getResources().getColor(R.color.subhead));
            this.toolbar.setNavigationOnClickListener(new ToolbarNavigationClickListener(this));

            PreferenceManager.getDefaultSharedPreferences(activity).registerOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Only the toolbar color key triggers a repaint, which reads the new value back through
        // PrefUtils.
        if (this.toolbar != null && this.activity != null &&
                "current_tool_bar_color".equals(key)) {
            this.toolbar.setBackgroundColor(PrefUtils.getCurrentToolBarColor(activity));
        }
    }

    public interface ToolbarFragmentCallback {
        void onNavigationButtonClick(ToolbarFragment fragment);
    }
}

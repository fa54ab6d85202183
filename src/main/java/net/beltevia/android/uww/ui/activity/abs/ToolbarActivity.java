/*
 * Colors the toolbar with id R.id.toolbar from preferences each time a layout is set. It then
 * keeps the toolbar's background in step with later changes to the toolbar color preference.
 */
package net.beltevia.android.uww.ui.activity.abs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.utils.PrefUtils;

public class ToolbarActivity extends BaseActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    public Toolbar mToolbar;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // setupToolbar runs after the layout is inflated, so findViewById can find the toolbar.
        setupToolbar();
    }

    private void setupToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbar != null) {
            mToolbar.setBackgroundColor(PrefUtils.getCurrentToolBarColor(this));
            mToolbar.setTitleTextColor(getResources().getColor(R.color.text_primary));
            mToolbar.setSubtitleTextColor(getResources().getColor(R.color.text_secondary));
            // The preference listener is registered only when the layout contains such a toolbar.
            PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (mToolbar != null) {
            // Only the current_tool_bar_color key recolors the toolbar; every other preference key
            // is ignored.
            if ("current_tool_bar_color".equals(key)) {
                mToolbar.setBackgroundColor(PrefUtils.getCurrentToolBarColor(this));
            }
        }
    }
}

package net.beltevia.android.uww.ui.fragment.abs;

import android.app.Activity;
import android.support.v4.app.Fragment;

import net.beltevia.android.uww.ui.activity.abs.BaseActivity;

/**
 * Base for all fragments. It keeps the host activity while attached; the field is null once
 * detached, so code that may run later checks it first.
 */
public abstract class BaseFragment extends Fragment {

    public BaseActivity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException unless the host extends BaseActivity.
        this.activity = (BaseActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }
}

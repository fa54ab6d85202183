/*
 * Horizontally scrolling row of text tabs bound to a ViewPager. setViewPager clears the strip,
 * installs a TabPageChangeListener on the pager and creates one tab per adapter page, giving the
 * current page's tab selectedTabColor and the rest tabColor. scrollToTab keeps a chosen tab near
 * the left edge, both on attach and through the static scrollToTabOf. Static accessors expose the
 * strip, colors, pager, selected tab and the caller's page listener to code outside the class.
 */
package net.beltevia.android.uww.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.beltevia.android.uww.R;

import unnamed.TabClickListener;
import unnamed.TabIndicatorView;
import unnamed.TabPageChangeListener;

public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Sole child of the scroll view and parent of every tab view; added in the constructor with
     * match-parent width.
     */
    private final TabIndicatorView tabStrip;

    /**
     * Gap left of a scrolled-to tab, 24 dp in pixels: 48 px at density 2.
     */
    private int titleOffset;

    private int tabColor;
    private int selectedTabColor;

    /**
     * Read only in populateTabs, so it must be set before setViewPager to take effect.
     */
    private boolean distributeEvenly;

    private ViewPager viewPager;
    private OnPageChangeListener pageChangeListener;
    private TextView selectedTab;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);

        // Make sure that the Tab Strips fills this View
        setFillViewport(true);

        titleOffset = (int) (24 * getResources().getDisplayMetrics().density);

        selectedTabColor = Color.WHITE;
        // Unselected tabs use white passed through TabIndicatorView.withAlpha with 150; the
        // selected tab is opaque white.
        tabColor = TabIndicatorView.withAlpha(Color.WHITE, 150);

        tabStrip = new TabIndicatorView(context);

        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setSelectedIndicatorColor(int color) {
        tabStrip.setIndicatorColor(color);
        tabStrip.postInvalidateOnAnimation();
    }

    /**
     * The listener is only stored here, since setViewPager gives the pager's single listener slot
     * to TabPageChangeListener; it is read back through getPageChangeListener.
     */
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public static OnPageChangeListener getPageChangeListener(SlidingTabLayout layout) {
        return layout.pageChangeListener;
    }

    public static TabIndicatorView getTabStrip(SlidingTabLayout layout) {
        return layout.tabStrip;
    }

    public static int getTabColor(SlidingTabLayout layout) {
        return layout.tabColor;
    }

    public static int getSelectedTabColor(SlidingTabLayout layout) {
        return layout.selectedTabColor;
    }

    public static TextView getSelectedTab(SlidingTabLayout layout) {
        return layout.selectedTab;
    }

    public static TextView setSelectedTab(SlidingTabLayout layout, TextView selectedTab) {
        return layout.selectedTab = selectedTab;
    }

    public static ViewPager getViewPager(SlidingTabLayout layout) {
        return layout.viewPager;
    }

    public static void scrollToTabOf(SlidingTabLayout layout, int position, int positionOffset) {
        layout.scrollToTab(position, positionOffset);
    }

    public void setViewPager(ViewPager viewPager) {
        tabStrip.removeAllViews();

        this.viewPager = viewPager;

        if (viewPager != null) {
            viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
            populateTabs();
        }
    }

    /**
     * Protected so subclasses can restyle tabs, but with distributeEvenly the returned view must
     * keep LinearLayout.LayoutParams for the cast in populateTabs.
     */
    protected TextView createTabView(Context context) {
        TextView tabView = new TextView(context);

        tabView.setBackgroundResource(R.drawable.selector_tab);
        tabView.setGravity(Gravity.CENTER);
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tabView.setTypeface(Typeface.DEFAULT_BOLD);
        tabView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tabView.setAllCaps(true);

        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tabView.setPadding(padding, padding, padding, padding);

        return tabView;
    }

    private void populateTabs() {
        // The pager needs its adapter before setViewPager is called, because the count and titles
        // come from it here.
        PagerAdapter adapter = viewPager.getAdapter();
        TabClickListener tabClickListener = new TabClickListener(this);

        TextView tabView;

        for (int i = 0; i < adapter.getCount(); i++) {
            tabView = createTabView(getContext());

            if (distributeEvenly) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                // Width 0 with weight 1 asks for an equal share of the strip's width instead of
                // the text's own width.
                lp.width = 0;
                lp.weight = 1;
            }

            tabView.setText(adapter.getPageTitle(i));
            tabView.setOnClickListener(tabClickListener);

            tabStrip.addView(tabView);

            if (i == viewPager.getCurrentItem()) {
                selectedTab = tabView;
                tabView.setTextColor(this.selectedTabColor);
            } else {
                tabView.setTextColor(tabColor);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    private void scrollToTab(int tabIndex, int positionOffset) {
        int tabStripChildCount = tabStrip.getChildCount();

        // An empty strip or an out-of-range index returns without scrolling.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;

            // Every tab except the first at rest keeps a titleOffset gap on its left; e.g. a tab
            // at left 400 px with offset 0 and density 2 scrolls to 352, while tab 0 at offset 0
            // scrolls to its own left edge.
            if (tabIndex > 0 || positionOffset > 0) {
                targetScrollX -= titleOffset;
            }

            scrollTo(targetScrollX, 0);
        }
    }
}

// Stand-in for android.support.design.widget.NavigationView (design library, not served): a
// scrolling FrameLayout with the app:headerLayout view on top and one row per visible item of the
// app:menu menu below it (a submenu shows its title, then its items; a line separates groups).
// getMenu() is a framework MenuBuilder: the rows follow its items, including checks set through
// it. A row tap calls the listener and, when the listener returns true, checks a checkable item.
package android.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;
import com.android.internal.view.menu.MenuItemImpl;
import com.android.internal.view.menu.MenuPresenter;
import com.android.internal.view.menu.MenuView;
import com.android.internal.view.menu.SubMenuBuilder;

/**
 * Unlike the library's NavigationView, this stub saves no state of its own, so items checked
 * through the menu are not restored when the view is recreated.
 */
public class NavigationView extends FrameLayout {
    private final MenuBuilder menu;
    // The menu holds its presenters weakly.
    private final MenuPresenter presenter = new RowsPresenter();
    private final LinearLayout rows;
    private final int headerCount;
    private OnNavigationItemSelectedListener listener;
    private ColorStateList itemTextColor;
    private ColorStateList itemIconTintList;

    public NavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        ScrollView scroll = new ScrollView(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int header = referenceAttribute(context, attrs, "headerLayout");
        if (header != 0) {
            LayoutInflater.from(context).inflate(header, rows, true);
        }
        headerCount = rows.getChildCount();

        menu = new MenuBuilder(context);
        menu.addMenuPresenter(presenter);
        int menuRes = referenceAttribute(context, attrs, "menu");
        if (menuRes != 0) {
            new MenuInflater(context).inflate(menuRes, menu);
        }
        updateRows();
    }

    private static int referenceAttribute(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (id == 0 || attrs == null) {
            return 0;
        }
        // Only the given attributes are read; defStyleAttr and any default style are ignored here,
        // whereas the library class also takes headerLayout and menu from its style.
        TypedArray values = context.obtainStyledAttributes(attrs, new int[]{id});
        int value = values.getResourceId(0, 0);
        values.recycle();
        return value;
    }

    public Menu getMenu() {
        return menu;
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setItemTextColor(ColorStateList textColor) {
        itemTextColor = textColor;
        updateRows();
    }

    public void setItemIconTintList(ColorStateList tint) {
        itemIconTintList = tint;
        updateRows();
    }

    private void updateRows() {
        rows.removeViews(headerCount, rows.getChildCount() - headerCount);
        int lastGroup = 0;
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            if (rows.getChildCount() > headerCount && (item.getGroupId() != lastGroup || item.hasSubMenu())) {
                addDivider();
            }
            lastGroup = item.getGroupId();
            if (item.hasSubMenu()) {
                if (item.getTitle() != null) {
                    addSubheader(item.getTitle());
                }
                for (int j = 0; j < item.getSubMenu().size(); j++) {
                    if (item.getSubMenu().getItem(j).isVisible()) {
                        addRow(item.getSubMenu().getItem(j));
                    }
                }
            } else {
                addRow(item);
            }
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void addDivider() {
        View divider = new View(getContext());
        divider.setBackgroundColor(0x1F000000);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(1)));
        params.setMargins(0, dp(8), 0, dp(8));
        rows.addView(divider, params);
    }

    private void addSubheader(CharSequence title) {
        TextView subheader = new TextView(getContext());
        subheader.setText(title);
        subheader.setTextColor(0x8A000000);
        subheader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        subheader.setGravity(Gravity.CENTER_VERTICAL);
        subheader.setPadding(dp(16), 0, dp(16), 0);
        rows.addView(subheader, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));
    }

    private void addRow(final MenuItem item) {
        CheckedTextView row = new CheckedTextView(getContext());
        row.setText(item.getTitle());
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        row.setTypeface(Typeface.DEFAULT_BOLD);
        row.setTextColor(itemTextColor != null ? itemTextColor : ColorStateList.valueOf(0xDE000000));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(16), 0, dp(16), 0);
        row.setCompoundDrawablePadding(dp(32));
        if (item.getIcon() != null) {
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon().mutate(), null, null, null);
            row.setCompoundDrawableTintList(itemIconTintList);
        }
        row.setChecked(item.isChecked());
        row.setBackgroundColor(item.isChecked() ? 0x14000000 : Color.TRANSPARENT);
        row.setEnabled(item.isEnabled());
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the listener runs here. The library class performs the menu's item action
                // instead, which can also run the item's own click listener or intent before
                // checking a checkable item.
                boolean handled = listener != null && listener.onNavigationItemSelected(item);
                if (handled && item.isCheckable()) {
                    item.setChecked(true);
                }
            }
        });
        rows.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));
    }

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    /** Told by the menu whenever its items change (added, checked, retitled, shown or hidden). */
    private class RowsPresenter implements MenuPresenter {
        @Override
        public void updateMenuView(boolean cleared) {
            updateRows();
        }

        @Override
        public void initForMenu(Context context, MenuBuilder menu) {
        }

        @Override
        public MenuView getMenuView(ViewGroup root) {
            return null;
        }

        @Override
        public void setCallback(Callback callback) {
        }

        @Override
        public boolean onSubMenuSelected(SubMenuBuilder subMenu) {
            return false;
        }

        @Override
        public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        }

        @Override
        public boolean flagActionItems() {
            return false;
        }

        @Override
        public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
            return false;
        }

        @Override
        public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
            return false;
        }

        @Override
        public int getId() {
            return 0;
        }

        @Override
        public Parcelable onSaveInstanceState() {
            return null;
        }

        @Override
        public void onRestoreInstanceState(Parcelable state) {
        }
    }
}

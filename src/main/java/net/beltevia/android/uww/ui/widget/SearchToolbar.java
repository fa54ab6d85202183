/*
 * Search bar that grows from a compact pair of back and expand buttons into a full-width field
 * with a background and divider, then shrinks back. expand and collapse animate background alpha,
 * width and expand-button padding together, guarded by the expanded flag. The EditText sends
 * trimmed text to an optional weakly held callback as it changes and on the IME search action. The
 * clear button is shown or hidden as the text becomes non-empty or empty, and button clicks route
 * through onClick to expand, collapse or clearText.
 */
package net.beltevia.android.uww.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.commons.utils.Utils;
import net.beltevia.android.uww.utils.AnimatorUtils;

import unnamed.CollapseAnimationListener;
import unnamed.HideViewAnimatorListener;
import unnamed.SearchCollapseAnimatorListener;
import unnamed.SearchExpandAnimatorListener;
import unnamed.SearchSelectionCallback;
import unnamed.SearchToolbarBackgroundListener;
import unnamed.ShowViewAnimatorListener;

public class SearchToolbar extends LinearLayout implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener {

    private Paint dividerPaint;

    /**
     * Target widths: expanded is the screen width in pixels, collapsed is the sum of the back and
     * expand buttons' measured widths.
     */
    private int expandedWidth;
    private int collapsedWidth;
    private int expandedPadding;
    private int collapsedPadding;
    private int expandedBackgroundColor;

    private int animDuration;
    private int dividerOffset;

    private boolean expanded;

    /**
     * Held weakly so the toolbar does not keep the callback's owner alive; see getCallback.
     */
    private WeakReference<SearchToolbarCallback> callbackRef;

    private View backButton;
    private View expandButton;
    private View clearButton;
    private EditText editText;

    /**
     * Last expand animation set; it is ended before a new expand or collapse so the next animators
     * start from its final values.
     */
    private AnimatorSet expandAnimator;

    public SearchToolbar(Context context) {
        this(context, null);
    }

    public SearchToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation must come first, because the findViewById calls below need the layout's
        // children.
        View.inflate(context, R.layout.search_toolbar, this);

        Resources resources = getResources();

        this.dividerPaint = new Paint();
        this.dividerPaint.setStyle(Paint.Style.FILL);
        this.dividerPaint.setColor(resources.getColor(R.color.toolbar_divider));
        this.dividerPaint.setStrokeWidth(Utils.dpToPx(context, 1));
        this.dividerOffset = Utils.dpToPx(context, 4);

        this.expandedBackgroundColor = resources.getColor(R.color.editor_background);
        this.expandedWidth = resources.getDisplayMetrics().widthPixels;
        this.expandedPadding = resources.getDimensionPixelSize(R.dimen.padding_16dp);
        this.collapsedPadding = resources.getDimensionPixelSize(R.dimen.padding_20dp);
        this.animDuration = resources.getInteger(R.integer.anim_duration_capture_button);

        setBackgroundColor(Color.TRANSPARENT);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        setOrientation(HORIZONTAL);
        // ViewGroups such as LinearLayout skip onDraw by default; enabling drawing lets the
        // divider in onDraw appear.
        setWillNotDraw(false);

        this.backButton = findViewById(R.id.back_button);
        this.expandButton = findViewById(R.id.expand_button);
        this.clearButton = findViewById(R.id.clear_button);
        this.editText = (EditText) findViewById(R.id.edittext);

        int widthSpecSize = MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED);

        this.backButton.measure(widthSpecSize, widthSpecSize);
        this.expandButton.measure(widthSpecSize, widthSpecSize);

        // Measured once here, so collapsedWidth does not follow later size changes of these two
        // buttons.
        this.collapsedWidth = this.backButton.getMeasuredWidth() + this.expandButton.getMeasuredWidth();

        this.backButton.setOnClickListener(this);
        this.expandButton.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);
        this.editText.addTextChangedListener(this);
        this.editText.setOnEditorActionListener(this);
        this.editText.setCustomSelectionActionModeCallback(new SearchSelectionCallback(this));
    }

    public void setBackgroundColorWhenExpanded(int expandedBackgroundColor) {
        // The new color is applied at once only while the field is visible; it is stored either
        // way and used by the next expand.
        if (this.editText.isShown()) {
            this.setBackgroundColor(expandedBackgroundColor);
        }

        this.expandedBackgroundColor = expandedBackgroundColor;
    }

    public void setCallback(SearchToolbarCallback callback) {
        this.callbackRef = new WeakReference<>(callback);
    }

    /**
     * Static accessors give code outside the class read access to private state from a
     * SearchToolbar reference.
     */
    public static int getExpandedBackgroundColor(SearchToolbar toolbar) {
        return toolbar.expandedBackgroundColor;
    }

    public static EditText getEditText(SearchToolbar toolbar) {
        return toolbar.editText;
    }

    public static View getExpandButton(SearchToolbar toolbar) {
        return toolbar.expandButton;
    }

    public static SearchToolbarCallback getCallbackOf(SearchToolbar toolbar) {
        return toolbar.getCallback();
    }

    public static View getBackButton(SearchToolbar toolbar) {
        return toolbar.backButton;
    }

    public static View getClearButton(SearchToolbar toolbar) {
        return toolbar.clearButton;
    }

    private SearchToolbarCallback getCallback() {
        // Returns null when no callback was set or its referent has been garbage collected;
        // callers check for null before each use.
        return (this.callbackRef != null && this.callbackRef.get() != null) ? this.callbackRef.get() : null;
    }

    public void expand() {
        if (this.expanded)
            return;

        // end(), unlike cancel(), jumps a running animation to its end values, so padding and
        // background are read from a settled state.
        if (this.expandAnimator != null) {
            this.expandAnimator.end();
        }

        this.expanded = true;

        Animator bgAlpha = AnimatorUtils.toBackgroundAlpha(this, this.expandedBackgroundColor, 0xFF, this.animDuration, new SearchToolbarBackgroundListener(this));
        Animator width = AnimatorUtils.toWidth(this, this.expandedWidth, this.animDuration);
        // Padding animates from the button's current left padding, so it starts from whatever
        // state a previous animation left.
        Animator padding = AnimatorUtils.toPadding(this.expandButton, expandButton.getPaddingLeft(), this.expandedPadding, this.animDuration);

        this.expandAnimator = new AnimatorSet();
        this.expandAnimator.addListener(new SearchExpandAnimatorListener(this));
        this.expandAnimator.playTogether(bgAlpha, width, padding);
        this.expandAnimator.start();
    }

    public void collapse() {
        if (!this.expanded)
            return;

        if (this.expandAnimator != null) {
            this.expandAnimator.end();
        }

        this.expanded = false;

        // Focus and text are cleared first, so if text was present the text listener reports an
        // empty keyword before the bar shrinks.
        editText.clearFocus();
        clearText();

        Animator bgAlpha = AnimatorUtils.toBackgroundAlpha(this, this.expandedBackgroundColor, 0, this.animDuration);
        Animator width = AnimatorUtils.toWidth(this, this.collapsedWidth, this.animDuration);
        Animator padding = AnimatorUtils.toPadding(this.expandButton, expandButton.getPaddingLeft(), this.collapsedPadding, this.animDuration);

        // This set is not started here; it is handed to CollapseAnimationListener, which is
        // attached to the scale-down animation played on the back button.
        AnimatorSet collapseAnimator = new AnimatorSet();
        collapseAnimator.addListener(new SearchCollapseAnimatorListener(this));
        collapseAnimator.playTogether(bgAlpha, width, padding);

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.core_lib_scale_down);
        animation.setAnimationListener(new CollapseAnimationListener(this, collapseAnimator));

        backButton.startAnimation(animation);
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public void clearText() {
        this.editText.getText().clear();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                this.collapse();
                break;
            case R.id.expand_button:
                this.expand();
                break;
            case R.id.clear_button:
                this.clearText();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // s is the text before the change, so this runs when the first character is about to be
        // entered and brings the clear button in.
        if (TextUtils.isEmpty(s)) {
            this.clearButton.animate()
                    .scaleX(1).scaleY(1).alpha(1)
                    .setDuration(this.animDuration)
                    .setListener(new ShowViewAnimatorListener(this))
                    .start();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Hides the clear button once the text ends up empty, then reports the trimmed text, e.g.
        // "  cat " becomes "cat".
        if (s.length() <= 0) {
            this.clearButton.animate()
                    .scaleX(0).scaleY(0).alpha(0)
                    .setDuration(this.animDuration)
                    .setListener(new HideViewAnimatorListener(this))
                    .start();
        }

        if (this.getCallback() != null) {
            this.getCallback().onTextChanged(s.toString().trim());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The divider appears only while the field is shown, dividerOffset (4 dp) below its
        // bottom, from the expand button's left edge to the toolbar's right edge.
        if (this.editText.isShown()) {
            // 分割线
            int y = this.editText.getBottom() + this.dividerOffset;
            canvas.drawLine(this.expandButton.getLeft(), y, this.getWidth(), y, this.dividerPaint);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is handled: a blank query skips the callback, but the field
        // is still cleared and the event consumed; other actions return false for default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String text = this.editText.getText().toString().trim();
            if (this.getCallback() != null && !TextUtils.isEmpty(text)) {
                this.getCallback().onSearch(text);
            }

            this.clearText();
            return true;
        }

        return false;
    }

    /**
     * onSearch and onTextChanged are called from this class with trimmed text.
     */
    public interface SearchToolbarCallback {
        void onSearch(String keyword);

        void onTextChanged(String keyword);

        void onExpand();

        void onCollapse();
    }
}

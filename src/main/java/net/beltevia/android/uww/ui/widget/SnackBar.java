/*
 * Shows a message bar over an activity's content, sliding it in from the top or bottom, with
 * either an action button or a close button. show first checks a static per-activity list of
 * message ids so the same text resource is not shown twice at once on that activity, records the
 * id, builds and attaches the view and starts the slide-in. dismiss removes the id again and plays
 * the matching slide-out. Static accessors expose the touch flag, the button listener and
 * rescheduling of auto-dismiss.
 */
package net.beltevia.android.uww.ui.widget;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.WeakHashMap;

import net.beltevia.android.uww.R;

import unnamed.SnackBarActionClickListener;
import unnamed.SnackBarDismissClickListener;
import unnamed.SnackBarAutoDismissRunnable;
import unnamed.SnackBarAnimationListener;

public class SnackBar extends LinearLayout {
	/**
	 * Static map keyed weakly by Activity, so an entry goes with its activity; dismiss only removes
	 * the message id, never the activity key.
	 */
	private static WeakHashMap<Activity, List<Integer>> shownMessagesByActivity = new WeakHashMap<>();
	private Activity activity;
	private Button actionButton;
	/**
	 * True between a press or hover entry and its release, cancel or hover exit; read through
	 * isTouched.
	 */
	private boolean touched;
	/**
	 * The id this bar holds in the shown list; dismiss removes it by this value.
	 */
	private int textResId;
	/**
	 * Gravity.TOP selects the top slide animations; any other value uses the bottom ones.
	 */
	private int gravity;
	private View closeView;
	private SnackBar.OnButtonClickListener buttonClickListener;

	/**
	 * Builds the bar from widget_snack_bar; an actionTextResId of 0 means no action, so the action
	 * button keeps its layout text and gets no click listener.
	 */
	private SnackBar(Activity activity, int gravity, int textResId, int actionTextResId) {
		super(activity);
		this.activity = activity;
		this.textResId = textResId;
		this.gravity = gravity;
		setBackgroundColor(getResources().getColor(R.color.snack_bar_background));
		setGravity(Gravity.CENTER_VERTICAL);

		inflate(activity, R.layout.widget_snack_bar, this);
		TextView messageTextView = (TextView) findViewById(R.id.text);
		// The message is parsed as HTML and given LinkMovementMethod so links inside it respond to
		// taps.
		messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
		messageTextView.setText(Html.fromHtml(activity.getString(textResId)));
		actionButton = (Button) findViewById(R.id.action_button);

		if (actionTextResId != 0) {
			actionButton.setText(actionTextResId);
			actionButton.setOnClickListener(new SnackBarActionClickListener(this));
		}

		closeView = findViewById(R.id.close_button);
		closeView.setOnClickListener(new SnackBarDismissClickListener(this));
	}

	@Override
	public boolean onTouchEvent(@NonNull MotionEvent event) {
		// Returning true for press and release claims the gesture, so the bar also receives the
		// matching up or cancel event that clears the flag; other actions get the default
		// handling.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_HOVER_ENTER:
				touched = true;
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_HOVER_EXIT:
				touched = false;
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}

	/**
	 * Returns null, doing nothing, when the same textResId is already shown for this activity, so
	 * callers must handle null. The id is marked before the view is built and stays marked until
	 * dismiss runs.
	 */
	public static SnackBar show(Activity activity, int gravity, int textResId, int actionTextResId, boolean autoDismiss) {
		if (!canShow(activity, textResId)) {
			return null;
		}
		markShown(activity, textResId);
		SnackBar snackBar = new SnackBar(activity, gravity, textResId, actionTextResId);

		// Exactly one of the two buttons is visible: with no action text the close view shows,
		// otherwise the action button replaces it.
		if (actionTextResId == 0) {
			snackBar.actionButton.setVisibility(View.GONE);
			snackBar.closeView.setVisibility(View.VISIBLE);
		} else {
			snackBar.actionButton.setVisibility(View.VISIBLE);
			snackBar.closeView.setVisibility(View.GONE);
		}

		// Full width and content height; the same gravity places the bar at the top or bottom edge
		// of the root.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity);

		// An activity view with id root_view is preferred; without one the bar goes into the
		// window's content frame.
		ViewGroup rootViewGroup = (ViewGroup) activity.findViewById(R.id.root_view);
		if (rootViewGroup == null) {
			rootViewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
		}
		rootViewGroup.addView(snackBar, params);

		Animation slideInAnimation;
		switch (gravity) {
			case Gravity.TOP:
				slideInAnimation = AnimationUtils.loadAnimation(activity, R.anim.snack_bar_top_in);
				break;
			case Gravity.BOTTOM:
			default:
				slideInAnimation = AnimationUtils.loadAnimation(activity, R.anim.snack_bar_bottom_in);
				break;
		}
		snackBar.startAnimation(slideInAnimation);

		// With autoDismiss false nothing here schedules the bar's removal.
		if (autoDismiss) {
			snackBar.scheduleAutoDismiss();
		}

		return snackBar;
	}

	/**
	 * The list is created lazily and wrapped as synchronized; ids are appended, so duplicates
	 * would be kept, though canShow prevents that on the show path.
	 */
	private static void markShown(Activity activity, int textResId) {
		List<Integer> shownMessages = shownMessagesByActivity.get(activity);
		if (shownMessages == null) {
			shownMessages = Collections.synchronizedList(new LinkedList<Integer>());
			shownMessagesByActivity.put(activity, shownMessages);
		}
		shownMessages.add(textResId);
	}

	private static boolean canShow(Activity activity, int textResId) {
		List<Integer> shownMessages = shownMessagesByActivity.get(activity);
		return (shownMessages == null || !shownMessages.contains(textResId));
	}

	private void scheduleAutoDismiss() {
		// Posts on this view's own queue with a fixed five-second delay, handing the runnable the
		// bar itself.
		postDelayed(new SnackBarAutoDismissRunnable(this), 5 * 1000L);
	}

	public void dismiss(boolean animate) {
		List<Integer> shownMessages = shownMessagesByActivity.get(activity);
		if (shownMessages != null) {
			// Integer.valueOf makes this remove(Object), dropping the id by value; passing the int
			// would call remove(int) and treat the resource id as a list index.
			shownMessages.remove(Integer.valueOf(textResId));
		}

		Animation animation;
		switch (gravity) {
			case Gravity.TOP:
				animation = AnimationUtils.loadAnimation(getContext(), R.anim.snack_bar_top_out);
				break;
			case Gravity.BOTTOM:
			default:
				animation = AnimationUtils.loadAnimation(getContext(), R.anim.snack_bar_bottom_out);
				break;
		}
		// The out animation plays once; its listener receives this bar and the animate flag.
		animation.setRepeatCount(0);
		animation.setAnimationListener(new SnackBarAnimationListener(this, animate));
		startAnimation(animation);
	}

	public static boolean isTouched(SnackBar snackBar) {
		return snackBar.touched;
	}

	public static void postAutoDismiss(SnackBar snackBar) {
		snackBar.scheduleAutoDismiss();
	}

	public void setOnButtonClickListener(SnackBar.OnButtonClickListener listener) {
		buttonClickListener = listener;
	}

	public static SnackBar.OnButtonClickListener getButtonClickListener(SnackBar snackBar) {
		return snackBar.buttonClickListener;
	}

	/**
	 * Makes the close view visible even next to the action button; returns this for chaining.
	 */
	public SnackBar showCloseButton() {
		closeView.setVisibility(View.VISIBLE);
		return this;
	}

    public interface OnButtonClickListener {
    	void onDismiss();
    }
}

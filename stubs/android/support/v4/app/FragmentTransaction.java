// Stand-in for android.support.v4.app.FragmentTransaction (support library, not served): wraps an
// android.app.FragmentTransaction. The custom animations are view animations (res/anim tweens),
// which the framework transaction cannot load (it wants animators), so this class plays them on
// the fragments' views itself once the transaction has run; a hidden view keeps being drawn
// until its exit animation ends. The pop animations apply to back-stack pops only, which no
// caller uses.
package android.support.v4.app;

import android.view.View;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private final android.app.FragmentTransaction transaction;
    private final List<View> views = new ArrayList<>();
    private final List<Integer> animations = new ArrayList<>();
    private int enter;
    private int exit;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public FragmentTransaction setCustomAnimations(int enter, int exit) {
        return setCustomAnimations(enter, exit, 0, 0);
    }

    /**
     * popEnter and popExit are ignored here; the support library plays them when a back-stack
     * entry is popped.
     */
    public FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        transaction.show(fragment);
        animate(fragment, enter);
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        transaction.hide(fragment);
        animate(fragment, exit);
        return this;
    }

    private void animate(Fragment fragment, int animation) {
        if (animation != 0 && fragment.getView() != null) {
            views.add(fragment.getView());
            animations.add(animation);
        }
    }

    public int commit() {
        int id = transaction.commit();
        // Posted after the commit, so each animation starts once the transaction has shown or
        // hidden the view.
        for (int i = 0; i < views.size(); i++) {
            final View view = views.get(i);
            final int animation = animations.get(i);
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), animation));
                }
            });
        }
        return id;
    }
}

/*
 * Exercises MainActivity on a fixed 360 by 640 dp screen with native graphics, so the pixels drawn
 * by the watch-face preview can be read back. setUp clears shared singletons and posts a sticky
 * battery broadcast of 76 of 100, which the preview shows as 76%. Each test calls start, and
 * tearDown destroys that controller. Helpers find drawer items by their exact text, tap views
 * through the window's touch dispatch, and draw the preview while recording its texts. The tests
 * cover drawer and tab navigation, the order in which back closes layers, the preview's shape and
 * ambient toggle, wallpaper colours taken from the data layer, and connection-error prompts.
 */
package net.beltevia.android.uww.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.Wearable;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.commons.api.WearableAPI;
import net.beltevia.android.uww.commons.utils.OttoBusProvider;
import net.beltevia.android.uww.io.api.WeatherManager;
import net.beltevia.android.uww.ui.widget.SearchToolbar;
import net.beltevia.android.uww.ui.widget.SlidingTabLayout;
import net.beltevia.android.uww.ui.widget.WatchFacePreview;
import net.beltevia.android.uww.ui.widget.abs.WatchFaceView;
import net.beltevia.android.uww.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class MainActivityTest {
    /**
     * Opaque colours for a two-band test wallpaper. Because they differ, each pixel check can tell
     * which band, if any, was drawn there.
     */
    private static final int RED = 0xFFE02020, BLUE = 0xFF102080;
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        Wearable.resetForTests();
        ReflectionHelpers.setStaticField(WeatherManager.class, "instance", null);
        PrefUtils.setTutorialWelcome(app, true);
        // The broadcast is sticky, so the activity reads it when it registers, even though it was
        // sent earlier.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 76).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        main = controller.get();
        idle();
    }

    private static void idle() {
        // Ten 100 ms passes advance the clock one second, which is enough for drawer animations
        // and delayed posts to run.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private <T extends View> T view(int id) {
        return main.findViewById(id);
    }

    /** The view showing the text, of the given type, under root. */
    private static <T extends TextView> T text(View root, Class<T> type, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view containing the text, ignoring case. The loop below
        // keeps only an exact match of the requested type.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (type.isInstance(view) && text.contentEquals(((TextView) view).getText())) {
                return type.cast(view);
            }
        }
        // The missing text is named in the failure so the test report shows which item was absent.
        throw new AssertionError("no " + text);
    }

    private CheckedTextView drawerItem(int title) {
        return text(view(R.id.nav_view), CheckedTextView.class, main.getString(title));
    }

    private void tapDrawer(int title) {
        main.openDrawer(null);
        // The item's action runs only after the drawer closes, so the test idles before checking
        // results.
        drawerItem(title).performClick();
        idle();
    }

    private void assertChecked(int title) {
        assertTrue(drawerItem(title).isChecked());
    }

    @Test
    public void drawerItemsRunWhenTheDrawerClosesAndADragCancelsThem() {
        start();
        ViewPager pager = view(R.id.container);
        tapDrawer(R.string.menu_minimal_options);
        assertEquals(1, pager.getCurrentItem());
        assertChecked(R.string.menu_minimal_options);
        tapDrawer(R.string.menu_image_history);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.imageHistoryFragment).isVisible());
        assertChecked(R.string.menu_image_history);
        tapDrawer(R.string.menu_wallpaper_source);
        assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.imageHistoryFragment).isVisible());
        assertEquals(0, pager.getCurrentItem());

        tapDrawer(R.string.menu_rate);
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        tapDrawer(R.string.menu_feedback);
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Model: " + Build.MODEL + "\nAndroid: " + Build.VERSION.RELEASE));
        tapDrawer(R.string.menu_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Rate, feedback and settings start other activities, so the checked item stays on the
        // last page chosen.
        assertChecked(R.string.menu_wallpaper_source);

        // A sliding drawer reports its close later; a drag in between cancels the tapped item.
        ((DrawerLayout) view(R.id.drawer_layout)).setDrawerListener(null);
        tapDrawer(R.string.menu_minimal_options);
        main.onDrawerStateChanged(DrawerLayout.STATE_DRAGGING);
        main.onDrawerClosed(view(R.id.nav_view));
        // The drag between the tap and the close cancelled the minimal-options item, so the pager
        // stays on page 0.
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void tabsShowThePagesAndSwitchingChecksTheDrawerItemAndRecordsTheScreen() {
        start();
        ViewGroup strip = SlidingTabLayout.getTabStrip(view(R.id.tabs_host));
        assertEquals(main.getString(R.string.menu_wallpaper_source), ((TextView) strip.getChildAt(0)).getText());
        assertEquals(main.getString(R.string.menu_minimal_options), ((TextView) strip.getChildAt(1)).getText());
        // A tab click moves the pager, and the page change then updates the drawer check and logs
        // the screen.
        strip.getChildAt(1).performClick();
        idle();
        ViewPager pager = view(R.id.container);
        assertEquals(1, pager.getCurrentItem());
        assertChecked(R.string.menu_minimal_options);
        assertTrue(logged("screen: MinimalOptionsFragment"));
        pager.setCurrentItem(0);
        idle();
        assertChecked(R.string.menu_wallpaper_source);
        assertTrue(logged("screen: WallpaperSourceListFragment"));
    }

    private static boolean logged(String message) {
        // Screen changes are checked through the AnalyticsManager log tag, matching the whole
        // message exactly.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AnalyticsManager")) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void backClosesTheDrawerThenTheSearchThenTheOverlayThenLeaves() {
        start();
        tapDrawer(R.string.menu_image_history);
        SearchToolbar search = view(R.id.search_toolbar);
        SearchToolbar.getExpandButton(search).performClick();
        idle();
        main.openDrawer(null);
        // The history view is captured once, so its visibility is checked on the same view after
        // each back press.
        View history = main.getSupportFragmentManager().findFragmentById(R.id.imageHistoryFragment).getView();

        main.onBackPressed();
        idle();
        assertFalse(((DrawerLayout) view(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
        assertTrue(search.isExpanded());
        main.onBackPressed();
        idle();
        assertFalse(search.isExpanded());
        assertEquals(View.VISIBLE, history.getVisibility());
        main.onBackPressed();
        idle();
        assertEquals(View.GONE, history.getVisibility());
        assertFalse(main.isFinishing());
        // Once the drawer, the search and the overlay are all closed, back finishes the activity
        // instead of handling another layer.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Draws the preview and returns the texts it drew. */
    private List<String> draw(Bitmap frame) {
        final List<String> texts = new ArrayList<>();
        view(R.id.preview).draw(new Canvas(frame) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
                // Unlike the receiver test's capture, this also paints the text, so the frame's
                // pixels reflect the full drawing.
                super.drawText(text, x, y, paint);
            }
        });
        return texts;
    }

    private void tap(View view, float x, float y) {
        int[] at = new int[2];
        // Window offsets turn the view-relative x and y into the window coordinates that the decor
        // view expects.
        view.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Sending DOWN then UP through the decor view makes the touch go through normal
            // dispatch, reaching whichever view is on top at that point.
            main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + x, at[1] + y, 0));
        }
        idle();
    }

    @Test
    public void previewShowsTheTimeAndBatteryInTheShapeFromTheSettingsAndATapTogglesAmbient() {
        PrefUtils.setSettingsWatchFaceShape(app, 1);
        start();
        WatchFacePreview preview = view(R.id.preview);
        Bitmap frame = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        SimpleDateFormat time = new SimpleDateFormat("hh:mm");
        // The time is formatted before and after drawing, so a minute that changes during the draw
        // does not fail the check.
        String before = time.format(new Date());
        List<String> texts = draw(frame);
        assertTrue(texts.contains(before) || texts.contains(time.format(new Date())));
        assertTrue(texts.contains("76%"));
        // The pixel at x = 5, halfway down, lies outside the face. The corner pixel lies 5 px
        // inside the face's top-left bound.
        int outside = frame.getPixel(5, preview.getHeight() / 2);
        int corner = frame.getPixel(preview.mLeft + 5, preview.mTop + 5);
        assertNotEquals(outside, corner);
        PrefUtils.setSettingsWatchFaceShape(app, 0);
        // The shape setting is read again at draw time, so redrawing the same frame repaints the
        // corner without restarting the activity.
        draw(frame);
        assertEquals(outside, frame.getPixel(preview.mLeft + 5, preview.mTop + 5));

        // A tap outside the face leaves the battery text shown, while each tap at the face centre
        // toggles ambient mode, where the battery text is not drawn.
        tap(preview, 5, preview.getHeight() / 2f);
        assertTrue(draw(frame).contains("76%"));
        tap(preview, preview.mCenterX, preview.mCenterY);
        assertFalse(draw(frame).contains("76%"));
        tap(preview, preview.mCenterX, preview.mCenterY);
        assertTrue(draw(frame).contains("76%"));
    }

    @Test
    public void aWallpaperFromTheDataLayerShowsInThePreviewAndTheDrawerAndItsColoursTintTheScreen() throws Exception {
        int[] pixels = new int[100 * 100];
        Arrays.fill(pixels, RED);
        // Rows 50 to 99 start at index 50 × 100 = 5000, so the top half is red and the bottom half
        // is blue.
        Arrays.fill(pixels, 50 * 100, pixels.length, BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(pixels, 100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        GoogleApiClient phone = new GoogleApiClient.Builder(app).addApi(Wearable.API).build();
        phone.blockingConnect();
        // The wallpaper is on the data layer before start, so the activity finds it during
        // startup.
        WearableAPI.putWallpaper(phone, png, null);

        start();
        ImageView header = view(R.id.wallpaper_image);
        // The wallpaper is read from its asset on a background thread.
        for (int i = 0; i < 100 && header.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        // The pixel at (10, 10) lies in the red top half.
        assertEquals(RED, ((BitmapDrawable) header.getDrawable()).getBitmap().getPixel(10, 10));
        WatchFacePreview preview = view(R.id.preview);
        Bitmap frame = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        draw(frame);
        // A quarter edge left of centre and a quarter edge below the face top lands inside the
        // face's upper half, where the wallpaper is red.
        assertEquals(RED, frame.getPixel(preview.mCenterX - preview.mEdge / 4, preview.mTop + preview.mEdge / 4));
        // Taken out of the window and put back, the preview still gets wallpapers, and can be
        // taken out again.
        ViewGroup parent = (ViewGroup) preview.getParent();
        int index = parent.indexOfChild(preview);
        parent.removeView(preview);
        parent.addView(preview, index);
        idle();
        Arrays.fill(pixels, BLUE);
        // An all-blue wallpaper posted on the bus must reach the reattached preview. A blue result
        // shows it re-registered after being put back.
        OttoBusProvider.getInstance().post(new WatchFaceView.Wallpaper(Bitmap.createBitmap(pixels, 100, 100, Bitmap.Config.ARGB_8888)));
        draw(frame);
        assertEquals(BLUE, frame.getPixel(preview.mCenterX - preview.mEdge / 4, preview.mTop + preview.mEdge / 4));
        parent.removeView(preview);
        parent.addView(preview, index);

        // The status bar and toolbar colours are compared against the two bands of the data-layer
        // wallpaper. The all-blue bus event went only to the preview, and the toolbar stays red.
        assertEquals(BLUE, main.getWindow().getStatusBarColor());
        assertEquals(RED, PrefUtils.getCurrentToolBarColor(main));
        View historyToolbar = main.getSupportFragmentManager().findFragmentById(R.id.imageHistoryFragment).getView().findViewById(R.id.toolbar);
        assertEquals(RED, ((ColorDrawable) historyToolbar.getBackground()).getColor());
        assertEquals(RED, drawerItem(R.string.menu_wallpaper_source).getCurrentTextColor());
        // Only the checked drawer item takes the wallpaper tint.
        assertNotEquals(RED, drawerItem(R.string.menu_rate).getCurrentTextColor());
    }

    @Test
    public void aFailedConnectionOffersTheWearAppAndAnErrorWithAResolutionOffersToFixIt() {
        start();
        // API_UNAVAILABLE leads to an install prompt that opens the store page of the Wear app.
        main.onConnectionFailed(new ConnectionResult(ConnectionResult.API_UNAVAILABLE));
        idle();
        text(view(R.id.root_view), TextView.class, main.getString(R.string.install)).performClick();
        assertEquals("market://details?id=com.google.android.wearable.app", shadowOf(main).getNextStartedActivity().getDataString());

        // Recent platform levels require a mutability flag when creating a PendingIntent.
        PendingIntent fix = PendingIntent.getActivity(app, 0, new Intent("fix"), PendingIntent.FLAG_IMMUTABLE);
        // An error whose status carries a resolution offers a fix button. That button launches the
        // status's intent sender, checked as the last sender request.
        OttoBusProvider.getInstance().post(new WearableAPI.Error(new Status(4, "sign in", fix)));
        idle();
        text(view(R.id.root_view), TextView.class, main.getString(R.string.fix)).performClick();
        assertEquals(fix.getIntentSender(), shadowOf(main).getLastIntentSenderRequest().intentSender);

        // A connection error of another kind is told in a dialog, once per code.
        main.onConnectionFailed(new ConnectionResult(2));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // The second report with the same code shows no new dialog, so the latest dialog is still
        // the one dismissed above.
        main.onConnectionFailed(new ConnectionResult(2));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}

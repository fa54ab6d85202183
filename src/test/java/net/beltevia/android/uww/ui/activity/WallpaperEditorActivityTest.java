/*
 * Robolectric tests, with native graphics and a fixed 360x640 dp screen, of the wallpaper editor
 * opened through WallpaperEditorActivity.start on a MainActivity caller. For each start, editor()
 * takes the intent recorded on the caller, builds the editor and polls until its toolbar shows or
 * the load error appears; the controllers are kept so tearDown can destroy them. The test image is
 * a 200x100 PNG, red on the left and blue on the right, so sampled pixels show which part of it
 * the editor frame, or later the hosted watch face, displays. Other helpers send raw touch events,
 * run toolbar actions and count image-history rows in the app's content provider.
 */
package net.beltevia.android.uww.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.support.wearable.watchface.WatchHost;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toolbar;

import com.google.android.gms.wearable.Wearable;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.UniversalWallpaperWatchFace;
import net.beltevia.android.uww.io.api.WeatherManager;
import net.beltevia.android.uww.provider.UWWProvider;
import net.beltevia.android.uww.ui.widget.WallpaperEditorView;
import net.beltevia.android.uww.utils.ImageLoaderUtils;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The wallpaper editor, started from the intents its start methods ask the caller to start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class WallpaperEditorActivityTest {

    /**
     * Only built, with no lifecycle calls; it serves as the caller whose started activities
     * Robolectric records for editor() to pick up.
     */
    private final MainActivity caller = Robolectric.buildActivity(MainActivity.class).get();
    /**
     * Encoded once per test instance; setUp writes it to a file, and the HTTP and content-URI
     * sources serve the same bytes.
     */
    private final byte[] png = png();
    private final List<ActivityController<WallpaperEditorActivity>> editors = new ArrayList<>();
    /**
     * A file in the app's cache directory, rewritten in setUp, used as the file-URI source.
     */
    private File photo;

    @Before
    public void setUp() throws Exception {
        // The data layer, the weather manager and the image loader live for the whole process.
        Wearable.resetForTests();
        ReflectionHelpers.setStaticField(WeatherManager.class, "instance", null);
        // Universal Image Loader ignores a second init while it is still configured, so it is
        // destroyed before ImageLoaderUtils initialises it again.
        ImageLoader.getInstance().destroy();
        ImageLoaderUtils.init(RuntimeEnvironment.getApplication());
        photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(png);
        }
    }

    /** Editors left alive would stay on the process's event bus. */
    @After
    public void tearDown() {
        for (ActivityController<WallpaperEditorActivity> editor : editors) {
            editor.pause().stop().destroy();
        }
    }

    /** A PNG, left half red and right half blue. */
    private static byte[] png() {
        // Starts all red; the clip below limits the blue fill to x from 100 to 200, the right
        // half.
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(100, 0, 200, 100);
        canvas.drawColor(Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about 5 s. The final idle runs whether or not the
        // condition came true, so callers assert afterwards and waitFor itself never fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the editor from the intent the start method asked for and waits for its image. */
    private WallpaperEditorActivity editor() throws InterruptedException {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        // Tests call start with source 1 or 3, yet the request code is 3 each time, so it does not
        // follow the source.
        assertEquals(3, started.requestCode);
        editors.add(Robolectric.buildActivity(WallpaperEditorActivity.class, started.intent).setup());
        WallpaperEditorActivity editor = editors.get(editors.size() - 1).get();
        View toolbar = editor.findViewById(R.id.activity_editor_toolbar);
        // Waits for either outcome, a loaded image showing the toolbar or the load error message,
        // so the failure case returns too.
        waitFor(() -> toolbar.getVisibility() == View.VISIBLE || !shown(editor, R.string.error_background_image).isEmpty());
        return editor;
    }

    private static WallpaperEditorView view(Activity editor) {
        return editor.findViewById(R.id.activity_editor_view);
    }

    private static ArrayList<View> shown(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /** The editor's pixels a third of the way down its frame at its left and right, and beside the time. */
    private static int[] pixels(Activity editor) {
        WallpaperEditorView view = view(editor);
        // The view is drawn into an offscreen bitmap its own size, so pixels are read in view
        // coordinates.
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        // The three samples are 30 px inside the frame's left and right edges at a third of its
        // height, and (40, 20) from the frame's centre, where the face's time is drawn over the
        // wallpaper.
        int y = view.mTop + view.mEdge / 3;
        return new int[]{screen.getPixel(view.mLeft + 30, y), screen.getPixel(view.mRight - 30, y),
                screen.getPixel(view.mCenterX + 40, view.mCenterY + 20)};
    }

    /** Runs a toolbar action as a tap on it does; false if it is disabled. */
    private static boolean action(Activity editor, int id) {
        Toolbar toolbar = editor.findViewById(R.id.activity_editor_toolbar);
        // performIdentifierAction returns false when the item is disabled, which the reset checks
        // rely on.
        return toolbar.getMenu().performIdentifierAction(id, 0);
    }

    /** A touch event on the view with one pointer per x (all on the frame's middle row). */
    private static void touch(View view, int action, float... xs) {
        // Pointer ids run from 0 in the order of xs; the pointer count and action code are passed
        // as given, so a pointer-down for index 1 must already include the index shift.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = view.getHeight() / 2f;
        }
        // Down time and event time are both 0, with precision 1 and no edge flags or device, which
        // is enough for the view's gesture handling.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static void drag(View view, float from, float to) {
        // One move between down and up, so the drag covers the whole distance in a single step.
        touch(view, MotionEvent.ACTION_DOWN, from);
        touch(view, MotionEvent.ACTION_MOVE, to);
        touch(view, MotionEvent.ACTION_UP, to);
    }

    private static float[] values(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    private static int historyRows(String content, int source) {
        // Counts image-history rows for one content string and source value; the cursor is closed
        // by try-with-resources.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(UWWProvider.URI_IMAGE_HISTORY,
                null, "content = ? AND source = ?", new String[]{content, String.valueOf(source)}, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void opensFromEverySourceWithItsProgress() throws Exception {
        Uri gallery = Uri.parse("content://com.android.gallery3d.provider/picasa/item/7");
        // The content URI is answered from memory through Robolectric's content resolver, so no
        // gallery app is needed.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(gallery, () -> new ByteArrayInputStream(png));
        // Port 0 lets the system pick a free local port; the URL below reads it back from the
        // server.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/photo.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        try {
            String[] paths = {gallery.toString(), Uri.fromFile(photo).toString(),
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/photo.png"};
            for (String path : paths) {
                WallpaperEditorActivity.start(caller, true, path, 1);
                WallpaperEditorActivity editor = editor();
                // Each source must show the same red-left, blue-right image with the progress bar
                // at 100, so all three load paths end in the same state.
                assertEquals(path, Color.RED, pixels(editor)[0]);
                assertEquals(path, Color.BLUE, pixels(editor)[1]);
                assertEquals(path, 100, ((ProgressBar) editor.findViewById(R.id.activity_editor_progress)).getProgress());
            }
        } finally {
            server.stop(0);
        }
        // The camera's own small bitmap.
        WallpaperEditorActivity.start(caller, true, BitmapFactory.decodeByteArray(png, 0, png.length), 3);
        assertEquals(Color.BLUE, pixels(editor())[1]);

        // An image that cannot be loaded: its message, whose button closes the editor.
        WallpaperEditorActivity.start(caller, true, Uri.fromFile(new File(photo.getParent(), "gone.png")).toString(), 1);
        WallpaperEditorActivity failed = editor();
        assertFalse(failed.isFinishing());
        shown(failed, R.string.CLOSE).get(0).performClick();
        assertTrue(failed.isFinishing());
    }

    @Test
    public void dragPinchResetShowTimeAndTip() throws Exception {
        String path = Uri.fromFile(photo).toString();
        WallpaperEditorActivity.start(caller, true, path, 1);
        WallpaperEditorActivity editor = editor();
        WallpaperEditorView view = view(editor);
        // The tip shows on the first image; its button puts it away for good.
        shown(editor, R.string.dismiss).get(0).performClick();
        // Copies the fitted matrix before any gesture; the reset action must restore exactly this.
        Matrix fitted = new Matrix(view.mMatrix);
        // Reset is disabled while nothing has changed.
        assertFalse(action(editor, R.id.action_reset));

        float x = view.getWidth() / 2f;
        drag(view, x, x + 40);
        // A 40 px drag moves the translation by 40, within half a pixel.
        assertEquals(values(fitted)[Matrix.MTRANS_X] + 40, values(view.mMatrix)[Matrix.MTRANS_X], 0.5F);
        // Dragged far off, the image stays touching the frame.
        drag(view, x, x - 3000);
        // Image coordinates (200, 0) are the image's right edge; after a 3000 px drag left it maps
        // onto mLeft, so the image is stopped with that edge on the frame.
        float[] right = {200, 0};
        view.mMatrix.mapPoints(right);
        assertEquals(view.mLeft, right[0], 0.5F);
        // Pinched open about the middle, it grows.
        touch(view, MotionEvent.ACTION_DOWN, x - 50);
        // The second pointer goes down at span 50, at x-50 and x+50, then moves to spans 100, 150
        // and 200, so the distance grows from 100 to 400 px; the check only asks for more than 1.5
        // times the fitted scale.
        for (int span = 50; span <= 200; span += 50) {
            touch(view, span == 50 ? MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT : MotionEvent.ACTION_MOVE, x - span, x + span);
        }
        assertTrue(values(view.mMatrix)[Matrix.MSCALE_X] > values(fitted)[Matrix.MSCALE_X] * 1.5);

        // Pending work is run before and after reset so that its enabled state reflects the latest
        // matrix each time it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(action(editor, R.id.action_reset));
        assertEquals(fitted, view.mMatrix);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(action(editor, R.id.action_reset));

        // The show-time box hides the face over the wallpaper, and is remembered.
        assertNotEquals(Color.BLUE, pixels(editor)[2]);
        editor.findViewById(R.id.activity_editor_show_time_checkbox).performClick();
        assertEquals(Color.BLUE, pixels(editor)[2]);
        // A second editor opened on the same path keeps the show-time choice, and the dismissed
        // tip does not appear again.
        WallpaperEditorActivity.start(caller, true, path, 1);
        WallpaperEditorActivity again = editor();
        assertEquals(Color.BLUE, pixels(again)[2]);
        assertTrue(shown(again, R.string.tutorial_editor).isEmpty());
    }

    @Test
    public void doneSendsTheFramedPartRecordsItAndCloses() throws Exception {
        String path = Uri.fromFile(photo).toString();
        WallpaperEditorActivity.start(caller, true, path, 3);
        WallpaperEditorActivity editor = editor();
        // Done shows a progress dialog while the framed part is sent, then closes it and finishes
        // with RESULT_OK.
        assertTrue(action(editor, R.id.action_done));
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        waitFor(editor::isFinishing);
        assertFalse(dialog.isShowing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // With the true flag, the path is recorded once in image history under source 3.
        assertEquals(1, historyRows(path, 3));

        WallpaperEditorActivity.start(caller, true, path, 3);
        WallpaperEditorActivity left = editor();
        // Leaving with back instead of done finishes with RESULT_CANCELED.
        left.onBackPressed();
        assertTrue(left.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(left).getResultCode());
    }

    @Test
    public void theWatchFaceThenShowsTheWallpaper() throws Exception {
        WatchHost watch = new WatchHost(Robolectric.setupService(UniversalWallpaperWatchFace.class),
                WatchHost.SCREEN_SIZE, WatchHost.SCREEN_SIZE, true, 0, false, false);
        // Opened again from the image history, where it is already recorded.
        String path = Uri.fromFile(photo).toString();
        // With the false flag the editor still sends the wallpaper, but no history row is added
        // for the path.
        WallpaperEditorActivity.start(caller, false, path, 3);
        assertTrue(action(editor(), R.id.action_done));

        // Samples the watch frame at a third of its height, 30 px from each side, and waits until
        // the sent wallpaper has reached the face's drawing.
        int y = WatchHost.SCREEN_SIZE / 3;
        waitFor(() -> watch.frame().getPixel(30, y) == Color.RED);
        assertEquals(Color.RED, watch.frame().getPixel(30, y));
        assertEquals(Color.BLUE, watch.frame().getPixel(WatchHost.SCREEN_SIZE - 30, y));
        assertEquals(0, historyRows(path, 3));
        watch.destroy();
    }
}

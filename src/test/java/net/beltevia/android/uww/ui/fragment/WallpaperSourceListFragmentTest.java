/*
 * Covers page 0 of MainActivity's pager: the favourites list under a header of photo and camera
 * cards. Each test calls start(), which sets preferences, builds the activity and finds the page
 * fragment by its pager tag. Favourites are seeded through UWWProvider, and their rows and is_new
 * flags are read straight from the provider. Row 0 is always the header. Camera and gallery flows
 * are driven by feeding results back to the activity and reading the editor intent it starts. The
 * sync test starts a Parse server with scripts, seeds it and removes what it seeded. waitFor polls
 * the looper with a 10 second deadline for loaders and network callbacks.
 */
package net.beltevia.android.uww.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.gms.wearable.Wearable;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.commons.utils.OttoBusProvider;
import net.beltevia.android.uww.io.api.WeatherManager;
import net.beltevia.android.uww.io.database.model.Favorite;
import net.beltevia.android.uww.provider.UWWProvider;
import net.beltevia.android.uww.ui.activity.BrowserActivity;
import net.beltevia.android.uww.ui.activity.MainActivity;
import net.beltevia.android.uww.ui.activity.WallpaperEditorActivity;
import net.beltevia.android.uww.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The wallpaper sources page (pager page 0 of MainActivity): favourites, header cards, Parse sync. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperSourceListFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Page 0's fragment, whose mAdapter and mRecyclerView are read directly; start() sets it again
     * after every rebuild.
     */
    private WallpaperSourceListFragment page;

    @Test
    public void favouritesComeInPagesOf50AndATapMarksOneReadAndOpensIt() throws Exception {
        // Ids 1 to 51, each marked new; 51 is the newest.
        for (int i = 1; i <= 51; i++) {
            insert("https://example.org/" + i);
        }
        // A saved newest date far ahead of now, so no server favourite counts as newer and none is
        // added.
        start(Long.MAX_VALUE / 2);
        // One header row plus the first page of 50.
        waitFor(() -> page.mAdapter.getItemCount() == 1 + 50);
        // Row 1, the first under the header, is the newest favourite.
        assertEquals("https://example.org/51", text(1, R.id.wallpaper_source_favorite_url));
        row(1).performClick();
        // The tap clears is_new in the provider.
        assertEquals(0, isNew(51));
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://example.org/51", ((Favorite) browser.getParcelableExtra("favorite")).url);
        // the end of the list asks for the next page
        page.mRecyclerView.scrollBy(0, 100000);
        waitFor(() -> page.mAdapter.getItemCount() == 1 + 51);
    }

    @Test
    public void aFavouritesMenuViewsOpensElsewhereOrDeletesItAndChangesElsewhereShowAtOnce() throws Exception {
        insert("https://example.org/1");
        insert("https://example.org/2");
        start(Long.MAX_VALUE / 2);
        // Header plus both favourites; row 1 is id 2, the newer one.
        waitFor(() -> page.mAdapter.getItemCount() == 3);

        menu(row(1), R.id.wallpaper_source_favorite_options, R.id.wallpaper_source_favorite_options_menu_view);
        assertEquals(BrowserActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        menu(row(1), R.id.wallpaper_source_favorite_options, R.id.wallpaper_source_favorite_options_menu_open_in_browser);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/2", view.getDataString());
        menu(row(1), R.id.wallpaper_source_favorite_options, R.id.wallpaper_source_favorite_options_menu_delete);
        // Delete removed id 2, leaving the header and one row.
        assertEquals(2, page.mAdapter.getItemCount());
        assertEquals(-1, isNew(2));
        // deleted meanwhile elsewhere: nothing to delete, a message, the row stays
        context.getContentResolver().delete(ContentUris.withAppendedId(UWWProvider.URI_FAVORITE, 1), null, null);
        // Row 1 now shows id 1, which was already deleted through the resolver, so the delete
        // finds nothing.
        menu(row(1), R.id.wallpaper_source_favorite_options, R.id.wallpaper_source_favorite_options_menu_delete);
        assertEquals(context.getString(R.string.message_delete_favorite_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(2, page.mAdapter.getItemCount());

        // added, renamed and deleted elsewhere (the browser posts these); a tap on a row before
        // the list is laid out again is dropped
        View first = row(1);
        // insert returns the new row's Uri, and that Uri is posted. The rename and delete below
        // expect it to be id 3.
        OttoBusProvider.getInstance().post(insert("https://example.org/3"));
        first.performClick();
        // The tap on the row captured before the post is dropped, so nothing starts.
        assertNull(shadowOf(main).getNextStartedActivity());
        idle();
        assertEquals("https://example.org/3", text(1, R.id.wallpaper_source_favorite_url));
        OttoBusProvider.getInstance().post(new Favorite(3, "Renamed", "https://example.org/3", null, false));
        idle();
        assertEquals("Renamed", text(1, R.id.wallpaper_source_favorite_title));
        OttoBusProvider.getInstance().post(new BrowserActivity.DeletedFavorite(3));
        idle();
        // With id 3 gone, row 1 is favourite 1 again; it is still listed although it was removed
        // from the provider earlier.
        assertEquals("https://example.org/1", text(1, R.id.wallpaper_source_favorite_url));
    }

    @Test
    public void theHeaderCardsLeadToTheEditorAndTheHeaderHidesOffline() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Offline from the start; the previous network info is kept so it can be restored.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Registers Media under the media store authority, so gallery queries reach it.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        start(Long.MAX_VALUE / 2);
        // While offline, the header row is laid out with zero height.
        assertEquals(0, row(0).getHeight());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The connectivity broadcast makes the page check the network again and show the header.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertTrue(row(0).getHeight() > 0);

        row(0).findViewById(R.id.wallpaper_source_header_photo).performClick();
        Intent gallery = shadowOf(main).getNextStartedActivity();
        // The data Uri of the gallery result goes to the editor unchanged.
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/9")));
        assertEquals("content://media/external/images/media/9", editorPhoto());
        menu(row(0), R.id.wallpaper_source_header_photo_options, R.id.wallpaper_source_header_photo_options_menu_use);
        // Use on the photo card picks the newest picture, the single row that Media.query returns.
        assertEquals(LATEST_PICTURE, editorPhoto());

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        // Registers an activity for ACTION_IMAGE_CAPTURE so the camera card has something to
        // start.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // a camera that leaves the file empty and returns a small bitmap: that bitmap is edited
        row(0).findViewById(R.id.wallpaper_source_header_camera).performClick();
        Bitmap small = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        // The file is left empty and a 4 by 3 bitmap comes back under data, so the editor gets
        // that bitmap.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", small));
        assertEquals(4, ((Bitmap) shadowOf(main).getNextStartedActivity().getParcelableExtra("background_bitmap")).getWidth());
        // a camera that writes the file, while the main screen is recreated
        row(0).findViewById(R.id.wallpaper_source_header_camera).performClick();
        Intent capture = shadowOf(main).getNextStartedActivity();
        // the media store's output uri stands for the file that the main screen made
        Files.write(ReflectionHelpers.<File>getField(main, "takenPhotoFile").toPath(), new byte[]{1});
        Bundle state = new Bundle();
        // The activity is saved, destroyed and rebuilt from that Bundle, so the capture result
        // arrives at a new instance.
        controller.saveInstanceState(state).pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup(state);
        main = controller.get();
        // The page is looked up again because the old fragment went with the old activity.
        page = (WallpaperSourceListFragment) main.getFragmentManager().findFragmentByTag("pager:" + R.id.container + ":0");
        // A null data intent, since the photo is in the file rather than in extras.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
        String photo = editorPhoto();
        assertTrue(photo, photo.startsWith("file:/"));
        idle();
        // the camera card now offers that photo
        menu(row(0), R.id.wallpaper_source_header_camera_options, R.id.wallpaper_source_header_camera_options_menu_use);
        assertEquals(photo, editorPhoto());
    }

    @Test
    public void newerFavouritesOnTheServerAreStoredOldestFirstAndShownOnTopMarkedNew() throws Exception {
        // The seeded favourites are created after this instant, so they are newer than the date
        // given to start.
        long before = System.currentTimeMillis();
        String a = "https://example.org/sync-" + before + "-a", b = "https://example.org/sync-" + before + "-b";
        // Starts the Parse server script and seeds two favourites as url|title pairs; run fails
        // the test on a non-zero exit.
        run("bash", "stubs/parse-server/start.sh");
        run("node", "stubs/parse-server/seed.js", a + "|A", b + "|B");
        try {
            insert("https://example.org/local");
            start(before);
            // Header, the local favourite and both seeded ones, with the header's progress bar
            // hidden.
            waitFor(() -> page.mAdapter.getItemCount() == 4 && !loading());
            // on top, newest first, marked new; stored oldest first: a got the lower id
            List<Favorite> shown = WallpaperSourceListFragment.getFavorites(page);
            // b is newest and shown first, yet it got id 3 because a was stored before it.
            assertEquals(b + " 3 true", shown.get(0).url + " " + shown.get(0).id + " " + shown.get(0).isNew);
            assertEquals(a + " 2 true", shown.get(1).url + " " + shown.get(1).id + " " + shown.get(1).isNew);
            assertEquals(1, isNew(2) & isNew(3));
            long saved = PrefUtils.getParseNewestItemCreatedDate(context);
            // The saved date moves forward past before.
            assertTrue(saved > before);

            // nothing newer now: the loading just ends
            context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            waitFor(() -> !loading());
            assertEquals(4, page.mAdapter.getItemCount());
            // Nothing was newer, so the saved date is unchanged.
            assertEquals(saved, PrefUtils.getParseNewestItemCreatedDate(context));
        } finally {
            // the backend is shared: what this test seeded goes
            for (ParseObject seeded : ParseQuery.getQuery("favorite").whereContainedIn("url", Arrays.asList(a, b)).find()) {
                seeded.delete();
            }
        }
    }

    private void start(long parseNewestItemCreatedDate) throws InterruptedException {
        // Clears Wearable and WeatherManager state and writes the preferences before the activity
        // is built, so it reads them as it starts.
        Wearable.resetForTests();
        ReflectionHelpers.setStaticField(WeatherManager.class, "instance", null);
        PrefUtils.setTutorialWelcome(context, true);
        PrefUtils.setParseNewestItemCreatedDate(context, parseNewestItemCreatedDate);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Page 0 is found under the tag pager:<container id>:0.
        page = (WallpaperSourceListFragment) main.getFragmentManager().findFragmentByTag("pager:" + R.id.container + ":0");
        idle();
    }

    private Uri insert(String url) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        // Every favourite inserted here starts marked new.
        values.put("is_new", 1);
        return context.getContentResolver().insert(UWWProvider.URI_FAVORITE, values);
    }

    /** is_new of the favourite with this id, -1 if there is none. */
    private int isNew(long id) {
        try (Cursor cursor = context.getContentResolver().query(ContentUris.withAppendedId(UWWProvider.URI_FAVORITE, id), null, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex("is_new")) : -1;
        }
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the row must be on screen.
        return page.mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private boolean loading() {
        // The header's progress bar is visible while favourites are loading.
        return row(0).findViewById(R.id.wallpaper_source_header_progress_bar).getVisibility() == View.VISIBLE;
    }

    /** Opens the popup menu of this button and picks the item. */
    private void menu(View row, int button, int item) throws InterruptedException {
        row.findViewById(button).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's item listener directly instead of clicking inside a shown menu.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle();
    }

    private String editorPhoto() {
        // Consumes the next started activity, which must be the editor.
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(WallpaperEditorActivity.class.getName(), editor.getComponent().getClassName());
        return editor.getStringExtra("background_path");
    }

    private static void run(String... command) throws Exception {
        // Output is merged with errors and discarded; only the exit code is checked.
        Process process = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        assertEquals(String.join(" ", command) + " failed", 0, process.waitFor());
    }

    /**
     * Id 7, the only row that Media.query returns.
     */
    private static final String LATEST_PICTURE = "content://media/external/images/media/7";

    /** The device's media store: one picture in the gallery; a scanned file gets a content uri. */
    public static class Media extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers every query, whatever its uri or selection, with one _ID row of 7.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
            cursor.addRow(new Object[]{ContentUris.parseId(Uri.parse(LATEST_PICTURE))});
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // Every call returns a content Uri with id 8 under EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/8"));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void idle() throws InterruptedException {
        // Five rounds of 50 ms looper time, 250 ms in all, each followed by 20 ms of real sleep
        // for background threads.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Runs the main looper, where loaders, Parse and the sync task deliver, until done. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is 10 seconds of real time.
        long end = System.currentTimeMillis() + 10000;
        do {
            idle();
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
        // Checks once more after the loop, so a timeout fails with this message.
        assertTrue("timed out", done.getAsBoolean());
    }
}

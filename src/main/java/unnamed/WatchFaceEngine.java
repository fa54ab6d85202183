/*
 * A canvas watch face engine that lays the Minimal face out in the largest centred square, draws
 * the wallpaper bitmap under it while interactive, and updates the face from battery, time-zone
 * and window events. Once the Wearable client connects it asks WearableAPICache for each stored
 * item and listens for data items and messages. Data from the phone is posted on the Otto bus and
 * written through WearableAPICache. The @Subscribe methods at the end pass each posted value into
 * the face and request a redraw. Setting width to 0 forces a fresh layout at the next onDraw.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.squareup.otto.Subscribe;

import java.util.TimeZone;

import net.beltevia.android.uww.UniversalWallpaperWatchFace;
import net.beltevia.android.uww.commons.api.WearableAPI;
import net.beltevia.android.uww.commons.api.model.AppSettings;
import net.beltevia.android.uww.commons.api.model.WallpaperChange;
import net.beltevia.android.uww.commons.api.model.Weather;
import net.beltevia.android.uww.commons.utils.OttoBusProvider;
import net.beltevia.android.uww.commons.watchface.Minimal;
import net.beltevia.android.uww.commons.watchface.abs.WatchFace;
import net.beltevia.android.uww.toolbox.WallpaperDecoder;
import net.beltevia.android.uww.toolbox.WearableAPICache;

/**
 * The engine of UniversalWallpaperWatchFace: draws the wallpaper with the Minimal face, and keeps
 * the wallpaper, options, settings and weather the phone sends in the watch's own data items.
 */
public class WatchFaceEngine extends CanvasWatchFaceService.Engine implements
        GoogleApiClient.ConnectionCallbacks, DataApi.DataListener, MessageApi.MessageListener {

    private final UniversalWallpaperWatchFace service;
    /**
     * Drives the per-second redraws while the face is interactive; updateTimer starts and stops
     * it, and onDestroy shuts it down.
     */
    private final UniversalWallpaperWatchFace.ClockUpdateHandler clockUpdateHandler;
    /**
     * Maps wallpaper pixels onto the face; adjustWallpaperPosition rebuilds it after each layout
     * and each new bitmap.
     */
    private final Matrix wallpaperMatrix = new Matrix();
    /**
     * Bitmap filtering smooths the wallpaper when the matrix scales it.
     */
    private final Paint wallpaperPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private GoogleApiClient apiClient;
    private Minimal watchFace;
    /**
     * Null until onWallpaperChange receives a bitmap; onDraw also skips it once it has been
     * recycled.
     */
    private Bitmap wallpaper;
    /**
     * Set asynchronously after connecting; while it is null, onDataChanged skips every event.
     */
    private String localNodeId;
    private boolean lowBitAmbient;
    /**
     * Bottom window inset in pixels; it is zero unless the window reports a bottom inset.
     */
    private int chinHeight;
    /**
     * Size of the last laid-out bounds; onDraw lays out again only when the size differs.
     */
    private int width, height;
    /**
     * Registration is tracked so the receiver is registered at most once and unregistered only
     * while registered; unregistering an unregistered receiver throws.
     */
    private boolean timeZoneReceiverRegistered;

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Scale defaults to 100, so when the extra is missing the level reads as a percentage
            // directly.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            // Multiplying before dividing keeps integer precision: level 45 of scale 50 gives 45 *
            // 100 / 50 = 90. A charging status and a full status both pass true.
            watchFace.setBattery(level * 100 / scale, status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL);
            invalidate();
        }
    };

    private final BroadcastReceiver timeZoneReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The zone is read from TimeZone.getDefault when the broadcast arrives, not from the
            // intent.
            watchFace.setTimeZone(TimeZone.getDefault());
            invalidate();
        }
    };

    public WatchFaceEngine(UniversalWallpaperWatchFace service) {
        // Engine is an inner class of CanvasWatchFaceService, so its superclass constructor needs
        // the outer service instance.
        service.super();
        this.service = service;
        clockUpdateHandler = new UniversalWallpaperWatchFace.ClockUpdateHandler(this);
    }

    @Override
    public void onCreate(SurfaceHolder holder) {
        super.onCreate(holder);
        // Peek cards are short, card backgrounds show only for interruptive cards, and the system
        // clock is hidden because the face draws its own time.
        setWatchFaceStyle(new WatchFaceStyle.Builder(service)
                .setCardPeekMode(WatchFaceStyle.PEEK_MODE_SHORT)
                .setBackgroundVisibility(WatchFaceStyle.BACKGROUND_VISIBILITY_INTERRUPTIVE)
                .setShowSystemUiTime(false)
                .build());

        watchFace = new Minimal(service);
        // The engine is registered on the bus before the client connects, so anything posted after
        // the cache requests in onConnected reaches the subscribers.
        OttoBusProvider.getInstance().register(this);
        // Battery broadcasts are sticky, so the current level arrives soon after registration;
        // watchFace is created above because the receiver dereferences it.
        service.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // Built with the service itself, so the client is the watch's node.
        apiClient = new GoogleApiClient.Builder(service)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .build();
        apiClient.connect();
    }

    @Override
    public void onDestroy() {
        clockUpdateHandler.destroy();
        OttoBusProvider.getInstance().unregister(this);
        service.unregisterReceiver(batteryReceiver);
        unregisterTimeZoneReceiver();
        // The listeners are added only in onConnected, so they are removed only while the client
        // is still connected.
        if (apiClient.isConnected()) {
            Wearable.DataApi.removeListener(apiClient, this);
            Wearable.MessageApi.removeListener(apiClient, this);
        }
        apiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onApplyWindowInsets(WindowInsets insets) {
        super.onApplyWindowInsets(insets);
        // A round screen whose bottom rows are not shown has a bottom inset: the flat tire.
        chinHeight = insets.getSystemWindowInsetBottom();
        // A square screen gives SQUARE; a round screen gives FLAT_TIRE when a bottom inset exists
        // and ROUND otherwise.
        watchFace.setShape(!insets.isRound() ? WatchFace.Shape.SQUARE
                : chinHeight > 0 ? WatchFace.Shape.FLAT_TIRE : WatchFace.Shape.ROUND);
        width = 0; // lay out again at the next frame
        invalidate();
    }

    @Override
    public void onPropertiesChanged(Bundle properties) {
        super.onPropertiesChanged(properties);
        // When the property is absent this is false; the value is used at the next ambient change.
        lowBitAmbient = properties.getBoolean(CanvasWatchFaceService.PROPERTY_LOW_BIT_AMBIENT, false);
    }

    @Override
    public void onAmbientModeChanged(boolean inAmbientMode) {
        super.onAmbientModeChanged(inAmbientMode);
        watchFace.setInAmbientMode(inAmbientMode, lowBitAmbient);
        invalidate();
        // Entering ambient mode stops the per-second handler, and leaving it starts the handler
        // again.
        updateTimer();
    }

    @Override
    public void onTimeTick() {
        super.onTimeTick();
        // In ambient mode this minute tick is the only thing that triggers a redraw.
        invalidate();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            if (!timeZoneReceiverRegistered) {
                service.registerReceiver(timeZoneReceiver, new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED));
                timeZoneReceiverRegistered = true;
            }
            // The zone is read again on becoming visible, because changes made while the face was
            // hidden were not received.
            watchFace.setTimeZone(TimeZone.getDefault());
            invalidate();
        } else {
            unregisterTimeZoneReceiver();
        }
        updateTimer();
    }

    @Override
    public void onPeekCardPositionUpdate(Rect rect) {
        super.onPeekCardPositionUpdate(rect);
        watchFace.setNotificationCardHeight(rect.height());
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas, Rect bounds) {
        // Comparing against the stored size lays the face out once per size change rather than on
        // every frame.
        if (bounds.width() != width || bounds.height() != height) {
            layout(bounds);
        }
        // Drawing order is background, then wallpaper, then face, so the face stays on top.
        watchFace.drawDefaultBackground(canvas);
        // Ambient frames show only the background and the face; drawing a recycled bitmap would
        // throw.
        if (!isInAmbientMode() && wallpaper != null && !wallpaper.isRecycled()) {
            canvas.drawBitmap(wallpaper, wallpaperMatrix, wallpaperPaint);
        }
        watchFace.draw(canvas);
    }

    /**
     * The face fills the largest centred square of the screen; a flat tire's share of it is the
     * bottom inset.
     */
    private void layout(Rect bounds) {
        width = bounds.width();
        height = bounds.height();
        // For 320x290 bounds the edge is 290, so the square starts 15 pixels in from the left and
        // at the top.
        int edge = Math.min(width, height);
        if (chinHeight > 0) {
            // For a 30-pixel chin on a 320-pixel edge the offset is 30 / 320 = 0.09375.
            watchFace.setFlatTireOffset((float) chinHeight / edge);
        }
        watchFace.setWatchFacePosition(bounds.left + (width - edge) / 2, bounds.top + (height - edge) / 2, edge);
        // The wallpaper matrix depends on the new origin and edge, so it is rebuilt here.
        adjustWallpaperPosition();
    }

    /** Scales the wallpaper to the shown part of the face. */
    private void adjustWallpaperPosition() {
        // This is skipped with no wallpaper, and also until the face has a positive edge, since
        // scaling by a zero edge would collapse the image.
        if (wallpaper != null && watchFace.mEdge > 0) {
            // With edge 320 and a flat-tire offset of 0.09375 the ratio is 0.90625, so a 400x400
            // wallpaper scales by 0.8 across and by 290 / 400 = 0.725 down; the image is stretched
            // to fit, not cropped.
            float heightRatio = 1f - (watchFace.getShape() == WatchFace.Shape.FLAT_TIRE ? watchFace.getFlatTireOffset() : 0);
            wallpaperMatrix.reset();
            wallpaperMatrix.postScale((float) watchFace.mEdge / wallpaper.getWidth(),
                    watchFace.mEdge * heightRatio / wallpaper.getHeight());
            wallpaperMatrix.postTranslate(watchFace.mOriginX, watchFace.mOriginY);
        }
    }

    /** Ticks every second while the interactive face shows; ambient mode draws on onTimeTick. */
    private void updateTimer() {
        // The pending tick is removed first, so repeated calls here never queue a second message.
        clockUpdateHandler.removeMessages(UniversalWallpaperWatchFace.ClockUpdateHandler.MSG_UPDATE_TIME);
        if (isVisible() && !isInAmbientMode()) {
            clockUpdateHandler.sendEmptyMessage(UniversalWallpaperWatchFace.ClockUpdateHandler.MSG_UPDATE_TIME);
        }
    }

    private void unregisterTimeZoneReceiver() {
        if (timeZoneReceiverRegistered) {
            service.unregisterReceiver(timeZoneReceiver);
            timeZoneReceiverRegistered = false;
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // The node id arrives in a callback; any data events that come before it are skipped.
        Wearable.NodeApi.getLocalNode(apiClient).setResultCallback(result -> localNodeId = result.getNode().getId());
        Wearable.DataApi.addListener(apiClient, this);
        Wearable.MessageApi.addListener(apiClient, this);
        // Each stored item is requested from WearableAPICache; the results reach the face through
        // the bus subscribers below.
        WearableAPICache.getWallpaper(apiClient);
        WearableAPICache.getOptionsMinimal(apiClient);
        WearableAPICache.getAppSettings(apiClient);
        WearableAPICache.getWeather(apiClient);
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    /** Items the phone puts; the watch's own copies (the same paths on this node) are skipped. */
    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        for (DataEvent event : dataEvents) {
            Uri uri = event.getDataItem().getUri();
            // Without the host check, each save in keepPhoneData would come back here as a change
            // and be handled again. Deletions are skipped as well.
            if (event.getType() != DataEvent.TYPE_CHANGED || localNodeId == null || localNodeId.equals(uri.getHost())) {
                continue;
            }
            DataMap dataMap = DataMapItem.fromDataItem(event.getDataItem()).getDataMap();
            if (WearableAPI.PATH_WALLPAPER.equals(uri.getPath())) {
                // The wallpaper comes as an asset, which WallpaperDecoder turns into a bitmap.
                new WallpaperDecoder(apiClient, dataMap.getAsset(WearableAPI.KEY_WALLPAPER)).decode();
            } else {
                keepPhoneData(uri.getPath(), dataMap);
            }
        }
        // The buffer holds data that must be released once the loop is done.
        dataEvents.release();
    }

    /** Messages from the phone: /wallpaper carries PNG bytes, the other paths a DataMap's bytes. */
    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        if (WearableAPI.PATH_WALLPAPER.equals(messageEvent.getPath())) {
            // decodeByteArray returns null for bytes that do not decode, and then nothing is
            // posted or saved.
            final Bitmap bitmap = BitmapFactory.decodeByteArray(messageEvent.getData(), 0, messageEvent.getData().length);
            if (bitmap != null) {
                // The true flag makes onWallpaperChange redraw at once.
                OttoBusProvider.getInstance().post(new WallpaperChange(bitmap, true));
                // Compressing is slow: off the main thread, in order with the wallpaper decoder.
                AsyncTask.SERIAL_EXECUTOR.execute(() -> WearableAPICache.saveWallpaper(apiClient, bitmap));
            }
        } else if (WearableAPI.PATH_MATCHER.containsKey(messageEvent.getPath())) {
            // Paths not in PATH_MATCHER are ignored, and keepPhoneData also ignores any path it
            // does not recognise.
            keepPhoneData(messageEvent.getPath(), DataMap.fromByteArray(messageEvent.getData()));
        }
    }

    /** Shows the options, settings or weather the phone sent and stores them on this node. */
    private void keepPhoneData(String path, DataMap dataMap) {
        if (WearableAPI.PATH_OPTIONS_MINIMAL.equals(path)) {
            Minimal.Options options = WearableAPI.loadMinimalOptionsFromDataMap(dataMap);
            OttoBusProvider.getInstance().post(options);
            WearableAPICache.saveOptionsMinimal(apiClient, options);
        } else if (WearableAPI.PATH_APP_SETTINGS.equals(path)) {
            AppSettings settings = WearableAPI.loadAppSettingsFromDataMap(dataMap);
            OttoBusProvider.getInstance().post(settings);
            WearableAPICache.saveAppSettings(apiClient, settings);
        } else if (WearableAPI.PATH_WEATHER.equals(path)) {
            // A missing key reads as an empty string; whenever parsing gives null, nothing is
            // posted or saved.
            String json = dataMap.getString(WearableAPI.KEY_WEATHER, "");
            Weather weather = WearableAPI.parseWeatherFromString(json);
            if (weather != null) {
                OttoBusProvider.getInstance().post(weather);
                // The raw JSON string is stored, not the parsed object.
                WearableAPICache.saveWeather(apiClient, json);
            }
        }
    }

    @Subscribe
    public void onWallpaperChange(WallpaperChange change) {
        // A null bitmap is ignored, and the previous wallpaper stays.
        if (change.bitmap != null) {
            wallpaper = change.bitmap;
            watchFace.setHasWallpaper(true);
            // The matrix is rebuilt because the new bitmap's size may differ.
            adjustWallpaperPosition();
            // Without the redraw flag, the new bitmap appears at the next frame drawn for another
            // reason.
            if (change.redraw) {
                invalidate();
            }
        }
    }

    @Subscribe
    public void onOptionsChanged(Minimal.Options options) {
        watchFace.setOptions(options);
        invalidate();
    }

    @Subscribe
    public void onWeatherChanged(Weather weather) {
        watchFace.setWeather(weather);
        invalidate();
    }

    @Subscribe
    public void onAppSettingsChanged(AppSettings appSettings) {
        // Only the weather unit is taken from the settings here.
        watchFace.setWeatherUnit(appSettings.weatherUnit);
        invalidate();
    }
}

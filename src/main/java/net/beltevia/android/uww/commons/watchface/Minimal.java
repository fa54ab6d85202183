/*
 * Draws a minimal watch face: a battery pill at the top, a large hour:minute time with a seconds
 * or AM/PM column to its right, and a bottom band holding the date and a weather glyph with the
 * temperature. setWatchFacePosition fits every text size to the face edge, and layoutTime and
 * layoutBlocks turn those sizes into cached x positions, baselines and block edges. The draw
 * methods only read these fields. Changes to options, shape, card height or ambient mode re-run
 * the layout methods. Weather data is reduced to two display strings whenever the weather or unit
 * changes. Before setWatchFacePosition runs, all text sizes are zero, so any layout done earlier
 * is only provisional.
 */
package net.beltevia.android.uww.commons.watchface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import net.beltevia.android.uww.commons.R;
import net.beltevia.android.uww.commons.api.model.Weather;
import net.beltevia.android.uww.commons.utils.DrawUtils;
import net.beltevia.android.uww.commons.utils.WeatherUtils;
import net.beltevia.android.uww.commons.watchface.abs.WatchFace;

public class Minimal extends WatchFace {

    /**
     * The default color of the full mode text and icon text
     */
    public static final int DEFAULT_COLOR_TEXT = 0xFFFFFFFF;
    /**
     * The default color of the full mode background
     */
    public static final int DEFAULT_COLOR_BACKGROUND = 0x88000000;

    /**
     * The background color of battery indicator
     */
    public static final int BATTERY_BACKGROUND_COLOR = 0x44000000;
    /**
     * The glow color of battery percentage text
     */
    public static final int BATTERY_TEXT_GLOW_COLOR = 0x88FFFFFF;

    /**
     * The base line of the time element
     */
    private int timeBaseline;
    /**
     * The base line of the seconds element
     */
    private int secondsBaseline;
    /**
     * The base line of the date element
     */
    private int dateBaseline;
    /**
     * The base line of the weather icon and the temperature
     */
    private int bottomBaseline;

    /**
     * The primary paint
     */
    private Paint primaryPaint;
    /**
     * The weather icon paint
     */
    private Paint weatherIconPaint;
    /**
     * The background paint
     */
    private Paint backgroundPaint;

    /**
     * The x-axis of the time element
     */
    private int timeX;
    /**
     * The x-axis of the seconds element
     */
    private int secondsX;

    /**
     * The gap size between the blocks and their text
     */
    private int gapSize;

    /**
     * The temperature text size of the temperature text
     */
    private float temperatureTextSize;
    /**
     * The weather icon text size of the weather icon text
     */
    private float weatherIconTextSize;

    /**
     * The temperature text including the "°" symbol
     */
    private String temperatureText;
    /**
     * The weather icon glyph
     */
    private String weatherIconText;

    /**
     * The option of the minimal watch face
     */
    private Options options;
    /**
     * The date format of the minimal watch face
     */
    private String dateFormat;

    /**
     * The battery text size
     */
    private float batteryTextSize;
    /**
     * The time text size
     */
    private float timeTextSize;
    /**
     * The second text size
     */
    private float secondsTextSize;
    /**
     * The date text size
     */
    private float dateTextSize;

    /**
     * The battery icon bitmap
     */
    private Bitmap batteryIcon;
    /**
     * The battery charging icon bitmap
     */
    private Bitmap batteryChargingIcon;

    /**
     * The render boundary of the battery icon
     */
    private Rect batteryIconRect;
    /**
     * The battery icon size
     */
    private int batteryIconSize;
    /**
     * The battery row top y-axis position
     */
    private int batteryRowTop;
    /**
     * The battery text baseline
     */
    private int batteryTextBaseline;
    /**
     * The padding between elements
     */
    private int padding;
    /**
     * The rectangle of the background of battery
     */
    private RectF batteryBackgroundRect;

    /**
     * The battery text paint
     */
    private Paint batteryTextPaint;
    /**
     * The text boundary used for measuring
     */
    private Rect batteryTextBounds;
    /**
     * The background paint of battery
     */
    private Paint batteryBackgroundPaint;

    /**
     * The date block top y-axis position
     */
    private int dateBlockTop;
    /**
     * The date block bottom y-axis position
     */
    private int dateBlockBottom;
    /**
     * The weather block top y-axis position
     */
    private int weatherBlockTop;
    /**
     * The time block top y-axis position
     */
    private int timeBlockTop;
    /**
     * The time block bottom y-axis position
     */
    private int timeBlockBottom;

    /**
     * The watch body bottom y-axis position
     */
    private int faceBottom;

    /**
     * The day of week format
     */
    protected static SparseArray<String> DAY_OF_WEEK = new SparseArray<>();

    static {
        // Keys are the Calendar weekday constants, so the value of
        // calendar.get(Calendar.DAY_OF_WEEK) can be looked up directly; the labels are fixed
        // English abbreviations whatever the device locale.
        DAY_OF_WEEK.put(Calendar.MONDAY, "MON");
        DAY_OF_WEEK.put(Calendar.TUESDAY, "TUE");
        DAY_OF_WEEK.put(Calendar.WEDNESDAY, "WED");
        DAY_OF_WEEK.put(Calendar.THURSDAY, "THU");
        DAY_OF_WEEK.put(Calendar.FRIDAY, "FRI");
        DAY_OF_WEEK.put(Calendar.SATURDAY, "SAT");
        DAY_OF_WEEK.put(Calendar.SUNDAY, "SUN");
    }

    /**
     * The month of year format
     */
    protected static SparseArray<String> MONTH_OF_YEAR = new SparseArray<>();

    static {
        // Keys are the zero-based Calendar month constants, which match the value
        // calendar.get(Calendar.MONTH) returns.
        MONTH_OF_YEAR.put(Calendar.JANUARY, "JAN");
        MONTH_OF_YEAR.put(Calendar.FEBRUARY, "FEB");
        MONTH_OF_YEAR.put(Calendar.MARCH, "MAR");
        MONTH_OF_YEAR.put(Calendar.APRIL, "APR");
        MONTH_OF_YEAR.put(Calendar.MAY, "MAY");
        MONTH_OF_YEAR.put(Calendar.JUNE, "JUN");
        MONTH_OF_YEAR.put(Calendar.JULY, "JUL");
        MONTH_OF_YEAR.put(Calendar.AUGUST, "AUG");
        MONTH_OF_YEAR.put(Calendar.SEPTEMBER, "SEP");
        MONTH_OF_YEAR.put(Calendar.OCTOBER, "OCT");
        MONTH_OF_YEAR.put(Calendar.NOVEMBER, "NOV");
        MONTH_OF_YEAR.put(Calendar.DECEMBER, "DEC");
    }

    /**
     * The monospace typeface
     */
    private final static Typeface monospaceTypeface;

    static {
        // In a monospace face the digits share one advance width, so layoutTime can measure the
        // sample "00:00" once and reuse the resulting positions for any time without the digits
        // shifting.
        monospaceTypeface = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
    }

    public Minimal(Context context) {
        super(context);

        // A percentage of zero is drawn as "?%" by drawBatteryIndicator until a real value is set.
        mBatteryPercentage = 0;
        mIsCharging = false;
        batteryTextBounds = new Rect();
        batteryBackgroundRect = new RectF();
        // Both bitmaps are decoded once here; setWatchFacePosition later scales them to the icon
        // height while keeping this bitmap's aspect ratio.
        batteryIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_battery);
        batteryChargingIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_battery_charging);
        batteryIconRect = new Rect();

        primaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        primaryPaint.setTypeface(monospaceTypeface);
        backgroundPaint = new Paint();
        weatherIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Weather glyphs are private-use characters that render only with this font, so
        // weatherIconPaint must be used for every icon string.
        weatherIconPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/weather_icons.ttf"));

        batteryBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        batteryBackgroundPaint.setColor(BATTERY_BACKGROUND_COLOR);
        // FILTER_BITMAP_FLAG matters because this paint is also passed to drawBitmap for the
        // scaled battery icon.
        batteryTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        batteryTextPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf"));
        batteryTextPaint.setColor(Color.WHITE);
        // make it glow
        batteryTextPaint.setShadowLayer(2, 0F, 0F, BATTERY_TEXT_GLOW_COLOR);

        temperatureText = String.format("%s°", "--");
        weatherIconText = "\uf00d";

        // These stay zero until setWatchFacePosition fits them to the face, so anything measured
        // before that uses zero-sized text.
        batteryTextSize = 0;
        timeTextSize = 0;
        secondsTextSize = 0;
        dateTextSize = 0;

        // use unavailable value first
        setWeatherUnavailable();
        // use default watch face option (full)
        setOptions(new Options());
    }

    /**
     * dateFormat must be non-null, since formatDate calls replace on it. The Options object is
     * kept by reference, so later edits to its public fields affect reads such as isTextVisible
     * but do not recolor the paints until setOptions or setInAmbientMode runs again.
     */
    public synchronized void setOptions(@NonNull Options options) {
        this.options = options;

        dateFormat = this.options.dateFormat;

        // In ambient mode the paints keep their forced white-on-black colors; the new option
        // colors are applied by setInAmbientMode when ambient mode ends.
        if (!mInAmbientMode) {
            // apply the full mode colors
            primaryPaint.setColor(this.options.textColor);
            weatherIconPaint.setColor(this.options.textColor);
            backgroundPaint.setColor(this.options.backgroundColor);
        }

        // Only the time layout depends on options, because showSecond and twentyFourHours decide
        // whether the seconds/AM-PM column takes space; the block layout does not read options.
        layoutTime();
    }

    /**
     * Reads the current options on each call, so it follows any later setOptions.
     */
    public boolean shouldShowBattery() {
        return options.showBattery;
    }

    @Override
    public synchronized void setNotificationCardHeight(int height) {
        super.setNotificationCardHeight(height);
        // The card height only moves the vertical blocks, so the horizontal time layout is left
        // alone.
        layoutBlocks();
    }

    @Override
    public synchronized void setShape(int shape) {
        super.setShape(shape);
        layoutTime();
        layoutBlocks();
    }

    @Override
    public void setInAmbientMode(boolean inAmbientMode, boolean lowBitAmbient) {
        super.setInAmbientMode(inAmbientMode, lowBitAmbient);

        // Ambient mode forces white text on black regardless of options; with low-bit ambient,
        // anti-aliasing is also turned off so that only full-intensity pixels are drawn.
        if (inAmbientMode) {
            primaryPaint.setColor(Color.WHITE);
            weatherIconPaint.setColor(Color.WHITE);
            backgroundPaint.setColor(Color.BLACK);

            if (lowBitAmbient) {
                primaryPaint.setAntiAlias(false);
                weatherIconPaint.setAntiAlias(false);
            }
        } else {
            // Leaving ambient mode restores both the option colors and anti-aliasing, undoing
            // either ambient branch.
            primaryPaint.setColor(options.textColor);
            weatherIconPaint.setColor(options.textColor);
            primaryPaint.setAntiAlias(true);
            weatherIconPaint.setAntiAlias(true);

            backgroundPaint.setColor(options.backgroundColor);
        }

        // Both layouts are redone because ambient mode hides the seconds column in layoutTime and
        // changes the bottom offsets in layoutBlocks.
        layoutTime();
        layoutBlocks();
    }

    @Override
    public synchronized void setWatchFacePosition(int x, int y, int size) {
        // padding and the battery icon scale with the size argument, while the text sizes below
        // read mEdge after the super call.
        super.setWatchFacePosition(x, y, size);

        // 1/70
        padding = (int) (0.01428571428F * size);

        // 1/18
        batteryIconSize = (int) (0.05555555555F * size);

        // adjust the size while keeping the ratio
        batteryIconRect = new Rect(0, 0, batteryIconSize * batteryIcon.getWidth() / batteryIcon.getHeight(), batteryIconSize);

        // Each size is fitted so that its sample string fills a fraction of the edge height: time
        // 0.16, seconds 1/14, date and temperature 1/17, weather glyph 1/10, battery the icon
        // height. Only weatherIconPaint keeps its size; primaryPaint serves several sizes, so
        // callers set its size just before each measurement or draw.
        batteryTextSize = DrawUtils.getTextSizeFitInHeight(primaryPaint, "22%", batteryIconSize);
        timeTextSize = DrawUtils.getTextSizeFitInHeight(primaryPaint, "00:00", (int) (mEdge * 0.16F));
        secondsTextSize = DrawUtils.getTextSizeFitInHeight(primaryPaint, "00", (int) (mEdge * 0.07142857143F));
        dateTextSize = DrawUtils.getTextSizeFitInHeight(primaryPaint, "MAY 8 " + "FRI", (int) (mEdge * 0.05882353F));
        temperatureTextSize = DrawUtils.getTextSizeFitInHeight(primaryPaint, "22°", (int) (mEdge * 0.05882353F));
        weatherIconTextSize = DrawUtils.getTextSizeFitInHeight(weatherIconPaint, "\uf00d", (int) (mEdge * 0.1F));
        weatherIconPaint.setTextSize(weatherIconTextSize);

        // Both layouts need the sizes computed just above, so they must run after them.
        layoutBlocks();
        layoutTime();
    }

    /**
     * Layout the time element
     */
    private void layoutTime() {
        // Starts from the edge width and subtracts the width of every element in the time row;
        // half of what remains becomes the left margin, which centers the row.
        Rect rect = new Rect();
        float edge = mEdge;

        primaryPaint.setTextSize(timeTextSize);
        primaryPaint.getTextBounds("00:00", 0, "00:00".length(), rect);

        // rect.left is the ink offset of the sample from the drawing origin; it is subtracted
        // later so that the ink, not the origin, lands on the computed x.
        int timeX = rect.left;
        int time_width = rect.width();
        edge -= time_width;

        boolean hasSecond;
        // In ambient mode only the AM/PM label keeps the column; outside it, either seconds or
        // AM/PM does. For example, 24-hour time with showSecond set reserves the column only
        // outside ambient mode, so ambient time is centered on its own width.
        if (mInAmbientMode) {
            hasSecond = !options.twentyFourHours;
        } else {
            hasSecond = options.showSecond || !options.twentyFourHours;
        }

        if (hasSecond) {
            // 1/15
            int seconds_padding = (int) (mEdge * 0.06666666667F);
            primaryPaint.setTextSize(secondsTextSize);
            primaryPaint.getTextBounds("00", 0, "00".length(), rect);
            int secondsX = rect.left;
            int seconds_width = rect.width();

            edge -= seconds_padding;
            edge -= seconds_width;

            // Example with mEdge 320, time width 200, seconds padding 21 and seconds width 40:
            // edge = 320-200-21-40 = 59, so timeX = 29 + mOriginX, and secondsX starts 221 pixels
            // further right, less the seconds ink offset.
            this.timeX = (int) (edge / 2F) + mOriginX;
            // secondsX is computed from timeX before the time ink offset is removed, so the column
            // is placed relative to the time's visible ink. drawTime also uses it for AM/PM.
            this.secondsX = this.timeX + time_width + seconds_padding - secondsX;
            this.timeX -= timeX;
        } else {
            // Here the local timeX is reused for the half margin, so no ink offset is applied in
            // this branch.
            timeX = (int) (edge / 2F);
            this.timeX = mOriginX + timeX;
        }
    }

    private void layoutBlocks() {
        // Each shape chooses a gap size and the bottom offset that pushes the face bottom up; the
        // shape-specific layout then stacks the blocks from that bottom.
        switch (mShape) {
            case Shape.ROUND:
                // 1/30
                gapSize = (int) (mEdge * 0.03333333333F);
                // With no card in ambient mode, the offset is a fixed share of the edge, e.g. 320
                // * 0.5890 / 2 = 94.
                if (mInAmbientMode && mNotificationCardHeight == 0) {
                    mBottomOffset = (int) (mEdge * 0.58901960784F / 2);
                } else {
                    mBottomOffset = mNotificationCardHeight;
                }
                layoutRoundFace();
                break;
            // The flat tire uses the round layout. The bottom offset is never smaller than the
            // flat-tire offset.
            case Shape.FLAT_TIRE:
                // 1/30
                gapSize = (int) (mEdge * 0.03333333333F);
                // In ambient mode with no card the offset matches ROUND: (int)(320*0.589) = 188,
                // halved = 94.
                if (mInAmbientMode && mNotificationCardHeight == 0) {
                    mBottomOffset = (int) (mEdge * 0.58901960784F) / 2;
                } else if (mNotificationCardHeight < mEdge * mFlatTireOffset) {
                    mBottomOffset = (int) (mEdge * mFlatTireOffset);
                } else {
                    mBottomOffset = mNotificationCardHeight;
                    gapSize *= 2F;
                    gapSize /= 3F;
                }
                layoutRoundFace();
                break;
            default:
                // 1/28
                gapSize = (int) (mEdge * 0.03571428571F);
                // On a square face, ambient mode ignores the card and uses a fixed offset, e.g.
                // (int)(320 * 0.7097 / 2) = 113.
                if (mInAmbientMode) {
                    mBottomOffset = (int) (mEdge * 0.70974789916F / 2);
                } else {
                    mBottomOffset = mNotificationCardHeight;
                }
                layoutFlatFace();
                break;
        }

        // On a square face with a card showing, the battery row drops six gaps below the top
        // instead of one.
        if (mShape == Shape.SQUARE && mNotificationCardHeight > 0) {
            batteryRowTop = mOriginY + gapSize * 6;
        } else {
            batteryRowTop = mOriginY + gapSize;
        }

        // The icon is drawn from batteryRowTop + padding down by batteryIconSize, so this baseline
        // lines the percentage text up with the bottom of the icon.
        batteryTextBaseline = batteryRowTop + batteryIconSize + padding;
    }

    /**
     * Builds the round stack upward from the face bottom: weather row, date row, then the time
     * block. Each block's bottom is the top of the one below it, so the backgrounds drawn by
     * drawRound and drawTime meet without gaps.
     */
    private void layoutRoundFace() {
        faceBottom = mOriginY + mEdge - mBottomOffset;

        if (mShape == Shape.ROUND) {
            // The weather baseline sits two gaps above the face bottom, or right on it in ambient
            // mode with no card.
            bottomBaseline = faceBottom - ((mInAmbientMode && mNotificationCardHeight == 0) ? 0 : gapSize * 2);
        } else {
            bottomBaseline = faceBottom - ((mInAmbientMode && mNotificationCardHeight == 0) ? 0 : gapSize * 2);
        }

        // Both constants are 1/17 of the edge, the same fraction the temperature and date text
        // sizes were fitted to, so each row is as tall as its text plus gaps.
        float line_height = 0.05882352941F;
        float font_size = 0.05882352941F;
        float max_font_size = Math.max(font_size, line_height);
        // Example with mEdge 320, gap 10, origin 0, no card, not ambient: bottomBaseline 300,
        // weatherBlockTop 271, dateBaseline 261, dateBlockTop 232, timeBaseline 222, timeBlockTop
        // 150, secondsBaseline 192.
        weatherBlockTop = dateBlockBottom = (int) (
                bottomBaseline
                        - (mEdge * max_font_size)
                        - gapSize);
        dateBaseline = dateBlockBottom - gapSize;

        line_height = 0.05882352941F;
        dateBlockTop = (int) (
                dateBaseline
                        - (mEdge * line_height)
                        - gapSize);
        timeBlockBottom = dateBlockTop;
        timeBaseline = timeBlockBottom - gapSize;

        line_height = 0.16F;
        timeBlockTop = (int) (
                timeBaseline
                        - (mEdge * line_height)
                        - gapSize * 2
        );
        // The seconds baseline is measured down from the block top: two gaps plus the 1/14-edge
        // seconds text height. This hangs the seconds from the top of the time block rather than
        // sitting them on the time baseline.
        secondsBaseline = (int) (
                timeBlockTop
                        + gapSize * 2
                        + (mEdge * 0.07142857143F)
        );
    }

    /**
     * Builds the square stack, where the date shares the weather row's baseline, so there is no
     * separate date block and the time block sits directly on the weather block. dateBlockTop and
     * dateBlockBottom are not touched here because drawSquare does not use them.
     */
    private void layoutFlatFace() {
        faceBottom = mOriginY + mEdge - mBottomOffset;

        // Square faces drop the bottom gaps in any ambient state, whether or not a card is shown.
        bottomBaseline = faceBottom - (mInAmbientMode ? 0 : gapSize * 2);
        dateBaseline = bottomBaseline;

        float line_height = 0.05882352941F;
        float font_size = 0.05882352941F;
        float max_font_size = Math.max(font_size, line_height);
        weatherBlockTop = timeBlockBottom = (int) (
                bottomBaseline
                        - (mEdge * max_font_size)
                        - gapSize);
        timeBaseline = timeBlockBottom - gapSize;

        line_height = 0.16F;
        timeBlockTop = (int) (
                timeBaseline
                        - (mEdge * line_height)
                        - gapSize * 2
        );
        secondsBaseline = (int) (
                timeBlockTop
                        + gapSize * 2
                        + (mEdge * 0.07142857143F)
        );
    }

    @Override
    public synchronized void setWeather(Weather weather) {
        // A null weather leaves the previous strings in place, because updateWeatherText only acts
        // on non-null weather.
        mWeather = weather;

        updateWeatherText();
    }

    private synchronized void updateWeatherText() {
        if (mWeather != null) {
            // convert weather unit
            if (mWeather.temperature == null) {
                temperatureText = "--";
            } else {
                // Math.round rounds half up, for negative values too, so -3.7 shows as -4.
                int temp = Math.round(mWeather.temperature.temp);
                if (mWeatherUnit == 1) { // °C
                    temp = Math.round(WeatherUtils.fToC(mWeather.temperature.temp));
                }
                temperatureText = String.format("%s°", temp);
            }

            if (mWeather.conditions == null || mWeather.conditions.isEmpty()) {
                weatherIconText = "\uf00d";
            } else {
                // Only the first condition picks the glyph. Sunrise and sunset are taken as
                // seconds and multiplied by 1000 into milliseconds; without sys data, both are
                // passed as 0.
                weatherIconText = WeatherUtils.getIcon(
                        // id
                        mWeather.conditions.getFirst().id,
                        // sunrise
                        mWeather.sys == null ? 0 : mWeather.sys.sunrise * TimeUnit.SECONDS.toMillis(1L),
                        // sunset
                        mWeather.sys == null ? 0 : mWeather.sys.sunset * TimeUnit.SECONDS.toMillis(1L)
                );
            }
        }
    }

    @Override
    public synchronized void setWeatherUnit(int unit) {
        // Text is only rebuilt on a real change, and it is rebuilt from the last stored weather,
        // so a unit switch after setWeatherUnavailable can bring back the old weather's strings.
        if (mWeatherUnit != unit) {
            mWeatherUnit = unit;
            updateWeatherText();
        }
    }

    @Override
    public synchronized void setWeatherUnavailable() {
        // Only the display strings are reset; mWeather itself is kept.
        temperatureText = String.format("%s°", "--");
        weatherIconText = "\uf00d";
    }

    @Override
    public void drawSquare(@NonNull Calendar calendar, @NonNull Canvas canvas) {
        // draw the battery indicator
        drawBatteryIndicator(canvas);

        // draw the time
        drawTime(calendar, canvas);

        // fill the background
        if (isBackgroundVisible()) {
            // On a square face, this one band covers the shared date and weather row, from
            // weatherBlockTop down to the face bottom.
            canvas.drawRect(
                    mOriginX,
                    weatherBlockTop,
                    mOriginX + mEdge,
                    faceBottom,
                    backgroundPaint
            );
        }

        // draw the date and weather
        if (isTextVisible()) {
            drawDateAndWeather(calendar, canvas);
        }
    }

    private void drawBatteryIndicator(@NonNull Canvas canvas) {
        // The indicator is hidden in ambient mode even when the option is on.
        if (options.showBattery && !mInAmbientMode) {
            String batteryText;
            // Zero or negative percentages, including the initial 0, show as "?%".
            if (mBatteryPercentage <= 0) {
                batteryText = "?%";
            } else {
                batteryText = mBatteryPercentage + "%";
            }

            batteryTextPaint.setTextSize(batteryTextSize);
            batteryTextPaint.getTextBounds(batteryText, 0, batteryText.length(), batteryTextBounds);

            int batteryTextWidth = batteryTextBounds.width();
            // The row is centered: icon, text and four paddings of spacing. Example with mEdge
            // 320, icon width 8, text width 30, padding 4: rowLeft = (320-8-30-16)/2 = 133 and
            // text left = 133+8+8 = 149.
            int batteryRowLeft = (mEdge - batteryIconRect.width() - batteryTextWidth - padding * 4) / 2 + mOriginX;
            int batteryTextLeft = batteryRowLeft + batteryIconRect.width() + padding * 2;

            // batteryIconRect keeps the width set in setWatchFacePosition; width() is read before
            // set() moves it, so the width survives each frame's repositioning.
            batteryIconRect.set(batteryRowLeft, batteryRowTop + padding,
                    batteryRowLeft + batteryIconRect.width(), batteryRowTop + padding + batteryIconSize);

            // The pill reaches two paddings beyond the row on each side and one padding above and
            // below the icon. With the example above it spans x 125 to 187.
            batteryBackgroundRect.set(
                    batteryRowLeft - padding * 2, batteryRowTop,
                    batteryRowLeft + batteryIconRect.width() + batteryTextWidth + padding * 4, batteryRowTop + padding * 2 + batteryIconSize
            );
            // A corner radius equal to the icon height, at least half the pill height, rounds both
            // ends fully.
            canvas.drawRoundRect(batteryBackgroundRect, batteryIconSize, batteryIconSize, batteryBackgroundPaint);

            canvas.drawBitmap(
                    mIsCharging ? batteryChargingIcon : batteryIcon,
                    null,
                    batteryIconRect,
                    batteryTextPaint
            );

            canvas.drawText(batteryText, batteryTextLeft, batteryTextBaseline, batteryTextPaint);
        }
    }

    private void drawDateAndWeather(@NonNull Calendar calendar, @NonNull Canvas canvas) {
        // batteryTextBounds is reused as scratch space, so each width must be read before the next
        // getTextBounds call overwrites it. The icon width uses the size fixed on weatherIconPaint
        // in setWatchFacePosition.
        weatherIconPaint.getTextBounds(weatherIconText, 0, weatherIconText.length(), batteryTextBounds);
        float weatherIconTextWidth = batteryTextBounds.width();

        primaryPaint.setTextSize(dateTextSize);

        String separator = "|";
        primaryPaint.getTextBounds(separator, 0, separator.length(), batteryTextBounds);
        float dividerWidth = batteryTextBounds.width();
        // The divider is drawn on a baseline raised by half the part of "|" that hangs below the
        // baseline, using integer division.
        float dividerTop = dateBaseline - batteryTextBounds.bottom / 2;

        float space_weather_temp = (mEdge * 0.03333333333F);
        float space_other = (mEdge * 0.05F);
        // Subtracts every width in the row except the date: icon, icon gap, divider, and 2.5
        // spaces (1 before the divider, 1.5 after). The temperature is removed next, so only the
        // date and the margins remain.
        float combined_width = (mEdge - weatherIconTextWidth - space_weather_temp - dividerWidth - space_other * 2.5F);

        // measure the temperature width
        primaryPaint.setTextSize(temperatureTextSize);
        primaryPaint.getTextBounds(temperatureText, 0, temperatureText.length(), batteryTextBounds);
        combined_width -= batteryTextBounds.width();

        String dateText = formatDate(calendar);

        // measure the date width
        primaryPaint.setTextSize(dateTextSize);
        primaryPaint.getTextBounds(dateText, 0, dateText.length(), batteryTextBounds);
        float dateTextWidth = batteryTextBounds.width();

        // Half of what is left after the date becomes the left margin. Example with mEdge 320,
        // icon 32, divider 4, temperature 40, date 110: combined = 320-32-10.67-4-40-40 = 193.33,
        // dateLeft = 41.67.
        float dateLeft = mOriginX + ((combined_width - dateTextWidth) / 2F);
        float dividerLeft = dateLeft + dateTextWidth + space_other * 1F;
        float weatherIconCenterX = dividerLeft + dividerWidth + space_other * 1.5F;

        // draw the date text
        canvas.drawText(dateText, dateLeft, dateBaseline, primaryPaint);

        // draw the divider text
        canvas.drawText(separator, dividerLeft, dividerTop, primaryPaint);

        // draw the weather icon
        canvas.drawText(weatherIconText, weatherIconCenterX, bottomBaseline, weatherIconPaint);

        // draw the temperature
        float temperatureLeft = weatherIconCenterX + weatherIconTextWidth + space_weather_temp;
        canvas.drawText(temperatureText, temperatureLeft, bottomBaseline, primaryPaint);
    }

    @Override
    public void drawRound(@NonNull Calendar calendar, @NonNull Canvas canvas) {
        // draw the battery indicator
        drawBatteryIndicator(canvas);

        // draw the time
        drawTime(calendar, canvas);

        // fill the background
        if (isBackgroundVisible()) {
            // fill the date area
            canvas.drawRect(
                    mOriginX,
                    dateBlockTop,
                    mOriginX + mEdge,
                    dateBlockBottom,
                    backgroundPaint
            );

            // faceBottom - face_height equals weatherBlockTop, so the weather band runs from
            // weatherBlockTop to the face bottom.
            int face_height = faceBottom - weatherBlockTop;

            // fill the weather area
            canvas.drawRect(
                    mOriginX,
                    faceBottom - face_height,
                    mOriginX + mEdge,
                    faceBottom,
                    backgroundPaint
            );
        }

        // draw the date and weather
        if (isTextVisible()) {
            // The date is centered on its own row; the max clamps the margin at zero, so a date
            // wider than the edge starts at the left edge.
            String dateText = formatDate(calendar);

            // draw the date
            primaryPaint.setTextSize(dateTextSize);
            primaryPaint.getTextBounds(dateText, 0, dateText.length(), batteryTextBounds);
            canvas.drawText(
                    dateText,
                    mOriginX + Math.max((mEdge - batteryTextBounds.width()) / 2, 0),
                    dateBaseline,
                    primaryPaint
            );

            // draw the weather
            weatherIconPaint.getTextBounds(weatherIconText, 0, weatherIconText.length(), batteryTextBounds);
            float weatherIconWidth = batteryTextBounds.width();

            // 1/30
            float space = (mEdge * 0.03333333333F);

            // The icon, a 1/30-edge space and the temperature are centered as one group; half of
            // the leftover width becomes the left margin.
            float combined_width = (mEdge) - weatherIconWidth - space;

            primaryPaint.setTextSize(temperatureTextSize);
            primaryPaint.getTextBounds(temperatureText, 0, temperatureText.length(), batteryTextBounds);
            combined_width -= batteryTextBounds.width();
            combined_width /= 2F;

            canvas.drawText(weatherIconText, mOriginX + combined_width, bottomBaseline, weatherIconPaint);
            canvas.drawText(temperatureText, mOriginX + combined_width + weatherIconWidth + space, bottomBaseline, primaryPaint);
        }
    }

    /**
     * Format the date to text
     * <p/>
     * EEE d MMM ---> WED 6 MAR
     *
     * @param calendar The calendar
     * @return The date text
     */
    @NonNull
    private String formatDate(@NonNull Calendar calendar) {
        // The day of month is not zero-padded, so the 6th gives "6".
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        String week = DAY_OF_WEEK.get(calendar.get(Calendar.DAY_OF_WEEK));
        String month = MONTH_OF_YEAR.get(calendar.get(Calendar.MONTH));

        // Each token is replaced wherever it appears, day first. The inserted names are uppercase
        // and cannot contain the lowercase "d" token. Example: "MMM d EEE" with day 6, a Wednesday
        // in March gives "MAR 6 WED".
        return dateFormat
                .replace(DateFormat.DAY_OF_MONTH, day)
                .replace(DateFormat.DAY_OF_WEEK, week)
                .replace(DateFormat.MONTH_OF_YEAR, month);
    }

    @Override
    public void drawFlatTire(@NonNull Calendar calendar, @NonNull Canvas canvas) {
        // Flat-tire faces share the round drawing, matching layoutBlocks, which lays them out with
        // layoutRoundFace.
        drawRound(calendar, canvas);
    }

    private void drawTime(@NonNull Calendar calendar, @NonNull Canvas canvas) {
        // The time band is skipped in ambient mode; see isBackgroundVisible.
        if (isBackgroundVisible()) {
            canvas.drawRect(
                    mOriginX,
                    timeBlockTop,
                    mOriginX + mEdge,
                    timeBlockBottom,
                    backgroundPaint
            );
        }

        if (isTextVisible()) {
            // Calendar.HOUR runs 0 to 11, so in 12-hour mode 0 is shown as 12, e.g. half past noon
            // becomes "12:30".
            int hour = calendar.get(options.twentyFourHours ? Calendar.HOUR_OF_DAY : Calendar.HOUR);
            if (!options.twentyFourHours && hour == 0) {
                hour = 12;
            }

            int minute = calendar.get(Calendar.MINUTE);

            // draw the new time
            String timeText = String.format("%02d:%02d", hour, minute);

            primaryPaint.setTextSize(timeTextSize);
            canvas.drawText(
                    timeText, timeX, timeBaseline, primaryPaint
            );

            // The smaller size serves both the seconds and the AM/PM label, which share the column
            // reserved by layoutTime.
            if (options.showSecond || !options.twentyFourHours) {
                primaryPaint.setTextSize(secondsTextSize);
            }

            // draw the second if display ;)
            if (options.showSecond && !mInAmbientMode) {
                int second = calendar.get(Calendar.SECOND);
                String secondsText = String.format("%02d", second);
                canvas.drawText(
                        secondsText, secondsX, secondsBaseline, primaryPaint
                );
            }

            // draw the AM/PM
            if (!options.twentyFourHours) {
                int ampm = calendar.get(Calendar.AM_PM);

                // AM/PM sits on the time baseline at the bottom of the column, while the seconds
                // hang from the top of the time block, so both fit in one column.
                canvas.drawText(
                        ampm == Calendar.AM ? "AM" : "PM", secondsX, timeBaseline, primaryPaint
                );
            }
        }
    }

    /**
     * check if the fore color is visible
     *
     * @return Return true if the text visible (the text alpha > 0), otherwise return false
     */
    private boolean isTextVisible() {
        // The check reads the option color, not the paint, so fully transparent text also hides
        // the time, date and weather in ambient mode, where the paints are white.
        return Color.alpha(options.textColor) > 0;
    }

    /**
     * check if the background color is visible
     *
     * @return Return true if the background visible (the background alpha > 0), otherwise return false
     */
    private boolean isBackgroundVisible() {
        // In ambient mode no background is drawn, leaving the black canvas untouched.
        return !mInAmbientMode && Color.alpha(options.backgroundColor) > 0;
    }

    /**
     * Holds the tokens that formatDate substitutes, and the six orders in which they can be
     * combined; DEFAULT is the first order.
     */
    public static class DateFormat {

        public static final String[] FORMATS = {"EEE d MMM", "EEE MMM d", "MMM d EEE", "MMM EEE d",
                "d MMM EEE", "d EEE MMM"};

        public static final String DAY_OF_MONTH = "d";

        public static final String DAY_OF_WEEK = "EEE";

        public static final String MONTH_OF_YEAR = "MMM";

        public static final String DEFAULT = FORMATS[0];
    }

    /**
     * A mutable value holder with no validation, read by the watch face through the reference kept
     * in setOptions.
     */
    public static class Options {

        public int textColor;
        public int backgroundColor;
        public boolean showSecond;
        public boolean twentyFourHours;
        public String dateFormat;
        public boolean showBattery;

        public Options() {
            // Defaults: opaque white text, black background at alpha 0x88, seconds shown, 12-hour
            // time, the first date order, and the battery pill shown.
            textColor = Minimal.DEFAULT_COLOR_TEXT;
            backgroundColor = Minimal.DEFAULT_COLOR_BACKGROUND;
            showSecond = true;
            twentyFourHours = false;
            dateFormat = DateFormat.DEFAULT;
            showBattery = true;
        }

        public Options(int textColor, int backgroundColor, boolean showSecond, boolean twentyFourHours, String dateFormat, boolean showBattery) {
            this.textColor = textColor;
            this.backgroundColor = backgroundColor;
            this.showSecond = showSecond;
            this.twentyFourHours = twentyFourHours;
            this.dateFormat = dateFormat;
            this.showBattery = showBattery;
        }
    }
}

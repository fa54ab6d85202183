// Stand-in for android.support.v7.graphics.Palette (support library, not served). Colours come
// from the bitmap's own pixels: it is scaled to about 10000 pixels, its opaque pixels are counted
// in 4096 colour boxes (4 bits per channel), each box's mean colour is a swatch, and every kind
// of swatch (vibrant, muted; dark, normal, light) takes the best-scoring box in its saturation
// and lightness bands, never one already taken. A kind with no box in its bands has no swatch and
// its getter returns the default. generate(listener) works out the swatches at once and calls the
// listener from the main thread's queue.
package android.support.v7.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

public final class Palette {
    private static final int VIBRANT = 0;
    private static final int LIGHT_VIBRANT = 1;
    private static final int DARK_VIBRANT = 2;
    private static final int MUTED = 3;
    private static final int LIGHT_MUTED = 4;
    private static final int DARK_MUTED = 5;

    // Per kind: lightness min, target, max; saturation min, target, max.
    private static final float[][] BANDS = {
            {0.3f, 0.5f, 0.7f, 0.4f, 1f, 1f},
            {0.6f, 0.75f, 1f, 0.4f, 1f, 1f},
            {0f, 0.25f, 0.4f, 0.4f, 1f, 1f},
            {0.3f, 0.5f, 0.7f, 0f, 0.25f, 0.45f},
            {0.6f, 0.75f, 1f, 0f, 0.25f, 0.45f},
            {0f, 0.25f, 0.4f, 0f, 0.25f, 0.45f},
    };

    private final Integer[] colors = new Integer[BANDS.length];

    private Palette() {
    }

    public static Builder from(Bitmap bitmap) {
        return new Builder(bitmap);
    }

    public int getVibrantColor(int defaultColor) {
        return color(VIBRANT, defaultColor);
    }

    public int getLightVibrantColor(int defaultColor) {
        return color(LIGHT_VIBRANT, defaultColor);
    }

    public int getDarkVibrantColor(int defaultColor) {
        return color(DARK_VIBRANT, defaultColor);
    }

    public int getMutedColor(int defaultColor) {
        return color(MUTED, defaultColor);
    }

    public int getLightMutedColor(int defaultColor) {
        return color(LIGHT_MUTED, defaultColor);
    }

    public int getDarkMutedColor(int defaultColor) {
        return color(DARK_MUTED, defaultColor);
    }

    private int color(int kind, int defaultColor) {
        return colors[kind] != null ? colors[kind] : defaultColor;
    }

    public interface PaletteAsyncListener {
        void onGenerated(Palette palette);
    }

    public static final class Builder {
        private final Bitmap bitmap;

        private Builder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public void generate(final PaletteAsyncListener listener) {
            // Unlike the support library, which works on a background thread, this blocks the
            // calling thread while it works out the swatches.
            final Palette palette = generate();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onGenerated(palette);
                }
            });
        }

        /**
         * Private here; the support Builder offers a public synchronous generate().
         */
        private Palette generate() {
            double scale = Math.min(1, Math.sqrt(10000.0 / (bitmap.getWidth() * bitmap.getHeight())));
            Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
            int[] pixels = new int[small.getWidth() * small.getHeight()];
            small.getPixels(pixels, 0, small.getWidth(), 0, 0, small.getWidth(), small.getHeight());

            int[] count = new int[4096];
            long[][] sums = new long[4096][3];
            for (int pixel : pixels) {
                if (Color.alpha(pixel) < 128) {
                    continue;
                }
                int r = Color.red(pixel), g = Color.green(pixel), b = Color.blue(pixel);
                int box = (r >> 4) << 8 | (g >> 4) << 4 | b >> 4;
                count[box]++;
                sums[box][0] += r;
                sums[box][1] += g;
                sums[box][2] += b;
            }
            int most = 1;
            for (int n : count) {
                most = Math.max(most, n);
            }

            Palette palette = new Palette();
            boolean[] taken = new boolean[4096];
            for (int kind = 0; kind < BANDS.length; kind++) {
                float[] band = BANDS[kind];
                int best = -1;
                double bestScore = 0;
                for (int box = 0; box < 4096; box++) {
                    if (count[box] == 0 || taken[box]) {
                        continue;
                    }
                    float[] hsl = hsl(sums[box][0] / count[box], sums[box][1] / count[box], sums[box][2] / count[box]);
                    // Near black and near white carry no colour of their own.
                    if (hsl[1] < 0.05f || hsl[1] > 0.95f
                            || hsl[1] < band[0] || hsl[1] > band[2] || hsl[0] < band[3] || hsl[0] > band[5]) {
                        continue;
                    }
                    double score = 0.3 * (1 - Math.abs(hsl[0] - band[4])) + 0.5 * (1 - Math.abs(hsl[1] - band[1]))
                            + 0.2 * count[box] / most;
                    if (best < 0 || score > bestScore) {
                        best = box;
                        bestScore = score;
                    }
                }
                if (best >= 0) {
                    taken[best] = true;
                    palette.colors[kind] = Color.rgb((int) (sums[best][0] / count[best]),
                            (int) (sums[best][1] / count[best]), (int) (sums[best][2] / count[best]));
                }
            }
            return palette;
        }

        /** Saturation and lightness (HSL, 0..1) of an RGB colour. */
        private static float[] hsl(long r, long g, long b) {
            float max = Math.max(r, Math.max(g, b)) / 255f;
            float min = Math.min(r, Math.min(g, b)) / 255f;
            float lightness = (max + min) / 2;
            float saturation = max == min ? 0 : (max - min) / (1 - Math.abs(2 * lightness - 1));
            return new float[]{saturation, lightness};
        }
    }
}

package net.beltevia.android.uww.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.beltevia.android.uww.io.database.model.Favorite;

/**
 * Where the app keeps the files it writes.
 */
public class FileUtils {

    /**
     * A file for a new camera photo in the public pictures folder, named after the current time.
     * The file does not exist yet; its folder does. Null if the folder can't be created.
     */
    public static File getCameraPhotoFile() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The isDirectory check comes first because mkdirs returns false for a folder that already
        // exists.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // Locale.US keeps the digits ASCII whatever the device locale; the name is precise to the
        // second.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File file = new File(dir, name + ".jpg");
        // Photos within the same second get a suffix: if IMG_x.jpg exists, IMG_x_1.jpg is tried
        // next, then IMG_x_2.jpg.
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, name + "_" + i + ".jpg");
        }
        return file;
    }

    /**
     * The thumbnail file of a favourite in the app's files folder, named from a hash of its url
     * (a new favourite has no id yet). Null if the favourite has no url.
     */
    public static File getFavoriteThumbnailFile(Context context, Favorite favorite) {
        if (favorite.url == null) {
            return null;
        }
        try {
            // UTF-8 is fixed so a given url always maps to the same file name.
            byte[] digest = MessageDigest.getInstance("MD5").digest(favorite.url.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the number positive. %032x pads it with leading zeros to 32 hex
            // digits, so a digest starting with 0x00 still gives a full-length name.
            return new File(context.getFilesDir(), "favorite_" + String.format("%032x", new BigInteger(1, digest)) + ".png");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}

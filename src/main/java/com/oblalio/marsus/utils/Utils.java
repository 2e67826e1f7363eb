package com.oblalio.marsus.utils;

import android.content.Context;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncryptUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers of the app: assets, drawables by name, hashing and time text.
 */
public class Utils {

    /**
     * Reads a whole asset file as UTF-8 text, or null when it can't be read.
     */
    public static String loadDevicesFromAsset(Context context, String assetName) {
        try {
            return ConvertUtils.inputStream2String(context.getAssets().open(assetName), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The id of the drawable with that name, 0 when there is none.
     */
    public static int getDrawableByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * SHA-1 of the text as hex, the same form as the stored password hash.
     */
    public static String SHA1(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        return EncryptUtils.encryptSHA1ToString(text);
    }

    /**
     * A time given in seconds since the epoch, as date and time of day.
     */
    public static String longToString(long seconds) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(new Date(seconds * 1000));
    }
}

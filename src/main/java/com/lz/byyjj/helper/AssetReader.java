/*
 * Reads a whole asset file into a String in the platform default charset, returning null when
 * opening or reading throws.
 */
package com.lz.byyjj.helper;

import android.content.Context;

import java.io.InputStream;

public class AssetReader {
    public static String readAsset(Context context, String fileName) {
        try {
            InputStream stream = context.getResources().getAssets().open(fileName);
            // The buffer is sized from available(), and one read() call fills it.
            byte[] bytes = new byte[stream.available()];
            stream.read(bytes);
            String content = new String(bytes);
            stream.close();
            return content;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * A Glide transformation that first centre-crops an image to the target size through CenterCrop
 * and then redraws it with rounded corners. The radius is given to the constructor in dp and
 * converted to pixels once, through PublicUtil.dip2Px. transform chains the two steps. roundBitmap
 * paints the cropped bitmap through a BitmapShader into a same-sized ARGB_8888 bitmap, taken from
 * Glide's pool when one is available.
 */
package com.lz.byyjj.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lz.wl.util.PublicUtil;

public class RoundedCornersTransform extends CenterCrop {
    private float cornerRadius = 10.0f;

    public RoundedCornersTransform(Context context, int radiusDp) {
        cornerRadius = PublicUtil.dip2Px(context, radiusDp);
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // ARGB_8888 keeps an alpha channel for the corners that drawRoundRect leaves unpainted.
        Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
        // The shader and the rectangle share the source size, so the image maps one-to-one and
        // CLAMP only matters at the edges.
        paint.setShader(new BitmapShader(bitmap, tileMode, tileMode));
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight()), cornerRadius, cornerRadius, paint);
        return result;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int width, int height) {
        // A null result from the crop step passes through as null.
        return roundBitmap(pool, super.transform(pool, bitmap, width, height));
    }
}

/*
 * Renders text as a black-and-white QR code bitmap and can stamp a logo in its center.
 * encodeQrCode gets a module matrix from ZXing at the requested size and copies it into an ARGB
 * pixel array. Only when a logo is given does it pass the bitmap to overlayLogo, which draws the
 * code and a scaled logo onto a new bitmap. Both methods signal failure by returning null instead
 * of throwing.
 */
package com.lz.byyjj.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QrCodeUtils {
    private static Bitmap overlayLogo(Bitmap src, Bitmap logo) {
        if (src == null) {
            return null;
        }

        if (logo == null) {
            return src;
        }

        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        if (srcWidth != 0) {
            if (srcHeight == 0) {
                return null;
            } else if (logoWidth == 0 || logoHeight == 0) {
                return src;
            } else {
                // Scales the logo so its drawn width is one fifth of the code's width, with its
                // aspect ratio kept; for example, a 500 px code and a 200 px logo give 0.5, so the
                // logo is drawn 100 px wide.
                float scaleFactor = srcWidth / 5.0F / logoWidth;
                Bitmap retBitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);

                try {
                    Canvas canvas = new Canvas(retBitmap);
                    canvas.drawBitmap(src, 0.0F, 0.0F, null);
                    // The canvas scales about the center and the logo is drawn centered in
                    // unscaled coordinates, so its center stays on the code's center. Shift binds
                    // looser than minus, so srcWidth - logoWidth >> 1 means (srcWidth - logoWidth)
                    // >> 1.
                    canvas.scale(scaleFactor, scaleFactor, srcWidth >> 1, srcHeight >> 1);
                    canvas.drawBitmap(logo, srcWidth - logoWidth >> 1, srcHeight - logoHeight >> 1, null);
                    canvas.save();
                    canvas.restore();
                } catch (Exception e) {
                    e.getStackTrace();
                    retBitmap = null;
                }

                return retBitmap;
            }
        } else {
            return null;
        }
    }

    public static Bitmap encodeQrCode(String content, int width, int height, Bitmap logoBitmap) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H is the strongest QR error correction, which leaves room for the logo drawn
            // over the center; MARGIN 1 keeps a one-module quiet zone.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);// 纠错等级
            hints.put(EncodeHintType.MARGIN, 1);

            BitMatrix matrix = null;
            try {
                QRCodeWriter writer = new QRCodeWriter();

                matrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            } catch (WriterException e) {
                e.printStackTrace();
            }

            // If encoding failed the array stays all zero, so the result is a fully transparent
            // bitmap rather than null.
            int[] pixels = new int[width * height];
            if (matrix != null) {
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        if (matrix.get(x, y)) {
                            // Index y * width + x lays the rows end to end; for example, (2, 1) in
                            // a 10-wide code is element 12.
                            pixels[y * width + x] = 0xff000000;
                        } else {
                            pixels[y * width + x] = 0xffffffff;
                        }
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            // 在二维码中间加入图片
            if (logoBitmap != null) {
                // 加入图片
                bitmap = overlayLogo(bitmap, logoBitmap);
            }
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

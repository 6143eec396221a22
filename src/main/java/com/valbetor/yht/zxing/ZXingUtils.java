/*
 * Decodes a QR code from an Android Bitmap on the caller's thread and hands the text, or null, to
 * a callback. The pixels are copied into an int array and wrapped as an RGB luminance source.
 * HybridBinarizer turns them black and white, and QRCodeReader reads them with a more thorough
 * search and a UTF-8 text hint.
 */
package com.valbetor.yht.zxing;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

/**
 * Reads the QR code in a picture.
 */
public class ZXingUtils {

    /**
     * Receives the outcome once per syncDecodeQRCode call, with null for a null bitmap or a failed
     * decode.
     */
    public interface ResultCallBack {
        void callBack(String result);
    }

    /**
     * Decodes on the calling thread and answers with the code's text, or null when the picture
     * holds none.
     */
    public static void syncDecodeQRCode(Bitmap bitmap, ResultCallBack callBack) {
        String text = null;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One ARGB int per pixel; a 300x300 bitmap needs 90,000. The stride passed next equals
            // width, so rows are packed with no gaps.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            try {
                text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(width, height, pixels))), hints).getText();
            } catch (Exception e) {
                // Any failure, including a picture with no code, is only logged at debug level and
                // leaves text null.
                Log.d("ZXingUtils", "no QR code: " + e);
            }
        }
        // Reached on every path, including a null bitmap, so callBack must not be null.
        callBack.callBack(text);
    }
}

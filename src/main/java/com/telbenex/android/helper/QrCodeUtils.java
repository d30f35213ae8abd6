/*
 * Renders text as a QR code bitmap with ZXing. The writer produces a bit matrix at the requested
 * size with high error correction and a one-module margin. The matrix is optionally trimmed to the
 * area of its set modules, then each bit becomes an opaque black or white ARGB pixel. Any
 * exception during encoding or drawing returns null.
 */
package com.telbenex.android.helper;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public final class QrCodeUtils {

    /**
     * 生成二维码Bitmap
     * @param content       内容
     * @param widthPix      图片宽度
     * @param heightPix     图片高度
     * @param crop        是否裁剪为二维码有效区域
     * @return              二维码图片，失败时返回null
     */
    public static Bitmap createQrCode(String content, int widthPix, int heightPix, boolean crop) {
        try {
            Hashtable<EncodeHintType, Object> hashtable = new Hashtable<>();
            hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 字符编码
            hashtable.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); // 容错级别
            hashtable.put(EncodeHintType.MARGIN, 1); // 设置空白边距的宽度

            // Any exception thrown here, such as an encoding error, falls through to the catch and
            // yields null.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hashtable); // 生成二维码矩阵信息
            // 取出二维码的有效区域
            if(crop) {
                // With cropping, the bitmap size follows the trimmed matrix rather than widthPix
                // and heightPix.
                matrix = cropBitMatrix(matrix);
            }

            int width = matrix.getWidth();
            int height = matrix.getHeight();

            // Pixels are stored row by row at index y * width + x, matching the stride of width
            // passed to setPixels.
            int[] pixels = new int[width * height];
            //按照二维码的算法，逐个生成二维码的图片，颜色为黑色0xFF000000 ,白色是0xFFFFFFFF
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xFF000000;
                    } else {
                        pixels[y * width + x] = 0xFFFFFFFF;
                    }
                }
            }

            Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            //设置对应的像素数据
            bm.setPixels(pixels, 0, width, 0, 0, width, height);
            return bm;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 按二维码的有效区域裁剪矩阵
     * @param matrix    矩阵
     * @return          裁剪后的矩阵
     */
    private static BitMatrix cropBitMatrix(BitMatrix matrix) {
        // The rectangle holds the left, top, width and height of the set modules, and the copy is
        // one larger in each direction. For left 10, top 10 and width 200, the result is 201 wide
        // and reads columns 10 to 210.
        int[] re = matrix.getEnclosingRectangle();

        int width = re[2] + 1;
        int height = re[3] + 1;

        BitMatrix tmp = new BitMatrix(width, height);
        tmp.clear();

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                if (matrix.get(re[0] + x, re[1] + y)) {
                    tmp.set(x, y);
                }
            }
        }
        return tmp;
    }

}

/*
 * Glide transformation that redraws a bitmap at its own size with rounded corners, using a radius
 * of 12 times the system display density. The requested output size is ignored.
 */
package com.tencent.transfer.ui.module.softdetail;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public final class RoundedCornerTransform extends BitmapTransformation {
    /**
     * The radius is static, so every new instance overwrites the value shared by all instances.
     * For example, density 3 gives a radius of 36 pixels.
     */
    private static float cornerRadius;

    public RoundedCornerTransform() {
        super();
        cornerRadius = Resources.getSystem().getDisplayMetrics().density * 12.0f;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    protected final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        // Reuses a pooled ARGB_8888 bitmap of the source's size when the pool has one, and
        // otherwise allocates a new bitmap.
        Bitmap outBitmap = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        if (null == outBitmap) {
            outBitmap = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(outBitmap);
        Paint paint = new Paint();
        // A CLAMP shader paints the source pixels at 1:1 inside the rounded rectangle, so only the
        // corner areas outside the arcs are left undrawn.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float) toTransform.getWidth(), (float) toTransform.getHeight()), cornerRadius, cornerRadius, paint);
        return outBitmap;
    }
}

/*
 * Converts a YUV byte buffer to an ARGB_8888 Bitmap with RenderScript's YUV-to-RGB intrinsic. The
 * input and output allocations and the bitmap are created on the first convert call and then
 * reused, so every later call must pass a buffer of the same length and the same width and height.
 * convert returns the same Bitmap instance each time, and the next call overwrites it.
 */
package com.tencent.heif;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;

public final class YuvToRgbConverter
{
  private Type.Builder inputTypeBuilder;
  private Allocation inputAllocation;
  private Allocation outputAllocation;
  private Bitmap outputBitmap;
  private RenderScript renderScript;
  private Type.Builder rgbaTypeBuilder;
  private ScriptIntrinsicYuvToRGB yuvIntrinsic;
  
  public YuvToRgbConverter(Context context)
  {
    this.renderScript = RenderScript.create(context);
    this.yuvIntrinsic = ScriptIntrinsicYuvToRGB.create(this.renderScript, Element.U8_4(this.renderScript));
  }
  
  public final Bitmap convert(byte[] yuv, int width, int height)
  {
    // inputTypeBuilder doubles as the first-call flag. The one-dimensional byte allocation is
    // sized to this yuv.length, and the RGBA allocation to width by height.
    if (this.inputTypeBuilder == null)
    {
      this.inputTypeBuilder = new Type.Builder(this.renderScript, Element.U8(this.renderScript)).setX(yuv.length);
      this.inputAllocation = Allocation.createTyped(this.renderScript, this.inputTypeBuilder.create(), Allocation.USAGE_SCRIPT);
      this.rgbaTypeBuilder = new Type.Builder(this.renderScript, Element.RGBA_8888(this.renderScript)).setX(width).setY(height);
      this.outputAllocation = Allocation.createTyped(this.renderScript, this.rgbaTypeBuilder.create(), Allocation.USAGE_SCRIPT);
    }
    this.inputAllocation.copyFrom(yuv);
    this.yuvIntrinsic.setInput(this.inputAllocation);
    // forEach fills outputAllocation from the input set just before it, so the copy into the
    // bitmap must come after.
    this.yuvIntrinsic.forEach(this.outputAllocation);
    if (this.outputBitmap == null) {
      this.outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }
    this.outputAllocation.copyTo(this.outputBitmap);
    return this.outputBitmap;
  }
}

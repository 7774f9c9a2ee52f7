package com.tencent.heif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import com.c.c.GpsLocation;
import com.c.c.ImageMetadata;
import com.c.c.MetadataDirectory;
import com.c.c.MetadataTag;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

import org.lannemex.heif.HeifMetadataReader;

public final class HeifUtils
{
  private static boolean supportChecked = false;
  private static boolean supportResult = false;
  
  /**
   * The result is cached after the first call, so later calls never query the codec list again.
   */
  public static boolean isHeicSupported()
  {
    if (supportChecked) {
      return supportResult;
    }
    // Below API 28 the answer is always false and no codecs are queried.
    if (Build.VERSION.SDK_INT < 28)
    {
      supportChecked = true;
      supportResult = false;
      return false;
    }
    // The argument 1 is MediaCodecList.ALL_CODECS, so every codec on the device is listed, not
    // only the regular ones.
    MediaCodecInfo[] localObject = new MediaCodecList(1).getCodecInfos();
    if (localObject == null)
    {
      supportChecked = true;
      supportResult = false;
      return false;
    }
    int j = localObject.length;
    int i = 0;
    while (i < j)
    {
      // Any codec, encoder or decoder, that advertises the HEIC MIME type counts as support.
      if (Arrays.asList(localObject[i].getSupportedTypes()).contains("image/vnd.android.heic"))
      {
        supportChecked = true;
        supportResult = true;
        return true;
      }
      i += 1;
    }
    supportChecked = true;
    supportResult = false;
    return false;
  }
  
  /**
   * Copies selected GPS and EXIF tags from the file at paramString1 into the file at paramString2
   * and saves them. Any exception is swallowed, so on failure the target keeps only what it
   * already had.
   */
  public static void copyExif(String paramString1, String paramString2)
  {
    try
    {
      Object localObject = new ExifInterface(paramString2);
      // readExifMetadata returns null on an I/O failure; getDirectories then throws and the catch
      // below ends the copy.
      Iterator localIterator = readExifMetadata(new File(paramString1)).getDirectories().iterator();
      while (localIterator.hasNext())
      {
        Iterator localIterator2 = ((MetadataDirectory)localIterator.next()).getTags().iterator();
        while (localIterator2.hasNext())
        {
          MetadataTag localMetadataTag = (MetadataTag)localIterator2.next();
          // paramString1 is reused for the directory name; the source path is no longer needed
          // after the metadata is read.
          paramString1 = localMetadataTag.getDirectoryName();
          if (!TextUtils.isEmpty(paramString1)) {
            if ("GPS".equals(paramString1)) {
              // GPS tag types 1 to 6 are LatitudeRef, Latitude, LongitudeRef, Longitude,
              // AltitudeRef and Altitude. Other GPS tags are not copied.
              switch (localMetadataTag.getTagType())
              {
              default: 
                break;
              case 1: 
                ((ExifInterface)localObject).setAttribute("GPSLatitudeRef", localMetadataTag.getDescription());
                break;
              case 2: 
                ((ExifInterface)localObject).setAttribute("GPSLatitude", ((GpsLocation)localMetadataTag.getValue()).getLatitudeString());
                break;
              case 3: 
                ((ExifInterface)localObject).setAttribute("GPSLongitudeRef", localMetadataTag.getDescription());
                break;
              case 4: 
                ((ExifInterface)localObject).setAttribute("GPSLongitude", ((GpsLocation)localMetadataTag.getValue()).getLongitudeString());
                break;
              case 5: 
                ((ExifInterface)localObject).setAttribute("GPSAltitudeRef", localMetadataTag.getDescription());
                break;
              case 6: 
                ((ExifInterface)localObject).setAttribute("GPSAltitude", localMetadataTag.getDescription());
              }
            } else if (("Exif IFD0".equals(paramString1)) || ("Exif SubIFD".equals(paramString1))) {
              // Case labels are EXIF tag IDs, for example 274 is 0x0112, Orientation. Tags not
              // listed are dropped.
              switch (localMetadataTag.getTagType())
              {
              default: 
                break;
              case 37121: 
                ((ExifInterface)localObject).setAttribute("ComponentsConfiguration", localMetadataTag.getDescription());
                break;
              case 274: 
                ((ExifInterface)localObject).setAttribute("Orientation", String.valueOf(localMetadataTag.getIntValue()));
                break;
              case 36868: 
                ((ExifInterface)localObject).setAttribute("DateTimeDigitized", localMetadataTag.getDescription());
                break;
              case 36867: 
                ((ExifInterface)localObject).setAttribute("DateTimeOriginal", localMetadataTag.getDescription());
                break;
              case 271: 
                ((ExifInterface)localObject).setAttribute("Make", localMetadataTag.getDescription());
                break;
              case 36864: 
                ((ExifInterface)localObject).setAttribute("ExifVersion", localMetadataTag.getDescription());
                break;
              case 272: 
                ((ExifInterface)localObject).setAttribute("Model", localMetadataTag.getDescription());
                break;
              case 306: 
                ((ExifInterface)localObject).setAttribute("DateTime", localMetadataTag.getDescription());
                break;
              case 33434: 
                ((ExifInterface)localObject).setAttribute("ExposureTime", localMetadataTag.getDescription());
                break;
              case 37380: 
                ((ExifInterface)localObject).setAttribute("ExposureBiasValue", localMetadataTag.getDescription());
                break;
              case 41492: 
                ((ExifInterface)localObject).setAttribute("SubjectLocation", localMetadataTag.getDescription());
              }
            }
          }
        }
      }
      ((ExifInterface)localObject).saveAttributes();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  /**
   * Returns null when the file cannot be opened or read, so callers must handle null.
   */
  private static ImageMetadata readExifMetadata(File paramFile)
  {
    ImageMetadata localImageMetadata = null;
    RandomAccessFile localRandomAccessFile = null;
    InputStream localInputStream = null;
    try
    {
      localInputStream = new FileInputStream(paramFile);
      localRandomAccessFile = new RandomAccessFile(paramFile, "r");
      localImageMetadata = HeifMetadataReader.readMetadata(localRandomAccessFile, localRandomAccessFile.length());
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
      localFileNotFoundException.printStackTrace();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    finally
    {
      if (localRandomAccessFile != null) {
        try
        {
          localRandomAccessFile.close();
        }
        catch (IOException localIOException)
        {
          localIOException.printStackTrace();
        }
      }
      if (localInputStream != null) {
        try
        {
          localInputStream.close();
        }
        catch (IOException localIOException)
        {
          localIOException.printStackTrace();
        }
      }
    }
    return localImageMetadata;
  }
  
  /**
   * Decodes paramString1, writes it as a JPEG at quality 70 to paramString2, then copies EXIF.
   * Returns {source bytes, width, height}, for example {2097152, 4000, 3000}. Returns null if
   * decoding fails or anything throws.
   */
  public static int[] convertToJpeg(String paramString1, String paramString2)
  {
    File localFile = new File(paramString1);
    FileInputStream localFileInputStream = null;
    FileOutputStream localFileOutputStream = null;
    try
    {
      localFileInputStream = new FileInputStream(localFile);
      int[] arrayOfInt = new int[3];
      // The source size is taken before decoding.
      arrayOfInt[0] = ((int)localFile.length());
      Bitmap localBitmap = BitmapFactory.decodeStream(localFileInputStream);
      // Closed right after decoding. The second close in the finally block does nothing.
      localFileInputStream.close();
      if (localBitmap == null) {
        return null;
      }
      arrayOfInt[1] = localBitmap.getWidth();
      arrayOfInt[2] = localBitmap.getHeight();
      localFileOutputStream = new FileOutputStream(paramString2);
      localBitmap.compress(Bitmap.CompressFormat.JPEG, 70, localFileOutputStream);
      // Recycling here frees the pixel memory before the EXIF step; the bitmap is not used again.
      localBitmap.recycle();
      // Runs after compress so ExifInterface has a JPEG file to open and rewrite.
      copyExif(paramString1, paramString2);
      return arrayOfInt;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return null;
    }
    finally
    {
      if (localFileInputStream != null) {
        try
        {
          localFileInputStream.close();
        }
        catch (IOException localIOException)
        {
          localIOException.printStackTrace();
        }
      }
      if (localFileOutputStream != null) {
        try
        {
          localFileOutputStream.close();
        }
        catch (IOException localIOException)
        {
          localIOException.printStackTrace();
        }
      }
    }
  }
  
  /**
   * Checks only the extension, ignoring case; the file content is never read. A null path throws.
   */
  public static boolean isHeifFile(String paramString)
  {
    paramString = paramString.toLowerCase(Locale.ROOT);
    return (paramString.endsWith(".heic")) || (paramString.endsWith(".heif"));
  }
  
  public static boolean isLollipopOrLater()
  {
    return Build.VERSION.SDK_INT >= 21;
  }
  
  /**
   * Always returns false.
   */
  public static boolean shouldSkipHeif()
  {
    return false;
  }
}

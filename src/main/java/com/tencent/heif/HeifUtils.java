/*
 * Helpers around HEIF images: a cached check for a HEIC codec, conversion of a decodable image
 * file to JPEG with its EXIF data carried over, and extension and API-level checks. convertToJpeg
 * decodes with BitmapFactory, writes the JPEG and then calls copyExif. copyExif reads the source's
 * metadata through HeifMetadataReader (via readExifMetadata) and writes a chosen subset of GPS and
 * EXIF tags into the new file with ExifInterface. The two static fields cache the answer of
 * isHeicSupported for the life of the process.
 */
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
  /**
   * Set once any answer is known; supportResult only holds a meaningful value after that.
   */
  private static boolean supportChecked = false;
  private static boolean supportResult = false;
  
  public static boolean isHeicSupported()
  {
    if (supportChecked) {
      return supportResult;
    }
    // Below API 28 the answer is false, and no codec is queried.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
    {
      supportChecked = true;
      supportResult = false;
      return false;
    }
    // ALL_CODECS lists encoders and decoders alike, and the scan stops at the first one declaring
    // the HEIC MIME type.
    MediaCodecInfo[] codecInfos = new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos();
    if (codecInfos == null)
    {
      supportChecked = true;
      supportResult = false;
      return false;
    }
    int count = codecInfos.length;
    int i = 0;
    while (i < count)
    {
      // Matching is exact string equality through List.contains, so a differently cased MIME
      // string would not count.
      if (Arrays.asList(codecInfos[i].getSupportedTypes()).contains("image/vnd.android.heic"))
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
   * Copies selected GPS and EXIF tags from the file at sourcePath into the file at targetPath
   * and saves them. Any exception is swallowed, so on failure the target keeps only what it
   * already had.
   */
  public static void copyExif(String sourcePath, String targetPath)
  {
    try
    {
      ExifInterface exif = new ExifInterface(targetPath);
      // If readExifMetadata returned null, getDirectories throws and the catch below swallows it,
      // so saveAttributes is never reached.
      Iterator<MetadataDirectory> directories = readExifMetadata(new File(sourcePath)).getDirectories().iterator();
      while (directories.hasNext())
      {
        Iterator<MetadataTag> tags = directories.next().getTags().iterator();
        while (tags.hasNext())
        {
          MetadataTag tag = tags.next();
          String directoryName = tag.getDirectoryName();
          // Tags with no directory name are skipped; only the GPS directory and the two EXIF IFD
          // directories are copied.
          if (!TextUtils.isEmpty(directoryName)) {
            if ("GPS".equals(directoryName)) {
              // GPS tag ids 1 to 6 are the latitude, longitude and altitude references and values.
              // Latitude and longitude are formatted from the GpsLocation value, and the rest are
              // taken from the tag description.
              switch (tag.getTagType())
              {
              default: 
                break;
              case 1: 
                exif.setAttribute("GPSLatitudeRef", tag.getDescription());
                break;
              case 2: 
                exif.setAttribute("GPSLatitude", ((GpsLocation)tag.getValue()).getLatitudeString());
                break;
              case 3: 
                exif.setAttribute("GPSLongitudeRef", tag.getDescription());
                break;
              case 4: 
                exif.setAttribute("GPSLongitude", ((GpsLocation)tag.getValue()).getLongitudeString());
                break;
              case 5: 
                exif.setAttribute("GPSAltitudeRef", tag.getDescription());
                break;
              case 6: 
                exif.setAttribute("GPSAltitude", tag.getDescription());
              }
            } else if (("Exif IFD0".equals(directoryName)) || ("Exif SubIFD".equals(directoryName))) {
              // The cases use standard EXIF tag ids, such as 274 Orientation, 271 Make, 272 Model,
              // 306 DateTime and 33434 ExposureTime; any other id is ignored.
              switch (tag.getTagType())
              {
              default: 
                break;
              case 37121: 
                exif.setAttribute("ComponentsConfiguration", tag.getDescription());
                break;
              case 274: 
                // Orientation is written as the tag's integer value in decimal rather than as its
                // description.
                exif.setAttribute("Orientation", String.valueOf(tag.getIntValue()));
                break;
              case 36868: 
                exif.setAttribute("DateTimeDigitized", tag.getDescription());
                break;
              case 36867: 
                exif.setAttribute("DateTimeOriginal", tag.getDescription());
                break;
              case 271: 
                exif.setAttribute("Make", tag.getDescription());
                break;
              case 36864: 
                exif.setAttribute("ExifVersion", tag.getDescription());
                break;
              case 272: 
                exif.setAttribute("Model", tag.getDescription());
                break;
              case 306: 
                exif.setAttribute("DateTime", tag.getDescription());
                break;
              case 33434: 
                exif.setAttribute("ExposureTime", tag.getDescription());
                break;
              case 37380: 
                exif.setAttribute("ExposureBiasValue", tag.getDescription());
                break;
              case 41492: 
                exif.setAttribute("SubjectLocation", tag.getDescription());
              }
            }
          }
        }
      }
      // ExifInterface keeps set attributes in memory, so nothing reaches targetPath before this
      // single save.
      exif.saveAttributes();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Returns the metadata parsed over the file's full length through a read-only RandomAccessFile,
   * or null when opening or reading throws an IOException. Both handles are closed in the finally
   * block.
   */
  private static ImageMetadata readExifMetadata(File file)
  {
    ImageMetadata metadata = null;
    RandomAccessFile randomAccessFile = null;
    InputStream inputStream = null;
    try
    {
      inputStream = new FileInputStream(file);
      randomAccessFile = new RandomAccessFile(file, "r");
      metadata = HeifMetadataReader.readMetadata(randomAccessFile, randomAccessFile.length());
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (randomAccessFile != null) {
        try
        {
          randomAccessFile.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
      if (inputStream != null) {
        try
        {
          inputStream.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
    return metadata;
  }
  
  /**
   * Decodes sourcePath, writes it as a JPEG at quality 70 to jpegPath, then copies EXIF.
   * Returns {source bytes, width, height}, for example {2097152, 4000, 3000}. Returns null if
   * decoding fails or anything throws.
   */
  public static int[] convertToJpeg(String sourcePath, String jpegPath)
  {
    File sourceFile = new File(sourcePath);
    FileInputStream inputStream = null;
    FileOutputStream outputStream = null;
    try
    {
      inputStream = new FileInputStream(sourceFile);
      int[] result = new int[3];
      result[0] = ((int)sourceFile.length());
      Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
      // The stream is closed right after decoding; the finally block closes it again, which has no
      // effect on an already closed stream.
      inputStream.close();
      // A failed decode returns null before jpegPath is opened, so no output file is created.
      if (bitmap == null) {
        return null;
      }
      result[1] = bitmap.getWidth();
      result[2] = bitmap.getHeight();
      outputStream = new FileOutputStream(jpegPath);
      bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
      // The bitmap is recycled before copyExif, which works from the files on disk and not from
      // the bitmap.
      bitmap.recycle();
      copyExif(sourcePath, jpegPath);
      return result;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
    finally
    {
      if (inputStream != null) {
        try
        {
          inputStream.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
      if (outputStream != null) {
        try
        {
          outputStream.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
  }
  
  public static boolean isHeifFile(String path)
  {
    // Locale.ROOT keeps lower-casing independent of the device language, so "IMG_1.HEIC" matches;
    // a null path throws.
    path = path.toLowerCase(Locale.ROOT);
    return (path.endsWith(".heic")) || (path.endsWith(".heif"));
  }
  
  public static boolean isLollipopOrLater()
  {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
  }
  
  public static boolean shouldSkipHeif()
  {
    return false;
  }
}

/*
 * Loads the native library if needed, then asks native code to bind a class's native methods under
 * a numeric id, turning any nonzero result into an UnsatisfiedLinkError.
 */
package pelmelix.commonWifi;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.wscl.base.device.LibraryLoader;

public class PELMELIXContext
{
  public static final int JNI_ID_TCC_CRYPTOR = 0;
  
  private static native int doRegisterNatives(int jniId, Class<?> nativeClass);
  
  private static native int getProcBitStatus();
  
  public static boolean checkLisence()
  {
     return true;
  }
  
  private static boolean mIsSdkLibraryLoaded = false;
  
  public static void loadSdkLibraryIfNot()
  {
    if (!mIsSdkLibraryLoaded) {
      // The flag stores the loader's result, so a failed load is tried again on the next call.
      mIsSdkLibraryLoaded = LibraryLoader.loadLibrary("Pelmelix-2.0.8-mfr", SdkGlobals.appContext);
    }
  }
  
  public static void registerNatives(int jniId, Class<?> nativeClass)
  {
    loadSdkLibraryIfNot();
    int ret = doRegisterNatives(jniId, nativeClass);
    if (ret != 0) {
      throw new UnsatisfiedLinkError("Failed to register " + nativeClass.toString() + "(err=" + ret + ")");
    }
  }
}

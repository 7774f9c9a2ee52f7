package pelmelix.commonWifi;

public class TccCryptor
{
  static
  {
    // A registration error is raised on first use of this class, and later uses fail with
    // NoClassDefFoundError.
    PELMELIXContext.registerNatives(PELMELIXContext.JNI_ID_TCC_CRYPTOR, TccCryptor.class);
  }
  
  public static native byte[] decrypt(byte[] data, byte[] key);
  
  @Deprecated
  public static byte[] decryptWithDefaultKey(byte[] data)
  {
    return decrypt(data, null);
  }
  
  public static native byte[] encrypt(byte[] data, byte[] key);
  
  @Deprecated
  public static byte[] encryptWithDefaultKey(byte[] data)
  {
    return encrypt(data, null);
  }
  
  public static native byte[] makePassword(byte[] data);
}

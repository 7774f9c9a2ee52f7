package pelmelix.commonWifi;

public class TccCryptor
{
  static
  {
    // Id 0 equals JNI_ID_TCC_CRYPTOR. A registration error is raised on first use of this class,
    // and later uses fail with NoClassDefFoundError.
    PELMELIXContext.registerNatives(0, TccCryptor.class);
  }
  
  public static native byte[] decrypt(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2);
  
  @Deprecated
  public static byte[] decryptWithDefaultKey(byte[] paramArrayOfByte)
  {
    return decrypt(paramArrayOfByte, null);
  }
  
  public static native byte[] encrypt(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2);
  
  @Deprecated
  public static byte[] encryptWithDefaultKey(byte[] paramArrayOfByte)
  {
    return encrypt(paramArrayOfByte, null);
  }
  
  public static native byte[] makePassword(byte[] paramArrayOfByte);
}

/*
 * Maps an Android permission name to the object that tests whether the app really holds it. Eight
 * permission strings each get their own checker. Every other value, null included, gets a checker
 * that always answers true. Callers then call hasPermission on the returned object with a Context.
 * The factory keeps no state and builds a new instance on every call.
 */
package com.tencent.qqpim.mpermission.mpermission.check.checker;

import android.Manifest;

import com.tencent.qqpim.mpermission.mpermission.check.checker.impl.GrantedChecker;
import com.tencent.qqpim.mpermission.mpermission.check.checker.impl.calllog.CallLogReadChecker;
import com.tencent.qqpim.mpermission.mpermission.check.checker.impl.calllog.CallLogWriteChecker;
import com.tencent.qqpim.mpermission.mpermission.check.checker.impl.contact.ContactsReadChecker;
import com.tencent.qqpim.mpermission.mpermission.check.checker.impl.contact.ContactsWriteChecker;
import com.tencent.qqpim.mpermission.mpermission.check.telephony.PhonePermissionCheck;
import com.tencent.qqpim.mpermission.mpermission.check.sms.SmsPermissionCheck;
import com.tencent.qqpim.mpermission.mpermission.check.storage.SdCardPermissionCheck;
import com.tencent.qqpim.mpermission.mpermission.check.storage.StorageWriteChecker;

/**
 * 权限检查对应的工厂类。工厂模式
 */
public final class PermissionCheckerFactory {

  /*
   * 生成对应权限的校验实例
   */
  public static PermissionChecker createChecker(String permission) {
    // The constant is on the left of each comparison, so a null permission fails every test and
    // reaches the default instead of throwing.
    if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
      return new PhonePermissionCheck();
    } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
      return new SdCardPermissionCheck();
    } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
      return new StorageWriteChecker();
    } else if (Manifest.permission.READ_CONTACTS.equals(permission)) {
      return new ContactsReadChecker();
    } else if (Manifest.permission.WRITE_CONTACTS.equals(permission)) {
      return new ContactsWriteChecker();
    } else if (Manifest.permission.READ_CALL_LOG.equals(permission)) {
      return new CallLogReadChecker();
    } else if (Manifest.permission.WRITE_CALL_LOG.equals(permission)) {
      return new CallLogWriteChecker();
    } else if (Manifest.permission.READ_SMS.equals(permission)) {
      return new SmsPermissionCheck();
    }
    // Fallback for any unlisted permission: for example, CAMERA gets a GrantedChecker and is
    // reported as held without any probe.
    return new GrantedChecker();
  }
}

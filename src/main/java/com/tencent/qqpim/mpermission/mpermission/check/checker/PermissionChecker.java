package com.tencent.qqpim.mpermission.mpermission.check.checker;

import android.content.Context;

/**
 * 对应校验权限接口类
 */
public interface PermissionChecker {

  /**
   * 判断应用是否已经获取到对应权限
   */
  boolean hasPermission(Context context);
}

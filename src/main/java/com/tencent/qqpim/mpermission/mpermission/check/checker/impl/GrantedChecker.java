/*
 * Checker that reports every permission as held without touching the Context; it is the factory's
 * default.
 */
package com.tencent.qqpim.mpermission.mpermission.check.checker.impl;

import android.content.Context;

import com.tencent.qqpim.mpermission.mpermission.check.checker.PermissionChecker;

public final class GrantedChecker implements PermissionChecker {

  @Override
public final boolean hasPermission(Context context) {
    return true;
  }
}

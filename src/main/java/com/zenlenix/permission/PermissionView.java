package com.zenlenix.permission;

/**
 * 权限申请结果
 */
public interface PermissionView {
    void onAuthSuccess();

    void onAuthFailure();
}

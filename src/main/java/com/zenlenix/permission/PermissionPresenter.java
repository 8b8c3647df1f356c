package com.zenlenix.permission;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 权限申请: asks for the permissions not granted yet and reports the result itself, so the
 * activity needs no onRequestPermissionsResult.
 */
public class PermissionPresenter {

    private static final PermissionPresenter instance = new PermissionPresenter();

    private ComponentActivity activity;
    private final List<String> permissions = new ArrayList<>();

    public static PermissionPresenter getInstance() {
        return instance;
    }

    public PermissionPresenter init(ComponentActivity activity) {
        this.activity = activity;
        permissions.clear();
        return this;
    }

    public PermissionPresenter addPermission(String permission) {
        permissions.add(permission);
        return this;
    }

    public void requestPermissions(PermissionView view) {
        ComponentActivity activity = this.activity;
        this.activity = null;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            view.onAuthSuccess();
            return;
        }
        ActivityResultLauncher<String[]> launcher = activity.getActivityResultRegistry().register(
                "PermissionPresenter", new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    if (result.containsValue(false) || result.isEmpty()) {
                        view.onAuthFailure();
                    } else {
                        view.onAuthSuccess();
                    }
                });
        launcher.launch(missing.toArray(new String[0]));
    }
}

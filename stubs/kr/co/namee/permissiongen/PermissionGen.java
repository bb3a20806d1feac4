// Stands in for the PermissionGen runtime-permission library (kr.co.namee.permissiongen):
// the builder the app calls, handing the request to the support library.
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

public class PermissionGen {

    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    private PermissionGen(Activity activity) {
        this.activity = activity;
    }

    public static PermissionGen with(Activity activity) {
        return new PermissionGen(activity);
    }

    public PermissionGen addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /** Asks the user for the permissions; the answer goes to the activity's onRequestPermissionsResult. */
    public void request() {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}

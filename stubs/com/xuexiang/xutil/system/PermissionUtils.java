// Stand-in for the xutil library's PermissionUtils: checks permissions and asks Android through the activity in front.
package com.xuexiang.xutil.system;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.xuexiang.xutil.XUtil;

public final class PermissionUtils {

    /** Tag of the headless fragment that carries a request on the activity in front. */
    public static final String FRAGMENT_TAG = "PermissionUtils";
    private static final int REQUEST_CODE = 0x5a;

    private final String[] mPermissions;
    private SimpleCallback mCallback;

    private PermissionUtils(String... permissions) {
        mPermissions = permissions;
    }

    public static boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(XUtil.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public PermissionUtils callback(SimpleCallback callback) {
        mCallback = callback;
        return this;
    }

    public void request() {
        if (isGranted(mPermissions)) {
            if (mCallback != null) mCallback.onGranted();
            return;
        }
        Activity activity = XUtil.getTopActivity();
        // With no activity in front, a finishing one, or an API level below 23, the stub reports
        // onDenied, where the library below API 23 treats the permissions as granted.
        if (activity == null || activity.isFinishing() || Build.VERSION.SDK_INT < 23) {
            if (mCallback != null) mCallback.onDenied();
            return;
        }
        // The request rides on a headless framework Fragment here rather than on the library's own
        // transparent permission activity.
        RequestFragment fragment = new RequestFragment();
        Bundle args = new Bundle();
        args.putStringArray("permissions", mPermissions);
        fragment.setArguments(args);
        fragment.callback = mCallback;
        activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    /** Headless fragment: asks once it is attached and hands the answer to the callback. */
    public static class RequestFragment extends Fragment {

        SimpleCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                requestPermissions(getArguments().getStringArray("permissions"), REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) return;
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (callback != null) {
                if (granted) callback.onGranted();
                else callback.onDenied();
            }
        }
    }
}

// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2.RxPermissions), written from the app's callers.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

/**
 * Asks the Android runtime for permissions on subscription (through a headless fragment of the
 * activity) and emits the answer once: the permissions already granted are not asked again.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;
    /** Holds the headless fragment: the activity's, or the calling fragment's own child manager. */
    private final FragmentManager manager;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this(activity, activity.getSupportFragmentManager());
    }

    /** Asks for an attached fragment, whose own fragments hold the headless one. */
    public RxPermissions(@NonNull Fragment fragment) {
        this(fragment.getActivity(), fragment.getChildFragmentManager());
    }

    private RxPermissions(FragmentActivity activity, FragmentManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    /** Emits true when every permission is granted, else false. */
    public Observable<Boolean> request(final String... permissions) {
        return requestEachCombined(permissions).map(new Function<Permission, Boolean>() {
            @Override
            public Boolean apply(Permission permission) {
                return permission.granted;
            }
        });
    }

    /** Emits one Permission for the whole group: granted when all are. */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(final ObservableEmitter<Permission> emitter) {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty()) {
                    emitter.onNext(new Permission(TextUtils.join(", ", permissions), true, false));
                    emitter.onComplete();
                    return;
                }
                fragment().ask(missing.toArray(new String[0]), new Answer() {
                    @Override
                    public void on(String[] asked, int[] results) {
                        boolean granted = true;
                        boolean rationale = false;
                        for (int i = 0; i < asked.length; i++) {
                            if (i >= results.length || results[i] != PackageManager.PERMISSION_GRANTED) {
                                granted = false;
                                rationale |= activity.shouldShowRequestPermissionRationale(asked[i]);
                            }
                        }
                        emitter.onNext(new Permission(TextUtils.join(", ", permissions), granted, rationale));
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    private PermissionFragment fragment() {
        PermissionFragment fragment = (PermissionFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    interface Answer {
        void on(String[] permissions, int[] grantResults);
    }

    /** Headless fragment that makes the runtime request and receives its answer. */
    public static class PermissionFragment extends Fragment {

        private final SparseArray<Answer> pending = new SparseArray<>();
        private int nextCode = 1;

        void ask(String[] permissions, Answer answer) {
            int code = nextCode;
            nextCode = nextCode % 0xff + 1;
            pending.put(code, answer);
            requestPermissions(permissions, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            Answer answer = pending.get(requestCode);
            pending.remove(requestCode);
            if (answer != null) {
                answer.on(permissions, grantResults);
            }
        }
    }
}

/*
 * Restores and saves state for activities and for both platform and support fragments. On restore,
 * a non-null saved bundle is read back into the target with Icepick. A null bundle means a fresh
 * start, so values are injected with Dart instead. Saving always goes through Icepick.
 */
package com.lanbevo.lanrelor.httpclient.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.f2prateek.dart.Dart;

import icepick.Icepick;

import java.lang.ref.WeakReference;

public final class InstanceStateHelper {
    /**
     * Keeps the last activity and bundle passed to restoreState in static fields; the activity is
     * held weakly, so a finished one can be freed.
     */
    private static WeakReference<Activity> activity;

    /**
     * Like the activity reference, this is overwritten on every activity restoreState call and
     * left alone by the fragment overloads.
     */
    private static Bundle  bundle;

    private InstanceStateHelper() {
        // Throws even when reached through reflection, so the class is used only through its
        // static methods.
        throw new UnsupportedOperationException("unsupport constructor");
    }

    public static void restoreState(Activity activity, Bundle savedInstanceState) {
        InstanceStateHelper.activity = new WeakReference<Activity>(activity);
        InstanceStateHelper.bundle = savedInstanceState;
        if (savedInstanceState != null) {
            Icepick.restoreInstanceState(activity, savedInstanceState);
        } else {
            // A null bundle means a first creation, so the activity's fields are filled by
            // Dart.inject instead of from saved state.
            Dart.inject(activity);
        }
    }

    @SuppressLint("NewApi")
    public static <T extends Fragment> void restoreState(T fragment, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Icepick.restoreInstanceState(fragment, savedInstanceState);
        } else {
            // Fragments without arguments are left as they are, since there is nothing to inject.
            if (fragment.getArguments() != null) {
                Dart.inject(fragment);
            }
        }
    }

    @SuppressLint("NewApi")
    public static <T extends android.support.v4.app.Fragment> void restoreState(T fragment,
            Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Icepick.restoreInstanceState(fragment, savedInstanceState);
        } else {
            if (fragment.getArguments() != null) {
                // The support fragment is injected with its activity passed as the second
                // argument.
                Dart.inject(fragment, fragment.getActivity());
            }
        }
    }

    /**
     * Called from onSaveInstanceState, this fills outState so that a later restoreState gets a
     * non-null bundle and takes the Icepick path.
     */
    public static void saveState(Activity activity, Bundle outState) {
        Icepick.saveInstanceState(activity, outState);
    }

    @SuppressLint("NewApi")
    public static <T extends Fragment> void saveState(T fragment, Bundle outState) {
        Icepick.saveInstanceState(fragment, outState);
    }

    public static <T extends android.support.v4.app.Fragment> void saveState(T fragment,
            Bundle outState) {
        Icepick.saveInstanceState(fragment, outState);
    }

}

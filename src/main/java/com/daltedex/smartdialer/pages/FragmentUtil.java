package com.daltedex.smartdialer.pages;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/** Puts a fragment into a screen's container in place of what it held. */
public class FragmentUtil {

    public static void replaceFragment(FragmentManager fm, int containerId, Fragment fragment) {
        fm.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    public static void replaceFragmentWithNoAnimation(FragmentManager fm, int containerId, Fragment fragment) {
        fm.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }
}

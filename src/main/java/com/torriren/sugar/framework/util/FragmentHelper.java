/*
 * Wraps the support FragmentManager of one activity: showOrReplaceFragment either shows a fragment
 * the manager already holds or replaces a container's content with it on the back stack, and
 * showDialog displays a DialogFragment through the same manager.
 */
package com.torriren.sugar.framework.util;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class FragmentHelper {
    private FragmentManager fragmentManager;
    public FragmentHelper(FragmentActivity mActivity) {
        fragmentManager = mActivity.getSupportFragmentManager();
    }

    /**
     * A fragment already listed by getFragments() or already added only gets show() on the new
     * transaction; a fresh fragment replaces whatever sits in frameLayoutId.
     */
    public void showOrReplaceFragment(int frameLayoutId, Fragment fragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        List<Fragment> mFragments = fragmentManager.getFragments();
        if (mFragments != null && mFragments.size() > 0 && mFragments.contains(fragment)) {
            fragmentTransaction.show(fragment);
        } else if (!fragment.isAdded()) {
            try {
                fragmentTransaction.replace(frameLayoutId, fragment);
                // Adding to the back stack lets the back button undo this replace and bring back
                // the previous fragment.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            fragmentTransaction.show(fragment);
        }
    }
    public void showDialog(DialogFragment dialog, String string) {
        dialog.show(fragmentManager, string);
    }
}

/*
 * Static helpers the screens call: a single shared loading dialog that showLoadingDialog replaces
 * and hideLoadingDialog removes, alert and two-button dialogs, toasts and snackbars. It also holds
 * a network check, an email check, keyboard hiding and removal of the cache folder's contents.
 * Only the loading dialog keeps state between calls, so one screen's hide call also dismisses a
 * dialog another screen opened.
 */
package com.ixsavel.voneygold.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.File;

/**
 * Dialogs, toasts, snackbars and small checks that the screens share.
 */
public class PopUtils {

    /**
     * At most one dialog is tracked, and it is null whenever hideLoadingDialog has run since the
     * last show.
     */
    private static ProgressDialog loadingDialog;

    public static void twoButtonDialog(Context context, String message, String yes, String no,
                                       final View.OnClickListener yesListener, final View.OnClickListener noListener) {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(yes, null)
                .setNegativeButton(no, null)
                .show();
        // The buttons exist only after show. A click listener set on them replaces the dialog's
        // own dismiss-on-click, which is why each handler dismisses before calling the caller's
        // listener.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                yesListener.onClick(v);
            }
        });
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                noListener.onClick(v);
            }
        });
    }

    /** Empties the app's cache folder. */
    public static void deleteCache(Context context) {
        deleteDir(context.getCacheDir());
    }

    /**
     * Each child is emptied first because a directory is deleted only when empty. listFiles gives
     * null for a plain file, which ends the recursion. The folder passed in is itself kept.
     */
    private static void deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
                child.delete();
            }
        }
    }

    public static void Snackbar(View view, String message) {
        android.support.design.widget.Snackbar.make(view, message, android.support.design.widget.Snackbar.LENGTH_LONG).show();
    }

    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showLoadingDialog(Context context, String message, boolean cancelable) {
        // Hiding first makes a second show replace the first dialog instead of leaving it on
        // screen untracked.
        hideLoadingDialog(context);
        loadingDialog = ProgressDialog.show(context, null, message, true, cancelable);
    }

    public static void hideLoadingDialog(Context context) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a stale reference is dropped.
        loadingDialog = null;
    }

    public static void showToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void alertDialog(Context context, String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .show();
    }

    public static boolean isValidEmail(String email) {
        // Null or empty input fails before matching, and surrounding spaces do not fail the check
        // because the text is trimmed first.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static void hideKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is done.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

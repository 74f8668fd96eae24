/*
 * Checks in the background whether the store lists a newer version of the app than the one
 * installed, and if so offers to open the store. The constructor builds the listing URL once from
 * the activity's package name. checkForUpdate fetches that page off the main thread and pulls a
 * dotted version number out of it. Back on the main thread, isNewer compares that number with the
 * installed versionName. Any failure while fetching or matching the page yields null, so no dialog
 * appears.
 */
package com.daltano.listening.CheckUpdate;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateChecker {
    // The store's listing page for a package; the system property "listening.store" points it elsewhere
    public static final String STORE_URL = "https://play.google.com/store/apps/details?id=";
    private Activity activity;
    private String storeUrl;

    public UpdateChecker(Activity activity) {
        this.activity = activity;
        // The property replaces only the prefix, and the package name is always appended after it.
        this.storeUrl = System.getProperty("listening.store", STORE_URL) + activity.getPackageName();
    }

    /**
     * cancelable is passed through to the dialog. AsyncTask requires execute to be called on the
     * main thread.
     */
    public void checkForUpdate(final boolean cancelable) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                // The listing page shows the published version after "Current Version"
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(storeUrl).openStream(), "UTF-8"));
                    StringBuilder page = new StringBuilder();
                    String line;
                    // Lines are joined without separators, so the pattern can match text that was
                    // split across lines in the page.
                    while ((line = reader.readLine()) != null) {
                        page.append(line);
                    }
                    reader.close();
                    // For "Current Version</div><span>2.10.3</span>", the lazy .*? stops at the
                    // first '>' followed by optional spaces, a dotted number and '<', so group(1)
                    // is "2.10.3".
                    Matcher matcher = Pattern.compile("Current Version.*?>\\s*(\\d+(\\.\\d+)*)\\s*<").matcher(page);
                    // Only the first match counts; no match gives null, which is handled like a
                    // failed fetch.
                    return matcher.find() ? matcher.group(1) : null;
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String storeVersion) {
                // The fetch may outlast the activity, so the dialog is skipped once the activity
                // is finishing.
                if (storeVersion != null && !activity.isFinishing() && isNewer(storeVersion, installedVersion())) {
                    showUpdateDialog(storeVersion, cancelable);
                }
            }
        }.execute();
    }

    private String installedVersion() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // With no package entry, any store version with a nonzero part counts as newer.
            return "0";
        }
    }

    /**
     * Compares part by part as integers, with missing parts taken as 0: "1.10" against "1.9" gives
     * 10 > 9, so true; "2.0" against "2" is equal throughout, so false.
     */
    private static boolean isNewer(String storeVersion, String installedVersion) {
        String[] store = storeVersion.split("\\.");
        String[] installed = installedVersion.split("\\.");
        for (int i = 0; i < Math.max(store.length, installed.length); i++) {
            int s = i < store.length ? Integer.parseInt(store[i]) : 0;
            int n = i < installed.length ? Integer.parseInt(installed[i]) : 0;
            if (s != n) {
                return s > n;
            }
        }
        return false;
    }

    /**
     * There is no negative button, so when cancelable is false, Update is the only way to close
     * the dialog.
     */
    private void showUpdateDialog(String storeVersion, boolean cancelable) {
        new AlertDialog.Builder(activity)
                .setTitle("Update available")
                .setMessage("Version " + storeVersion + " of this app is on the store.")
                .setCancelable(cancelable)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));
                    }
                })
                .show();
    }
}

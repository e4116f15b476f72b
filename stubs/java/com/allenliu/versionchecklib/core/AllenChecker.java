/*
 * This stub never reads onlyDownload and shows the same two-button dialog whatever mode the params
 * ask for.
 */
package com.allenliu.versionchecklib.core;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

/**
 * Stand-in for the version-check library's AllenChecker: a dialog with the title and the update
 * message whose button hands the download URL to the system DownloadManager.
 */
public class AllenChecker {

    public static void startVersionCheck(final Context context, final VersionParams params) {
        new AlertDialog.Builder(context)
                .setTitle(params.title)
                .setMessage(params.updateMsg)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DownloadManager downloadManager =
                                (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                        downloadManager.enqueue(new DownloadManager.Request(Uri.parse(params.downloadUrl))
                                .setTitle(params.title)
                                .setNotificationVisibility(
                                        DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}

/*
 * Receives DownloadManager broadcasts for UpdateService, whose registerDownloadReceiver subscribes
 * it. When the download whose id matches UpdateService.downloadId completes, it asks the service
 * to open and install it, then closes the cursor the service returns. A click on a download
 * notification removes each clicked download and resets downloadId to -1, so isDownloading then
 * reports no download.
 */
package com.bravavex.shengyijie.activity.Service;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.bravavex.shengyijie.activity.common.log.TimestampLogger;

class DownloadReceiver extends BroadcastReceiver {
    final UpdateService service;
    DownloadReceiver(UpdateService updateService) {
        this.service = updateService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            long extraDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Completions of any other download are ignored.
            if(extraDownloadId == UpdateService.downloadId) {
                Cursor cursor = service.openCompletedDownload(context);
                cursor.close();
            }
        } else if(DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
            long[] extraIds = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
            if(extraIds != null && extraIds.length>0) {
                for(int i=0;i<extraIds.length;i++) {
                	TimestampLogger.logInfo("syj", "id---" + extraIds[i]);
                    service.downloadManager.remove(extraIds[i]);
                }
                // The id is reset only when the broadcast carries at least one id.
                UpdateService.downloadId = -1;
            }
        }
    }
}

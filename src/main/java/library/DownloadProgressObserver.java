/*
 * Watches one DownloadManager entry and reports its state to a Handler. Each content change
 * triggers a query filtered by the file id, and the status row becomes a message whose what field
 * is the DownloadManager status constant. Running updates also carry the percent done in arg1.
 * Success or failure is posted at most once per observer, guarded by completionSent. The same
 * Handler is passed to ContentObserver, so onChange runs on that handler's thread.
 */
package library;

import android.app.DownloadManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

//下载进度观察者
public class DownloadProgressObserver extends ContentObserver {
    private final String logTag = getClass().getCanonicalName();
    private final Handler handler;
    private final DownloadManager downloadManager;
    private final DownloadManager.Query query;
    /**
     * Set after the first SUCCESSFUL or FAILED row, so repeated notifications for a finished
     * download post nothing more.
     */
    private boolean completionSent = false;

    public DownloadProgressObserver(Handler handler, DownloadManager downloadManager, long fileId) {
        super(handler);
        this.handler = handler;
        this.downloadManager = downloadManager;
        // Built once and reused on every check; it matches only the id given to the constructor.
        this.query = new DownloadManager.Query().setFilterById(fileId);
    }

    private void checkDownloadStatus() {
        try {
            //获取下载状态和下载进度
            Cursor cursor = downloadManager.query(query);
            try {
                // Only the first row is read; a null cursor or no matching row sends no message.
                if (cursor != null && cursor.moveToNext()) {
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    long total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    long current = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    // Integer percent, for example 3,000,000 of 12,000,000 bytes gives 300,000,000
                    // / 12,000,000 = 25; a total of 0 yields 0 rather than dividing by zero.
                    int progress = total != 0 ? (int) ((current * 100) / total) : 0;
                    String tag = String.valueOf(progress);
                    Log.d(logTag, tag);
                    //判断下载状态
                    switch (status) {
                        case DownloadManager.STATUS_PENDING:
                            handler.sendEmptyMessage(DownloadManager.STATUS_PENDING);
                            Log.d(logTag, "STATUS_PENDING");
                            break;
                        case DownloadManager.STATUS_RUNNING:
                            // Only the running state carries data, so only this case builds a
                            // Message instead of sending an empty one.
                            Message message = Message.obtain();
                            message.what = DownloadManager.STATUS_RUNNING;
                            message.arg1 = progress;
                            handler.sendMessage(message);
                            Log.d(logTag, "STATUS_RUNNING");
                            break;
                        case DownloadManager.STATUS_PAUSED:
                            handler.sendEmptyMessage(DownloadManager.STATUS_PAUSED);
                            Log.d(logTag, "STATUS_PAUSED");
                            break;
                        case DownloadManager.STATUS_SUCCESSFUL:
                            if(!completionSent){
                                handler.sendEmptyMessage(DownloadManager.STATUS_SUCCESSFUL);
                                Log.d(logTag, "STATUS_SUCCESSFUL");
                            }
                            // Set even when the message was already sent, which keeps later
                            // notifications silent.
                            completionSent = true;
                            break;
                        case DownloadManager.STATUS_FAILED:
                            if(!completionSent){
                                handler.sendEmptyMessage(DownloadManager.STATUS_FAILED);
                                Log.d(logTag, "STATUS_FAILED");
                            }
                            completionSent = true;
                            break;
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            // Query or cursor failures are printed and dropped, so the observer stays registered
            // and keeps reacting to changes.
            e.printStackTrace();
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        this.checkDownloadStatus();
    }
}

package library;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.telrirex.vas.lib.data.db.model.OrderUploadImageLocalModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * {@link OrderUploadImageDao} on the app's database, as {@code AppDataBase_Impl} hands it out.
 */
public final class OrderUploadImageDao_Impl implements OrderUploadImageDao {
    private final RoomDatabase db;

    public OrderUploadImageDao_Impl(RoomDatabase db) {
        this.db = db;
    }

    @Override
    public Observable<List<OrderUploadImageLocalModel>> getImages(int taskId) {
        // Rows come back sorted by uid.
        return query("SELECT * FROM OrderUploadImageLocalModel WHERE taskId = ? ORDER BY uid", taskId);
    }

    @Override
    public Observable<List<OrderUploadImageLocalModel>> getUploadFailImages(int taskId) {
        // The IS NULL test is needed: in SQL, NULL != 'UPLOADING' is NULL rather than true, so
        // rows without a status would be dropped without it.
        return query("SELECT * FROM OrderUploadImageLocalModel WHERE taskId = ? AND (imageUpLoadStatus IS NULL OR imageUpLoadStatus != 'UPLOADING')", taskId);
    }

    @Override
    public void delete(OrderUploadImageLocalModel model) {
        // Runs at once on the calling thread, matching by uid; unlike the reads, it does not wait
        // for a subscriber.
        db.getOpenHelper().getWritableDatabase().delete("OrderUploadImageLocalModel", "uid = ?", new Object[]{model.uid});
    }

    private Observable<List<OrderUploadImageLocalModel>> query(final String sql, final int taskId) {
        // fromCallable defers the query to subscription, on the subscribing thread. Each
        // subscriber gets one fresh read and no later changes.
        return Observable.fromCallable(new Callable<List<OrderUploadImageLocalModel>>() {
            @Override
            public List<OrderUploadImageLocalModel> call() {
                List<OrderUploadImageLocalModel> list = new ArrayList<>();
                // taskId is bound as a query argument, not pasted into the SQL.
                Cursor c = db.query(new SimpleSQLiteQuery(sql, new Object[]{taskId}));
                try {
                    while (c.moveToNext()) {
                        OrderUploadImageLocalModel m = new OrderUploadImageLocalModel();
                        // getColumnIndexOrThrow throws when a column is missing, which fails the
                        // whole read. A NULL read by getInt or getLong gives 0, and by getString
                        // gives null.
                        m.uid = c.getInt(c.getColumnIndexOrThrow("uid"));
                        m.taskId = c.getInt(c.getColumnIndexOrThrow("taskId"));
                        m.seq = c.getLong(c.getColumnIndexOrThrow("seq"));
                        m.userId = c.getString(c.getColumnIndexOrThrow("userId"));
                        m.imgId = c.getString(c.getColumnIndexOrThrow("imgId"));
                        m.imgName = c.getString(c.getColumnIndexOrThrow("imgName"));
                        m.imgUrl = c.getString(c.getColumnIndexOrThrow("imgUrl"));
                        m.imgLongitude = c.getString(c.getColumnIndexOrThrow("imgLongitude"));
                        m.imgLatitude = c.getString(c.getColumnIndexOrThrow("imgLatitude"));
                        m.imgAddress = c.getString(c.getColumnIndexOrThrow("imgAddress"));
                        m.imgTime = c.getString(c.getColumnIndexOrThrow("imgTime"));
                        m.imgSource = c.getString(c.getColumnIndexOrThrow("imgSource"));
                        m.imgType = c.getString(c.getColumnIndexOrThrow("imgType"));
                        m.ext1 = c.getString(c.getColumnIndexOrThrow("ext1"));
                        m.ext2 = c.getString(c.getColumnIndexOrThrow("ext2"));
                        m.imageUpLoadStatus = c.getString(c.getColumnIndexOrThrow("imageUpLoadStatus"));
                        list.add(m);
                    }
                } finally {
                    // The cursor is closed even when reading a row throws.
                    c.close();
                }
                return list;
            }
        });
    }
}

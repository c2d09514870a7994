package library;

import com.telrirex.vas.lib.data.db.model.OrderUploadImageLocalModel;

import java.util.List;

import io.reactivex.Observable;

/**
 * The order images kept on the device while they wait for, or failed, their upload.
 */
public interface OrderUploadImageDao {
    /** The task's images, in the order they were stored. */
    Observable<List<OrderUploadImageLocalModel>> getImages(int taskId);

    /** The task's images whose upload failed. */
    Observable<List<OrderUploadImageLocalModel>> getUploadFailImages(int taskId);

    /**
     * Deletes the row by uid only; the model's other fields play no part.
     */
    void delete(OrderUploadImageLocalModel model);
}

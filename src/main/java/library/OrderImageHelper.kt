/*
 * Turns order photos into files. compressImage writes a JPEG at quality 90 into
 * AudioPathConfig.COMPRESS_PATH, and the other methods draw a time watermark onto a bitmap and
 * save it under AudioPathConfig.UN_COMPRESS_PATH. The watermark can carry an order number or use
 * the security-check template. Each watermark method names its file from DateUtils.now() with a
 * .jpeg suffix and leaves the writing to AudioPathConfig.saveBitmapV2. watermarkWithUploadTime
 * also stores its time string in SpUtils under a key built from the order number.
 */
package library

import id.zelory.compressor.Compressor as ImageCompressor
import android.content.Context
import android.graphics.Bitmap
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel
import com.telrirex.vas.lib.module.v2.order.model.OrderServiceType
import java.io.File

/**
 * 图片水印处理工具
 */
object OrderImageHelper {

    // 压缩图片
    fun compressImage(context: Context, file: File): File {
        // Returns the file that Compressor writes, not the input file.
        return ImageCompressor(context).setQuality(90)
            .setCompressFormat(Bitmap.CompressFormat.JPEG)
            .setDestinationDirectoryPath(AudioPathConfig.COMPRESS_PATH)
            .compressToFile(file)
    }

    /**
     * 构建水印图片并保存至本地
     *
     * - 安检订单：使用安检专用水印模板
     *
     * @param order 订单模型，用于获取服务类型
     * @return 带有水印的图片文件
     */
    fun buildWatermarkedFile(order: OrderInfoModel?, rotateBitmap: Bitmap, rotateDegree: Int): File {
        // The stamped time comes from one DateUtils.now() call, and the file name from a separate
        // later one.
        val watermarkTime = DateUtils.formatTime(DateUtils.now())

        // A null order gives a null appServiceType, which differs from SECURITY_CHECK, so it takes
        // the plain template with an empty order number. Only a non-null order of that type
        // reaches the security-check template.
        val resultBitmap = if (order?.appServiceType != OrderServiceType.SECURITY_CHECK) {
            // 普通水印模板
            ImageWatermarker.addWatermark(rotateBitmap, watermarkTime, "", rotateDegree)
        } else {
            // 安检专用水印模板
            ImageWatermarker.addSecurityCheckWatermark(order, rotateBitmap, watermarkTime, rotateDegree)
        }
        // 使用时间戳生成唯一文件名
        val fileName = "${DateUtils.now()}.jpeg"
        // The caller receives whatever file saveBitmapV2 returns for this folder and name.
        return AudioPathConfig.saveBitmapV2(resultBitmap, AudioPathConfig.UN_COMPRESS_PATH, fileName)
    }

    /**
     * 正常上传
     * 添加正常水印（时间 + 订单信息）并保存为文件
     *
     * @param srcBitmap        原图 Bitmap
     * @param orderNo          订单号，用于水印显示
     * @param rotateDegree     当前图片实际旋转角度
     * @return 添加水印后的图片文件
     */
    fun watermarkAndSave(
        srcBitmap: Bitmap,
        orderNo: String,
        rotateDegree: Int
    ): File {
        // 格式化当前时间为水印文字
        val watermarkTime = DateUtils.formatTime(DateUtils.now())
        // 构建水印 Bitmap
        val watermarkedBitmap =
            ImageWatermarker.addWatermark(srcBitmap, watermarkTime, orderNo, rotateDegree)
        // 使用时间戳生成唯一文件名
        val fileName = "${DateUtils.now()}.jpeg"
        // 保存为本地文件
        return AudioPathConfig.saveBitmapV2(watermarkedBitmap, AudioPathConfig.UN_COMPRESS_PATH, fileName)
    }

    /**
     * 正常上传（支持缓存上传水印时间）
     * 添加水印并将水印时间缓存
     *
     * @param srcBitmap        原图
     * @param orderNo          订单编号
     * @param rotateDegree     旋转角度
     * @param fakeWaterTime    伪造水印时间
     * @return 加水印后的图片文件
     */
    fun watermarkWithUploadTime(
        srcBitmap: Bitmap,
        orderNo: String,
        rotateDegree: Int,
        fakeWaterTime: String
    ): File {
        // 缓存上传时间
        SpUtils.put("order_upload_time${orderNo}", fakeWaterTime)

        // 构建水印 Bitmap
        val resultBitmap = ImageWatermarker.addWatermark(srcBitmap, fakeWaterTime, orderNo, rotateDegree)

        // 使用时间戳生成唯一文件名
        val fileName = "${DateUtils.now()}.jpeg"
        // The name comes from the current time, not from fakeWaterTime, so the file name and the
        // stamped text can show different times.
        return AudioPathConfig.saveBitmapV2(resultBitmap, AudioPathConfig.UN_COMPRESS_PATH, fileName)
    }
}

/*
 * Turns a map resource request into raw pixel data. It takes the text between the request URL's
 * last '/' and last '.' as the resource name, then loads that name as a drawable (type 1) or
 * renders it from an SVG asset under svg/ (type 2). The resulting bitmap's pixels are copied into
 * an AMapAppResourceItem along with its size, alpha flag and scale. Any exception, an unknown type
 * or a missing SVG yields null, and the stream opened for drawables is closed in finally.
 */
package library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.autonavi.ae.svg.SVG;
import com.autonavi.base.ae.gmap.AMapAppRequestParam;
import com.autonavi.base.ae.gmap.AMapAppResourceItem;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * 地图图标资源加载类
 */
public final class AMapResourceLoader {

	/**
	 * 工程内 svg 文件存放的目录
	 */
	private static final String DIR_SVG_FILE = "svg/";

	/**
	 * 加载地图资源图标
	 */
	public static AMapAppResourceItem loadResourceItem(Context context,
			AMapAppRequestParam param) {
		Bitmap bitmap = null;
		InputStream is = null;
		float density = 1;
		try {
			// For example ".../icons/car.png" gives "car"; a last '.' before the last '/' makes
			// substring throw, which is caught below and returns null.
			String resName = param.getUrl().substring(
					param.getUrl().lastIndexOf("/") + 1,
					param.getUrl().lastIndexOf("."));
			// URLs on the cloud path look up a drawable named with the prefix, e.g. "horus_car".
			if(param.getUrl().indexOf("horusAssets/cloudres") != -1){//云端资源图片加上horus_前缀
				resName = "horus_"+ resName;
			}
			if (param.getResourceType() == 1) {
				String packageName = NaviResourceConfig.useNaviPackage ? "com.amap.api.navi"
						: context.getPackageName();

				int resId = ViewInflater.getResources(context).getIdentifier(resName,
						"drawable", packageName);
				TypedValue value = new TypedValue();
				is = ViewInflater.getResources(context).openRawResource(resId, value);
				bitmap = BitmapFactory.decodeStream(is);
				int requestDensity = value.density;
				// DENSITY_DEFAULT is treated as 160 dpi, and DENSITY_NONE becomes 0, which leaves
				// the scale at 1.
				if (requestDensity == TypedValue.DENSITY_DEFAULT) {
					requestDensity = DisplayMetrics.DENSITY_DEFAULT;
				} else if (requestDensity == TypedValue.DENSITY_NONE) {
					requestDensity = 0;
				}
				DisplayMetrics metrics = context.getResources()
						.getDisplayMetrics();
				int targetDensity = 0;
				if (metrics != null) {
					targetDensity = metrics.densityDpi;
				}

				// Scale is screen dpi over resource dpi, e.g. a 320 dpi image on a 480 dpi screen
				// gives 1.5.
				if (targetDensity > 0 && requestDensity > 0) {
					density = targetDensity / (float) requestDensity;
				}
			} else if (param.getResourceType() == 2) {
				// The SVG is rendered at its document size, so density stays 1 for this path.
				SVG svg = SVG.getFromAsset(context.getAssets(), DIR_SVG_FILE
						+ resName + ".svg");

				if (svg != null) {

					Picture picture = svg.renderToPicture(
							(int) svg.getDocumentWidth(),
							(int) svg.getDocumentHeight());

					PictureDrawable pictureDrawable = new PictureDrawable(
							picture);

					bitmap = Bitmap.createBitmap(
							pictureDrawable.getIntrinsicWidth(),
							pictureDrawable.getIntrinsicHeight(),
							Bitmap.Config.ARGB_8888);

					Canvas canvas = new Canvas(bitmap);

					pictureDrawable.setBounds(0, 0, canvas.getWidth(),
							canvas.getHeight());
					pictureDrawable.draw(canvas);
				}
			}

			if (bitmap != null) {
				// The buffer holds all pixel bytes in the bitmap's own config, which is ARGB_8888
				// for the SVG path.
				ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
				bitmap.copyPixelsToBuffer(buffer);
				AMapAppResourceItem item = new AMapAppResourceItem();
				item.setData(buffer.array());
				item.setImageWidth(bitmap.getWidth());
				item.setImageHeight(bitmap.getHeight());
				// Size uses the row stride times height, not width times bytes per pixel.
				item.setSize(bitmap.getRowBytes() * bitmap.getHeight());
				item.setPreAlpha(bitmap.hasAlpha());
				item.setImageScale(density);
				item.setResourceType(1);
				// Only the copied array is kept in the item, so the bitmap can be recycled here.
				bitmap.recycle();
				buffer.clear();
				return item;
			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}

/*
 * Helps users navigate to a destination through the in-app Amap navigator or an installed Baidu,
 * Amap or Tencent map app. Install checks query the PackageManager by package name. Each open
 * method builds that app's route URI, sets the intent's package so only that app handles it, and
 * shows a toast if launching throws. NavigationDialog ties these together: it checks which apps
 * are installed when it is created, hides the rows of missing ones, and calls the open methods
 * with a zero origin so only the destination is sent.
 */
package library;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.telrirex.vas.lib.R;

import java.math.BigDecimal;

public class NavigationUtils {
    // 判断是否安装百度地图
    public static boolean isBaiduMapInstalled(Context context) {
        return isPackageInstalled(context, "com.baidu.BaiduMap");
    }

    // 判断是否安装高德地图
    public static boolean isAmapInstalled(Context context) {
        return isPackageInstalled(context, "com.autonavi.minimap");
    }

    // 判断是否安装腾讯地图
    public static boolean isTencentMapInstalled(Context context) {
        return isPackageInstalled(context, "com.tencent.map");
    }

    /**
     * An empty name returns false. Otherwise the lookup either succeeds, meaning installed, or
     * throws NameNotFoundException, meaning absent.
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) return false;
        try {
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    // GCJ-02 坐标转 BD-09 坐标，返回 {纬度, 经度}
    public static double[] gcj02ToBd09(double lat, double lon) {
        // Applies a fixed offset in polar form. z is the radius plus a sine correction and theta
        // is the angle plus a cosine correction, then 0.006 and 0.0065 are added. For example, (0,
        // 0) gives z = 0 and theta = 3e-06, so the result is {0.006, 0.0065}. The latitude comes
        // first because theta is atan2(lat, lon).
        double z = Math.sqrt(lon * lon + lat * lat) + Math.sin(baiduOffsetFactor * lat) * 2e-05;
        double theta = Math.atan2(lat, lon) + Math.cos(lon * baiduOffsetFactor) * 3e-06;
        return new double[]{roundToSixDecimals(6, Math.sin(theta) * z + 0.006), roundToSixDecimals(6, z * Math.cos(theta) + 0.0065)};
    }
    // 百度坐标系的偏移因子
    private static double baiduOffsetFactor = Math.PI * 3000.0 / 180.0;
    /**
     * Rounds half-up to six decimal places using a BigDecimal built from the exact double, so
     * 0.12345678 becomes 0.123457. The scale is fixed at 6 whatever digits holds.
     */
    static double roundToSixDecimals(int digits, double latlon) {
        BigDecimal b = new BigDecimal(latlon);
        return b.setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    // 高德导航
    public static void openAmapNavigation(Context context, double originLat, double originLng, String originName, double destLat, double destLng, String destName) {
        try {
            StringBuilder url = new StringBuilder("amapuri://route/plan?sourceApplication=exampleapp");
            // A zero origin latitude leaves out all start parameters, so the URI carries only the
            // destination.
            if (originLat != 0) {
                // Names are URL-encoded before being appended.
                url.append("&sname=").append(Uri.encode(originName)).append("&slat=").append(originLat).append("&slon=").append(originLng);
            }
            url.append("&dlat=").append(destLat).append("&dlon=").append(destLng).append("&dname=").append(Uri.encode(destName)).append("&dev=0");

            url.append("&t=0");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.autonavi.minimap");
            intent.setData(Uri.parse(url.toString()));
            context.startActivity(intent);
        } catch (Exception ex) {
            // Any failure, such as no activity accepting the intent, ends here with a toast
            // instead of an exception.
            ToastUtils.show("打开失败");
        }
    }

    // 打开百度地图
    public static void openBaiduNavigation(Context context, double originLat, double originLng, String originName, double destLat, double destLng, String destName) {
        try {
            StringBuilder url = new StringBuilder("baidumap://map/direction?mode=driving&");
            if (originLat != 0) {
                // The origin is converted and appended only when its latitude is nonzero, the same
                // rule the other open methods use.
                double[] originResults = gcj02ToBd09(originLat, originLng);
                originLat = originResults[0];
                originLng = originResults[1];
                url.append("origin=latlng:").append(originLat).append(",").append(originLng).append("|name:").append(Uri.encode(originName));
            }
            double[] destResults = gcj02ToBd09(destLat, destLng);
            destLat = destResults[0];
            destLng = destResults[1];
            url.append("&destination=latlng:").append(destLat).append(",").append(destLng).append("|name:").append(Uri.encode(destName));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.baidu.BaiduMap");
            intent.setData(Uri.parse(url.toString()));
            context.startActivity(intent);
        } catch (Exception ex) {
            ToastUtils.show("打开失败");
        }
    }

    // 腾讯地图导航
    public static void openTencentNavigation(Context context, double originLat, double originLng, String originName, double destLat, double destLng, String destName) {
        try {
            StringBuilder url = new StringBuilder("qqmap://map/routeplan?type=drive&policy=0&referer=examplecorp");
            if (originLat != 0) {
                url.append("&from=").append(Uri.encode(originName)).append("&fromcoord=").append(originLat).append(",").append(originLng);
            }
            url.append("&to=").append(Uri.encode(destName)).append("&tocoord=").append(destLat).append(",").append(destLng);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.tencent.map");
            intent.setData(Uri.parse(url.toString()));
            context.startActivity(intent);
        } catch (Exception ex) {
            ToastUtils.show("打开失败");
        }
    }

    /**
     * A dialog anchored to the bottom of the screen that lists navigation choices for one
     * destination address and coordinate.
     */
    public static class NavigationDialog extends Dialog {
        private Context context;
        private String address;
        private double latitude;
        private double longitude;

        public NavigationDialog(Context context, String address, double latitude, double longitude) {
            // The dialog uses the attr_dialog style and closes when the user touches outside it.
            super(context, R.style.attr_dialog);
            this.setCanceledOnTouchOutside(true);
            this.context = context;
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.navigation_select_map);
            // The dialog sits at the bottom of the screen and is stretched to the full screen
            // width in pixels.
            Window window = this.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams layoutParams = window.getAttributes();

                DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
                layoutParams.width = dm.widthPixels;
                window.setAttributes(layoutParams);
            }

            // The install checks run once per onCreate, so an app installed while the dialog is
            // open is not picked up.
            boolean baidu = isBaiduMapInstalled(context);
            boolean gaode = isAmapInstalled(context);
            boolean tengxun = isTencentMapInstalled(context);
            findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            findViewById(R.id.app_nav).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In-app navigation starts from AppConstants.currentLocation and ends at this
                    // dialog's address, using driver mode with the navigator's built-in voice.
                    dismiss();
                    double originLat = AppConstants.currentLocation.latitude;
                    double originLng = AppConstants.currentLocation.longitude;

                    Poi startPoi = new Poi(AppConstants.currentLocation.address, new LatLng(originLat, originLng), "");
                    Poi endPoi = new Poi(address, new LatLng(latitude, longitude), "");

                    AmapNaviParams amapNaviParams = new AmapNaviParams(startPoi, null, endPoi, AmapNaviType.DRIVER, AmapPageType.NAVI);
                    amapNaviParams.setUseInnerVoice(true);

                    AmapNaviPage.getInstance().showRouteActivity(context, amapNaviParams, null);
                }
            });
            TextView _baidu = findViewById(R.id.baidu);
            if (baidu) {
                _baidu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A zero origin with a null name means only the destination is sent to the
                        // external app.
                        openBaiduNavigation(context, 0, 0, null, latitude, longitude, address);
                        dismiss();
                    }
                });
            } else {
                _baidu.setVisibility(View.GONE);
                // A missing Baidu app hides divider1. A missing Amap app hides divider1 as well,
                // while a missing Tencent app hides divider2.
                findViewById(R.id.divider1).setVisibility(View.GONE);
            }
            TextView _gaode = findViewById(R.id.gaode);
            if(gaode) {
                _gaode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openAmapNavigation(context, 0, 0, null, latitude, longitude, address);
                        dismiss();
                    }
                });
            } else {
                _gaode.setVisibility(View.GONE);
                findViewById(R.id.divider1).setVisibility(View.GONE);
            }
            TextView _tengxun = findViewById(R.id.tengxun);
            if (tengxun) {
                _tengxun.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openTencentNavigation(context, 0, 0, null, latitude, longitude, address);
                        dismiss();
                    }
                });
            } else {
                _tengxun.setVisibility(View.GONE);
                findViewById(R.id.divider2).setVisibility(View.GONE);
            }
        }
    }

    // 显示导航弹窗
    public static void showNavigationDialog(Context context, String address, double latitude, double longitude) {
        NavigationDialog navigationDialog = new NavigationDialog(context, address, latitude, longitude);
        navigationDialog.show();
    }
}

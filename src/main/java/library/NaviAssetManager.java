/*
 * Keeps one shared navigation listener. On first creation it registers with AMapNavi, copies the
 * bundled horusAssets tree into the app's files directory, starts an AMapNaviCoreEyrieManager on
 * that copy and loads a resource-id-to-name table into a static map. Creation and teardown both
 * lock on AMapNavi.class, so getInstance and destroyInstance cannot interleave. While alive it
 * forwards lane show and hide events to the last view set, and destroyInstance undoes all of the
 * above.
 */
package library;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.SparseArray;

import com.amap.api.col._3nsl.he;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.SimpleNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.view.AbstractNaviView;
import com.autonavi.amap.navicore.eyrie.AMapNaviCoreEyrieManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Iterator;

import org.json.JSONObject;

public final class NaviAssetManager extends SimpleNaviListener {

    /**
     * Filled only by the constructor and emptied by releaseResources, so readers see it empty
     * before the first getInstance and after destroyInstance.
     */
    public static SparseArray<String> resourceIdNames = new SparseArray<>();
    private static volatile NaviAssetManager instance = null;
    private AMapNaviCoreEyrieManager eyrieManager;
    private he naviView;
    private AMapNavi aMapNavi;

    private NaviAssetManager(Context context) {
        // Any failure is printed and swallowed, so an instance is still stored even if some fields
        // stay null; releaseResources checks each field for that reason.
        try {
            this.aMapNavi = AMapNavi.getInstance(context);
            this.aMapNavi.addAMapNaviListener(this);
            // Must run before the manager is built, because the manager is given this copied
            // directory; the path built next resolves to the same place as the copy target.
            copyAssets(context, "horusAssets", "/horusAssets");
            String assetsDir = context.getFilesDir().getAbsolutePath() + File.separator + "horusAssets" + File.separator;
            this.eyrieManager = new AMapNaviCoreEyrieManager(assetsDir);
            EyrieManagerHolder.getInstance().setManager(this.eyrieManager);
            JSONObject json = new JSONObject(this.eyrieManager.getResourceIdImageJson());
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                // Example: {"12":"Arrow"} stores 12 -> "arrow". A non-numeric key makes parseInt
                // throw, which ends the loop through the catch and keeps the entries already
                // added.
                resourceIdNames.put(Integer.parseInt(next), json.getString(next).toLowerCase());
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * The context is used only by the call that creates the instance; later calls ignore it and
     * return the same object.
     */
    public static NaviAssetManager getInstance(Context context) {
        synchronized (AMapNavi.class) {
            if (instance == null) {
                instance = new NaviAssetManager(context);
            }
        }
        return instance;
    }

    // 递归地把 assets 中的目录或文件复制到应用 files 目录下
    private void copyAssets(Context context, String assetPath, String targetPath) {
        try {
            AssetManager assets = context.getAssets();
            String[] list = assets.list(assetPath);
            // A non-empty listing is treated as a directory and recursed into; otherwise the path
            // is opened as a file, so an empty directory ends in an exception that is caught and
            // printed.
            if (list.length > 0) {
                File file = new File(context.getFilesDir(), targetPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                for (String name : list) {
                    // Keeps a call with an empty asset path from gaining a leading separator; e.g.
                    // "horusAssets" and "a.png" give "horusAssets/a.png", copied to
                    // "/horusAssets/a.png" under the files directory.
                    if (!assetPath.equals("")) {
                        copyAssets(context, assetPath + File.separator + name, targetPath + File.separator + name);
                    } else {
                        copyAssets(context, name, targetPath + File.separator + name);
                    }
                }
                return;
            }
            File file2 = new File(context.getFilesDir(), targetPath);
            InputStream input = assets.open(assetPath);
            FileOutputStream fileOutputStream = new FileOutputStream(file2);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = input.read(buffer);
                if (read != -1) {
                    fileOutputStream.write(buffer, 0, read);
                } else {
                    fileOutputStream.flush();
                    input.close();
                    fileOutputStream.close();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void destroyInstance() {
        synchronized (AMapNavi.class) {
            if (instance != null) {
                instance.releaseResources();
                instance = null;
            }
        }
    }

    private void releaseResources() {
        if (this.aMapNavi != null) {
            this.aMapNavi.removeAMapNaviListener(this);
        }
        he view = this.naviView;
        if (view != null) {
            view.v();
        }
        AMapNaviCoreEyrieManager manager = this.eyrieManager;
        if (manager != null) {
            manager.nativeDestroy();
        }
        resourceIdNames.clear();
    }

    /**
     * Drops the reference without calling v(), unlike setNaviView, which calls v() on the view it
     * replaces.
     */
    public final void clearNaviView() {
        this.naviView = null;
    }

    public final void setNaviView(he view) {
        he oldView = this.naviView;
        if (oldView != null) {
            oldView.v();
        }
        this.naviView = view;
    }

    @Override // com.amap.api.navi.SimpleNaviListener, com.amap.api.navi.AMapNaviListener
    public final void hideLaneInfo() {
        super.hideLaneInfo();
        AbstractNaviView abstractNaviView = this.naviView;
        if (abstractNaviView != null) {
            abstractNaviView.hideLaneInfo();
        }
    }

    @Override // com.amap.api.navi.SimpleNaviListener, com.amap.api.navi.AMapNaviListener
    public final void showLaneInfo(AMapLaneInfo aMapLaneInfo) {
        super.showLaneInfo(aMapLaneInfo);
        AbstractNaviView abstractNaviView = this.naviView;
        if (abstractNaviView != null) {
            abstractNaviView.showLaneInfo(aMapLaneInfo);
        }
    }
}

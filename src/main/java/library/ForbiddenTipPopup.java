/*
 * Popup window that hosts a navigation tip view and forwards route notices, restriction info and
 * traffic incidents to it. The constructor inflates the layout and sets the popup to full width,
 * not focusable, transparent and closable by touching outside it. It also dismisses the popup
 * whenever the tip view reports that its tip was hidden. Once destroy has run, every update method
 * does nothing.
 */
package library;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.amap.api.navi.R;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapRestrictionInfo;
import com.amap.api.navi.model.AMapTrafficIncidentInfo;
import com.amap.api.navi.view.ForbiddenTipView;

import java.util.List;

public final class ForbiddenTipPopup extends PopupWindow {
    private ForbiddenTipView tipView;
    /**
     * Set only by destroy and checked by each update method.
     */
    private boolean destroyed = false;

    public ForbiddenTipPopup(Context context) {
        View view = ViewInflater.inflate(context, R.layout.amap_navi_lbs_foridden_tip_pop, null);
        tipView = view.findViewById(R.id.navi_sdk_lbs_forbidden_tip);
        tipView.setForbiddenTipListener(new ForbiddenTipView.TipVisibleListener() {
            @Override
            public final void onTipShow() {
            }

            @Override
            public final void onTipHide() {
                // Any error while dismissing is swallowed.
                try {
                    if (isShowing()) {
                        dismiss();
                    }
                } catch (Throwable e) {
                }
            }
        });
        this.setContentView(view);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0));
        // Width -1 is MATCH_PARENT; the height comes from a helper given the context and 60.
        this.setHeight(com.amap.api.col._3nsl.b0.c(context, 60));
        this.setWidth(-1);
        this.setFocusable(false);
    }

    /**
     * Marks the popup destroyed before tearing down the tip view, so updates stop even if the
     * teardown throws. Any Throwable is swallowed.
     */
    public final void destroy() {
        try {
            this.destroyed = true;
            this.tipView.destroy();
            if (this.isShowing()) {
                this.dismiss();
            }
        } catch (Throwable e) {
        }

    }

    public final void updateNotify(AMapNaviRouteNotifyData routeNotifyData) {
        if (!this.destroyed) {
            // Notices of type 21 go to showGPSWeak and skip setNotifyData.
            if (routeNotifyData.getNotifyType() == 21) {
                tipView.showGPSWeak(routeNotifyData);
                return;
            }

            tipView.setNotifyData(routeNotifyData);
        }

    }

    public final void updateRestriction(AMapRestrictionInfo restrictionInfo) {
        if (!this.destroyed) {
            tipView.setRestrictionInfo(restrictionInfo, -1, false);
        }

    }

    public final void updateTrafficIncidents(List<AMapTrafficIncidentInfo> incidents) {
        if (!this.destroyed) {
            tipView.setTrafficIncidentInfo(incidents, -1, false);
        }

    }
}

/*
 * Shows a full-width, non-focusable popup that wraps a suggested-route tip view and closes itself
 * when that tip hides. The constructor inflates the layout and configures the window once.
 * showPathInfo then passes time, distance and traffic to the tip view and registers the hide
 * listener.
 */
package library;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.amap.api.navi.R;
import com.amap.api.navi.view.ForbiddenTipView;
import com.amap.api.navi.view.SuggestPathPopView;

/**
 * Description: 路线切换提示框
 */
public final class SuggestPathPopup extends PopupWindow {

    private SuggestPathPopView tipView;

    public SuggestPathPopup(Context context) {
        View view = ViewInflater.inflate(context, R.layout.amap_navi_lbs_route_foot_layout_suggestpath, null);
        tipView = (SuggestPathPopView) view.findViewById(R.id.navi_sdk_lbs_suggestpath_tip);
        tipView.setBackgroundResource(R.drawable.amap_navi_tip_bg_white);
        setContentView(view);
        setOutsideTouchable(true);
        // ColorDrawable(0) is fully transparent, so only the tip view's own white background is
        // visible.
        setBackgroundDrawable(new ColorDrawable(0));
        setHeight(com.amap.api.col._3nsl.b0.c(context, SuggestPathPopView.TIP_HEIGHT));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // With focus off, the popup does not take key or focus events away from the screen beneath
        // it.
        setFocusable(false);
    }


    public final void showPathInfo(String timeStr, String distance, long traffic) {
        tipView.updatePathInfo(timeStr, distance, traffic);
        // A new listener object is registered on each call. The isShowing check means dismiss only
        // runs while the window is still open.
        tipView.setTipListener(new ForbiddenTipView.TipVisibleListener() {
            @Override
            public void onTipShow() {

            }

            @Override
            public void onTipHide() {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }
}

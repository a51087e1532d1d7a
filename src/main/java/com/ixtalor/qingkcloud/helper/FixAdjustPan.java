/*
 * Registers a global-layout listener on the first child of the content view that copies the
 * window's visible-frame height into its layout params. Call it after setContentView so that child
 * exists.
 */
package com.ixtalor.qingkcloud.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

// 4.4 软键盘遮挡：内容高度跟随可见区域
public class FixAdjustPan {
    public static void assistActivity(Activity activity) {
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        content.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            content.getWindowVisibleDisplayFrame(visible);
            // requestLayout runs only when the height changes, so the layout pass it causes finds
            // the heights equal and stops there.
            if (content.getLayoutParams().height != visible.height()) {
                content.getLayoutParams().height = visible.height();
                content.requestLayout();
            }
        });
    }
}

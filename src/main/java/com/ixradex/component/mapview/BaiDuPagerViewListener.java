/*
 * Supplies the View to show at a given pager position.
 */
package com.ixradex.component.mapview;

import android.view.View;

public interface BaiDuPagerViewListener {
    View getBaiDuItempageView(int position);
}

/*
 * Wraps a bare list in a new Page and passes it to IPagerView.initView(Page). Only dataList is
 * set; the page number, size and counts stay 0.
 */
package com.ixradex.component.mapview;

import android.content.Context;
import android.util.AttributeSet;

import com.ixradex.component.baidumap.IPagerView;
import com.ixradex.component.utils.Page;

import java.util.List;

/**
 * The map's pager of store pages, filled from a list instead of a Page.
 */
public class ExiuPagerView extends IPagerView {

	public ExiuPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The list is kept, so items added to it later show after refresh. */
	public <T extends IMapdataMode> void initView(List<T> list) {
		Page<T> page = new Page<T>();
		page.setDataList(list);
		initView(page);
	}
}

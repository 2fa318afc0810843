// Stand-in for the wrapping-row list view library (com.custom.vg.list): the adapter that feeds a
// CustomListView.
package com.custom.vg.list;

import android.widget.BaseAdapter;

public abstract class CustomAdapter extends BaseAdapter {
}

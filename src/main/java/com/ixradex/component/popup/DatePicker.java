/*
 * Month and day wheels for the date popup, with the year taken from the static
 * DatePopupCtrl.mYearString rather than from a wheel. A change of month or of year rebuilds the
 * day list through refreshNewDay, and getValue joins year, month and day with slashes.
 */
package com.ixradex.component.popup;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ixradex.R;
import com.ixradex.component.utils.DateUtil;

public class DatePicker extends LinearLayout {

    private WheelView mWheelMonth;
    private WheelView mWheelDay;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public String getWheelMonth() {
        return mWheelMonth.getSelectedText();
    }

    public String getWheelDay() {
        return mWheelDay.getSelectedText();
    }

    /**
     * Builds year/month/day from the wheels' selected texts; for example, month "3" and day "7"
     * give "<year>/3/7".
     */
    public String getValue() {
        return new StringBuilder(String.valueOf(DatePopupCtrl.mYearString))
                .append("/").append(getWheelMonth()).append("/").append(getWheelDay()).toString();
    }

    @Override
    protected void onFinishInflate() {
        // The wheels exist only after inflation from XML triggers this method; a DatePicker built
        // in code alone leaves both wheels null.
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.component_date_popup_date_picker, this);
        mWheelMonth = (WheelView) findViewById(R.id.month);
        mWheelDay = (WheelView) findViewById(R.id.day);

        mWheelMonth.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {
            }

            @Override
            public void endSelect(int id, String text) {
                refreshNewDay();
            }
        });

        // 初始化时间
        mWheelDay.setData(DateUtil.addDayLists(DateUtil.getNowYear(), DateUtil.getNowMonth()));
        // The first day list is built for today's year and month, not for mYearString. Wheel
        // defaults are zero-based, so today's month and day are selected at their value minus one.
        mWheelMonth.setData(DateUtil.getMonthData());
        // 设置默认选中的日期
        mWheelMonth.setDefault(DateUtil.getNowMonth() - 1);
        mWheelDay.setDefault(DateUtil.getNowDay() - 1);
    }

    public void initValue(String[] values) {
        // values holds year, month and day as text; month "3" selects wheel index 2, and
        // non-numeric text throws NumberFormatException.
        mWheelMonth.setDefault(Integer.parseInt(values[1]) - 1);
        mWheelDay.setDefault(Integer.parseInt(values[2]) - 1);
    }

    public void refreshNewDay() {
        // Skips the rebuild when no year has been set or the month wheel has no selection;
        // otherwise both texts must parse as integers.
        if(TextUtils.isEmpty(DatePopupCtrl.mYearString) || TextUtils.isEmpty(mWheelMonth.getSelectedText())){
            return;
        }
        mWheelDay.setData(DateUtil.addDayLists(
                Integer.valueOf(DatePopupCtrl.mYearString), Integer.valueOf(mWheelMonth.getSelectedText())));
    }
}

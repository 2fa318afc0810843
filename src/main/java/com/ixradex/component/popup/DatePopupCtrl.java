/*
 * Shows a bottom popup with one of four pickers (date, full date-time, date-time or time), chosen
 * by the type passed to init, and a title that switches the year between the current year and the
 * next. init builds the view, presets the picker from optional text and shows the popup; the view
 * fields stay null until it runs. The chosen year is kept in the static mYearString, which
 * DatePicker reads for its value and its day list. The confirm button sends the visible picker's
 * value text to DatePopupListener and closes the popup, while cancel only closes it.
 */
package com.ixradex.component.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixradex.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @desc 产生日期选择的弹出框
 */
public class DatePopupCtrl extends PopupWindow {
    private Context context;
    /** 选择器的类型 */
    public static final int TYPE_DATE = 1;
    public static final int TYPE_DATE_TIME = 2;
    public static final int TYPE_TIME = 3;
    public static final int TYPE_FULL_DATE_TIME = 4;
    /**
     * One of the TYPE_ constants. It decides which picker is visible, how the preset text is
     * parsed and which picker supplies the confirmed value; an unknown value makes getSelectText
     * return an empty string.
     */
    private int mType;
    private DatePopupListener listener;
    private View popView;
    /** 取消按钮 */
    private ImageView mCancelIv;
    /** 确认按钮 */
    private ImageView mSureIv;
    /** 选择器 */
    private DatePicker mDatePicker;
    private DateTimePicker mDateTimePicker;
    private TimePicker mTimePicker;
    private FullDateTimePicker fullDateTimePicker;

    /** 选择时间*/
    private TextView mTitle;
    private ImageView mTitleLeftIv;
    private ImageView mTitleRightIv;
    /**
     * Index 0 is the current year and index 1 the next one, both as text; it is rebuilt by each
     * init.
     */
    private List<String> mYearList;
    /**
     * Static, so it is shared by every instance and by DatePicker; the latest init or year switch
     * from any popup sets it.
     */
    public static String mYearString;

    public DatePopupCtrl(Context context) {
        super(context);
        this.context = context;
    }

    public DatePopupCtrl(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
    }

    /**
     * dateTime may be null or empty, in which case the pickers keep their own defaults.
     */
    public void init(View wrapView, String dateTime, int type,
            DatePopupListener listenter) {
        mType = type;
        this.listener = listenter;
        mYearList = getYearData();
        // The current year is selected first; for TYPE_DATE, a preset can replace it with the
        // preset's year during initValue.
        mYearString = mYearList.get(0);
        popView = LayoutInflater.from(context).inflate(
                R.layout.component_date_popup_view, null);

        // 初始化控件
        mCancelIv = (ImageView) popView.findViewById(R.id.pop_cancel_iv);
        mSureIv = (ImageView) popView.findViewById(R.id.pop_sure_iv);
        // 添加按钮监听
        mCancelIv.setOnClickListener(onClickListener);
        mSureIv.setOnClickListener(onClickListener);
        // 初始化DatePicker
        mDatePicker = (DatePicker) popView.findViewById(R.id.datepicker);
        fullDateTimePicker = (FullDateTimePicker) popView.findViewById(R.id.fulldatetimepicker);
        // 初始化DatetimePicker
        mDateTimePicker = (DateTimePicker) popView
                .findViewById(R.id.datetimepicker);
        // 初始化TimePicker
        mTimePicker = (TimePicker) popView.findViewById(R.id.timepicker);

        // 初始化年份标题
        RelativeLayout layout1 =(RelativeLayout)popView.findViewById(R.id.pop_title_layout);
        mTitle = (TextView)popView.findViewById(R.id.pop_title_tv);
        mTitleLeftIv = (ImageView)popView.findViewById(R.id.pop_title_left_iv);
        mTitleRightIv = (ImageView)popView.findViewById(R.id.pop_title_right_iv);
        // 添加事件监听
        mTitle.setOnClickListener(onClickListener);
        mTitleLeftIv.setOnClickListener(onClickListener);
        mTitleRightIv.setOnClickListener(onClickListener);

        // 判断类型
        if (mType == TYPE_DATE) {
            mDatePicker.setVisibility(View.VISIBLE);
            fullDateTimePicker.setVisibility(View.GONE);
            mTimePicker.setVisibility(View.GONE);
            mDateTimePicker.setVisibility(View.GONE);
            setYearText(mYearString, true);
        } else if(mType == TYPE_FULL_DATE_TIME){
            mDatePicker.setVisibility(View.GONE);
            mDateTimePicker.setVisibility(View.GONE);
            mTimePicker.setVisibility(View.GONE);
            fullDateTimePicker.setVisibility(View.VISIBLE);
            setYearText(mYearString, true);
        }else if (mType == TYPE_DATE_TIME) {
            mDatePicker.setVisibility(View.GONE);
            mDateTimePicker.setVisibility(View.VISIBLE);
            fullDateTimePicker.setVisibility(View.GONE);
            mTimePicker.setVisibility(View.GONE);
            setYearText(mYearString, true);
        } else if (mType == TYPE_TIME) {
            mDatePicker.setVisibility(View.GONE);
            mDateTimePicker.setVisibility(View.GONE);
            fullDateTimePicker.setVisibility(View.GONE);
            mTimePicker.setVisibility(View.VISIBLE);
            // The time picker has no year, so both year arrows are hidden and setYearText is not
            // called for this type.
            mTitleLeftIv.setVisibility(View.GONE);
            mTitleRightIv.setVisibility(View.GONE);
        }
        // 初始化值
        if (!TextUtils.isEmpty(dateTime)) {
            // Runs after the visibility switch, so for TYPE_DATE the title and arrows end up
            // showing the preset's year.
            initValue(dateTime, type);
        }

        // 初始化PopupView
        setContentView(popView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // A background drawable, with focusable and outside-touchable, lets a tap outside the
        // popup close it.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true); // 点击空白区域，关闭PopupWindow
        setAnimationStyle(R.style.popwin_anim_style);

        // 在底部显示
        if (!isShowing()) {
            // With no anchor view, the popup's own root view is passed as the parent for
            // showAtLocation.
            showAtLocation(wrapView == null ? popView.getRootView() : wrapView,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * 按日期初始化值
     * @param dateTime
     * @param type
     */
    private String[] initValue(String dateTime, int type) {
        String[] temp = null;
        // Expected text forms are "y/m/d" for TYPE_DATE, "y/m/d h:m" for TYPE_FULL_DATE_TIME,
        // "y/m/d h:m-h:m" for TYPE_DATE_TIME and "h:m-h:m" for TYPE_TIME. Only TYPE_DATE also
        // moves the year title, and init does not use the returned array.
        if (mType == TYPE_DATE) {
            temp = parseDate(dateTime);
            setYearText(temp[0], true);
            mDatePicker.initValue(temp);
        } else if(mType == TYPE_FULL_DATE_TIME){
            temp = fullParseAll(dateTime);
            fullDateTimePicker.initValue(temp);
        }else if (mType == TYPE_DATE_TIME) {
            temp = parseAll(dateTime);
            mDateTimePicker.initValue(temp);
        } else if (mType == TYPE_TIME) {
            temp = parseTime(dateTime);
            mTimePicker.initValue(temp);
        }
        return temp;
    }

    /**
     * @param origin
     * @return 返回分割后的字符串数组
     */
    private String[] fullParseAll(String origin){
        // Splits on the single space into date and time; text with no space throws
        // ArrayIndexOutOfBoundsException. The result is the five entries year, month, day, hour
        // and minute.
        String dateStr = origin.split(" ")[0];
        String timeStr = origin.split(" ")[1];
        String[] dateArr = parseDate(dateStr);
        String[] timeArr = fullParseTime(timeStr);
        String[] temp = new String[dateArr.length + timeArr.length];
        System.arraycopy(dateArr, 0, temp, 0, dateArr.length);
        System.arraycopy(timeArr, 0, temp, dateArr.length, timeArr.length);
        return temp;
    }

    /**
     * For example, "09:05" becomes ["9", "5"].
     */
    private String[] fullParseTime(String time) {
        String[] temp = new String[2];
        temp[0] = time.split(":")[0];
        temp[0] = filterZero(temp[0]);
        temp[1] = time.split(":")[1];
        temp[1] = filterZero(temp[1]);
        return temp;
    }


    /**
     * @param origin
     * @return 返回分割后的字符串数组
     */
    private String[] parseAll(String origin) {
        // Same as fullParseAll, but the time part is a start-end range, so the result has seven
        // entries: year, month, day, start hour, start minute, end hour and end minute.
        String dateStr = origin.split(" ")[0];
        String timeStr = origin.split(" ")[1];
        String[] dateArr = parseDate(dateStr);
        String[] timeArr = parseTime(timeStr);
        String[] temp = new String[dateArr.length + timeArr.length];
        System.arraycopy(dateArr, 0, temp, 0, dateArr.length);
        System.arraycopy(timeArr, 0, temp, dateArr.length, timeArr.length);
        return temp;
    }

    private String[] parseDate(String date) {
        String[] temp = new String[3];
        // Text that does not split into three parts on "/" falls into the catch and gets a fixed
        // fallback date; for any other type the array stays three nulls.
        try {
            if (mType == TYPE_DATE || mType == TYPE_DATE_TIME || mType == TYPE_FULL_DATE_TIME) {
                temp[0] = date.split("/")[0];
                temp[1] = date.split("/")[1];
                temp[2] = date.split("/")[2];
            }
        } catch (Exception e) {
            temp = new String[]{"2016", "1", "26"};
        }
        return temp;
    }

    private String[] parseTime(String time) {
        String[] temp = new String[4];
        String temp_start, temp_end;
        // For example, "08:30-17:05" gives ["8", "30", "17", "5"]; the text must contain "-" and a
        // ":" on each side.
        temp_start = time.split("-")[0];
        temp_end = time.split("-")[1];
        temp[0] = temp_start.split(":")[0];
        temp[0] = filterZero(temp[0]);
        temp[1] = temp_start.split(":")[1];
        temp[1] = filterZero(temp[1]);
        temp[2] = temp_end.split(":")[0];
        temp[2] = filterZero(temp[2]);
        temp[3] = temp_end.split(":")[1];
        temp[3] = filterZero(temp[3]);
        return temp;
    }

    private String filterZero(String str) {
        // Drops one leading zero and keeps only the next character, so "07" becomes "7" while "30"
        // is unchanged.
        if (str.startsWith("0")) {
            str = str.substring(1, 2);
        }
        return str;
    }

    /**
     * 获取当前年份，和接下来的一年的数据
     * 
     * @return
     */
    private ArrayList<String> getYearData() {
        // Only two years are offered, so the title switches between exactly these two values.
        ArrayList<String> yearlist = new ArrayList<String>();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR); // 获取当前年
        yearlist.add(new StringBuilder(String.valueOf(year)).toString());
        yearlist.add(new StringBuilder(String.valueOf(year + 1)).toString());
        return yearlist;
    }

    public String getYearString(){
        return mYearString;
    }

    /**
     * @param text 设置选择的年或者日期
     * @param isInit 是否是初始化加载数据，true是，false为不是，切换年和切换数据
     */
    private void setYearText(String text, boolean isInit) {
        mYearString = text;
        mTitle.setText(mYearString);
        // A year outside the list, such as a preset from an earlier year, matches neither index
        // and leaves the arrows as they were.
        if (mYearList.indexOf(mYearString) == 0) {
            mTitleLeftIv.setVisibility(View.GONE);
            mTitleRightIv.setVisibility(View.VISIBLE);
        } else if (mYearList.indexOf(mYearString) == 1) {
            mTitleLeftIv.setVisibility(View.VISIBLE);
            mTitleRightIv.setVisibility(View.GONE);
        }
        // 年份切换的时候开始更新天数
        if (!isInit) {
            // On the first load the pickers keep their own day lists; only a year switch by the
            // user rebuilds the days, since month lengths can change with the year, and TYPE_TIME
            // has nothing to refresh.
            if (mType == TYPE_DATE) {
                mDatePicker.refreshNewDay();
            } else if (mType == TYPE_DATE_TIME) {
                mDateTimePicker.refreshNewDay();
            } else if(mType == TYPE_FULL_DATE_TIME){
                fullDateTimePicker.refreshNewDay();
            }
        }
    }

    /**
     * 取消和点击处理事件
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == R.id.pop_cancel_iv) {
                dismiss();
            } else if (id == R.id.pop_sure_iv) {
               if(listener != null){
                   // The listener gets the text built by the visible picker before the popup
                   // closes.
                   listener.getSelectedValue(getSelectText());
               }
               dismiss();
            } else if (id == R.id.pop_title_tv){
                // 更改年份显示
                if (mTitleRightIv.isShown()) {
                    // The right arrow is visible only while the current year is selected, so a
                    // title tap toggles to the other year.
                    setYearText(mYearList.get(1), false);
                } else {
                    setYearText(mYearList.get(0), false);
                }
            } else if (id == R.id.pop_title_right_iv){
                // 更改年份，改为1
                setYearText(mYearList.get(1), false);
            } else if (id == R.id.pop_title_left_iv){
                // 更改年份，改为0
                setYearText(mYearList.get(0), false);
            }
        }
    };

    /**
     * @desc 获取选中的时间值
     */
    private String getSelectText() {
        // Stays empty for an unknown type.
        String date = "";
        if (mType == TYPE_DATE) {
            date = mDatePicker.getValue();
        } else if(mType == TYPE_FULL_DATE_TIME){
            date = fullDateTimePicker.getValue();
        } else if (mType == TYPE_DATE_TIME) {
            date = mDateTimePicker.getValue();
        } else if (mType == TYPE_TIME) {
            date = mTimePicker.getValue();
        }
        return date;
    }

    public interface DatePopupListener {

        public void getSelectedValue(String value);
    }
}

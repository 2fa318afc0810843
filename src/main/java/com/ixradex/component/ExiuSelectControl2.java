/*
 * Selection control made of a summary text and a side button. The button opens a selection view
 * built from a SelectItemModel, and tapping the text pops up a dialog that lists the detail lines
 * produced by the model's converter. initView must be called before use, since it stores the model
 * and wires both clicks; afterwards changeContentTvOnClick can switch the text tap so that it
 * opens the selector instead. When the selection view finishes, the done callback refreshes the
 * summary and passes the shown text to the CompleteListen.
 */
package com.ixradex.component;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixradex.component.utils.StringUtils;
import com.ixradex.component.validator.IValiator;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块说明： 选择控件，点击文本可显示选中详情
 */
public class ExiuSelectControl2 extends LinearLayout implements IExiuControl<String> {


    private TextView mContentTv;
    private ImageButton mMoreImg;
    private IValiator validator;
    private String mShowSummary;
    private List<String> mShowDetail = new ArrayList<String>();
    private IExiuSelectView.SelectItemModel mModel;

    private IExiuSelectView<IExiuSelectView.SelectItemModel> mSelectView;


    public ExiuSelectControl2(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.ExiuMainBusnissControl, 0, 0);
        a.getString(R.styleable.ExiuMainBusnissControl_nametil);
        // The namesel attribute becomes the hint shown while nothing is selected.
        String namesel = a.getString(R.styleable.ExiuMainBusnissControl_namesel);
        a.getDrawable(R.styleable.ExiuMainBusnissControl_rigImg);
        a.recycle();

        // The item layout is inflated with this as root, so its views become this control's
        // children and the lookups below find them.
        View view = View
                .inflate(getContext(),
                        R.layout.component_exiumiancontrol_listitem,this);

        //右侧选择按钮
        mMoreImg = (ImageButton) view.findViewById(R.id.iv_click);
        //文本
        mContentTv = (TextView) view.findViewById(R.id.maintypeTextview);

        //防止多行
        mContentTv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        // TruncateAt.valueOf("END") is TruncateAt.END. Together with single-line mode, a long
        // summary ends in an ellipsis instead of wrapping.
        mContentTv.setSingleLine(true);
        mContentTv.setHint(namesel);
    }

    public void initView(final IExiuSelectView.SelectItemModel model) {
        mModel = model;

        //更多
        mMoreImg.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                mSelectView = ExiuSelectViewBase.buildSelectView(getContext(),model,done);
            }
        });

        //点击选中详情情况下，再次显示详情
        mContentTv.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                showDetail();
            }
        });
    }


    /**
     * Adapter for the detail dialog. It keeps the list it is given, here mShowDetail itself,
     * rather than a copy of it.
     */
    private class MyDetailAdapter extends BaseAdapter {
        private List<String> data;

        public MyDetailAdapter(List<String> data1) {
            data = data1;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHolder holder;
            // Rows are reused: a new row is inflated, and its text view cached in the holder tag,
            // only when the list offers no view to recycle.
            if (convertView == null) {
                holder = new viewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.component_exiuselectcontrol2_listview_item,
                        null);
                holder.tv_item = (TextView) convertView.findViewById(R.id.tv_item);

                convertView.setTag(holder);
            } else {
                holder = (viewHolder) convertView.getTag();
            }

            holder.tv_item.setText(data.get(position));

            return convertView;
        }

        class viewHolder {
            TextView tv_item;
        }
    }

    /**
     * Reports the text as shown after conversion, not the raw selected values, so the listener
     * receives the converter's summary when there is one.
     */
    IExiuSelectView.ISelectDone done = new IExiuSelectView.ISelectDone() {
        @Override
        public void selectDone(boolean isConfirm) {
            convertToShow();

            if(mListen != null)
            {
                mListen.onValue(mContentTv.getText().toString());
            }

        }
    };

    /**
     * An empty selection changes nothing here; the text and mShowDetail keep their previous
     * contents, and only cleanInput blanks them.
     */
    private void convertToShow(){
        if (!StringUtils.isEmpty(mModel.getSelectedValues())){
            IExiuSelectView.SelectItemModel.IConvertForShow convert = mModel.getConvertForShow();
            if (convert != null){
                mShowSummary = convert.convert(mModel.getSelectedValues(), mShowDetail);
                mContentTv.setText(mShowSummary);
            } else {
                mContentTv.setText(mModel.getSelectedValues());
            }
        }
    }

    /**
     * Opens only when the converter has put lines into mShowDetail, so with no converter, or after
     * cleanInput, a tap on the text does nothing. The dialog closes on a touch outside it.
     */
    private void showDetail(){
        if (mShowDetail.size() > 0) {
            View detailView = View
                    .inflate(
                            getContext(),
                            R.layout.component_exiumainbusinessview_dialog_layuout,
                            null);
            // 映射
            ListView lv = (ListView) detailView.findViewById(R.id.main);

            MyDetailAdapter adapter = new MyDetailAdapter(mShowDetail);
            lv.setAdapter(adapter);

            Dialog dialog = new Dialog(getContext(), R.style.dialog);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(detailView);
            dialog.show();
        }
    }

    @Override
    public void cleanInput() {
        // The detail list is cleared too, so a later tap on the text shows no dialog.
        mModel.setSelectedValues("");
        mShowDetail.clear();
        mShowSummary = null;
        mContentTv.setText("");
    }

    @Override
    public String getInputValue() {
        return mModel.getSelectedValues();
    }

    @Override
    public void setEditable(boolean editable) {
        // A disabled text view gets no clicks, which blocks the detail popup or the selector.
        // Hiding the button blocks the other way to start a selection.
        mContentTv.setEnabled(editable);
        mMoreImg.setVisibility(editable?View.VISIBLE:View.GONE);
    }

    @Override
    public void setInputValue(String value) {
        mModel.setSelectedValues(value);
        convertToShow();
    }

    @Override
    public void setValiator(IValiator v) {
        this.validator = v;
    }

    @Override
    public String validateCtrlInput() {
        return validator != null ? validator.validateInput() : null;
    }


    private CompleteListen mListen;

    public void setCompleteListen(CompleteListen listen)
    {
        mListen = listen;
    }


    //自定义外部控制监听器
    public interface CompleteListen
    {
        void onValue(String str);
    }

    @Override
    public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {
    }

    /**
     * 改为点击文本直接弹出选择对话框
     */
    public void changeContentTvOnClick()
    {
        //动态修改能否直接点击弹出对话框的问题
        mContentTv.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                mSelectView = ExiuSelectViewBase.buildSelectView(getContext(),mModel,done);
            }
        });
    }
}

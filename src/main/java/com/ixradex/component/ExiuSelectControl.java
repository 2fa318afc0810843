/*
 * Shows a one-line summary of a choice held in a SelectItemModel, and opens a selection view when
 * the control is tapped. initView must run first, because it stores the model and finds the text
 * view that the other methods write to. A tap sends selectStart to the ICtrlSelectDone listener
 * and then builds the selection view with the done callback. When that view reports back, the text
 * is refreshed from the model and both listeners are told.
 */
package com.ixradex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.component.utils.StringUtils;
import com.ixradex.component.validator.IValiator;

import java.util.ArrayList;
import java.util.List;

public class ExiuSelectControl extends LinearLayout implements IExiuControl<String> {

    private View mParentView;
    private IExiuSelectView.SelectItemModel mModel;
    private TextView mContentTv;
    private ImageView mMoreImg;
    private ICtrlSelectDone mCtrlSelectDone;
    private ExiuEditView.OnEditFinishListener listener;
    private IValiator validator;

    private String mShowSummary;
    private List<String> mShowDetail = new ArrayList<String>();

    public ExiuSelectControl(Context context,AttributeSet attrs) {
        super(context,attrs);
        // Inflating with this as root attaches the layout as this control's children, so the
        // returned view is the control itself and the click listener below covers the whole
        // control.
        mParentView = LayoutInflater.from(getContext()).inflate(R.layout.component_exiuselectcontrol_layout, this);
        mMoreImg = (ImageView) mParentView.findViewById(R.id.iv_click);
        mParentView.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {

                if (mCtrlSelectDone!=null){
                    mCtrlSelectDone.selectStart();
                }

                // Before initView there is no model, so a tap only sends selectStart and opens
                // nothing.
                if (mModel != null) {
                    ExiuSelectViewBase.buildSelectView(getContext(),mModel,done);
                }
            }
        });
    }

    public void initView(final IExiuSelectView.SelectItemModel model,String nameDesc){
        mModel = model;
        mContentTv = (TextView) mParentView.findViewById(R.id.tv_select);
        mContentTv.setHint(nameDesc);
    }

    /**
     * The text is updated before any listener runs, so listeners that read getContentTv or
     * getInputValue see the new value. The edit-finish listener always receives null.
     */
    IExiuSelectView.ISelectDone done = new IExiuSelectView.ISelectDone() {

        @Override
        public void selectDone(boolean isConfirm) {
            convertToShow();
            if (mCtrlSelectDone != null) {
                mCtrlSelectDone.selectDone(isConfirm);
            }
            if (listener != null) {
                listener.onEditFinish(null);
            }
        }
    };

    /**
     * The converter returns the summary and may fill mShowDetail. With no converter the raw
     * selected value string is shown, and an empty selection blanks the text.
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
        } else {
            mContentTv.setText("");
        }
    }

    public static interface ICtrlSelectDone{
        void selectDone(boolean isConfirm);
        void selectStart();
    }

    public ICtrlSelectDone getCtrlSelectDone() {
        return mCtrlSelectDone;
    }

    public void setCtrlSelectDone(ICtrlSelectDone mCtrlSelectDone) {
        this.mCtrlSelectDone = mCtrlSelectDone;
    }

    public TextView getContentTv() {
        return mContentTv;
    }

    @Override
    public void cleanInput() {
        mContentTv.setText("");
        mModel.setSelectedValues("");
    }

    @Override
    public String getInputValue() {
        return mModel.getSelectedValues();
    }

    @Override
    public void setEditable(boolean editable) {
        // A disabled view does not deliver clicks, so this also stops the selector from opening,
        // and the arrow image is hidden along with it.
        mParentView.setEnabled(editable);
        mMoreImg.setVisibility(editable?View.VISIBLE:View.GONE);
    }

    @Override
    public void setInputValue(String value) {
        // The value goes into the model first, so convertToShow formats a prefilled value the same
        // way as a picked one.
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

    @Override
    public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {
        this.listener = listener;
    }
}

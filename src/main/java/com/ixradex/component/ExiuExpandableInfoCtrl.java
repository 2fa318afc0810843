/*
 * Shows a block of text that can collapse to a set number of lines, with an arrow image that
 * switches between the trimmed and full display. setInputValue sets the text, then posts a
 * runnable that stores the laid-out line count on the inner text view and shows the arrow only
 * when that count is above the trim line count. Clicking the arrow toggles the inner view and
 * swaps the arrow icon to match its new trim state. Validation goes to an optional validator set
 * through setValiator, and the editing hooks do nothing.
 */
package com.ixradex.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixradex.component.expand.ExiuExpandableTextView;
import com.ixradex.component.validator.IValiator;

public class ExiuExpandableInfoCtrl extends LinearLayout implements IExiuControl<String> {
    private ExiuExpandableTextView expandableTextView;
    private ImageView mExpandImg;
    private IValiator validator;
    
    public ExiuExpandableInfoCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public ExiuExpandableInfoCtrl(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void cleanInput() {
        expandableTextView.setText("");
        mExpandImg.setVisibility(View.GONE);
    }

    @Override
    public String getInputValue() {
        return null;
    }

    @Override
    public void setInputValue(final String v) {

        // A null or empty value only hides the arrow and leaves the text view's current text in
        // place.
        if (TextUtils.isEmpty(v)) {
            mExpandImg.setVisibility(View.GONE);
        } else {
            // The trimmed text is set first so the next layout pass counts lines without leading
            // or trailing whitespace, and the runnable then puts back the untrimmed string.
            expandableTextView.setText(v != null ? v.trim() : v);
            // Line count is only known after layout, so measure it on the next pass
            post(new Runnable() {
                public void run() {
                    // getLineCount here reflects the trimmed text from the layout pass. It is
                    // saved as the real line count before the untrimmed text replaces it.
                    expandableTextView.setRealLineCount(expandableTextView.getLineCount());
                    expandableTextView.setText(v);
                    // For example, with a trim line count of 3, text that lays out to 3 lines
                    // hides the arrow and text that lays out to 4 lines shows it.
                    if (expandableTextView.getRealLineCounts() <= getTrimLineCount()) {
                        mExpandImg.setVisibility(View.GONE);
                    } else {
                        mExpandImg.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    public void setEditable(boolean editable) {
    }

    @Override
    public void setValiator(IValiator v) {
        validator = v;
    }

    @Override
    public String validateCtrlInput() {
        // With no validator set this returns null.
        return validator != null ? validator.validateInput() : null;
    }

    @Override
    public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {
    }

    public void setTrimLength(int trimLength) {
        expandableTextView.setTrimLength(trimLength);
    }

    private void init(Context context) {
        LayoutInflater factory = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout to this LinearLayout, so
        // findViewById on this also finds the arrow.
        View view = factory.inflate(R.layout.component_exiuexpandtext_layout, this);
        expandableTextView = (ExiuExpandableTextView) view.findViewById(R.id.ex_tv);
        mExpandImg = (ImageView) findViewById(R.id.ex_arrow);
        mExpandImg.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                expandableTextView.toggle();
                // isTrim is read after toggle, so it gives the new state: trimmed shows the expand
                // icon and full text shows the collapse icon.
                boolean isTrim = expandableTextView.isTrim();
                if(isTrim){
                    mExpandImg.setImageResource(R.drawable.ic_expand);
                }else{
                    mExpandImg.setImageResource(R.drawable.ic_collapse);
                }
            }
        });
    }
    
    public boolean getState(){
        return expandableTextView.isTrim();
    }
    
    public int gettrimLength(){
        return expandableTextView.getTrimLength();
    }
    
    /**
     * Values below 1 are raised to 1, so 0 or -2 both become 1 and the collapsed text keeps at
     * least one line.
     */
    public void setTrimLineCount(int trimLine){
        if(trimLine < 1){
            trimLine = 1;
        }
        expandableTextView.setTrimLineCount(trimLine);
    }
    
    public int getTrimLineCount(){
        return expandableTextView.getTrimLineCount();
    }
}

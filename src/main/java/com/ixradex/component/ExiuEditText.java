/*
 * Text field that draws evenly spaced horizontal lines across its width, from the bottom edge
 * upward, and exposes its text through IExiuControl. The line color comes either from the
 * belowLineColor attribute, falling back to the _f4712d color resource, or from the second
 * constructor. The stroke width is 2 unless the second constructor or the setter gives another
 * value.
 */
package com.ixradex.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ixradex.R;
import com.ixradex.component.validator.IValiator;

public class ExiuEditText extends EditText implements IExiuControl<String> {

    private int lineColor;
    private float lineWidth;

    public ExiuEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.editLineColor);
        lineColor = ta.getColor(R.styleable.editLineColor_belowLineColor, getResources().getColor(R.color._f4712d));
        ta.recycle();
        lineWidth = 2;
    }

    public ExiuEditText(Context context, int lineColor, float lineWidth) {
        super(context);
        this.lineColor = lineColor;
        this.lineWidth = lineWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A fresh Paint is built on every draw. The setters below do not invalidate the view, so a
        // new color or width shows only at the next redraw.
        Paint mPaint = new Paint();
        // 设置线宽
        mPaint.setStrokeWidth(lineWidth);
        // 画笔属性是实体矩形
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(lineColor);
        int lineHeight = this.getHeight();
        // Line spacing is 7/6 of the text size, and the line count is how many spacings fit in the
        // height, truncated. For example, text size 30 gives spacing 35, and a height of 120 gives
        // 3 lines at y 120, 85 and 50.
        float linePadding = this.getTextSize() * 7.0F / 6.0F;
        int lineSize = (int) (lineHeight / linePadding);
        for (int i = 0; i < lineSize; i++) {
            // Lines are drawn from the bottom up, so any leftover space smaller than one spacing
            // stays at the top.
            canvas.drawLine(0, getHeight() - i * linePadding, getWidth(), getHeight() - i * linePadding, mPaint);
        }
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    @Override
    public String getInputValue() {

        return this.getText().toString();
    }

    @Override
    public void setInputValue(String value) {

        this.setText(value, null);
    }

    @Override
    public void cleanInput() {
        this.setText("");
    }

    @Override
    public void setEditable(boolean editable) {
        this.setEnabled(editable);
    }

    private IValiator validator;

    @Override
    public void setValiator(IValiator v) {

        validator = v;
    }

    @Override
    public String validateCtrlInput() {
        // Null when no validator is set, meaning the input passes.
        if (validator != null) {
            return validator.validateInput();
        }
        return null;
    }

    @Override
    public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {

    }
}

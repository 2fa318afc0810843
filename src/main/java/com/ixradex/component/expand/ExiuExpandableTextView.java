/*
 * Shows text that collapses to a set number of lines ending in "....." and expands to the full
 * text when toggled. Each setText call, and each setter that recomputes, rebuilds the collapsed
 * copy from the current layout and redisplays it. The trim flag picks which copy is shown. Callers
 * supply the real line count, and until it exceeds the trim line count both copies are the full
 * text.
 */
package com.ixradex.component.expand;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixradex.component.R;

public class ExiuExpandableTextView extends TextView {
    // 默认收缩后显示行数
    private static final int DEFAULT_LINES = 3;
    private static final int DEFAULT_TRIM_LENGTH = 30;
    private static final String ELLIPSIS = ".....";
    /**
     * Both copies are kept so that toggle can switch between them without recomputing. bufferType
     * is reused on every redisplay.
     */
    private CharSequence originalText;
    private CharSequence trimmedText;
    private BufferType bufferType;
    private boolean trim = true;
    private int trimLength;

    /**
     * Set only through setRealLineCount. It stays 0 until then, which keeps the text uncollapsed.
     */
    private int realLineCount;
    private int lineCount;

    public ExiuExpandableTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        trimLength = a.getInt(R.styleable.ExpandableTextView_trimLength, DEFAULT_TRIM_LENGTH);
        lineCount = DEFAULT_LINES;
        a.recycle();
    }

    public ExiuExpandableTextView(final Context context) {
        this(context, null);
    }

    public CharSequence getOriginalText() {
        return originalText;
    }

    public int getTrimLength() {
        return trimLength;
    }

    public boolean isTrim() {
        return trim;
    }

    public void setRealLineCount(int realLineCount) {
        this.realLineCount = realLineCount;
    }

    public int getRealLineCounts() {
        return realLineCount;
    }

    public int getTrimLineCount() {

        return lineCount;
    }

    /**
     * Only stores the count, unlike setTrimLineCount, which also recomputes the collapsed text and
     * redisplays it.
     */
    public void setTrimLineCounts(final int lineCount) {
        this.lineCount = lineCount;
    }

    @Override
    public void setText(final CharSequence text, final BufferType type) {
        originalText = text;
        trimmedText = getTrimmedText(text);
        bufferType = type;
        setText();
    }

    public void setTrimLength(final int trimLength) {
        this.trimLength = trimLength;
        trimmedText = getTrimmedText(originalText);
        setText();
    }

    public void setTrimLineCount(final int lineCount) {
        this.lineCount = lineCount;
        trimmedText = getTrimmedText(originalText);
        setText();
    }

    public void toggle() {
        trim = !trim;
        setText();
        requestFocusFromTouch();
    }

    private CharSequence getDisplayableText() {
        return trim ? trimmedText : originalText;
    }

    private CharSequence getTrimmedText(CharSequence charSequence) {
        int line = 0;
        Layout layout = getLayout();
        if (layout != null) {
            if (getTrimLineCount() - 1 <= getRealLineCounts()) {
                try {
                    line = layout.getLineEnd(getTrimLineCount() - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return (originalText == null) || (originalText.equals("")) || getRealLineCounts() <= getTrimLineCount() ? originalText :
                new SpannableStringBuilder(originalText, 0, (line + 1))
                        .append(ELLIPSIS);
    }

    private void setText() {
        super.setText(getDisplayableText(), bufferType);

    }
}

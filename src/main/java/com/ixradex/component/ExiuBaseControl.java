/*
 * Base for form controls that are LinearLayouts: each constructor clears the layout and adds the
 * view the subclass returns from getView(Type_Normal). In the Type_Step path the returned view
 * also opens a transparent dialog holding getNextView() when tapped. dismissNextView then passes
 * data to the edit-finish listener when save is true, and closes that dialog either way.
 * Validation does nothing here.
 */
package com.ixradex.component;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixradex.component.validator.IValiator;

public abstract class ExiuBaseControl<T> extends LinearLayout implements IExiuControl<T> {
    public static final int Type_Normal = 0;
    public static final int Type_Step = 1;
    private Dialog dialog;
    private ExiuEditView.OnEditFinishListener listener;

    /**
     * Called from the superclass constructor, so it runs before the subclass's own field
     * initializers and constructor body.
     */
    abstract View getView(int type);

    public ExiuBaseControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        changeUI(Type_Normal);
    }

    public ExiuBaseControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        changeUI(Type_Normal);
    }

    public ExiuBaseControl(Context context) {
        super(context);
        changeUI(Type_Normal);
    }

    private void changeUI(final int type) {// type : 0表示正常，1表示需要弹出dialog
        removeAllViews();
        View view = getView(type);
        this.addView(view);
        if (type == 1) {
            if (getNextView() == null) {
                // Checked before the click listener is set, so a step control without a next view
                // fails while its UI is built, not on the first tap.
                throw new RuntimeException("nextView is necessory");
            }

            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A new Dialog is created on each tap and kept in the field, so
                    // dismissNextView closes only the most recent one.
                    dialog = new Dialog(getContext(), R.style.Transparent);
                    dialog.setContentView(getNextView());
                    dialog.show();
                }
            });
        }
    }

    protected void dismissNextView(boolean save, Object data) {
        if (save) {
            if (listener != null) {
                listener.onEditFinish(data);
            }
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    protected View getNextView() {
        return null;
    }

    @Override
    public void setValiator(IValiator v) {

    }

    @Override
    public String validateCtrlInput() {

        // Null means no error, which ExiuEditView.doValidate treats as passing.
        return null;
    }

    @Override
    public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {
        this.listener = listener;
    }

}

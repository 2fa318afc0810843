/*
 * Shows a horizontal row of picture thumbnails followed by an add-picture button, capped at
 * mMaxNum entries, and opens a full-screen pager to view or delete them. initView must be called
 * first, since it builds the row and the add button and sets the cap that setInputValue,
 * cleanInput and setEditable depend on. Tapping the add button asks the PhotoHandler to show its
 * menu with this control as the PhotoChangeListener, so a chosen picture returns through
 * onPhotoChange, which calls the upload listener and rebuilds the row. m_bitMapList and the row's
 * children are kept in the same order, so a child's index doubles as its list index.
 */
package com.ixradex.component;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixradex.component.exiulistview.MyPagerAdapter;
import com.ixradex.component.interfaces.PhotoChangeListener;
import com.ixradex.component.interfaces.PhotoHandler;
import com.ixradex.component.utils.ExiuBitmap;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.component.validator.IValiator;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class ExiuPictureListControl extends LinearLayout implements IExiuControl<List<ExiuBitmap>>, PhotoChangeListener {
    private LinearLayout m_linearLayout;
    private List<ExiuBitmap> m_bitMapList = new ArrayList<ExiuBitmap>();
    private ImageView m_imageView;
    /**
     * Cap on the number of pictures; it stays -1 until initView sets it.
     */
    private int mMaxNum = -1;
    /**
     * Thumbnail edge length in dp, converted to pixels by getRawSize.
     */
    private int m_pictureSize = 60;
    private boolean isEdit = true;
    private PictrueOnclickListener onclickListener;
    private IValiator validator;
    @SuppressWarnings("unused")
    private String auditStatus, failureCause;
    /**
     * Status strings compared against ExiuBitmap.exiuStatus() to pick the status icon and the tap
     * behaviour.
     */
    private static String Appling = "等待审核";
    private static String Approval = "审核通过";
    private static String Refuse = "拒绝";
    private String mPictureType;
    private UploadPicListener mUploadPicListener;
    private ExiuEditView.OnEditFinishListener listener;

    public ExiuPictureListControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExiuPictureListEdit, 0, 0);
        typedArray.recycle();
    }

    public void initView(final PhotoHandler photoHandler, int maxNum) {
        // Clears anything from an earlier call, so calling initView again replaces the whole
        // layout and creates a fresh thumbnail click listener.
        removeAllViews();
        onclickListener = new PictrueOnclickListener();
        this.mMaxNum = maxNum;
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        View m_mainView = inflater.inflate(R.layout.component_exiupicturelistedit_layout, null);
        m_linearLayout = (LinearLayout) m_mainView.findViewById(R.id.linears1);
        m_imageView = (ImageView) m_mainView.findViewById(R.id.imageViewphoto);
        LinearLayout.LayoutParams m_imgparams = new LinearLayout.LayoutParams(
                (int) getRawSize(TypedValue.COMPLEX_UNIT_DIP, m_pictureSize),
                (int) getRawSize(TypedValue.COMPLEX_UNIT_DIP, m_pictureSize));
        // These margins are in raw pixels, unlike the dp-based size above.
        m_imgparams.setMargins(5, 5, 5, 5);
        m_imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                photoHandler.showMenu(ExiuPictureListControl.this);
                if (mUploadPicListener != null) {
                    mUploadPicListener.onShowMenu();
                }
            }
        });
        m_imageView.setLayoutParams(m_imgparams);
        this.addView(m_mainView);
    }

    @Override
    public List<ExiuBitmap> getInputValue() {
        return m_bitMapList;
    }

    @Override
    public void setInputValue(List<ExiuBitmap> list) {
        m_bitMapList.clear();
        m_linearLayout.removeAllViews();
        if (list != null && list.size() > 0) {
            // The passed list itself is shortened from the end: with mMaxNum 3, a list of five
            // keeps its first three, both here and for the caller.
            if (list.size() > mMaxNum) {
                while (list.size() > mMaxNum) {
                    list.remove(list.size() - 1);
                }
            }
            m_bitMapList.addAll(list);
        }

        // Each picture gets a freshly inflated item view with its status icon and image, and all
        // items share one click listener that finds the picture by the view's index.
        for (int i = 0; i < m_bitMapList.size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.component_picture_item, null);
            ImageView m_image22 = (ImageView) view.findViewById(R.id.imageViewpci);
            ImageView statusView = (ImageView) view.findViewById(R.id.imageViewstatus);
            if (m_bitMapList.get(i) != null) {
                auditStatus(statusView, m_bitMapList.get(i));
            }
            m_bitMapList.get(i).getListener().display(m_image22, null);
            view.setOnClickListener(onclickListener);
            m_linearLayout.addView(view);
        }
        // The row was emptied above, which also detached the add button, so it is appended again
        // when there is room.
        addFinalView();
    }

    private void auditStatus(ImageView statusView, ExiuBitmap exiuBitmap) {
        // An unknown status leaves the icon unchanged but visible.
        auditStatus = exiuBitmap.exiuStatus();
        // A refused picture also records its remark in failureCause; a null status hides the icon.
        if (auditStatus != null) {
            if (auditStatus.equals(Appling)) {
                statusView.setImageResource(R.drawable.audit);
            } else if (auditStatus.equals(Approval)) {
                statusView.setImageResource(R.drawable.audit_only);
            } else if (auditStatus.equals(Refuse)) {
                statusView.setImageResource(R.drawable.audit_loser);
                failureCause = exiuBitmap.exiuRemark();
            }
            statusView.setVisibility(View.VISIBLE);
        } else {
            statusView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPhotoChange(ExiuBitmap exiuBitmap) {
        // A new list is needed because setInputValue clears m_bitMapList before copying from its
        // argument, so passing m_bitMapList itself would leave the row empty. If the row is
        // already full, the trim in setInputValue drops the new picture, after doUpload has
        // already been called with it.
        List<ExiuBitmap> list = new ArrayList<ExiuBitmap>();
        list.addAll(m_bitMapList);
        list.add(exiuBitmap);

        if (mUploadPicListener != null) {
            mUploadPicListener.doUpload(exiuBitmap, mPictureType);
        }

        setInputValue(list);
    }

    private void addFinalView() {
        // The getParent check keeps the button from being added twice, which Android rejects with
        // an exception. With mMaxNum 3 and two thumbnails the button becomes the third child; with
        // three it stays out. Because it is always last, thumbnail indexes still match list
        // indexes.
        if (m_linearLayout.getChildCount() < mMaxNum && m_imageView.getParent() == null) {
            m_linearLayout.addView(m_imageView);
        }
    }

    @Override
    public void cleanInput() {
        // Empties both the list and the row, leaving only the add button when mMaxNum is above
        // zero.
        m_bitMapList.clear();
        m_linearLayout.removeAllViews();
        addFinalView();
    }

    @Override
    public void setEditable(boolean editable) {
        // Only the add button is hidden; existing thumbnails can still be opened, and isEdit later
        // decides whether the preview shows a delete button.
        this.isEdit = editable;
        m_imageView.setVisibility(isEdit ? View.VISIBLE : View.GONE);
    }

    /**
     * Handles taps on thumbnails: a picture waiting for review only shows a toast, and any other
     * opens the preview dialog at the tapped position, after showing the failure reason for a
     * refused one.
     */
    private class PictrueOnclickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // The tapped thumbnail's own status and remark decide, not the last item's.
            ExiuBitmap tapped = m_bitMapList.get(m_linearLayout.indexOfChild(v));
            auditStatus = tapped.exiuStatus();
            failureCause = tapped.exiuRemark();
            if (auditStatus != null && auditStatus.equals(Appling)) {
                ToastUtil.showLong(getContext(), "请等待审核");
            } else {
                if (auditStatus != null && auditStatus.equals(Refuse)) {
                    ToastUtil.showLong(getContext(), "失败原因：" + failureCause);
                }
                final Dialog dialog = new Dialog(getContext(), R.style.Transparent);
                // The pager's pages are built from m_bitMapList.
                final MyPagerAdapter<ExiuBitmap> adapter = new MyPagerAdapter<ExiuBitmap>(m_bitMapList) {

                    @Override
                    public View getView(ExiuBitmap t) {
                        ImageView imageView = new ImageView(getContext());
                        t.getListener().display(imageView, null);
                        return imageView;
                    }

                    // Returning POSITION_NONE makes the pager discard and rebuild every page after
                    // notifyDataSetChanged, so a deleted picture disappears from the preview.
                    @Override
                    public int getItemPosition(Object object) {
                        return POSITION_NONE;
                    }
                };

                LayoutInflater inflater = LayoutInflater.from(getContext());
                View view = inflater.inflate(R.layout.component_exiupicturelistedit_showpictrue, null);
                Button bt_exit = (Button) view.findViewById(R.id.photo_bt_exit);
                Button bt_del = (Button) view.findViewById(R.id.photo_bt_del);
                bt_del.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                final ViewPager m_viewPager = (ViewPager) view.findViewById(R.id.viewpager);
                bt_del.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the picture on the current page from the row and the list at the
                        // same index, keeping the two aligned, then restores the add button if the
                        // count fell below the cap and closes the dialog once nothing is left.
                        int currentPosition = m_viewPager.getCurrentItem();
                        if (m_bitMapList.size() <= mMaxNum) {
                            m_linearLayout.removeViewAt(currentPosition);
                            m_bitMapList.remove(currentPosition);
                            adapter.notifyDataSetChanged();
                            addFinalView();
                            if (m_bitMapList.size() == 0) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
                bt_exit.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                m_viewPager.setAdapter(adapter);
                m_viewPager.setCurrentItem(m_linearLayout.indexOfChild(v));
                dialog.setContentView(view);
                dialog.show();
            }
        }
    }

    /**
     * Converts a value in the given unit to pixels with the display metrics; 60 dp at density 2.0
     * gives 120 pixels.
     */
    private float getRawSize(int unit, float value) {
        Resources res = getResources();
        return TypedValue.applyDimension(unit, value, res.getDisplayMetrics());
    }

    @Override
    public void setValiator(IValiator v) {
        validator = v;
    }

    @Override
    public String validateCtrlInput() {
        return validator != null ? validator.validateInput() : null;
    }

    public interface UploadPicListener {
        /**
         * Called from onPhotoChange with the new picture and the current mPictureType, which is
         * null until setPictureType runs.
         */
        void doUpload(ExiuBitmap exiuBitmap, String mPictureType);

        /**
         * Called after the PhotoHandler's menu is shown from the add button.
         */
        void onShowMenu();
    }

    public UploadPicListener getUploadPicListener() {
        return mUploadPicListener;
    }

    public void setUploadPicListener(UploadPicListener mUploadPicListener) {
        this.mUploadPicListener = mUploadPicListener;
    }

    public String getPictureType() {
        return mPictureType;
    }

    public void setPictureType(String mPictureType) {
        this.mPictureType = mPictureType;
    }

    @Override
    public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {
        this.listener = listener;
    }

}

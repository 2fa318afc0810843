/*
 * Hosts one of two RatingBars, small or big, from an inflated layout and uses it as an integer
 * rating input. The RatingBars are not built until initView runs, so it must be called before any
 * other method. initView inflates the layout and hooks the big bar's listener. It then calls
 * displayUI, which picks the bar from the type constant, paints it with tiled star bitmaps and
 * records the choice in mCategory. The value getter and setter and setIndicator all branch on
 * mCategory, so with an unknown type they do nothing and the getter returns 0. Only the big bar
 * reports user changes to the external listener, as a truncated int.
 */
package com.ixradex.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.ixradex.R;
import com.ixradex.component.validator.IValiator;
import com.ixradex.util.BitmapUtil;

/**
 * UI 用来操作点评
 */
public class RatingBarCtrl extends LinearLayout implements IExiuControl<Integer> {
    /**
     * Each public type constant picks both the bar size and the fill color of the stars; pass one
     * of them to initView.
     */
    public static final int SMALL_RED = 1;//小红星

    public static final int BIG_RED = 2;//大红星

    public static final int SMALL_GREEN = 3;//小绿星

    public static final int BIG_GREEN = 4;//大绿星

    public static final int SMALL_ORANGE = 5;//小橙色星

    public static final int BIG_ORANGE = 6;//大橙色星


    /**
     * Private tags that displayUI stores in mCategory to remember which of the two bars is
     * showing.
     */
    private static final int CATEGORY_BIG = 11;

    private static final int CATEGORY_SMALL = 10;

    /**
     * Stays 0, matching neither category, until displayUI handles a known type; an unknown type
     * leaves any previous value in place.
     */
    private int mCategory;

    private RatingBar mBigRatingBar;

    private RatingBar mSmallRatingBar;
    private Context context;

    public onRatingBarChangeListener getOnRatingBarChangeListener() {
        return onRatingBarChangeListener;
    }

    public void setOnRatingBarChangeListener(onRatingBarChangeListener onRatingBarChangeListener) {
        this.onRatingBarChangeListener = onRatingBarChangeListener;
    }

    /**
     * May be null; the big bar's callback checks it before forwarding.
     */
    private onRatingBarChangeListener onRatingBarChangeListener;

    /**
     * Neither constructor builds child views; initView must follow.
     */
    public RatingBarCtrl(Context context) {
        super(context);
        this.context = context;
    }

    public RatingBarCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    /**
     * 初始化 评论星 类型
     *
     * @param type RatingBarCtrl.SMALL_RED
     *             RatingBarCtrl.BIG_RED
     *             RatingBarCtrl.SMALL_GREEN
     *             RatingBarCtrl.BIG_GREEN
     *             RatingBarCtrl.SMALL_ORANGE
     *             RatingBarCtrl.BIG_ORANGE
     */
    public void initView(int type) {

        // Inflated with a null parent, so the root's XML layout params are dropped; wrap_content
        // params are supplied when it is added below.
        View view = LayoutInflater.from(context).inflate(R.layout.component_ratingbar_ctrl, null);
        mSmallRatingBar = (RatingBar) view.findViewById(R.id.ratingbar_small);

        mBigRatingBar = (RatingBar) view.findViewById(R.id.ratingbar_big);
        mBigRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // fromUser filters out programmatic setRating calls, so setInputValue never
                // triggers the callback. The float is truncated, e.g. 3.5 becomes 3.
                if (fromUser && null != onRatingBarChangeListener) {
                    onRatingBarChangeListener.onRatingChanged((int) rating);

                }
            }
        });


        // Must run before setIndicator, which reads the mCategory set here.
        displayUI(type);

        // Starts read-only; call setIndicator(false) afterwards to let the user pick stars.
        setIndicator(true);//默认不可选择


        // Clears earlier children so a repeated initView replaces the content instead of stacking
        // a second copy.
        removeAllViews();
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 判断显示 红色星、绿色星 还是 橙色星
     *
     * @param type
     */
    private void displayUI(int type) {
        // Both bars are hidden first so only the chosen one shows; the default branch leaves both
        // hidden.
        mSmallRatingBar.setVisibility(View.GONE);
        mBigRatingBar.setVisibility(View.GONE);

        switch (type) {
            case SMALL_RED:
                mCategory = CATEGORY_SMALL;
                mSmallRatingBar.setVisibility(View.VISIBLE);
                // The grey bitmap draws the empty stars and the colored bitmap draws the filled
                // part.
                mSmallRatingBar.setProgressDrawable(buildRatingBarDrawables(creatBitmaps(R.drawable.star_small_grey, R.drawable.star_small_red)));
                break;
            case BIG_RED:
                mCategory = CATEGORY_BIG;
                mBigRatingBar.setVisibility(View.VISIBLE);
                mBigRatingBar.setProgressDrawable(buildRatingBarDrawables(creatBitmaps(R.drawable.star_big_grey, R.drawable.star_big_red)));
                break;
            case SMALL_GREEN:
                mCategory = CATEGORY_SMALL;
                mSmallRatingBar.setVisibility(View.VISIBLE);
                mSmallRatingBar.setProgressDrawable(buildRatingBarDrawables(creatBitmaps(R.drawable.star_small_grey, R.drawable.star_small_green)));
                break;
            case BIG_GREEN:
                mCategory = CATEGORY_BIG;
                mBigRatingBar.setVisibility(View.VISIBLE);
                mBigRatingBar.setProgressDrawable(buildRatingBarDrawables(creatBitmaps(R.drawable.star_big_grey, R.drawable.star_big_green)));
                break;
            case SMALL_ORANGE:
                mCategory = CATEGORY_SMALL;
                mSmallRatingBar.setVisibility(View.VISIBLE);
                mSmallRatingBar.setProgressDrawable(buildRatingBarDrawables(creatBitmaps(R.drawable.star_small_grey, R.drawable.star_small_orange)));
                break;
            case BIG_ORANGE:
                mCategory = CATEGORY_BIG;
                mBigRatingBar.setVisibility(View.VISIBLE);
                mBigRatingBar.setProgressDrawable(buildRatingBarDrawables(creatBitmaps(R.drawable.star_big_grey, R.drawable.star_big_orange)));
                break;
            default:
                return;

        }


    }

    /**
     * 设置评分
     *
     * @param value 评分
     */
    private void setRatingValue(int value) {
        // With mCategory still 0 the value is silently dropped.
        if (mCategory == CATEGORY_SMALL) {
            mSmallRatingBar.setRating(value);
        } else if (mCategory == CATEGORY_BIG) {
            mBigRatingBar.setRating(value);

        }
    }

    /**
     * 获取评分
     *
     * @return 评分
     */
    private int getRatingValue() {
        int value = 0;
        if (mCategory == CATEGORY_SMALL) {
            // The float rating is truncated, so a half-star value of 2.5 reads back as 2.
            value = (int) mSmallRatingBar.getRating();
        } else if (mCategory == CATEGORY_BIG) {
            value = (int) mBigRatingBar.getRating();

        }
        return value;
    }


    /**
     * 设置是否可选择
     */
    public void setIndicator(boolean isindicator) {
        // Before initView, or after an unknown type, mCategory matches neither branch and nothing
        // happens.
        if (mCategory == CATEGORY_SMALL) {
            mSmallRatingBar.setIsIndicator(isindicator);
        } else if (mCategory == CATEGORY_BIG) {
            mBigRatingBar.setIsIndicator(isindicator);
        }
    }

    /**
     * Builds a three-layer drawable for a RatingBar. Layer 0 is the unclipped background. Layers 1
     * and 2 are wrapped in ClipDrawables cut from the left, so the bar's level reveals a filled
     * width proportional to the rating. The shader repeats one star bitmap horizontally and clamps
     * vertically. The input needs at least three bitmaps, in the order background, secondary
     * progress, progress. The corner radii are all zero, so the shape is a plain rectangle.
     */
    private Drawable buildRatingBarDrawables(Bitmap[] mFiveStarBitmap) {
        int[] ids = new int[]{
                android.R.id.background, android.R.id.secondaryProgress,
                android.R.id.progress};
        float[] roundedArray = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        Drawable[] drawables = new Drawable[ids.length];

        for (int i = 0; i < drawables.length; i++) {
            ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(roundedArray, null, null));
            BitmapShader shader = new BitmapShader(mFiveStarBitmap[i], Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            shapeDrawable.getPaint().setShader(shader);

            ClipDrawable clipDrawable = new ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            if (i == 0) {
                drawables[i] = shapeDrawable;
            } else {
                drawables[i] = clipDrawable;
            }
        }
        LayerDrawable drawable = new LayerDrawable(drawables);
        for (int i = 0; i < drawables.length; i++) {
            // Layers are tagged with the ids the RatingBar looks up to find its background and
            // progress drawables.
            drawable.setId(i, ids[i]);
        }
        return drawable;
    }

    /**
     * 获得选中与非选中状态 bitmap
     */
    private Bitmap[] creatBitmaps(int drawable_nofill, int drawable_fill) {
        // The secondary-progress layer reuses the unfilled bitmap, so it looks identical to the
        // background; only the progress layer shows the fill color.
        Bitmap[] arr = {
                BitmapUtil.getBitmapFromResources(getContext(), drawable_nofill),
                BitmapUtil.getBitmapFromResources(getContext(), drawable_nofill),
                BitmapUtil.getBitmapFromResources(getContext(), drawable_fill)};
        return arr;
    }


    @Override
    public Integer getInputValue() {

        return getRatingValue();
    }

    @Override
    public void setInputValue(Integer v) {

        // A null argument throws NullPointerException when it is unboxed to int.
        setRatingValue(v);
    }

    @Override
    public void cleanInput() {

    }

    @Override
    public void setEditable(boolean editable) {

    }

    @Override
    public void setValiator(IValiator v) {

    }

    @Override
    public String validateCtrlInput() {
        return null;
    }

    @Override
    public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {

    }


    /**
     * Receives the truncated integer rating, only for user-made changes on the big bar.
     */
    public interface onRatingBarChangeListener {
        void onRatingChanged(int rating);
    }


}

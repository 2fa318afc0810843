/*
 * A header bar whose whole content is chosen by the integer type given to initView. Type 17
 * inflates a separate layout straight into this view and records its view ids in the static Ids
 * holder. Every other type inflates a shared header layout into m_mainLayout, then reshapes it: it
 * adds weighted spacers around the title, right-side buttons and icons, a search box, a city
 * picker or a cart badge, and attaches it to this view (type 18 instead swaps in its own layout
 * and returns early). One click listener serves every control, and the controls are told apart by
 * the id constants below. setTitle, setHint, setBgColor, setShoppingCart and recoverBackImg only
 * work on views that initView has already built for a matching type.
 */
package com.ixradex.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixradex.component.switchview.ExiuSwitchButton;
import com.ixradex.component.utils.BitmapFactoryHelper;
import com.ixradex.component.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义Header，按类型显示不同的型式。
 */
@SuppressLint("CutPasteId")
public class ExiuViewHeader1 extends LinearLayout {

    /**
     * Ids given to views created in code, so the one shared click listener can tell them apart by
     * view.getId(). Each value is unique within this group but is not a generated resource id.
     */
    public static final int RIGHT_BTN_ID = 100;
    public static final int MAP_IMG_ID = 101;
    public static final int SERACH_ID = 102;
    public static final int ADDMORE_IMG_ID = 103;
    public static final int SEARCH_CITY_ID = 105;
    public static final int SEARCH_PLANT_ID = 106;
    public static final int SERACH_IMG_ID = 107;
    public static final int HISTORY_IMG_ID = 108;
    public static final int SEARCH_BTN_ID = 109;
    public static final int SHARE_BTN_ID = 110;
    public static final int SHOPPING_CART_ID = 111;// 类型11 的 菜单项
    public static final int RIGHT_IMG_ID = 113;// 类型13 的 菜单项
    public static final int LEFT_SETTING_ID = 114;// 类型14 的 菜单项
    public static final int RIGHT_DELETEIMG_ID = 115;// 当type=15时，图标ID
    /**
     * Id of the number badge drawn over the cart icon in type 11; setShoppingCart writes to that
     * badge.
     */
    public static final int SHOPING_CAR_NUM = 116; //shopingcar记录数字
    public static final int SWITCH_BTN_ID = 117;// swtich button
    /**
     * These two alias resource ids from the shared header layout, not made-up numbers, so callers
     * can compare them with getId() like the ones above.
     */
    public static final int BACK_ID = R.id.id_backView;
    public static final int SEARCH_CONTENT_ID = R.id.id_edittext;
    // 单选
    public static final int SINGERCHOICES_TYPE = 0;
    // 右侧按钮文字显示
    public static final int TITLE_RIGHTBTN_TYPE = 1;
    // 带有全局搜索的Title
    public static final int MAPSERACH_HEAD_TYPE = 2;
    //singer_
    public static final int SINGER_TITLE = 3;
    // 四个参数带城市、区域、多选的三个TEXT
    public static final int SEARCH_CITY_CATEGORY_TYPE = 4;
    //城市选择
    public static final int SEARCH_CITY_TYPE = 5;
    /**
     * Search box with a search icon inside it and a text button to its right.
     */
    public static final int SEARCH_ALL_TYPE = 6;
    /**
     * City picker on the left, a title placed left of centre, and a share icon on the right.
     */
    public static final int CITY_TITLE_TYPE = 7;
    //客户列表搜索
    public static final int STORECLIENT_LIST = 9;
    //添加新增地图历史搜索记录
    public static final int SEARCH_ADD_HIS_MAP = 10;
    //购物车
    public static final int SHOPPING_CART = 11;
    //编辑购物车
    public static final int EDIT_SHOPPING_CART = 12;
    //图片带按钮
    public static final int RIGHT_IMG_BTN = 13;
    //加号设置
    public static final int LEFT_SETTING_BTN = 14;
    //收藏分享删除
    public static final int RIGHT_DELETE_IMG = 15;
    //右侧开关按钮
    public static final int RIGHT_SWITCH_IMG = 16;
    //标题带搜索和地图按钮
    public static final int RIGHT_SEARCH_MAP = 17;
    //CODDECT_NUMBER
    public static final int SINGERCHOICES_CODDECT = 18;
    /**
     * Comma-separated pair of labels passed to the spinner together with the two red-theme icons,
     * in types 4 and 5.
     */
    private static final String ACR = "修理厂,4S店";// 显示区域的内容
    /**
     * Label pair used in type 4 only when the header colour is exactly the green rgb(95, 190, 46).
     */
    private static final String MER = "商家,商品";// 显示区域的内容
    /**
     * Starting text of every city picker, shown until the user makes a selection.
     */
    private static final String AREA = "地区";
    /**
     * Right-button text used by the overloads that take no button text.
     */
    private static final String TITLE_OK = "确定";
    /**
     * Text of the settings entry that type 14 places at the left of the row.
     */
    private static final String SETTING = "设置";
    /**
     * Selection model stored by initView and read later, when a city picker is clicked and again
     * when its selection completes. Overloads without a model store null here.
     */
    private IExiuSelectView.SelectItemModel m_ItemModel;
    /**
     * Title region of the shared layout. Each type either pads it with spacers, resizes it, or
     * turns it into a search box by removing the title and showing text2.
     */
    private LinearLayout m_linear;
    /**
     * Root row of the shared layout, where most types append their controls. initView attaches it
     * to this view only at the end of the non-17 path, so type 18 builds it but never attaches it,
     * and type 17 never assigns it.
     */
    private LinearLayout m_mainLayout;

    /**
     * Title view from the shared layout. Search types take it out of m_linear but keep this
     * reference.
     */
    private TextView m_textView;// 普通文本标题
    /**
     * Edit box from the shared layout. Every non-17 path looks it up, but only types 4, 6, 9 and
     * 10 style it and make it visible.
     */
    private EditText text2;// 搜索输入框

    /**
     * Builds nothing; no content appears until initView is called.
     */
    public ExiuViewHeader1(Context context) {
        super(context);
    }

    /**
     * Inflation constructor; like the one above, it leaves the header empty until initView runs.
     */
    public ExiuViewHeader1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param title          标题
     * @param type           标题类型
     * @param listeners      监听
     */
    public void initView(String title, int type, View.OnClickListener listeners) {
        // Uses the default red background, the TITLE_OK button text and no selection model. Type 4
        // checks for this exact red to pick its spinner icons.
        initView(title, TITLE_OK, type, listeners, Color.rgb(216, 35, 44), null);
    }

    /**
     * @param title          标题
     * @param type           标题类型
     * @param listeners      监听
     * @param color          背景颜色
     */
    public void initView(String title, int type, View.OnClickListener listeners, int color) {
        // Same as above, but with a caller-chosen background; a colour other than the red or green
        // gives the type 4 spinner no items.
        initView(title, TITLE_OK, type, listeners, color, null);
    }

    /**
     * @param title          标题
     * @param btn            右侧按钮文字
     * @param type           标题类型
     * @param listeners      监听
     * @param m              选择数据模型
     */
    public void initView(String title, String btn, int type, View.OnClickListener listeners, IExiuSelectView.SelectItemModel m) {
        // Default red background with a caller-supplied selection model, which the city picker
        // types need.
        initView(title, btn, type, listeners, Color.rgb(216, 35, 44), m);
    }

    /**
     * @param title          标题
     * @param btn            右侧按钮文字
     * @param type           标题类型
     * @param listeners      监听
     * @param color          颜色
     */
    public void initView(String title, String btn, int type, View.OnClickListener listeners, int color) {
        // Custom colour and button text, without a selection model.
        initView(title, btn, type, listeners, color, null);
    }

    /**
     * 初始化View
     *
     * @param title          标题
     * @param btn            右侧按钮文字
     * @param type           标题类型
     * @param listeners      监听
     * @param color1         颜色
     * @param m              选择数据模型
     */
    @SuppressLint({"InlinedApi", "InflateParams"})
    public void initView(String title, String btn, int type, View.OnClickListener listeners, int color1, IExiuSelectView.SelectItemModel m) {
        // Stored before any view is built, because the city picker click handlers read the field
        // only when they are clicked.
        m_ItemModel = m;
        // Type 17 skips the shared layout and never assigns m_mainLayout, m_textView or text2.
        if (type == RIGHT_SEARCH_MAP) {
            // With this as the root, the layout is attached to the header and the returned view is
            // the header itself. So the colour below and the findViewById calls apply to the whole
            // header.
            View inflate = View.inflate(getContext(), R.layout.header_right_search_map, this);
            inflate.setBackgroundColor(color1);

            // Written into static fields, so they are shared by every header instance, and each
            // type-17 initView overwrites them.
            Ids.Back = R.id.back;
            Ids.Title = R.id.head_title;
            Ids.Search = R.id.search;
            Ids.Map = R.id.map;

            // All three controls report to the same listener, which tells them apart by these
            // resource ids.
            inflate.findViewById(R.id.back).setOnClickListener(listeners);
            inflate.findViewById(R.id.search).setOnClickListener(listeners);
            inflate.findViewById(R.id.map).setOnClickListener(listeners);

            TextView tv = (TextView) inflate.findViewById(R.id.head_title);
            tv.setText(title);
        } else {
            // 获取服务
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 获取屏幕的高和宽设置Layout的width和height
            WindowManager winm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            // 手机屏幕宽度
            int width = winm.getDefaultDisplay().getWidth();
            // 手机屏幕高度
            int height = winm.getDefaultDisplay().getHeight();
            // 加载共用的Header布局
            m_mainLayout = (LinearLayout) inflater.inflate(R.layout.component_exiuviewheader_layout, null);
            // 设置Header的背景色

            m_mainLayout.setBackgroundColor(color1);
            // Looked up for every type so that setHint always has a target, even when the box
            // stays hidden.
            text2 = (EditText) m_mainLayout.findViewById(R.id.id_edittext);
            text2.setPadding(0, 0, 0, 0);
            // 范围大小
            LinearLayout.LayoutParams mainLayout = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * 0.075));
            // Header height is 7.5% of the screen height; for example, a 1920 px tall screen gives
            // (int)(1920 * 0.075) = 144 px. Other sizes below are also fractions of the screen
            // width or height.
            m_mainLayout.setLayoutParams(mainLayout);
            // 标题区域
            m_linear = (LinearLayout) m_mainLayout.findViewById(R.id.id_linear);
            // The back icon always gets the shared listener. Types that call removeViewAt(0) drop
            // whatever child the shared layout puts first.
            ImageView m_backImg = (ImageView) m_mainLayout.findViewById(R.id.id_backView);
            // 点击后退按钮
            m_backImg.setOnClickListener(listeners);
            // 获取以及显示其各自的View
            m_textView = (TextView) m_mainLayout.findViewById(R.id.head_title);
            // 设置默认的标题内容
            m_textView.setText(title);
            // A type with no case here, such as 8 or 17, falls out of the switch and attaches the
            // shared layout as inflated, showing the title only.
            switch (type) {
                // Zero-width spacers with weights 5:4 split the free width of the title region.
                // With 900 px free, the left spacer gets 500 px and the right 400 px, so the title
                // sits right of centre.
                case SINGERCHOICES_TYPE:
                    // 标题两侧对齐
                    View v0 = new View(getContext());
                    View v02 = new View(getContext());
                    LinearLayout.LayoutParams vparams0 = new LinearLayout.LayoutParams(0, 10);
                    LinearLayout.LayoutParams vparams02 = new LinearLayout.LayoutParams(0, 10);
                    vparams0.weight = 5.0f;
                    vparams02.weight = 4.0f;
                    v0.setLayoutParams(vparams0);
                    v02.setLayoutParams(vparams02);
                    m_linear.addView(v0, 0);
                    m_linear.addView(v02, m_linear.getChildCount());
                    break;
                // Clears this header and inflates a dedicated layout into it. The return skips
                // addView(m_mainLayout), so the shared layout and the colour set on it are
                // discarded.
                case SINGERCHOICES_CODDECT:// 单选文本
                    removeAllViews();
                    View inflate = View.inflate(getContext(), R.layout.header_right_coddect, this);
                    inflate.findViewById(R.id.back).setOnClickListener(listeners);// 返回
                    inflate.findViewById(R.id.coddect).setOnClickListener(listeners);

                    TextView tv = (TextView) inflate.findViewById(R.id.head_title);
                    tv.setText(title);// 设置标题
                    return;
                // Weight 6 gives the title region the leftover row width. Equal 1:1 spacers inside
                // it keep the title centred, and a bordered text button with RIGHT_BTN_ID is
                // appended at the end of the row.
                case TITLE_RIGHTBTN_TYPE:// 标题 + 右侧按钮文字
                    LinearLayout.LayoutParams linearparams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    linearparams.weight = 6.0f;
                    linearparams.gravity = Gravity.CENTER;
                    m_linear.setLayoutParams(linearparams);
                    // 标题两侧对齐
                    View v = new View(getContext());
                    View v2 = new View(getContext());
                    LinearLayout.LayoutParams vparams = new LinearLayout.LayoutParams(0, 10);
                    LinearLayout.LayoutParams vparams2 = new LinearLayout.LayoutParams(0, 10);
                    vparams.weight = 1.0f;
                    vparams2.weight = 1.0f;
                    v.setLayoutParams(vparams);
                    v2.setLayoutParams(vparams2);
                    m_linear.addView(v, 0);
                    m_linear.addView(v2, m_linear.getChildCount());
                    // 右侧按钮文字
                    TextView m_okTextView = new TextView(getContext());
                    m_okTextView.setId(RIGHT_BTN_ID);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Right margin is 4.5% of the screen width; for example, (int)(1080 * 0.045) =
                    // 48 px.
                    layoutParams.rightMargin = (int) (width * 0.045);
                    m_okTextView.setText(btn);
                    m_okTextView.setTextColor(Color.WHITE);
                    m_okTextView.setTextSize(14);
                    m_okTextView.setBackgroundDrawable(getContext()
                            .getResources().getDrawable(R.drawable.header_right_text_bg));
                    // Padding of 6 dp horizontally and 3 dp vertically, converted to pixels
                    // through DensityUtil so it scales with screen density.
                    int dimension = DensityUtil.dip2px(getContext(), 3f);
                    int dimensionw = DensityUtil.dip2px(getContext(), 6.0f);
                    m_okTextView.setPadding(
                            dimensionw, dimension, dimensionw, dimension);
                    m_okTextView.setLayoutParams(layoutParams);
                    m_okTextView.setOnClickListener(listeners);
                    // 添加右侧按钮
                    m_mainLayout.addView(m_okTextView);
                    break;
                // Equal spacers centre the title, and a search icon (SERACH_ID) and a map icon
                // (MAP_IMG_ID) are appended to the row. Both use the shared listener.
                case MAPSERACH_HEAD_TYPE: {
                    // 左侧Space
                    View v20 = new View(getContext());
                    View v22 = new View(getContext());
                    LinearLayout.LayoutParams vparams20 = new LinearLayout.LayoutParams(0, 10);
                    LinearLayout.LayoutParams vparams22 = new LinearLayout.LayoutParams(0, 10);
                    vparams20.weight = 1.0f;
                    vparams22.weight = 1.0f;
                    v20.setLayoutParams(vparams20);
                    v22.setLayoutParams(vparams22);
                    // 添加右侧地图图片
                    ImageView m_imageView = new ImageView(getContext());
                    m_imageView.setId(MAP_IMG_ID);
                    m_imageView.setPadding(15, 0, 0, 0);
                    m_imageView.setScaleType(ScaleType.CENTER_INSIDE);
                    m_imageView
                            .setBackgroundResource(R.drawable.component_view_head_map);
                    RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // -1 is the value of RelativeLayout.TRUE for rules that take no anchor.
                    layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                    layoutParams2.addRule(RelativeLayout.LEFT_OF, SERACH_ID);
                    layoutParams2.setMargins(7, 7, 7, 7);
                    m_imageView.setLayoutParams(layoutParams2);
                    // 添加右侧搜索
                    ImageView m_imageView2 = new ImageView(getContext());
                    m_imageView2.setId(SERACH_ID);
                    RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                    layoutParams3.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                    m_imageView2.setLayoutParams(layoutParams3);
                    m_imageView2.setScaleType(ScaleType.CENTER_INSIDE);
                    m_imageView2.setBackgroundResource(R.drawable.component_view_head_search);

                    m_imageView.setOnClickListener(listeners);
                    m_imageView2.setOnClickListener(listeners);
                    // The search icon is appended before the map icon, so in the row's child order
                    // the map icon comes last.
                    m_mainLayout.addView(m_imageView2);
                    m_mainLayout.addView(m_imageView);

                    m_linear.addView(v20, 0);
                    m_linear.addView(v22, m_linear.getChildCount());
                }
                break;

                // Drops the first child of the shared row, then centres the title with equal
                // spacers.
                case SINGER_TITLE: // singer text
                    m_mainLayout.removeViewAt(0);
                    // 标题两侧对齐
                    View v3 = new View(getContext());
                    View v32 = new View(getContext());
                    LinearLayout.LayoutParams vparams3 = new LinearLayout.LayoutParams(0, 10);
                    LinearLayout.LayoutParams vparams32 = new LinearLayout.LayoutParams(0, 10);
                    vparams3.weight = 1.0f;
                    vparams32.weight = 1.0f;
                    v3.setLayoutParams(vparams3);
                    v32.setLayoutParams(vparams32);
                    m_linear.addView(v3, 0);
                    m_linear.addView(v32, m_linear.getChildCount());

                    break;
                // Turns the title region into a search box 60% of the screen wide: the title
                // becomes the hint, and the edit box takes at most 10 characters. A spinner is
                // placed at its left, a city picker is inserted into the row, and a text button is
                // appended on the right.
                case SEARCH_CITY_CATEGORY_TYPE:
                    // id_text 区域显示
                    m_linear.removeView(m_textView);
                    TextView n1 = new TextView(getContext());
                    n1.setId(SEARCH_CITY_ID);
                    LinearLayout.LayoutParams linear_params = new LinearLayout.LayoutParams(
                            (int) (width * 0.6), LinearLayout.LayoutParams.WRAP_CONTENT);
                    linear_params.leftMargin = (int) (width * 0.041);
                    linear_params.gravity = Gravity.CENTER_VERTICAL;
                    m_linear.setLayoutParams(linear_params);
                    m_linear.setBackgroundDrawable(getResources().getDrawable(R.drawable.component_exiuviewheader_search_bgm));
                    text2.setTextSize(13);
                    text2.setTextColor(Color.BLACK);
                    text2.setHint(title);
                    text2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                    // 0 is View.VISIBLE; the edit box is shown only in the search types.
                    text2.setVisibility(0);
                    // 修理厂、4S店的选择
                    ExiuSpinnerCtrl dropDownCtrl = new ExiuSpinnerCtrl(getContext());
                    dropDownCtrl.setPadding(0, 0, 0, 0);
                    dropDownCtrl.setId(SEARCH_PLANT_ID);
                    // Icons and labels are chosen by an exact colour match. Any colour other than
                    // this red or the green below leaves the spinner without initView, so it shows
                    // no items.
                    if (color1 == (Color.rgb(216, 35, 44))) {
                        List<Bitmap> bitmap = new ArrayList<>();
                        bitmap.add(BitmapFactoryHelper.decodeResource(getResources(),
                                R.drawable.component_exiuviewheader_plant));
                        bitmap.add(BitmapFactoryHelper.decodeResource(getResources(),
                                R.drawable.component_exiuviewheader_ssss));
                        dropDownCtrl.initView(ACR, bitmap, false);
                    } else if (color1 == (Color.rgb(95, 190, 46))) {
                        List<Bitmap> bitmap = new ArrayList<>();
                        bitmap.add(BitmapFactoryHelper.decodeResource(getResources(),
                                R.drawable.component_exiuviewheader_merchant));
                        bitmap.add(BitmapFactoryHelper.decodeResource(getResources(),
                                R.drawable.component_exiuviewheader_commodity));
                        dropDownCtrl.initView(MER, bitmap, false);
                    }
                    dropDownCtrl.setPadding(0, 0, 0, 0);
                    // Spinner size is 22% of the screen width by 4.5% of the screen height; for
                    // example, 1080x1920 gives 237 x 86 px. It is inserted at index 0, ahead of
                    // the edit box.
                    LinearLayout.LayoutParams dropparams = new LinearLayout.LayoutParams(
                            (int) (width * 0.22), (int) (height * 0.045));
                    dropparams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                    dropDownCtrl.setLayoutParams(dropparams);
                    m_linear.addView(dropDownCtrl, 0);
                    // 城市选择
                    Drawable city_drawable = getResources()
                            .getDrawable(
                                    R.drawable.component_exiuviewheader_city_select);
                    // Bounds must be set explicitly, because setCompoundDrawables draws a drawable
                    // only within its own bounds.
                    city_drawable.setBounds(0, 0,
                            city_drawable.getIntrinsicWidth(),
                            city_drawable.getIntrinsicHeight());
                    LinearLayout.LayoutParams search_params = new LinearLayout.LayoutParams(
                            (int) (width * 0.13),
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    n1.setLayoutParams(search_params);
                    n1.setCompoundDrawables(null, null, city_drawable, null);
                    n1.setText(AREA);
                    n1.setTextSize(14);
                    // A marquee scrolls only while the TextView is focused or selected, so the
                    // picker is made focusable, single-line and set to repeat forever (-1).
                    n1.setFocusable(true);
                    n1.setFocusableInTouchMode(true);
                    n1.setMarqueeRepeatLimit(-1);
                    n1.setEllipsize(TruncateAt.valueOf("MARQUEE"));
                    n1.setSingleLine(true);
                    n1.setTextColor(Color.WHITE);
                    n1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the selection UI for the stored model. When it finishes, the
                            // picker shows the model's selected values, passed through the model's
                            // converter if it has one.
                            ExiuSelectViewBase.buildSelectView(getContext(), m_ItemModel, new IExiuSelectView.ISelectDone() {
                                @Override
                                public void selectDone(boolean success) {
                                    // The converter is called with null as its second argument and
                                    // receives the raw selected-values string.
                                    IExiuSelectView.SelectItemModel.IConvertForShow convertForShow = m_ItemModel.getConvertForShow();
                                    if (convertForShow != null) {
										/* 带convert */
                                        n1.setText(convertForShow.convert(m_ItemModel.getSelectedValues(), null));
                                    } else {
										/* 不带convert */
                                        n1.setText(m_ItemModel.getSelectedValues());
                                    }
                                    // Optional callback, registered through setOnchangeTextview,
                                    // that receives the text now shown in the picker.
                                    if (onchangeTextview != null) {
                                        onchangeTextview.getvalues(n1.getText().toString());
                                    }

                                }
                            });
                        }
                    });
                    TextView n2 = new TextView(getContext());
                    n2.setId(RIGHT_BTN_ID);
                    n2.setText(btn);
                    n2.setTextColor(Color.WHITE);
                    n2.setOnClickListener(listeners);// 赋值搜索的内容
                    // -2 is WRAP_CONTENT for both width and height.
                    LinearLayout.LayoutParams searchParams = new LinearLayout.LayoutParams(-2, -2);
                    searchParams.leftMargin = (int) (width * 0.01);
                    n2.setLayoutParams(searchParams);
                    // 城市
                    m_mainLayout.addView(n1, 1);
                    m_mainLayout.addView(n2);
                    break;
                // Like type 4, but with no edit box. The region holds only a spinner that always
                // uses the red-theme labels and icons, and the city picker opens a letter-indexed
                // list instead of the generic select view.
                case SEARCH_CITY_TYPE:// 只有两个
                    // id_text 区域显示
                    m_linear.removeView(m_textView);
                    m_linear.setBackgroundDrawable(getResources().getDrawable(R.drawable.component_exiuviewheader_search_bgm));
                    LinearLayout.LayoutParams linear_params5 = new LinearLayout.LayoutParams(
                            (int) (width * 0.6), LinearLayout.LayoutParams.WRAP_CONTENT);
                    m_linear.setLayoutParams(linear_params5);
                    TextView n9 = new TextView(getContext());
                    n9.setId(SEARCH_CITY_ID);
                    Drawable city_drawable5 = getResources()
                            .getDrawable(
                                    R.drawable.component_exiuviewheader_city_select);
                    city_drawable5.setBounds(0, 0,
                            city_drawable5.getIntrinsicWidth(),
                            city_drawable5.getIntrinsicHeight());
                    LinearLayout.LayoutParams search_params5 = new LinearLayout.LayoutParams(
                            (int) (width * 0.13),
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    n9.setLayoutParams(search_params5);
                    n9.setCompoundDrawables(null, null, city_drawable5, null);
                    n9.setText(AREA);
                    n9.setFocusable(true);
                    n9.setFocusableInTouchMode(true);
                    n9.setMarqueeRepeatLimit(-1);
                    n9.setEllipsize(TruncateAt.valueOf("MARQUEE"));
                    n9.setSingleLine(true);
                    n9.setTextSize(14);
                    n9.setTextColor(Color.WHITE);
                    n9.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The list is initialised from the stored model and shown. Its done
                            // callback shows the full selected string at once.
                            final ExiuLetterListView exiuSelectCategoryListView = new ExiuLetterListView(getContext());
                            exiuSelectCategoryListView.initView(m_ItemModel);
                            exiuSelectCategoryListView.displayView();
                            exiuSelectCategoryListView.setSelectCallback(new IExiuSelectView.ISelectDone() {
                                @Override
                                public void selectDone(boolean success) {
                                    n9.setText(exiuSelectCategoryListView.getSelectedValues());
                                }
                            });
                            // When the model's display dialog closes, only the last
                            // comma-separated part is kept: "A,B,C" shows "C", and a string
                            // without a comma shows whole because lastIndexOf gives -1 and
                            // substring starts at 0. If the last part is empty, the text from
                            // selectDone stays.
                            m_ItemModel.getDisplayDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    String str = exiuSelectCategoryListView.getSelectedValues();

                                    // 只显示最后一级的名称
                                    if (str.substring(str.lastIndexOf(",") + 1, str.length()) != null && !str.substring(str.lastIndexOf(",") + 1, str.length()).isEmpty()) {
                                        n9.setText(str.substring(str.lastIndexOf(",") + 1, str.length()));
                                    }
                                    if (onchangeTextview != null) {
                                        onchangeTextview.getvalues(n9.getText().toString());
                                    }
                                }
                            });
                        }
                    });
                    // Built with default layout params and appended after the other children of
                    // the title region.
                    ExiuSpinnerCtrl dropDownCtrl9 = new ExiuSpinnerCtrl(getContext());
                    List<Bitmap> bitmap9 = new ArrayList<>();
                    bitmap9.add(BitmapFactoryHelper.decodeResource(getResources(),
                            R.drawable.component_exiuviewheader_plant));
                    bitmap9.add(BitmapFactoryHelper.decodeResource(getResources(),
                            R.drawable.component_exiuviewheader_ssss));
                    dropDownCtrl9.initView(ACR, bitmap9, false);
                    // 添加dropDownCtrl9
                    dropDownCtrl9.setPadding(0, 0, 0, 0);
                    m_linear.addView(dropDownCtrl9);
                    // 添加城市选择
                    m_mainLayout.addView(n9, 1);
                    break;
                // The title region becomes a search box 69.4% of the screen wide and 4.6875% of
                // its height (1080x1920 gives 749 x 90 px), with a search icon at index 0. A text
                // button with RIGHT_BTN_ID is appended to the row, 6.6% of the width to its left.
                case SEARCH_ALL_TYPE:// 搜索框 + 右侧按钮
                    // 可以重点显示
                    m_linear.removeView(m_textView);
                    // 加上搜索符号
                    ImageView icon = new ImageView(getContext());
                    icon.setImageDrawable(getResources().getDrawable(R.drawable.component_exiuviewheader_searchicon));
                    LinearLayout.LayoutParams ico_params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    ico_params.gravity = Gravity.CENTER;
                    icon.setLayoutParams(ico_params);
                    // This is the same id the box was looked up by, so clicks and lookups keep
                    // using R.id.id_edittext.
                    text2.setId(SEARCH_CONTENT_ID);
                    text2.setTextSize(15);
                    text2.setTextColor(Color.BLACK);
                    text2.setHint(title);
                    text2.setVisibility(0);
                    // 区域大小按照屏幕的高和宽计算出来的
                    LinearLayout.LayoutParams linear_params1 = new LinearLayout.LayoutParams(
                            (int) (width * 0.694), (int) (height * 0.046875));
                    linear_params1.leftMargin = (int) (width * 0.025);
                    m_linear.setLayoutParams(linear_params1);
                    TextView n3 = new TextView(getContext());
                    n3.setId(RIGHT_BTN_ID);
                    n3.setText(btn);
                    n3.setTextColor(Color.WHITE);
                    n3.setOnClickListener(listeners);
                    LinearLayout.LayoutParams searchParams2 = new LinearLayout.LayoutParams(-2, -2);
                    searchParams2.leftMargin = (int) (width * 0.066);
                    n3.setLayoutParams(searchParams2);
                    m_linear.addView(icon, 0);
                    m_linear.setBackgroundDrawable(getResources().getDrawable(R.drawable.component_exiuviewheader_search_bgm));
                    m_mainLayout.addView(n3);
                    break;
                // Drops the first child of the row. The title region gets weight 1, and 3:5
                // spacers put the title left of centre. A city picker is inserted at row index 0
                // and a share icon is appended at the end.
                case CITY_TITLE_TYPE: // city text
                    m_mainLayout.removeViewAt(0);
                    LinearLayout.LayoutParams linearparams7 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    linearparams7.weight = 1.0f;
                    m_linear.setLayoutParams(linearparams7);
                    // 标题两侧对齐
                    View v7 = new View(getContext());
                    View v72 = new View(getContext());
                    LinearLayout.LayoutParams vparams7 = new LinearLayout.LayoutParams(0, 10);
                    LinearLayout.LayoutParams vparams72 = new LinearLayout.LayoutParams(0, 10);
                    vparams7.weight = 3.0f;
                    vparams72.weight = 5.0f;
                    v7.setLayoutParams(vparams7);
                    v72.setLayoutParams(vparams72);
                    m_linear.addView(v7, 0);
                    m_linear.addView(v72, m_linear.getChildCount());

                    LinearLayout.LayoutParams paramstext = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    paramstext.gravity = Gravity.CENTER;
                    m_textView.setLayoutParams(paramstext);
                    // / id_city new line
                    TextView n7 = new TextView(getContext());
                    Drawable city_drawable7 = getResources()
                            .getDrawable(
                                    R.drawable.component_exiuviewheader_city_select);
                    city_drawable7.setBounds(0, 0,
                            city_drawable7.getIntrinsicWidth(), city_drawable7
                                    .getIntrinsicHeight());
                    LinearLayout.LayoutParams search_params7 = new LinearLayout.LayoutParams(
                            (int) (width * 0.16), LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The picker is 16% of the screen width, with a left margin of 5.6%; on a 1080
                    // px screen that is 172 px and 60 px.
                    search_params7.leftMargin = (int) (width * 0.056);
                    n7.setLayoutParams(search_params7);
                    n7.setCompoundDrawables(null, null, city_drawable7, null);
                    n7.setText(AREA);
                    n7.setId(SEARCH_CITY_ID);
                    n7.setFocusable(true);
                    n7.setFocusableInTouchMode(true);
                    n7.setMarqueeRepeatLimit(-1);
                    n7.setEllipsize(TruncateAt.valueOf("MARQUEE"));
                    n7.setSingleLine(true);
                    n7.setTextSize(14);
                    n7.setTextColor(getResources().getColor(R.color.white));
                    n7.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // Same flow as the type 4 picker: the converted or raw selected values
                            // are shown, then the optional change callback is called.
                            ExiuSelectViewBase.buildSelectView(getContext(), m_ItemModel, new IExiuSelectView.ISelectDone() {
                                @Override
                                public void selectDone(boolean success) {
                                    IExiuSelectView.SelectItemModel.IConvertForShow convertForShow = m_ItemModel.getConvertForShow();
                                    if (convertForShow != null) {
										/* 带convert */
                                        n7.setText(convertForShow.convert(m_ItemModel.getSelectedValues(), null));
                                    } else {
										/* 不带convert */
                                        n7.setText(m_ItemModel.getSelectedValues());
                                    }
                                    if (onchangeTextview != null) {
                                        onchangeTextview.getvalues(n7.getText().toString());
                                    }

                                }
                            });

                        }
                    });
                    // id_share
                    ImageView imageView7 = new ImageView(getContext());
                    imageView7.setImageResource(R.drawable.component_exiuviewheader_share);
                    LinearLayout.LayoutParams imgParams7 = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // A right margin of 4.17% of the width keeps the share icon off the screen
                    // edge; on a 1080 px screen that is 45 px.
                    imgParams7.rightMargin = (int) (width * 0.0417);
                    imageView7.setLayoutParams(imgParams7);
                    imageView7.setId(SHARE_BTN_ID);
                    imageView7.setOnClickListener(listeners);
                    m_mainLayout.addView(n7, 0);
                    m_mainLayout.addView(imageView7);
                    break;
                // Search box 58% of the screen wide, with a fixed 30 px left margin. The edit box
                // takes focus at once, and a search image and a text button are appended to the
                // row.
                case STORECLIENT_LIST:// 搜索框 + 搜索图片 + 右侧按钮

                    m_linear.removeView(m_textView);
                    m_linear.setBackgroundDrawable(getResources().getDrawable(R.drawable.component_exiuviewheader_search_left));
                    LinearLayout.LayoutParams searchlinear9 = new LinearLayout.LayoutParams(
                            (int) (width * 0.58), (int) (height * 0.046875));
                    searchlinear9.leftMargin = 30;
                    m_linear.setLayoutParams(searchlinear9);
                    text2.setId(SEARCH_CONTENT_ID);
                    text2.setTextSize(15);
                    text2.setTextColor(Color.BLACK);
                    text2.setHint(title);
                    text2.setVisibility(0);
                    text2.setFocusable(true);
                    text2.setFocusableInTouchMode(true);
                    text2.requestFocus();

                    ImageView im = new ImageView(getContext());
                    im.setId(SERACH_IMG_ID);
                    im.setImageResource(R.drawable.component_exiuviewheader_searchbtn);
                    LinearLayout.LayoutParams searchparams9 = new LinearLayout.LayoutParams(
                            -2, (int) (height * 0.046875));
                    im.setLayoutParams(searchparams9);
                    im.setOnClickListener(listeners);
                    m_mainLayout.addView(im);

                    TextView n39 = new TextView(getContext());
                    n39.setId(RIGHT_BTN_ID);
                    n39.setText(btn);
                    n39.setTextColor(Color.WHITE);
                    n39.setOnClickListener(listeners);
                    LinearLayout.LayoutParams searchParams9 = new LinearLayout.LayoutParams(
                            -2, -2);
                    searchParams9.leftMargin = (int) (width * 0.03);
                    n39.setLayoutParams(searchParams9);
                    m_mainLayout.addView(n39);

                    break;
                // Drops the first child of the row and removes the title. Builds a blue search
                // box, 48% of the screen wide, with an icon inside, then appends three icons for
                // add, history and map, each with a left margin of 3.5% of the width.
                case SEARCH_ADD_HIS_MAP:// 搜索框 + 新建、历史、地图
                    m_mainLayout.removeViewAt(0);
                    m_linear.removeView(m_textView);

                    ImageView iconn1 = new ImageView(getContext());
                    ImageView icon2 = new ImageView(getContext());
                    icon2.setId(ADDMORE_IMG_ID);
                    icon2.setImageResource(R.drawable.component_view_head_new_built);
                    ImageView icon3 = new ImageView(getContext());
                    icon3.setId(HISTORY_IMG_ID);
                    icon3.setImageResource(R.drawable.component_view_head_histroy);
                    ImageView icon4 = new ImageView(getContext());
                    icon4.setId(MAP_IMG_ID);
                    icon4.setImageResource(R.drawable.component_view_head_map);
                    // 加上搜索符号
                    iconn1.setImageResource(R.drawable.component_exiuviewheader_searchicon);

                    LinearLayout.LayoutParams paramsn1 = new LinearLayout.LayoutParams(-2, -2);
                    LinearLayout.LayoutParams paramsn2 = new LinearLayout.LayoutParams(-2, -2);
                    LinearLayout.LayoutParams paramsn3 = new LinearLayout.LayoutParams(-2, -2);
                    paramsn1.leftMargin = (int) (width * 0.035);
                    paramsn2.leftMargin = (int) (width * 0.035);
                    paramsn3.leftMargin = (int) (width * 0.035);
                    icon2.setLayoutParams(paramsn1);
                    icon3.setLayoutParams(paramsn2);
                    icon4.setLayoutParams(paramsn3);

                    icon2.setOnClickListener(listeners);
                    icon3.setOnClickListener(listeners);
                    icon4.setOnClickListener(listeners);

                    text2.setId(SEARCH_CONTENT_ID);
                    text2.setTextSize(15);
                    text2.setTextColor(Color.WHITE);
                    text2.setHint(title);
                    // The edit box itself also gets the shared listener, so a tap on it reaches
                    // the caller with SEARCH_CONTENT_ID.
                    text2.setOnClickListener(listeners);
                    text2.setVisibility(0);
                    text2.setBackgroundColor(Color.rgb(76, 160, 255));
                    LinearLayout.LayoutParams ico_params10 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    ico_params10.gravity = Gravity.CENTER;
                    iconn1.setLayoutParams(ico_params10);
                    LinearLayout.LayoutParams linear_params10 = new LinearLayout.LayoutParams(
                            (int) (width * 0.48), (int) (height * 0.046875));
                    linear_params10.leftMargin = (int) (width * 0.04);
                    m_linear.setLayoutParams(linear_params10);
                    m_linear.setBackgroundDrawable(getResources().getDrawable(R.drawable.component_exiuviewheader_blue_search_bgm));
                    m_linear.addView(iconn1, 0);
                    m_mainLayout.addView(icon2);
                    m_mainLayout.addView(icon3);
                    m_mainLayout.addView(icon4);
                    break;
                // A cart icon in a frame 9% of the width by 3.9% of the height, with a number
                // badge laid over its corner, followed by a share icon. The frame, not the image,
                // carries SHOPPING_CART_ID and the listener.
                case SHOPPING_CART:// 购物车
                    FrameLayout frameLayout = new FrameLayout(getContext());
                    frameLayout.setId(SHOPPING_CART_ID);
                    LinearLayout.LayoutParams fraParams = new LinearLayout.LayoutParams((int) (width * 0.09), (int) (height * 0.039));
                    fraParams.leftMargin = 40;
                    frameLayout.setLayoutParams(fraParams);
                    ImageView imageView10 = new ImageView(getContext());
                    imageView10.setImageResource(R.drawable.component_exiuviewheader_shopping_cart);
                    frameLayout.addView(imageView10);
                    frameLayout.setOnClickListener(listeners);

                    // 分享图标
                    ImageView imageView110 = new ImageView(getContext());
                    imageView110.setId(SHARE_BTN_ID);
                    imageView110.setImageResource(R.drawable.component_exiuviewheader_share);
                    LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    imgParams.leftMargin = (int) (width * 0.0375);
                    imageView110.setLayoutParams(imgParams);
                    imageView110.setOnClickListener(listeners);
                    // 标题两侧对齐
                    View v11 = new View(getContext());
                    View v112 = new View(getContext());
                    // Spacers at 4:3 inside a title region of 70% width by 4.6875% height; on
                    // 1080x1920 that is 756 x 90 px.
                    LinearLayout.LayoutParams vparams11 = new LinearLayout.LayoutParams(0, 10);
                    LinearLayout.LayoutParams vparams112 = new LinearLayout.LayoutParams(0, 10);
                    vparams11.weight = 4.0f;
                    vparams112.weight = 3.0f;
                    v11.setLayoutParams(vparams11);
                    v112.setLayoutParams(vparams112);
                    m_linear.addView(v11, 0);
                    m_linear.addView(v112, m_linear.getChildCount());
                    LinearLayout.LayoutParams linear_params11 = new LinearLayout.LayoutParams(
                            (int) (width * 0.7), (int) (height * 0.046875));
                    m_linear.setLayoutParams(linear_params11);

                    // A horizontal LinearLayout (the default orientation) filling the frame. Its
                    // weight-1 spacer takes all free width, which pushes the badge to the right
                    // edge.
                    LinearLayout relativeLayout = new LinearLayout(getContext());
                    LinearLayout.LayoutParams relaParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    relativeLayout.setLayoutParams(relaParams);

                    View view = new View(getContext());
                    LinearLayout.LayoutParams viewParams= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                    viewParams.weight = 1;
                    view.setLayoutParams(viewParams);
                    // The only place textView11 is assigned, so setShoppingCart works only after
                    // type 11 has been built. The badge starts at "1" and is a square 3.9% of the
                    // width on each side, 42 px on a 1080 px screen.
                    textView11 = new TextView(getContext());//购物车数量
                    LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams((int) (width * 0.039), (int) (width * 0.039));
                    params11.gravity = Gravity.RIGHT;
                    textView11.setLayoutParams(params11);
                    textView11.setBackgroundResource(R.drawable.component_exiuviewheader_reminder);
                    textView11.setText("1");
                    textView11.setId(SHOPING_CAR_NUM);
                    textView11.setGravity(Gravity.CENTER);
                    textView11.setTextColor(Color.WHITE);
                    textView11.setTextSize(11);
                    relativeLayout.addView(view);
                    relativeLayout.addView(textView11);
                    frameLayout.addView(relativeLayout);
                    // 添加"FrameLayout" 和图片
                    m_mainLayout.addView(frameLayout);
                    // 添加分享图标
                    m_mainLayout.addView(imageView110);
                    break;
                // Same structure as type 1, but with 6:4 spacers and a plain 16 sp text button
                // that has no background drawable.
                case EDIT_SHOPPING_CART:// 编辑购物车
                    // 标题左右对齐
                    LinearLayout.LayoutParams linearparams12 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    linearparams12.weight = 6.0f;
                    linearparams12.gravity = Gravity.CENTER;
                    m_linear.setLayoutParams(linearparams12);
                    // 标题两侧对齐
                    View v12 = new View(getContext());
                    View v122 = new View(getContext());
                    LinearLayout.LayoutParams vparams12 = new LinearLayout.LayoutParams(0, 10);
                    LinearLayout.LayoutParams vparams122 = new LinearLayout.LayoutParams(0, 10);
                    vparams12.weight = 6.0f;
                    vparams122.weight = 4.0f;
                    v12.setLayoutParams(vparams12);
                    v122.setLayoutParams(vparams122);
                    m_linear.addView(v12, 0);
                    m_linear.addView(v122, m_linear.getChildCount());
                    // 右侧按钮文字
                    TextView m_okTextView12 = new TextView(getContext());
                    m_okTextView12.setId(RIGHT_BTN_ID);
                    LinearLayout.LayoutParams layoutParams11 = new LinearLayout.LayoutParams(-2, -2);
                    layoutParams11.rightMargin = (int) (width * 0.045);
                    m_okTextView12.setText(btn);
                    m_okTextView12.setTextColor(Color.WHITE);
                    m_okTextView12.setTextSize(16);
                    m_okTextView12.setLayoutParams(layoutParams11);
                    m_okTextView12.setOnClickListener(listeners);
                    // 添加右侧按钮
                    m_mainLayout.addView(m_okTextView12);
                    break;
                // A list icon is appended to the end of the title region. The right spacer is then
                // inserted at getChildCount() - 1, which puts it just before that icon, so the
                // order ends with the spacer and then the icon.
                case RIGHT_IMG_BTN:// 点击效果：VP->LIST
                    ImageView imageView13 = new ImageView(getContext());
                    imageView13.setId(RIGHT_IMG_ID);
                    imageView13.setOnClickListener(listeners);
                    imageView13.setImageResource(R.drawable.component_view_head_list);
                    LinearLayout.LayoutParams imgParams13 = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    imgParams13.gravity = Gravity.CENTER;
                    imgParams13.rightMargin = (int) (width * 0.0375);
                    imageView13.setLayoutParams(imgParams13);
                    // 标题两侧对齐
                    View v13 = new View(getContext());
                    View v132 = new View(getContext());
                    LinearLayout.LayoutParams vparams13 = new LinearLayout.LayoutParams(0, 10);
                    LinearLayout.LayoutParams vparams132 = new LinearLayout.LayoutParams(0, 10);
                    vparams13.weight = 3.0f;
                    vparams132.weight = 3.0f;
                    v13.setLayoutParams(vparams13);
                    v132.setLayoutParams(vparams132);
                    m_linear.addView(v13, 0);
                    m_linear.addView(imageView13);
                    m_linear.addView(v132, m_linear.getChildCount() - 1);
                    break;
                // Drops the first child of the row. The btn text (RIGHT_BTN_ID) is placed after
                // the right spacer inside the title region, and a settings entry with a left icon
                // (LEFT_SETTING_ID) is inserted at row index 0.
                case LEFT_SETTING_BTN:// XXX商家>> 设置 FW名称
                    m_mainLayout.removeViewAt(0);
                    TextView settingv = new TextView(getContext());// XXX商家
                    settingv.setId(RIGHT_BTN_ID);
                    settingv.setText(btn);// 设置Title
                    settingv.setTextSize(14);
                    settingv.setTextColor(Color.WHITE);
                    settingv.setOnClickListener(listeners);
                    LinearLayout.LayoutParams paramssettingv = new LinearLayout.LayoutParams(-2, -2);
                    // Margins of 2.08% of the width on the two texts; on a 1080 px screen that is
                    // 22 px.
                    paramssettingv.rightMargin = (int) (width * 0.0208);
                    settingv.setLayoutParams(paramssettingv);
                    TextView settingview = new TextView(getContext());// 设置
                    settingview.setId(LEFT_SETTING_ID);
                    Drawable city_drawable14 = getResources()
                            .getDrawable(
                                    R.drawable.component_view_header_set_up);
                    city_drawable14.setBounds(0, 0,
                            city_drawable14.getIntrinsicWidth(), city_drawable14
                                    .getIntrinsicHeight());
                    settingview.setCompoundDrawables(city_drawable14, null, null, null);
                    settingview.setText(SETTING);// 设置
                    settingview.setTextSize(14);
                    settingview.setTextColor(Color.WHITE);
                    LinearLayout.LayoutParams paramssettingview = new LinearLayout.LayoutParams(-2, -2);
                    paramssettingview.leftMargin = (int) (width * 0.0208);
                    settingview.setLayoutParams(paramssettingview);
                    settingview.setOnClickListener(listeners);

                    // 标题两侧对齐
                    View v14 = new View(getContext());
                    View v142 = new View(getContext());
                    LinearLayout.LayoutParams vparams14 = new LinearLayout.LayoutParams(0, 10);
                    LinearLayout.LayoutParams vparams142 = new LinearLayout.LayoutParams(0, 10);
                    vparams14.weight = 3.0f;
                    vparams142.weight = 3.0f;
                    v14.setLayoutParams(vparams14);
                    v142.setLayoutParams(vparams142);
                    m_linear.addView(v14, 0);
                    m_linear.addView(v142, m_linear.getChildCount());
                    m_linear.addView(settingv, m_linear.getChildCount());
                    m_mainLayout.addView(settingview, 0);
                    break;
                // Appends a share icon and a trash icon (RIGHT_DELETEIMG_ID) to the row, with
                // 6.08% of the width between them. The title region is sized and spaced as in type
                // 11.
                case RIGHT_DELETE_IMG:// 分享 + 删除
                    ImageView imageView115 = new ImageView(getContext());
                    imageView115.setId(SHARE_BTN_ID);
                    imageView115.setImageResource(R.drawable.component_exiuviewheader_share);
                    LinearLayout.LayoutParams imgParams115 = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    imageView115.setLayoutParams(imgParams115);
                    imageView115.setOnClickListener(listeners);

                    ImageView imageView1151 = new ImageView(getContext());// 垃圾桶
                    imageView1151.setId(RIGHT_DELETEIMG_ID);
                    imageView1151.setOnClickListener(listeners);
                    imageView1151.setImageResource(R.drawable.component_view_header_trash);
                    LinearLayout.LayoutParams imgParams1151 = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    imgParams1151.leftMargin = (int) (width * 0.0608);
                    imageView1151.setLayoutParams(imgParams1151);

                    // 标题两侧对齐
                    View v115 = new View(getContext());
                    View v1152 = new View(getContext());
                    LinearLayout.LayoutParams vparams115 = new LinearLayout.LayoutParams(0, 10);
                    LinearLayout.LayoutParams vparams1152 = new LinearLayout.LayoutParams(0, 10);
                    vparams115.weight = 4.0f;
                    vparams1152.weight = 3.0f;
                    v115.setLayoutParams(vparams115);
                    v1152.setLayoutParams(vparams1152);
                    m_linear.addView(v115, 0);
                    m_linear.addView(v1152, m_linear.getChildCount());
                    LinearLayout.LayoutParams linear_params1115 = new LinearLayout.LayoutParams(
                            (int) (width * 0.7), (int) (height * 0.046875));
                    m_linear.setLayoutParams(linear_params1115);

                    // 添加 图片
                    m_mainLayout.addView(imageView115);
                    m_mainLayout.addView(imageView1151);
                    break;
                // Same structure as type 1, but a switch button is placed on the right. It gets no
                // click listener here, so callers find it by SWITCH_BTN_ID.
                case RIGHT_SWITCH_IMG:
                    // 标题左右对齐
                    LinearLayout.LayoutParams linearparams16 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    linearparams16.weight = 6.0f;
                    linearparams16.gravity = Gravity.CENTER;
                    m_linear.setLayoutParams(linearparams16);
                    // 标题两侧对齐
                    View v16 = new View(getContext());
                    View v162 = new View(getContext());
                    LinearLayout.LayoutParams vparams16 = new LinearLayout.LayoutParams(0, 10);
                    LinearLayout.LayoutParams vparams162 = new LinearLayout.LayoutParams(0, 10);
                    vparams16.weight = 1.0f;
                    vparams162.weight = 1.0f;
                    v16.setLayoutParams(vparams16);
                    v162.setLayoutParams(vparams162);
                    m_linear.addView(v16, 0);
                    m_linear.addView(v162, m_linear.getChildCount());
                    //  设置swtich button
                    ExiuSwitchButton esb = new ExiuSwitchButton(getContext());
                    esb.setId(SWITCH_BTN_ID);
                    // Unqualified LayoutParams here resolves to LinearLayout.LayoutParams, which
                    // this class inherits.
                    LayoutParams lp = new LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    lp.rightMargin = (int) (width * 0.045);
                    esb.setLayoutParams(lp);
                    // 添加右侧按钮
                    m_mainLayout.addView(esb);
                    break;
            }
            // Attaches the fully built shared layout; only type 18 returns before reaching this
            // line.
            addView(m_mainLayout);
        }
    }

    /**
     * Changes only the hint; the text is visible only in the types that show the edit box.
     */
    public void setHint(String hint) {
        // 如果是搜索的话，设置下 搜索内容
        text2.setHint(hint);
    }

    /**
     * 设置SHOPING_CAR右上角数字
     */
    public void setShoppingCart(int num) {
        // Writes to the badge that is created only in type 11.
        textView11.setText(String.valueOf(num));
    }

    /**
     * 设置背景内容的颜色值
     */
    public void setBgColor(int color) {
        // Colours the shared layout. For type 17 the colour was set on this header view instead,
        // and m_mainLayout is never assigned.
        m_mainLayout.setBackgroundColor(color);
    }

    /**
     * Resource ids filled in only by the type 17 path. Being static, they are shared by all
     * headers, and each stays 0 until that path has run once.
     */
    public static class Ids {
        public static int Back, Title, Map, Search;

    }

    /**
     * Updates the shared-layout title. In types that removed the title from m_linear, the new text
     * does not appear on screen.
     */
    public void setTitle(String string) {
        m_textView.setText(string);
    }

    /**
     * Only the city picker types call this callback, and each call checks it for null first.
     */
    public void setOnchangeTextview(onChangeTextview i) {
        onchangeTextview = i;
    }

    /**
     * Null until setOnchangeTextview is called.
     */
    onChangeTextview onchangeTextview;
    /**
     * Badge view set only by type 11 and read by setShoppingCart.
     */
    private TextView textView11;

    /**
     * Receives the text the city picker shows after each selection, in types 4, 5 and 7.
     */
    public interface onChangeTextview {
        public void getvalues(String values);
    }

    /**
     * Sets the back icon to INVISIBLE rather than GONE, so it keeps its space and the title stays
     * where it was.
     */
    public void recoverBackImg() {
        ((ImageView) m_mainLayout.findViewById(R.id.id_backView)).setVisibility(ImageView.INVISIBLE);
    }
}

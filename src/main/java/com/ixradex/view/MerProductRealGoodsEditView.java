/*
 * Provides the merchant form for creating or editing a physical goods product: category, name,
 * description, remarks, price, market price, stock count, up to five pictures and the car models
 * it fits. The constructor pairs model property names with view ids, and doAfterViewReady fills
 * the category picker from the database, sets the header, wires the car model chooser and attaches
 * input watchers before restoreFromModel fills the fields. confirm reads the form into the model,
 * validates it and reports to the listener either directly or after all pictures have uploaded.
 */
package com.ixradex.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuDoubleControl;
import com.ixradex.component.ExiuIntegerControl;
import com.ixradex.component.ExiuLetterListView;
import com.ixradex.component.ExiuListSelectView;
import com.ixradex.component.ExiuPictureListControl;
import com.ixradex.component.ExiuSelectControl;
import com.ixradex.component.ExiuSelectViewBase;
import com.ixradex.component.ExiuStringControl;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.IExiuSelectView;
import com.ixradex.component.common.KeyboardLayout;
import com.ixradex.component.photo.ExiuPhotoHandler;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.database.DBHelper;
import com.ixradex.database.table.CarCode;
import com.ixradex.database.table.ProductCategory;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.product.ProductViewModel;
import com.ixradex.model.product.QueryStoreRealGoodsViewModel;
import com.ixradex.util.ExiuDoubleWatcher;
import com.ixradex.util.ExiuIntegerWatcher;
import com.ixradex.util.HelpViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家商品实物商品编辑
 */
public class MerProductRealGoodsEditView extends PictureProcessView {

    private boolean isEdit;
    /**
     * Supplies the top category id whose subcategories fill the category picker.
     */
    private QueryStoreRealGoodsViewModel model2;

    /**
     * Subcategories shown in the picker; confirm resolves the chosen name to its id from this
     * list.
     */
    private List<ProductCategory> list;

    private MerProductServiceEditView.MerProductOnClickListener listener;
    /**
     * Shows the car model choice as plain text; confirm copies its trimmed text into the model.
     */
    private TextView multi;

    /**
     * Keys such as "price", "marketPrice" and "bottomCategoryName" match the model getters used in
     * confirm, and the button entries name the public cancel and confirm methods below.
     */
    public MerProductRealGoodsEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_ViewMap.put("bottomCategoryName", R.id.serviceType);
        m_ViewMap.put("name", R.id.serviceName);
        m_ViewMap.put("desc", R.id.serviceDesc);
        m_ViewMap.put("remarks", R.id.serviceExtras);
        m_ViewMap.put("price", R.id.myPrice);
        m_ViewMap.put("productPicsForCtrl", R.id.productPic);
        m_ViewMap.put("inventory", R.id.count);
        m_ViewMap.put("marketPrice", R.id.fourSPrice);
        m_BtnlistnerMap.put(R.id.cancel, "cancel");
        m_BtnlistnerMap.put(R.id.confirm, "confirm");
    }

    private ProductViewModel model;

    /**
     * Fields are assigned before the layout call because doAfterViewReady reads model2, isEdit and
     * model.
     */
    public void initView(ProductViewModel model, MerProductServiceEditView.MerProductOnClickListener merProductOnClickListener, boolean isEdit, QueryStoreRealGoodsViewModel model2) {
        listener = merProductOnClickListener;
        this.isEdit = isEdit;
        this.model2 = model2;
        this.model = model;
        initView(model, R.layout.dialog_mer_product_realgoods);
        // 键盘显示时候隐藏底部按钮
        HelpViewUtil.setKeyboardStateListener((KeyboardLayout) findViewById(R.id.keylayout),
                R.id.btn_layout);
    }

    protected void doAfterViewReady() {
        super.doAfterViewReady();
        ExiuViewHeader1 header1 = (ExiuViewHeader1) findViewById(R.id.header);
        ExiuSelectControl selectControl = (ExiuSelectControl) findViewById(R.id.serviceType);
        // Categories come from model2's top category, so model2 must be set before the view is
        // ready.
        list = DBHelper.queryProductCategories(model2.getTopCategoryId());
        ExiuStringControl nameCtrl= (ExiuStringControl) findViewById(R.id.serviceName);
        IExiuSelectView.SelectItemModel selectItemModel = new IExiuSelectView.SelectItemModel();
        List<IExiuSelectView.SelectItemModel> listitemModels = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            IExiuSelectView.SelectItemModel itemModel = new IExiuSelectView.SelectItemModel();
            itemModel.setNode(list.get(i).getName());
            listitemModels.add(itemModel);
        }
        selectItemModel.setiExiuSelectViewClass(ExiuListSelectView.class);
        selectItemModel.setChildList(listitemModels);
        selectItemModel.setMulti(false);
        selectItemModel.setHeadTitle("商品类型选择");
        selectItemModel.setHeaderColor(BaseActivity.getMainColor());
        selectControl.initView(selectItemModel, "请选择商品类型");
        String title="编辑商品";
        if (!isEdit) {
            title = "新增商品";
        }
        header1.initView(title, 0, new OnClickListener() {

            @Override
            public void onClick(View v) {
                cancel();
            }
        }, BaseActivity.getMainColor());
        ExiuPictureListControl exiuPictureListControl = (ExiuPictureListControl) findViewById(R.id.productPic);
        exiuPictureListControl.initView(new ExiuPhotoHandler(), 5);
        multi = ((TextView) findViewById(R.id.exiumulti));
        // When editing, the stored car models are shown; a new product shows only a hint.
        if (isEdit) {
            String selectedValues = model.getSltCarCodes();
            multi.setText(selectedValues);
        }else {
            multi.setHint("请选择适用车型");
        }
        // Opens a two-choice dialog: one option copies its own label into the field, the other
        // opens a letter-indexed list of car models from the database.
        multi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder=new AlertDialog.Builder(getContext());
                final AlertDialog dialog=builder.create();
                View view=View.inflate(getContext(), R.layout.dialog_sltcarcodes_select, null);
                final TextView all= (TextView) view.findViewById(R.id.all);
                final TextView select= (TextView) view.findViewById(R.id.select);
                all.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        multi.setText(all.getText().toString());
                    }
                });
                select.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        List<CarCode> carCodes = DBHelper.queryCarCodes();
                        // Builds the selection model from every stored car code, then the chosen
                        // values are written into the field when the picker reports done.
                        final IExiuSelectView.SelectItemModel tempModel = CarCode.setSelectmodel(carCodes, 3);
                        tempModel.setHeaderColor(BaseActivity.getMainColor());
                        tempModel.setiExiuSelectViewClass(ExiuLetterListView.class);
                        ExiuSelectViewBase.buildSelectView(getContext(), tempModel, new IExiuSelectView.ISelectDone() {
                            @Override
                            public void selectDone(boolean isOK) {
                                String selectedValues = tempModel.getSelectedValues();
                                multi.setText(selectedValues);
                            }
                        });
                    }
                });
                dialog.setView(view,0,0,0,0);
                dialog.show();
            }
        });
        // Watchers are attached to the two price fields and the stock count to handle their typed
        // input.
        ExiuDoubleControl priceCtrl= (ExiuDoubleControl) findViewById(R.id.myPrice);
        priceCtrl.addTextChangedListener(new ExiuDoubleWatcher(priceCtrl));
        ExiuDoubleControl priceCtrl2= (ExiuDoubleControl) findViewById(R.id.fourSPrice);
        priceCtrl2.addTextChangedListener(new ExiuDoubleWatcher(priceCtrl2));
        ExiuIntegerControl counter= (ExiuIntegerControl) findViewById(R.id.count);
        counter.addTextChangedListener(new ExiuIntegerWatcher(counter));
        restoreFromModel();
        registerBtnListener();
    }

    /**
     * Reads the form into the model, then stops at the first failing check: name, category, then
     * prices.
     */
    public void confirm() {
        saveToModel();
        if (TextUtils.isEmpty(model.getName())) {
            ToastUtil.show(getContext(), "请输入商品名称", Toast.LENGTH_LONG);
            return;
        }
        String bottomCategoryName = model.getBottomCategoryName();
        if (TextUtils.isEmpty(bottomCategoryName)) {
            ToastUtil.show(getContext(), "请选择商品分类", Toast.LENGTH_SHORT);
            return;
        }
        // The car model text is taken from the view, not from the view map, so it is copied here.
        String selectedValues = multi.getText().toString().trim();
        model.setSltCarCodes(selectedValues);
        model.setBottomCategoryId(
                ProductCategory.get(list, bottomCategoryName).getProductCategoryID());

        // Both prices must be present and the price must not exceed the market price; a price of
        // 80 with a market price of 100 passes, 120 fails.
        if (model.getPrice() == null ||model.getMarketPrice()==null|| model.getPrice() > model.getMarketPrice()) {
            ToastUtil.show(getContext(),"请输入正确的商品价格",Toast.LENGTH_SHORT);
            return;
        }
        // With pictures, the listener is told in doneAfterUpload after every upload succeeds;
        // without any, it is told at once.
        List<PicStorage> productPics = model.getProductPics();
        if (productPics != null && !productPics.isEmpty()) {
            uploadPictures(model.getProductPics());
        }else {
            listener.confirm();
        }

    }

    public void cancel() {
        listener.cancel();
    }

    @Override
    protected void doneAfterUpload(boolean isAllSuccess) {
        super.doneAfterUpload(isAllSuccess);
        if (isAllSuccess) {
            listener.confirm();
        }
    }

}

/*
 * Provides the merchant form for creating or editing a package product: a package type, name,
 * remarks, a price, up to five pictures and a list of bundled products, each with a count. The
 * constructor pairs model property names with view ids, and doAfterViewReady wires the type
 * picker, the header, the item list and the add dialog before restoreFromModel fills the fields
 * from the model. Every add, delete or count change goes through refresh, which recomputes
 * totalPrice, writes it into the price control and redraws the list. confirm validates the form,
 * stores the items on the model, and reports success to the listener either directly or after all
 * pictures have uploaded.
 */
package com.ixradex.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuDoubleControl;
import com.ixradex.component.ExiuListSelectView;
import com.ixradex.component.ExiuNumSpinCtrl;
import com.ixradex.component.ExiuPictureListControl;
import com.ixradex.component.ExiuSelectControl;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.IExiuSelectView;
import com.ixradex.component.common.KeyboardLayout;
import com.ixradex.component.common.ScrollListView;
import com.ixradex.component.exiulistview.MyBaseAdapter;
import com.ixradex.component.exiulistview.MyViewHolder;
import com.ixradex.component.photo.ExiuPhotoHandler;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.database.DBHelper;
import com.ixradex.database.table.ProductCategory;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.product.PackageItemViewModel;
import com.ixradex.model.product.ProductViewModel;
import com.ixradex.util.HelpViewUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 商家商品套餐编辑
 */
public class MerProductPackageEditView extends PictureProcessView {

    /**
     * Decides whether the header reads as an edit or as a new package.
     */
    private boolean isEdit;

    /**
     * Package subcategories loaded from the local database; confirm looks up the chosen type's id
     * in this list by its display name.
     */
    private List<ProductCategory> list;

    private ExiuPictureListControl exiuPictureListControl;

    /**
     * Receives confirm and cancel; confirm is only called once validation passes and any picture
     * upload has fully succeeded.
     */
    private MerProductServiceEditView.MerProductOnClickListener listener;
    /**
     * The price field; refresh overwrites its value with the computed total.
     */
    private ExiuDoubleControl doubleControl;
    private MyBaseAdapter<PackageItemViewModel> adapter;
    /**
     * Working copy of the package's items, shared by the adapter, the add and delete handlers and
     * refresh; confirm writes this list back onto the model.
     */
    private List<PackageItemViewModel> packageItems=new ArrayList<>();
    /**
     * Products the merchant can bundle; their names fill the product picker and getSelectedItem
     * matches the picked name against them.
     */
    private List<ProductViewModel> result;
    /**
     * Sum of count times price over packageItems, rounded to two decimals; confirm rejects any
     * package price above it.
     */
    private double totalPrice;

    /**
     * Keys such as "name", "price" and "bottomCategoryName" match the model getters used in
     * confirm, and the button entries name the public cancel and confirm methods below.
     */
    public MerProductPackageEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_ViewMap.put("bottomCategoryName", R.id.serviceType);
        m_ViewMap.put("name", R.id.serviceName);
        m_ViewMap.put("remarks", R.id.serviceExtras);
        m_ViewMap.put("price", R.id.myPrice);
        m_ViewMap.put("productPicsForCtrl", R.id.productPic);
        m_BtnlistnerMap.put(R.id.cancel, "cancel");
        m_BtnlistnerMap.put(R.id.confirm, "confirm");
    }

    private ProductViewModel model;

    /**
     * Fields are assigned before the layout call because doAfterViewReady reads isEdit, result and
     * model.
     */
    public void initView(ProductViewModel model, MerProductServiceEditView.MerProductOnClickListener merProductOnClickListener, boolean isEdit, List<ProductViewModel> result) {
        listener = merProductOnClickListener;
        this.isEdit = isEdit;
        this.model = model;
        this.result=result;
        initView(model, R.layout.dialog_mer_product_package);
        // 键盘显示时候隐藏底部按钮
        HelpViewUtil.setKeyboardStateListener((KeyboardLayout) findViewById(R.id.keylayout),
                R.id.btn_layout);
    }

    protected void doAfterViewReady() {
        super.doAfterViewReady();
        ExiuViewHeader1 header1 = (ExiuViewHeader1) findViewById(R.id.header);
        String title = "编辑套餐";
        doubleControl = ((ExiuDoubleControl) findViewById(R.id.myPrice));
        ExiuSelectControl selectControl = (ExiuSelectControl) findViewById(R.id.serviceType);
        list = DBHelper.querySonProductCategories(8);//8表示套餐；
        IExiuSelectView.SelectItemModel selectItemModel = new IExiuSelectView.SelectItemModel();
        List<IExiuSelectView.SelectItemModel> listitemModels = new ArrayList<>();
        // One picker node per category name, in database order; a name picked here is later
        // resolved back to its id in confirm.
        for (int i = 0; i < list.size(); i++) {
            IExiuSelectView.SelectItemModel itemModel = new IExiuSelectView.SelectItemModel();
            itemModel.setNode(list.get(i).getName());
            listitemModels.add(itemModel);
        }
        selectItemModel.setiExiuSelectViewClass(ExiuListSelectView.class);
        selectItemModel.setChildList(listitemModels);
        selectItemModel.setMulti(false);
        selectItemModel.setHeadTitle("套餐类型选择");
        selectItemModel.setHeaderColor(BaseActivity.getMainColor());
        selectControl.initView(selectItemModel, "请选择套餐类型");
        // Defaults to the edit title and switches only for a new package.
        if (!isEdit) {
            title = "新增套餐";
        }
        header1.initView(title, 0, new OnClickListener() {

            @Override
            public void onClick(View v) {
                cancel();
            }
        }, BaseActivity.getMainColor());
        exiuPictureListControl = (ExiuPictureListControl) findViewById(R.id.productPic);
        exiuPictureListControl.initView(new ExiuPhotoHandler(), 5);
        ScrollListView listView = (ScrollListView) findViewById(R.id.listView);
        // Product picker model shared by every add dialog; selectDone reads its selected values to
        // know which product was chosen.
        final IExiuSelectView.SelectItemModel selectItemModel2 = new IExiuSelectView.SelectItemModel();
        List<IExiuSelectView.SelectItemModel> listitemModels2 = new ArrayList<>();
        // With no product list the picker has no entries and no product can be added.
        if (result != null) {
            for (int i = 0; i < result.size(); i++) {
                IExiuSelectView.SelectItemModel itemModel = new IExiuSelectView.SelectItemModel();
                itemModel.setNode(result.get(i).getName());
                listitemModels2.add(itemModel);
            }
        }
        selectItemModel2.setiExiuSelectViewClass(ExiuListSelectView.class);
        selectItemModel2.setChildList(listitemModels2);
        selectItemModel2.setMulti(false);
        selectItemModel2.setHeadTitle("商品选择");
        selectItemModel2.setHeaderColor(BaseActivity.getMainColor());


            // Starts from the model's existing items so an edited package shows its current
            // contents.
            packageItems.addAll(this.model.getPackageItems());
            findViewById(R.id.tvAdd).setOnClickListener(new View.OnClickListener() {

                // Product chosen in the current add dialog; stays null until a picker selection
                // matches a product in result.
                private PackageItemViewModel itemViewModel;

                @Override
                public void onClick(View v) {
                    // Cleared on each open so a choice from an earlier dialog cannot be added
                    // again by mistake.
                    itemViewModel = null;
                    AlertDialog.Builder builder=new AlertDialog.Builder(getContext());
                    final AlertDialog dialog=builder.create();
                    View view=View.inflate(getContext(), R.layout.dialog_mer_product_package_item, null);
                    ExiuViewHeader1 header = (ExiuViewHeader1) view.findViewById(R.id.header);
                    header.initView("添加套餐", 3, null, BaseActivity.getMainColor());
                    final ExiuSelectControl control=(ExiuSelectControl) view.findViewById(R.id.nameCtrl);
                    final ExiuNumSpinCtrl count= (ExiuNumSpinCtrl) view.findViewById(R.id.itemCount);
                    count.initView(1,false,999);
                    final TextView price = (TextView) view.findViewById(R.id.itemPrice);
                    // After the picker closes, the selected name is turned into a new item and its
                    // unit price is shown; an unmatched name leaves the item null.
                    control.setCtrlSelectDone(new ExiuSelectControl.ICtrlSelectDone() {
                        @Override
                        public void selectDone(boolean isOK) {
                            String selectedValues = selectItemModel2.getSelectedValues();
                            itemViewModel = getSelectedItem(selectedValues);
                            if (itemViewModel != null) {
                                price.setText(itemViewModel.getPrice()+"元");
                            }
                        }

                        @Override
                        public void selectStart() {

                        }
                    });
                    view.findViewById(R.id.itemCancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    view.findViewById(R.id.itemConfirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirm is refused until a product is picked.
                            if (itemViewModel == null) {
                                ToastUtil.show(getContext(), "请选择商品", Toast.LENGTH_SHORT);
                                return;
                            }
                            // Both an empty count and a zero count are rejected with the same
                            // message before the item is added.
                            String trim = count.getInputValue().toString().trim();
                            if (TextUtils.isEmpty(trim)) {
                                ToastUtil.show(getContext(), "商品数量不能为0", Toast.LENGTH_SHORT);
                                return;
                            }
                            int i = Integer.parseInt(trim);
                            if (i==0){
                                ToastUtil.show(getContext(), "商品数量不能为0", Toast.LENGTH_SHORT);
                                return;
                            }
                            // The item gets the entered count and is appended; the same product
                            // picked twice becomes two separate rows.
                            itemViewModel.setCount(i);
                            packageItems.add(itemViewModel);
                            refresh();
                            dialog.dismiss();
                        }
                    });
                    // The picker is initialised after its callback is set, so the first selection
                    // already reaches selectDone.
                    control.initView(selectItemModel2, "请选择商品");
                    dialog.setView(view, 0, 0, 0, 0);
                    dialog.show();
                }

            });
            // Rows come from packageItems; getMyViewHolder hands the list and this adapter to each
            // new holder.
            adapter = new MyBaseAdapter<PackageItemViewModel>(packageItems) {
                @Override
                public MyViewHolder<PackageItemViewModel> getMyViewHolder() {
                    return getHolder(packageItems,adapter);
                }

                private MyViewHolder<PackageItemViewModel> getHolder(final List<PackageItemViewModel> packageItems, final MyBaseAdapter<PackageItemViewModel> adapter) {
                    return new MyViewHolder<PackageItemViewModel>() {

                        private TextView name;
                        private TextView price,itemCount;
                        private View delete,update;

                        public View getView() {
                            View view = View.inflate(getContext(), R.layout.item_mer_product_package_item, null);
                            name = (TextView) view.findViewById(R.id.name);
                            price = (TextView) view.findViewById(R.id.price);
                            itemCount = (TextView) view.findViewById(R.id.count);
                            delete = view.findViewById(R.id.delete);
                            update = view.findViewById(R.id.update);
                            return view;
                        }

                        // Binds one item's name, unit price and count, and gives the row its own
                        // delete and edit handlers for that item.
                        public void setData(final PackageItemViewModel data, int position, View convertView, ViewGroup parent) {
                            name.setText(data.getName());
                            price.setText("￥"+data.getPrice());
                            itemCount.setText(data.getCount() + "");
                            delete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Removes the item by equality from the shared list, then
                                    // refresh updates the total, the price field and the rows.
                                    packageItems.remove(data);
                                    refresh();
                                }
                            });
                            // Opens a dialog showing the item's name and price read-only, where
                            // only the count can be changed.
                            update.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AlertDialog.Builder builder=new AlertDialog.Builder(getContext());
                                    final AlertDialog dialog=builder.create();
                                    View view=View.inflate(getContext(), R.layout.dialog_mer_product_package_item2, null);
                                    final TextView control=(TextView) view.findViewById(R.id.nameCtrl);
                                    final EditText count= (EditText) view.findViewById(R.id.itemCount);
                                    final TextView price = (TextView) view.findViewById(R.id.itemPrice);
                                    control.setText(data.getName());
                                    count.setText(""+data.getCount());
                                    price.setText("￥"+data.getPrice());
                                    view.findViewById(R.id.itemCancel).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    view.findViewById(R.id.itemConfirm).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Same count rules as the add dialog: empty or zero is
                                            // rejected.
                                            String trim = count.getText().toString().trim();
                                            if (TextUtils.isEmpty(trim)) {
                                                ToastUtil.show(getContext(), "商品数量不能为0", Toast.LENGTH_SHORT);
                                                return;
                                            }
                                            int i = Integer.parseInt(trim);
                                            if (i==0){
                                                ToastUtil.show(getContext(), "商品数量不能为0", Toast.LENGTH_SHORT);
                                                return;
                                            }
                                            // Changes the count on the existing item object, so
                                            // refresh picks up the new subtotal without replacing
                                            // the row.
                                            data.setCount(i);
                                            refresh();
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.setView(view,0,0,0,0);
                                    dialog.show();
                                }
                            });

                        }
                    };
                }
            };
            listView.setAdapter(adapter);
            // Computes the starting total without writing it to the price field, so the field
            // keeps the value restored from the model until the first refresh.
            double sum=0;
            for (PackageItemViewModel model : packageItems) {
                sum += model.getCount() * model.getPrice();
            }
            DecimalFormat df = new DecimalFormat("######0.00");
            // Rounds to two decimals through the formatter; for example 3 × 3.333 = 9.999 formats
            // as "10.00" and becomes 10.0.
            totalPrice = Double.parseDouble(df.format(sum));

        restoreFromModel();
        registerBtnListener();
    }

    /**
     * Called after every change to packageItems; for items 3 × 12.5 and 1 × 9.99 the total is
     * 47.49, which also becomes the price shown.
     */
    private void refresh() {
        double sum=0;
        for (PackageItemViewModel model : packageItems) {
            sum += model.getCount() * model.getPrice();
        }
        DecimalFormat df = new DecimalFormat("######0.00");
        totalPrice = Double.parseDouble(df.format(sum));
        doubleControl.setInputValue(totalPrice);
        adapter.notifyDataSetChanged();
    }
    /**
     * 获取选中商品
     */
    private PackageItemViewModel getSelectedItem(String selectedValues) {
        // Returns a new package item carrying the first product whose name equals the selection,
        // copying its id, price and name; returns null when no name matches.
        for (ProductViewModel productViewModel : result) {
            if (productViewModel.getName().equals(selectedValues)) {
                PackageItemViewModel p=new PackageItemViewModel();
                p.setItemProductId(productViewModel.getProductId());
                p.setPrice(productViewModel.getPrice());
                p.setName(productViewModel.getName());
                return p;
            }
        }
        return null;
    }

    /**
     * Reads the form into the model, then stops at the first failing check: name, package type,
     * then price.
     */
    public void confirm() {
        saveToModel();
        if (TextUtils.isEmpty(model.getName())) {
            ToastUtil.show(getContext(), "请输入套餐名称", Toast.LENGTH_LONG);
            return;
        }
        String bottomCategoryName = model.getBottomCategoryName();
        if (TextUtils.isEmpty(bottomCategoryName)) {
            ToastUtil.show(getContext(), "请选择套餐类型", Toast.LENGTH_SHORT);
            return;
        }
        // Resolves the chosen type name to its category id using the list loaded in
        // doAfterViewReady.
        model.setBottomCategoryId(
                ProductCategory.get(list, bottomCategoryName).getProductCategoryID());

        // The price must be present and not above the items' total; with a total of 47.49, a price
        // of 50 is rejected and 45 is accepted.
        if (model.getPrice() == null || model.getPrice() > totalPrice) {
            ToastUtil.showShort(BaseActivity.getActivity(), getContext().getString(R.string.pleaseInputCorrectPrice));
            return;
        }
        // Items are stored on the model only after all checks pass.
        model.setPackageItems(packageItems);
        List<PicStorage> productPics = model.getProductPics();
        // With pictures, the listener is told in doneAfterUpload; without any, it is told at once.
        if (productPics != null && !productPics.isEmpty()) {
            uploadPictures(model.getProductPics());
        } else {
            listener.confirm();
        }

    }

    /**
     * Leaves the form without saving, for both the cancel button and the header's back action.
     */
    public void cancel() {
        listener.cancel();
    }

    @Override
    protected void doneAfterUpload(boolean isAllSuccess) {
        super.doneAfterUpload(isAllSuccess);
        // A partly failed upload does not confirm, so the form stays open.
        if (isAllSuccess) {
            listener.confirm();
        }
    }
}

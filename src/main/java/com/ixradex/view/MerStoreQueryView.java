/*
 * Builds a search screen that switches between a store list and a goods list, each with its own
 * sort/filter header and pull-to-refresh list. After construction, initView must run once: it
 * inflates the layout, wires both sort headers, the search header (keyword button, area picker)
 * and a spinner whose selection picks the mode. Selecting a mode or changing a sort calls
 * initRequestStoreData or initRequestGoodsData. Each builds a fresh request from the keyword box
 * and the area text, then binds a listener whose getData sends that request plus the mode's
 * FilterSortMap to ExiuNetWorkFactory. IsStore decides which request and list the search button
 * and area picker update afterwards.
 */
package com.ixradex.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuListSortHeader;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuSpinnerCtrl;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.IExiuSelectView;
import com.ixradex.component.RatingBarCtrl;
import com.ixradex.component.baidumap.BaiduMapHelper;
import com.ixradex.component.sortheader.Exiu2LevelSortView;
import com.ixradex.component.sortheader.ExiuSingleSortView;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.database.DBHelper;
import com.ixradex.database.table.Area;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrproduct.AcrProductViewModel;
import com.ixradex.model.acrproduct.QueryProductRequest;
import com.ixradex.model.acrstore.AcrStoreViewModel;
import com.ixradex.model.acrstore.QueryAcrStoreForSRequest;
import com.ixradex.model.acrstore.QueryStoreSortType;
import com.ixradex.model.base.FilterSortMap;
import com.ixradex.model.base.GisPoint;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.CityHelper;
import com.ixradex.util.CommonUtil;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.LogUtil;
import com.ixradex.util.SortHeaderUtil;
import com.ixradex.util.StringTransformUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MerStoreQueryView extends LinearLayout {

    private  TextView areaTextView;
    private  ExiuPullToRefresh exiuPullToRefresh;
    private  ExiuPullToRefresh goodspullToRefresh;


    /**
     * True while the spinner is on position 0 (stores), false on position 1 (goods); the search
     * button and the area callback read it to decide which request to edit and which list to
     * reload.
     */
    private  boolean IsStore=false;//是否是商家
    private EditText KeyeditText;

    /**
     * Replaced by a new object on every initRequestStoreData call; the store listener reads this
     * field when it fetches, so later setKeyword or setAreaCode calls reach the next load.
     */
    private QueryAcrStoreForSRequest queryAcrStoreForSRequest;
    /**
     * Replaced on every initRequestGoodsData call and read by the goods listener at fetch time,
     * like the store request.
     */
    private QueryProductRequest queryProductRequest;
    private BaseFragment baseFragment;
    private FragmentActivity myActivity;
    
    /**
     * Goods sort and filter state, filled from the goods header's result and passed beside the
     * goods request on every fetch.
     */
    final FilterSortMap filterSortMap = new FilterSortMap();
    /**
     * Store counterpart of filterSortMap, filled by the store header and passed with every store
     * query.
     */
    final FilterSortMap storefilterSortMap = new FilterSortMap();
    /**
     * Handles the header's back view and its right-hand search button.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.id_backView) {
            	myActivity.getSupportFragmentManager().popBackStack();
            } else if (id == ExiuViewHeader1.RIGHT_BTN_ID) {
            	// Only the keyword of the current request changes, so area, location and sort
            	// choices made earlier are kept for this search.
            	String key = KeyeditText.getText().toString();
            	// The keyboard is hidden before the list is re-bound so the results are not
            	// covered.
            	CommonUtil.hideImm(getContext(), exiuPullToRefresh);
            	if(IsStore){
            		queryAcrStoreForSRequest.setKeyword(key);
            		exiuPullToRefresh.initView(StoreiExiuPullToRefreshListener);
            	}else{
            		queryProductRequest.setKeyword(key);
            		goodspullToRefresh.initView(GoodsexiuPullToRefreshListener);
            	}
            }

        }
    };

    /**
     * Like the one-argument constructor, this sets myActivity, which initView and the back button
     * both use.
     */
    public MerStoreQueryView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        myActivity = (FragmentActivity) context;
    }


    /**
     * Both constructors cast the context to FragmentActivity, so inflating this view under any
     * other context type throws ClassCastException.
     */
    public MerStoreQueryView(Context context) {
        super(context);
        myActivity = (FragmentActivity)context;
    }


    /**
     * Inflates into this view itself and assigns the list, keyword and area fields that the click
     * listener, the area callback and the init methods rely on.
     */
    public void initView(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
		View layout = LayoutInflater.from(getContext()).inflate(
                R.layout.view_mer_storequery, this);
        ExiuViewHeader1 exiuViewHeader1 = (ExiuViewHeader1) layout.findViewById(R.id.merhead_listview);
        final LinearLayout goodLayout = (LinearLayout) layout.findViewById(R.id.searchgoods);
        final LinearLayout storeLayout = (LinearLayout) layout.findViewById(R.id.searchstore);
        LinearLayout storeSortHeaderLayout = (LinearLayout) layout.findViewById(R.id.storeId);
        ExiuListSortHeader.MenuItem storeItem = getStoreMenuItem();
        final ExiuListSortHeader storeHeader = new ExiuListSortHeader(storeItem, myActivity);
        // The header hands back its current choices; building the header here lets its selections
        // trigger a rebuilt store request.
        storeSortHeaderLayout.addView(storeHeader.buildHeader(new  ExiuListSortHeader.IHeaderResultListener() {
			
			@Override
			public void getResult(List<HashMap<String, String>> resultList) {
				List<HashMap<String, String>> mSortResultList = resultList;
				// A non-empty result is read as the sort map at index 0 and the filter map at
				// index 1; a null or empty result keeps the previous maps and still reloads.
				if(mSortResultList!=null && !mSortResultList.isEmpty()){
					storefilterSortMap.setSortMap(mSortResultList.get(0));
					storefilterSortMap.setFilterMap(mSortResultList.get(1));
				}
				// Rebuilding the request also re-reads the keyword box and area text, so a sort
				// change does not lose the typed keyword.
				initRequestStoreData();	
			}
		}, BaseActivity.getMainColor(),SortHeaderUtil.getIndicator(this.getContext())));
        
        LinearLayout goodSortHeaderLayout = (LinearLayout) layout.findViewById(R.id.goodsId);
        ExiuListSortHeader.MenuItem item = getGoodsMenuItem();
        final ExiuListSortHeader header = new ExiuListSortHeader(item, myActivity);
        // Same pattern as the store header, but feeding filterSortMap and reloading goods.
        goodSortHeaderLayout.addView(header.buildHeader(new  ExiuListSortHeader.IHeaderResultListener() {
			
			@Override
			public void getResult(List<HashMap<String, String>> resultList) {
				List<HashMap<String, String>> mSortResultList = resultList;
				if(mSortResultList!=null && !mSortResultList.isEmpty()){
					filterSortMap.setSortMap(mSortResultList.get(0));
					LogUtil.w("ff", "--mSortResultList.get(1)---"+String.valueOf(mSortResultList.get(1)));
					filterSortMap.setFilterMap(mSortResultList.get(1));
				}
				initRequestGoodsData();	
			}
		}, BaseActivity.getMainColor(),SortHeaderUtil.getIndicator(this.getContext())));
        
        // These list fields are looked up after both header callbacks are registered; the
        // callbacks only touch them when they fire.
        exiuPullToRefresh = (ExiuPullToRefresh) layout.findViewById(R.id.merstore_listview);
        goodspullToRefresh = (ExiuPullToRefresh) layout.findViewById(R.id.mergoods_listview);


        // The last argument supplies the selectable areas the header shows for its area picker.
        exiuViewHeader1.initView("请输入商家名称", "搜索", 4,clickListener,getResources().getColor(R.color._5fbe2e), getPermanentAreaData());



        KeyeditText = (EditText) exiuViewHeader1.findViewById(ExiuViewHeader1.SEARCH_CONTENT_ID);
        areaTextView = (TextView) exiuViewHeader1.findViewById(ExiuViewHeader1.SEARCH_CITY_ID);
        // The area text starts with the user's city, since getAreaCode later turns this text into
        // the request's area code.
        areaTextView.setFocusable(true);
        areaTextView.requestFocus();
        areaTextView.setText(CityHelper.getCity(Const.getUSER().getAreaName()));
        exiuViewHeader1.setOnchangeTextview(new ExiuViewHeader1.onChangeTextview() {
			@Override
			public void getvalues(String values) {
				// An area name missing from the database is ignored: neither request nor list
				// changes.
				if (DBHelper.queryAreaByName(values) == null) {
                    return;
                }
                String areaCode = DBHelper.queryAreaByName(values).getCode();
                // Only the request of the current mode gets the new area; the other mode picks it
                // up from the area text when its request is rebuilt.
                if (IsStore) {
                    queryAcrStoreForSRequest .setAreaCode(areaCode);
                    exiuPullToRefresh.initView(StoreiExiuPullToRefreshListener);
                } else {
                    queryProductRequest.setAreaCode(areaCode);
                    goodspullToRefresh.initView(GoodsexiuPullToRefreshListener);
                }
			}
		});
        final ExiuSpinnerCtrl exiuSpinnerCtrl = (ExiuSpinnerCtrl) exiuViewHeader1.findViewById(ExiuViewHeader1.SEARCH_PLANT_ID);
        // Position 0 shows stores and position 1 shows goods; other positions fall through the
        // switch and do nothing.
        exiuSpinnerCtrl.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                switch (position) {
                    case 0:
                        IsStore = true;
                        // The keyword is cleared before the request is built, so the new mode
                        // starts with an empty keyword rather than one typed for the other mode.
                        KeyeditText.setText("");
                        KeyeditText.setHint("请输入商家名称");
                        initRequestStoreData();
                        storeLayout.setVisibility(View.VISIBLE);
                        goodLayout.setVisibility(View.GONE);

                        break;
                    case 1:
                        IsStore = false;
                        KeyeditText.setText("");
                        KeyeditText.setHint("请输入商品名称");
                        initRequestGoodsData();
                        storeLayout.setVisibility(View.GONE);
                        goodLayout.setVisibility(View.VISIBLE);
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }


        });

    }
	
	/**
	 * Returns null when the area text is blank or when no area in the database has that name;
	 * otherwise the matching area's code.
	 */
	private String getAreaCode() {
        String areaName = areaTextView.getText().toString().trim();
        String areaCode = null;
        if (!TextUtils.isEmpty(areaName)) {
            Area area = DBHelper.queryAreaByName(areaName);
            if(area != null){
            	areaCode = area.getCode();
            }
        }
        return areaCode;
    }

    /**
     * Builds the goods header tree: sales and price are type 1 items, and the product category is
     * a type 2 item shown with Exiu2LevelSortView, whose children come from SortHeaderUtil.
     */
    private ExiuListSortHeader.MenuItem getGoodsMenuItem() {
        ExiuListSortHeader.MenuItem root=new ExiuListSortHeader.MenuItem();
        List<ExiuListSortHeader.MenuItem> childList=new ArrayList<ExiuListSortHeader.MenuItem>();
        ExiuListSortHeader.MenuItem child = new ExiuListSortHeader.MenuItem();

        // 0
        child = new ExiuListSortHeader.MenuItem();
        child.setNode("销量");
        child.setType(1);
        child.setKey("sales");
        childList.add(child);    //添加根节点的第一个子节点

        child = new ExiuListSortHeader.MenuItem();
        child.setNode("价格");
        child.setType(1);
        child.setKey("price");
        childList.add(child);    //添加根节点的第二个子节点
        
        // 2
        child = new ExiuListSortHeader.MenuItem();
        child.setNode("商品分类");
        child.setType(2);
        child.setKey("sltAcrProductType");
        child.setDisplayClassName(Exiu2LevelSortView.class);
        child.setChildList(SortHeaderUtil.getAcrProduct(child));
        
        // The order of childList is the left-to-right order of the header's entries.
        childList.add(child);    //添加根节点的第三个子节点


        root.setChildList(childList);    //将这些子节点添加给自己
       return root;
    }

    /**
     * Builds the store header tree: distance and rating are type 1 items, and the store type is a
     * type 2 item shown with ExiuSingleSortView and filled by set1NodeChild.
     */
    private ExiuListSortHeader.MenuItem getStoreMenuItem() {
        ExiuListSortHeader.MenuItem root=new ExiuListSortHeader.MenuItem();
        List<ExiuListSortHeader.MenuItem> childList=new ArrayList<ExiuListSortHeader.MenuItem>();
        ExiuListSortHeader.MenuItem child;

        // 0
        child = new ExiuListSortHeader.MenuItem();
        child.setNode("距离");
        child.setType(1);
        child.setKey("distance");
        childList.add(child);    //添加根节点的第一个子节点

        child = new ExiuListSortHeader.MenuItem();
        child.setNode("评分");
        child.setKey("rating");
        child.setType(1);
        childList.add(child);    //添加根节点的第二个子节点

        // 2
        child = new ExiuListSortHeader.MenuItem();
        child.setNode("配件分类");
        child.setType(2);
        child.setDisplayClassName(ExiuSingleSortView.class);
        child.setKey("sltAcrStoreType");
        set1NodeChild(child);

        childList.add(child);    //添加根节点的第三个子节点


        root.setChildList(childList);    //将这些子节点添加给自己
        return root;
    }

    /**
     * Each fixed label becomes one child whose node text and value are the same string, with a
     * link back to the parent; seven labels give seven children.
     */
    private void set1NodeChild(ExiuListSortHeader.MenuItem child) {
        String[] show=new String[]{"不限", "全车件", "汽保工具", "易损件", "装饰用品","拆车件","改装服务"};
        
        
        List<ExiuListSortHeader.MenuItem> items=new ArrayList<ExiuListSortHeader.MenuItem>();
        for (int i=0;i<show.length;i++){
            ExiuListSortHeader.MenuItem temp=new ExiuListSortHeader.MenuItem();
            temp.setNode(show[i]);
            temp.setParentItem(child);
            temp.setValue(show[i]);
            items.add(temp);
        }
        child.setChildList(items);
    }
    
    private void set1ProductTypeChild(ExiuListSortHeader.MenuItem child) {
        String[] show=new String[]{"保养配件", "油品/化学品", "深度养护品", "车灯/照明", "汽车用品","维修配件","轮胎及相关","汽车工具"};
        
        
        List<ExiuListSortHeader.MenuItem> items=new ArrayList<ExiuListSortHeader.MenuItem>();
        for (int i=0;i<show.length;i++){
            ExiuListSortHeader.MenuItem temp=new ExiuListSortHeader.MenuItem();
            temp.setNode(show[i]);
            temp.setParentItem(child);
            temp.setValue(show[i]);
            items.add(temp);
        }
        child.setChildList(items);
    }
    /**
     * Area choices for the search header's area picker.
     */
    private IExiuSelectView.SelectItemModel getPermanentAreaData() {
        return Area.getSelectModel2();

    }

    /**
     * Binds one goods row with a view holder: a new row is inflated and its child views cached in
     * the tag, a recycled row reuses the cached views.
     */
    private View getGoodsItem(View convertView, Object object) {
        Viewholder2 viewholder;
        AcrProductViewModel acrProductViewModel = (AcrProductViewModel) object;
        if (convertView == null) {
            viewholder = new Viewholder2();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_mer_goods_listviewitem, null);
            viewholder.pictureView = (ImageView) convertView.findViewById(R.id.imageView1);
            viewholder.nameTextView = (TextView) convertView.findViewById(R.id.textViewname);
            viewholder.txnewprice = (TextView) convertView.findViewById(R.id.txnewprice);
            viewholder.txoldprice = (TextView) convertView.findViewById(R.id.txoldprice);
            viewholder.txpeoplenum = (TextView) convertView.findViewById(R.id.txpeoplenum);
            viewholder.goodsImageView = (ImageView) convertView.findViewById(R.id.imageViewgoods1);
            convertView.setTag(viewholder);

        } else {
            viewholder = (Viewholder2) convertView.getTag();
        }
       
        // Reset on every bind because the row may be recycled; setFlags replaces the paint flags
        // with strike-through and anti-aliasing for the old price.
        viewholder.txoldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                | Paint.ANTI_ALIAS_FLAG);
        viewholder.nameTextView.setText(acrProductViewModel.getName());
        // Appending an empty string turns the value into text so setText gets a CharSequence.
        viewholder.txnewprice.setText(acrProductViewModel.getPrice()+"");
        viewholder.txoldprice.setText(acrProductViewModel.getMarketPrice()+"");
        // Sale count framed by fixed label text.
        viewholder.txpeoplenum.setText("销量"+ acrProductViewModel.getSaleCount()+"笔");
        
        // Shows the first URL from the product pictures, with a placeholder drawable for the
        // image.
        ImageViewHelper.displayImage(viewholder.goodsImageView, ImageViewHelper.getFirstUrlFromPicStorages(acrProductViewModel.getProductPics()), R.drawable.sp_unupload);

        return convertView;
    }

    /**
     * Child views of one goods row, cached in the row's tag.
     */
    class Viewholder2 {
        ImageView pictureView;
        TextView nameTextView;
        TextView txnewprice;
        TextView txoldprice;
        TextView txpeoplenum;
        ImageView goodsImageView;
    }

    /**
     * Binds one store row with the same view holder reuse as getGoodsItem.
     */
    private View getStoreItem(View convertView, Object object) {
        Viewholder viewholder;
        AcrStoreViewModel acrStoreForSViewModel = (AcrStoreViewModel) object;
        if (convertView == null) {
            viewholder = new Viewholder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_mer_store_listviewitem, null);
            viewholder.pictureView = (ImageView) convertView.findViewById(R.id.imageView1);
            viewholder.nameTextView = (TextView) convertView.findViewById(R.id.textViewname);
            viewholder.ratingBar = (RatingBarCtrl) convertView.findViewById(R.id.rating);
            viewholder.txdistance = (TextView) convertView.findViewById(R.id.txdistance);
            viewholder.txclassification = (TextView) convertView.findViewById(R.id.txclassification);
            viewholder.storeImageView = (ImageView) convertView.findViewById(R.id.storeimageView1);
            convertView.setTag(viewholder);

        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        viewholder.nameTextView.setText(acrStoreForSViewModel.getName());
        viewholder.ratingBar.initView(3);
        viewholder.ratingBar.setInputValue(acrStoreForSViewModel.getScore());
        // The distance arrives as a string, is parsed as a double and truncated toward zero, e.g.
        // "1234.9" becomes 1234 before formatting; a non-numeric string throws
        // NumberFormatException.
        int distace = (int) Double.parseDouble(acrStoreForSViewModel.getDistance());
        viewholder.txdistance.setText(BaiduMapHelper.convertDistanceToStr(distace));
        // Main business text is passed through StringTransformUtil.getSubString before display.
        viewholder.txclassification.setText(StringTransformUtil.getSubString(acrStoreForSViewModel.getSltMainBusiness()));
        // Shows the first store picture URL, with a different placeholder than goods rows.
        ImageViewHelper.displayImage(viewholder.storeImageView, ImageViewHelper.getFirstUrlFromPicStorages(acrStoreForSViewModel.getStorePics()), R.drawable.sj_unupload);
        return convertView;
    }

    /**
     * Child views of one store row, cached in the row's tag.
     */
    class Viewholder {
        ImageView pictureView;
        TextView nameTextView;
        RatingBarCtrl ratingBar;
        TextView txdistance;
        TextView txclassification;
        ImageView storeImageView;

    }

    /**
     * Creates a new goods request from the current keyword and area text plus the user's location;
     * sort and filter choices are not set here but passed separately as filterSortMap on each
     * fetch.
     */
    private void initRequestGoodsData() {
    	queryProductRequest = new QueryProductRequest();
    	queryProductRequest.setAcrStoreId(null);
    	queryProductRequest.setAreaCode(getAreaCode());
    	queryProductRequest.setCarCode("");
    	queryProductRequest.setKeyword(KeyeditText.getText().toString());
    	queryProductRequest.setProductCategoryCode(null);
    	queryProductRequest.setQueryDistance(null);
    	queryProductRequest.setUserLocation(GisPoint.ToGisPoint());
        // A new listener replaces the previous one each time; getData reads queryProductRequest at
        // call time, so it always uses the newest request.
        GoodsexiuPullToRefreshListener = new ExiuPullToRefresh.IExiuPullToRefreshListener() {
            @Override
            public void getData(Page page, ExiuCallBack exiuCallBack) {
                ExiuNetWorkFactory.getInstance().queryAcrProduct(page, queryProductRequest,
                        exiuCallBack, filterSortMap);
            }

            @Override
            public View getItemView(int position, View convertView, ViewGroup parent, Object object) {
                return getGoodsItem(convertView, object);
            }
        };
        goodspullToRefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The click position is lowered by one before indexing getItems(), so position 1
                // maps to the first loaded product.
                AcrProductViewModel am = (AcrProductViewModel) goodspullToRefresh.getItems().get(position - 1);
                // The product id is stored on the fragment before launch, so the detail fragment
                // started next can read it under that key.
                baseFragment.put("acrProductId", am.getAcrProductId());
                baseFragment.launch(true, BaseFragment.FragmentEnum.MERGOODSDETAIL);
            }

        });
        // Binding the listener last means the list loads with the request and item click handler
        // already set.
        goodspullToRefresh.initView(GoodsexiuPullToRefreshListener);
    }

    /**
     * Store counterpart of initRequestGoodsData: a fresh store request from the keyword box, area
     * text and user location, with storefilterSortMap supplied on each fetch.
     */
    private void initRequestStoreData() {
    	queryAcrStoreForSRequest = new QueryAcrStoreForSRequest();
        queryAcrStoreForSRequest .setKeyword(KeyeditText.getText().toString());
        queryAcrStoreForSRequest.setAcrMarketId(null);
        queryAcrStoreForSRequest.setAreaCode(getAreaCode());
        queryAcrStoreForSRequest.setCarCode("");
        queryAcrStoreForSRequest.setName("");
        queryAcrStoreForSRequest.setMainStoreTypeId(1);
        queryAcrStoreForSRequest.setUserLocation(GisPoint.ToGisPoint());
        queryAcrStoreForSRequest.setProductCategoryIds(null);
        StoreiExiuPullToRefreshListener = new ExiuPullToRefresh.IExiuPullToRefreshListener() {
        	
            @Override
            public void getData(Page page, ExiuCallBack exiuCallBack) {
                
            	// Reads queryAcrStoreForSRequest when the list asks for a page, so later keyword
            	// or area edits apply to the following pages.
            	ExiuNetWorkFactory.getInstance().queryAcrStoreForS(page, queryAcrStoreForSRequest, exiuCallBack,storefilterSortMap);
            }

            public View getItemView(int position, View convertView, ViewGroup parent, Object object) {
                return getStoreItem(convertView, object);
            }
        };
        exiuPullToRefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {  //设置点击事件

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            	// As with goods, position 1 maps to the first loaded store.
            	AcrStoreViewModel am = (AcrStoreViewModel) exiuPullToRefresh.getItems().get(position - 1);
                // The store id is put on the fragment before the store detail fragment is
                // launched.
                baseFragment.put("acrStoreId", am.getAcrStoreId());
                baseFragment.launch(true, BaseFragment.FragmentEnum.MERSTOREDETAIL);
            }
        });

        exiuPullToRefresh.initView(StoreiExiuPullToRefreshListener);


    }

    /**
     * Set by the init methods and reused by the search button and area callback when they reload a
     * list without rebuilding the request.
     */
    private ExiuPullToRefresh.IExiuPullToRefreshListener StoreiExiuPullToRefreshListener;
    private ExiuPullToRefresh.IExiuPullToRefreshListener GoodsexiuPullToRefreshListener;

    private void setStoreShowSelect(String ascOrDesc, String storeSortType) {
        List<QueryStoreSortType> listSortTypes = new ArrayList<>();
        QueryStoreSortType queryStoreSortType = new QueryStoreSortType();
        queryStoreSortType.setAscOrDesc(ascOrDesc);
        queryStoreSortType.setStoreSortType(storeSortType);
        listSortTypes.add(queryStoreSortType);
        queryAcrStoreForSRequest .setQueryStoreSortType(listSortTypes);

    }
}

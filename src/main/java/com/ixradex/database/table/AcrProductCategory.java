/*
 * Stores a product category row and builds two picker trees from the stored categories. Both
 * builders take top-level rows from DBHelper.queryAcrProductCategories() and fetch each one's
 * children with level 2 and that row's code. getProductCategoryModel wraps the entity objects,
 * marks top nodes as multi-select and colors the header. getProductModel wraps only the names,
 * gives each child an icon URL and an image-loading callback, and selects the two-level view
 * class. The code field is the key that saveOrUpdate and the delete step match on.
 */
package com.ixradex.database.table;

import android.widget.ImageView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.Exiu2LevelSelectView;
import com.ixradex.component.IExiuSelectView;
import com.ixradex.database.DBHelper;
import com.ixradex.model.base.PicStorage;
import com.ixradex.util.ImageViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class AcrProductCategory extends DataSupport {
	private int id;
	/**
	 * Business key for "acrproductcategory" in getIdKey; it is also passed to the level-2 query
	 * when building child nodes.
	 */
	private long code;// 编号
	private String name;// 名称
	private int level;// 等级
	/**
	 * Filled by TableList from the first entry of photo before the row is saved.
	 */
	private String photoUrl;// 图片地址
	private List<PicStorage> photo;
	
	public static IExiuSelectView.SelectItemModel getProductCategoryModel(){
		IExiuSelectView.SelectItemModel ms5 = new IExiuSelectView.SelectItemModel();
		List<IExiuSelectView.SelectItemModel> mc = new ArrayList<IExiuSelectView.SelectItemModel>();
		List<AcrProductCategory> lv1Data = DBHelper.queryAcrProductCategories();
		for(int i=0;i<lv1Data.size();i++){
			IExiuSelectView.SelectItemModel ms = new IExiuSelectView.SelectItemModel();
			ms.setNode(lv1Data.get(i));
			// Only top-level nodes are marked multi; their children are left at the model's
			// default.
			ms.setMulti(true);
			ms.setParentModel(ms5);
			mc.add(ms);
			List<IExiuSelectView.SelectItemModel> mc2 = new ArrayList<IExiuSelectView.SelectItemModel>();
			// One query runs per top-level row, so building the tree costs one query plus one per
			// top-level row.
			List<AcrProductCategory> lv2Data = DBHelper.queryAcrProductCategories(2,lv1Data.get(i).getCode());
			for(int j=0;j<lv2Data.size();j++){
				IExiuSelectView.SelectItemModel ms2 = new IExiuSelectView.SelectItemModel();
				ms2.setParentModel(ms);
				ms2.setNode(lv2Data.get(j));
				mc2.add(ms2);
			}
			ms.setChildList(mc2);
		}
		ms5.setChildList(mc);
		// Unlike getProductModel, this tree sets no head title and no view class, only the header
		// color.
		ms5.setHeaderColor(BaseActivity.getMainColor());
		return ms5;
	}
	
	public static IExiuSelectView.SelectItemModel getProductModel() {
		IExiuSelectView.SelectItemModel ms5 = new IExiuSelectView.SelectItemModel();
		ms5.setHeadTitle("商品类别");
		List<AcrProductCategory> categorts = DBHelper.queryAcrProductCategories();
		List<IExiuSelectView.SelectItemModel> mc = new ArrayList<IExiuSelectView.SelectItemModel>();
		IExiuSelectView.SelectItemModel ms = null;
		for (AcrProductCategory productCategory : categorts) {
			ms = new IExiuSelectView.SelectItemModel();
			// Nodes here hold the name string, not the entity, so a selection yields names rather
			// than codes.
			ms.setNode(productCategory.getName());
			ms.setParentModel(ms5);
			List<IExiuSelectView.SelectItemModel> mc2 = new ArrayList<IExiuSelectView.SelectItemModel>();
			IExiuSelectView.SelectItemModel ms2 = null;
			List<AcrProductCategory> queryAcrProductCategories = DBHelper.queryAcrProductCategories(2, productCategory.getCode());
			for (AcrProductCategory productCategory2 : queryAcrProductCategories) {
				ms2 = new IExiuSelectView.SelectItemModel();
				ms2.setNode(productCategory2.getName());
				// The icon URL is the photoUrl copied from the first photo; it can be null when no
				// photo was present.
				ms2.setIconUrl(productCategory2.getPhotoUrl());
				ms2.setShowIconListener(new IExiuSelectView.SelectItemModel.ShowIconListener() {
					@Override
					public void showIcon(ImageView iv, String url) {
						// The callback loads the URL into the given ImageView and falls back to
						// the qc_unupload drawable.
						ImageViewHelper.displayImage(iv, url, R.drawable.qc_unupload);
					}
				});
				ms2.setParentModel(ms);
				mc2.add(ms2);
			}
			ms.setChildList(mc2);
			// Each top node is added to mc only after its child list is attached.
			mc.add(ms);
		}
		// Selects Exiu2LevelSelectView as the view class for this tree.
		ms5.setiExiuSelectViewClass(Exiu2LevelSelectView.class);
		ms5.setChildList(mc);
		return ms5;
	}
 
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getCode() {
		return code;
	}

	public void setCode(long code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
	
	public List<PicStorage> getPhoto() {
		return photo;
	}

	public void setPhoto(List<PicStorage> photo) {
		this.photo = photo;
	}
	
	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	@Override
	public String toString() {
		// Returns name, which the object-holding nodes of getProductCategoryModel carry.
		return this.getName();
	}

}

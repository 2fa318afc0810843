/*
 * Edits a product's description as an ordered mix of text and pictures. Its inputs come from the
 * values stored under "isEdit", "model" and "desc", and are handed to a picture-list control. When
 * that control reports the finished list, new bitmaps are uploaded first and the returned paths
 * are written back into the list in place. Every non-empty entry then becomes a DescInfo marked
 * Text or Picture, which is set on the model and on the static ListdescInfos before the fragment
 * pops itself. The static descInfos list is shared by the callbacks and helpers, which read and
 * change it in place.
 */
package com.ixradex.fragment.product;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuPictureListControl2;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.photo.ExiuPhotoHandler;
import com.ixradex.component.utils.ExiuBitmap;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrproduct.AcrProductViewModel;
import com.ixradex.model.acrproduct.DescInfo;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.EnumDescType;
import com.ixradex.model.enums.EnumUploadPicType;
import com.ixradex.util.BitmapUtil;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AcrProductDescFragment extends BaseFragment {
    private List<PicStorage> pics = new ArrayList<PicStorage>();
    /**
     * Current description entries in display order: text strings, already stored PicStorage items,
     * and ExiuBitmap items not yet uploaded. The control's list replaces it on completion, and
     * getListObject edits it in place.
     */
    private static List<Object> descInfos;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.id_backView) {
                popStack();
            }
        }
    };
    private static ExiuPictureListControl2 m_upLoadPic;
    // 是否可编辑
    private static boolean getIsEdit = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.exiu_product_desc, null);
        // The stored "isEdit" value is unboxed here, so it must be present as a Boolean; likewise
        // "desc" must be present, since its toString is logged next.
        getIsEdit = (Boolean) get("isEdit");
        final AcrProductViewModel model = (AcrProductViewModel) get("model");
        descInfos = (List<Object>) get("desc");
        Log.w("ff", "----urlList------------" + descInfos.toString());
        ExiuViewHeader1 header1 = (ExiuViewHeader1) view
                .findViewById(R.id.descproductheader);
        m_upLoadPic = (ExiuPictureListControl2) view
                .findViewById(R.id.uploadpic2);
        m_upLoadPic
                .setOnclickCompleteListen(new ExiuPictureListControl2.OnclickCompleteListen() {

                    @Override
                    public void getListData(List<Object> result) {
                        // The control's list replaces the shared one before any upload starts, so
                        // getListObject later patches exactly this list.
                        descInfos = result;

                        final ExiuCallBack exiuCallBack = new ExiuCallBack() {
                            @Override
                            public void onSuccess(Object result) {
                                // The upload callback receives the stored pictures in upload
                                // order; a null result leaves the page open with nothing saved.
                                List<PicStorage> urlList = (List<PicStorage>) result;
                                if (urlList != null) {
                                    // Bitmap slots are first swapped for marked path strings, then
                                    // empty entries are dropped and the rest converted. The chain
                                    // runs twice, so the shared list and the model each get their
                                    // own DescInfo list.
                                    setListdescInfos(getDescInfos(
                                            getDesc(getListObject(urlList))));
                                    model.setDesc(getDescInfos(
                                            getDesc(getListObject(urlList))));
                                    ToastUtil.showShort(BaseActivity.getActivity(), "产品描述上传成功");
                                    popStack();
                                }
                            }
                        };

                        // Bitmaps present: upload, then save in the callback. A single non-empty
                        // string is saved with no upload. A single empty string only shows a
                        // toast. Any other shape, such as several strings and no picture, is saved
                        // without upload, or shows the toast when every string is empty.
                        if (result != null) {
                            // Only ExiuBitmap entries are collected for upload; every other entry
                            // is kept as it stands.
                            List<PicStorage> picStorages = getListBitmap(result);
                            if (picStorages != null
                                    && !picStorages.isEmpty()) {
                                ImageViewHelper.uploadPicStorages(picStorages, exiuCallBack);
                            } else if (result.size() == 1
                                    && result.get(0) instanceof String
                                    && !result.get(0).equals("")) {
                                List<String> strings = new ArrayList<String>();
                                strings.add((String) result.get(0));
                                setListdescInfos(getDescInfos(strings));
                                model.setDesc(getDescInfos(strings));
                                popStack();
                            } else if (result.size() == 1
                                    && result.get(0) instanceof String
                                    && ((String) result.get(0)).equals("")) {
                                ToastUtil.showShort(BaseActivity.getActivity(), "亲，你还没添加描述");
                            } else {
                                List<String> strings = getDesc(result);
                                if (strings.isEmpty()) {
                                    ToastUtil.showShort(BaseActivity.getActivity(), "亲，你还没添加描述");
                                } else {
                                    setListdescInfos(getDescInfos(strings));
                                    model.setDesc(getDescInfos(strings));
                                    popStack();
                                }
                            }
                        }
                    }
                });
        // Collects the already stored pictures of the incoming list into pics before the list is
        // handed to the control.
        split();
        m_upLoadPic.initView(new ExiuPhotoHandler(), getIsEdit, descInfos);
        header1.initView("产品描述", 0, clickListener);
        return view;
    }

    private void split() {
        for (Object object : descInfos) {
            if (object instanceof PicStorage) {
                pics.add((PicStorage) object);
            }
        }
    }

    /**
     * Static, shared by every instance: the product form starts it from the product it opens (none
     * for a new one), and a completed description replaces it.
     */
    public static List<DescInfo> ListdescInfos;

    public static List<DescInfo> getListdescInfos() {
        return ListdescInfos;
    }

    public void setListdescInfos(List<DescInfo> listdescInfos) {
        ListdescInfos = listdescInfos;
    }

    // 图片转换
    private List<PicStorage> getListBitmap(List<Object> bitList) {
        List<PicStorage> bitmaps = new ArrayList<PicStorage>();
        for (int i = 0; i < bitList.size(); i++) {
            if (bitList.get(i) instanceof ExiuBitmap) {
                // Each ExiuBitmap is handled as a PicStorage and tagged ProductDesc as its upload
                // type; only the order of the bitmaps is kept, not their positions in the source
                // list.
                PicStorage ps = (PicStorage) bitList.get(i);
                ps.setType(EnumUploadPicType.ProductDesc);
                bitmaps.add(ps);
            }
        }
        return bitmaps;
    }

    private List<PicStorage> getListPicStorage(List<ExiuBitmap> bitList) {
        BitmapUtil.convertExiuBitmap2PicStorage(bitList, pics,
                EnumUploadPicType.ProductDesc);
        return pics;
    }

    // 保存图片地址
    private List<Object> getListObject(List<PicStorage> ps) {
        // Here j walks the upload results while i walks the list: the j-th stored picture fills
        // the j-th ExiuBitmap slot, so the upload must return one result per bitmap in the same
        // order. Example: ["a", bmp1, bmp2] with results p1 and p2 becomes ["a", "exiuPicDesc" +
        // p1's path, "exiuPicDesc" + p2's path]. A null or empty result list leaves the list
        // unchanged.
        int j = 0;
        if (ps != null && ps.size() > 0) {
            for (int i = 0; i < descInfos.size(); i++) {
                if (descInfos.get(i) instanceof ExiuBitmap) {
                    descInfos.set(i, "exiuPicDesc" + ps.get(j++).getPicPath());
                }
            }
        }
        Log.w("ff", "----descInfos------------" + descInfos);
        return descInfos;
    }

    // 去掉空项,只保留非空的文字与图片路径
    public List<String> getDesc(List<Object> descInfos) {
        List<String> listUrl = new ArrayList<String>();
        for (int i = 0; i < descInfos.size(); i++) {
            // Every non-null entry is cast to String, so by this point each picture must already
            // be a marked path string. Nulls and empty strings are skipped, e.g. ["", "hi", null]
            // gives ["hi"].
            if (descInfos.get(i) != null) {
                String descStr = (String) descInfos.get(i);
                if (!"".equals(descStr)) {
                    listUrl.add(descStr);
                }
            }
        }
        Log.w("ff", "----listUrl------------" + listUrl.toString());
        return listUrl;
    }

    // 将纯粹的文字与图片路径放在集合中
    public List<DescInfo> getDescInfos(List<String> str) {
        List<DescInfo> descInfos = new ArrayList<DescInfo>();
        for (int i = 0; i < str.size(); i++) {
            DescInfo descInfo = new DescInfo();
            // A string containing the marker is a picture, and its first 11 characters (the length
            // of "exiuPicDesc") are cut off, so "exiuPicDesc/a.jpg" stores "/a.jpg". Any other
            // string is text stored as is.
            if (str.get(i).contains("exiuPicDesc")) {
                descInfo.setType(EnumDescType.Picture);
                descInfo.setContent(str.get(i).substring(11));
            } else {
                descInfo.setType(EnumDescType.Text);
                descInfo.setContent(str.get(i));
            }
            descInfos.add(descInfo);
        }
        LogUtil.w("ff", "descInfos---------" + descInfos);
        return descInfos;
    }
}

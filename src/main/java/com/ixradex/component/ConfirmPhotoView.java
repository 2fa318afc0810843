/*
 * Lets the user pick a photo for one kind of verification document, uploads it, and announces the
 * result through a local broadcast. initView fixes the document type, inflates the layout, shows a
 * placeholder picked by that type, and makes a tap on it open the photo handler's menu with this
 * view as listener. The handler then calls onPhotoChange, which uploads the picture. On success it
 * records ID-card and driver-license pictures on the user from Const and broadcasts an action
 * named for the type, with the picture path under "path".
 */
package com.ixradex.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.component.interfaces.PhotoChangeListener;
import com.ixradex.component.photo.ExiuPhotoHandler;
import com.ixradex.component.utils.ExiuBitmap;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.EnumUploadPicType;
import com.ixradex.util.ImageViewHelper;

import java.util.ArrayList;
import java.util.List;

public class ConfirmPhotoView extends RelativeLayout implements
		PhotoChangeListener {

	/**
	 * Document type codes passed to initView; each chooses the placeholder image and the broadcast
	 * action sent after upload.
	 */
	public static final int ID_CARD=0;
	public static final int DRIVER_LICENSE=1;
	public static final int CAR_LICENSE=2;
	public static final int CAR_PHOTO=3;
	public static final int INSURANCE_PHOTO=4;

	private Activity mActivity;
	private ExiuPhotoHandler mPhotoHandler;

	private ImageView photo;
	protected int mPictureType;
	private int mType;

	public ConfirmPhotoView(Context context) {
		super(context);
	}

	public ConfirmPhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initView(Activity activity, View wrapView, int type,
			int requstCode) {
		this.mActivity = activity;
		this.mType = type;
		mPhotoHandler = new ExiuPhotoHandler();
		View view = View.inflate(getContext(), R.layout.view_photo_confirm,
				this);
		
		photo=(ImageView) view.findViewById(R.id.photo);
		ImageView desc=(ImageView) view.findViewById(R.id.desc);
		
		// Only the car-photo type gets the explain3 description image; every other type shares
		// indieate.
		if(type==CAR_PHOTO){
			desc.setImageResource(R.drawable.explain3);
		}else{
			desc.setImageResource(R.drawable.indieate);
		}
		
		
		switch (type) {
		case ID_CARD:
			photo.setImageResource(R.drawable.card_w);
			break;
		case DRIVER_LICENSE:
			photo.setImageResource(R.drawable.driving_w);
			break;
		case CAR_LICENSE:
			photo.setImageResource(R.drawable.papers_w);
			break;
		case CAR_PHOTO:
			photo.setImageResource(R.drawable.explm_image_w);
			break;
		case INSURANCE_PHOTO:	//保险相关
			photo.setImageResource(R.drawable.vehicle);
			break;

		default:
			break;
		}
		
		photo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// showMenu receives this view as the PhotoChangeListener, so the chosen picture
				// comes back through onPhotoChange.
				mPhotoHandler.showMenu(ConfirmPhotoView.this);
			}
		});
	}

	@Override
	public void onPhotoChange(ExiuBitmap exiuBitmap) {
		// The picture must arrive as a PicStorage, since it is cast directly before being tagged
		// as a user-authentication upload.
		final PicStorage ps=(PicStorage) exiuBitmap;
		final List<PicStorage> list = new ArrayList<PicStorage>();
		
		ps.setType(EnumUploadPicType.UserAuthen);
		list.add(ps);
		ImageViewHelper.uploadPicStorages(list, new ExiuCallBack<List<PicStorage>>() {

			@Override
			public void onSuccess(List<PicStorage> result) {
				ToastUtil.showShort(mActivity, "上传成功");
				// The broadcast path is read from the same object that was uploaded, once the
				// upload callback reports success.
				String picPath=ps.getPicPath();
				
				Intent intent = null;
				switch (mType) {
				case ID_CARD:
					// The one-element list holding the uploaded picture is stored on the user for
					// this type and for DRIVER_LICENSE; the other types only broadcast.
					Const.getUSER().setIdNumberPic(list);
					intent = new Intent("UPDATE_USER_ID_CARD");
					break;
				case DRIVER_LICENSE:
					Const.getUSER().setDriverLicensePic(list);
					intent = new Intent("UPDATE_USER_DRIVING_LICENCE");		
					break;
				case CAR_LICENSE:
					intent = new Intent("UPDATE_USER_DRIVE_LICENCE");
					break;
				case CAR_PHOTO:
					intent = new Intent("UPDATE_USER_CAR");
					break;
				case INSURANCE_PHOTO:		//保险相关
					intent = new Intent("UPDATE_USER_INSURANCE");
					break;
				default:
					break;
				}
				
				intent.putExtra("path", picPath);
				LocalBroadcastManager.getInstance(getContext()).sendBroadcast(
						intent);
			}
		});
	}
	
	
	
}

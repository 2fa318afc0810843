/*
 * Builds an editable vertical list that mixes photos and text rows. Both are kept in one shared
 * List<Object>: each String entry becomes an EditText row, and each ExiuBitmap entry becomes a
 * photo row with change and delete buttons. initView must run first, since it seeds the list,
 * inflates the layout, wires the adapter and the two buttons, and adds the view here. Photos come
 * back through onPhotoChange after the PhotoHandler menu is shown; each one is either appended
 * with a fresh text row after it or replaces the photo at mposition. The Complete button hands
 * that same live list to the registered OnclickCompleteListen.
 */
package com.ixradex.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixradex.component.interfaces.PhotoChangeListener;
import com.ixradex.component.interfaces.PhotoHandler;
import com.ixradex.component.utils.ExiuBitmap;
import com.ixradex.component.validator.IValiator;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义图片文字列表控件2
 */

public class ExiuPictureListControl2 extends LinearLayout implements
		IExiuControl<List<Object>>, PhotoChangeListener {

	private View m_mainView;
	private static final int GETPHOTO_OK = 1;
	private static final int TAKEPHOTO_OK = 2;
	private static final int ZOOMPHOTO_OK = 3;
	private PhotoHandler mPhotoHandler;
	private PictureItemAdapter pictureItemAdapter;
	private ListView listView;
	/**
	 * This list is shared by reference with the adapter, so edits made in rows and deletions land
	 * here directly.
	 */
	private List<Object> listpictureWord = new ArrayList<Object>();// 存图片文字的列表
	/**
	 * Holds the index of the photo row whose change button was last tapped, read by onPhotoChange
	 * when IsChange is true; it is -1 until a change button is used.
	 */
	private int mposition = -1;
	/**
	 * When true, the next photo replaces the entry at mposition instead of being appended. It is
	 * set by a row's change button and cleared by the add button or after a replacement.
	 */
	private boolean IsChange = false;

	public void setOnclickCompleteListen(
			OnclickCompleteListen onclickCompleteListen) {
		this.onclickCompleteListen = onclickCompleteListen;
	}

	/**
	 * The Complete button calls this without a null check, so it must be set before Complete can
	 * be tapped.
	 */
	public OnclickCompleteListen onclickCompleteListen;

	public static interface OnclickCompleteListen {
		public void getListData(List<Object> listData);
	}

	public ExiuPictureListControl2(Context context, AttributeSet attrs) {
		super(context, attrs);
		final TypedArray typedArray = getContext()
				.obtainStyledAttributes(attrs,
						R.styleable.ExiuPictureListEdit, 0, 0);

		typedArray.recycle();
	}

	// 外部Activity要显示时调用
	@SuppressLint("InflateParams")
	public void initView(final PhotoHandler photoHandler, boolean isEdit,
			List<Object> listData) {
		// When editing with non-empty data, the caller's own list object is adopted, so later
		// edits mutate it. Otherwise one empty string is appended, giving a single blank text row
		// (for example, isEdit true with an empty listData still yields [""]).
		if (isEdit && listData != null && listData.size() > 0) {
			listpictureWord = listData;
		} else {
			listpictureWord.add("");
		}

		mPhotoHandler = photoHandler;
		LayoutInflater mInflater = LayoutInflater.from(getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// The view is inflated without a parent, so its size comes from lp when it is added at the
		// end of this method.
		m_mainView = mInflater.inflate(R.layout.component_listview, null);

		listView = (ListView) m_mainView.findViewById(R.id.listView1);

		pictureItemAdapter = new PictureItemAdapter(getContext(),
				listpictureWord);
		pictureItemAdapter.setDataList(listpictureWord);
		listView.setAdapter(pictureItemAdapter);

		Button btnPicture = (Button) m_mainView
				.findViewById(R.id.buttonpicture);
		Button btnComplete = (Button) m_mainView
				.findViewById(R.id.buttonComplete);
		// 点击事件
		btnPicture.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the flag makes the photo returned from this menu be appended rather
				// than replace a row.
				IsChange = false;
				photoHandler.showMenu(ExiuPictureListControl2.this);
			}
		});
		btnComplete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getInputValue();
				// The live list is passed, not a copy, so the receiver sees later edits and can
				// alter this control's data.
				onclickCompleteListen.getListData(listpictureWord);
			}
		});

		addView(m_mainView, lp);

	}

	/**
	 * 自定义ListView的适配器
	 */

	private class PictureItemAdapter extends BaseAdapter {

		List<Object> dataList;
		private final static int TYPE_STRING = 0;
		private final static int TYPE_BITMAP = 1;
		private int type = -1;
		private boolean IsShow;

		public PictureItemAdapter(Context context, List<Object> mdataList) {
			dataList = mdataList;
		}

		@Override
		public int getItemViewType(int position) {
			// The row type is chosen by the entry's runtime class: a String gives an EditText row
			// and an ExiuBitmap gives a photo row.
			if (dataList.get(position) instanceof String) {
				return TYPE_STRING;
			} else if (dataList.get(position) instanceof ExiuBitmap) {
				return TYPE_BITMAP;
			}
			return 100;
		}

		@Override
		public int getViewTypeCount() {
			return 5;
		}

		public void setDataList(List<Object> mdataList) {
			this.dataList = mdataList;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// ListView recycles views by this type, so a non-null convertView in each branch was
			// built by that same branch and its tag holds the matching holder.
			type = getItemViewType(position);

			if (type == TYPE_BITMAP) {
				ViewHolder holder;
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = LayoutInflater.from(getContext()).inflate(
							R.layout.component_exiupicturelistcontrol2, null);
					holder.frameLayout = (FrameLayout) convertView
							.findViewById(R.id.frame1);
					holder.Imageview = (ImageView) convertView
							.findViewById(R.id.imageViewphotos);
					holder.changeButton = (Button) convertView
							.findViewById(R.id.imageViewchange);
					holder.deleteButton = (Button) convertView
							.findViewById(R.id.imageViewdelete);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				ExiuBitmap bm = (ExiuBitmap) dataList.get(position);
				// Drawing is delegated to the bitmap's own listener, which fills the holder's
				// ImageView.
				bm.getListener().display(holder.Imageview, null);

				// 点击事件
				holder.changeButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mPhotoHandler.showMenu(ExiuPictureListControl2.this);
						// onPhotoChange reads these two fields when the chosen photo arrives, to
						// overwrite this exact row.
						mposition = position;
						IsChange = true;
					}
				});

				holder.deleteButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Removes the photo, then removes again at the same index. That second
						// removal takes the entry that slid into the slot only when it is a text
						// row, as added right after the photo in onPhotoChange. If the photo was last,
						// only the photo goes.
						dataList.remove(position);
						if (dataList != null && dataList.size() > 0
								&& position < dataList.size()
								&& dataList.get(position) instanceof String) {
							dataList.remove(position);
						}
						notifyDataSetChanged();
					}
				});
			} else if (type == TYPE_STRING) {

				ViewHolder2 viewHolder2;
				if (convertView == null) {
					viewHolder2 = new ViewHolder2();
					convertView = LayoutInflater.from(getContext()).inflate(
							R.layout.component_editview, null);
					viewHolder2.wordEditText = (EditText) convertView
							.findViewById(R.id.editText1);
					viewHolder2.deleteButton = (Button) convertView
							.findViewById(R.id.detele);
					// The watcher is created once per EditText and later retargeted with
					// setPosition, so a recycled EditText writes into its current row.
					viewHolder2.watcher = new EtTextChanged(position);
					viewHolder2.wordEditText.addTextChangedListener(
							viewHolder2.watcher);
					convertView.setTag(viewHolder2);

				} else {
					viewHolder2 = (ViewHolder2) convertView.getTag();
				}
				// The position must be updated before setText, because setText fires
				// afterTextChanged; otherwise the text would be written into the row this view
				// showed previously.
				viewHolder2.watcher.setPosition(position);

				viewHolder2.wordEditText.setText((String) dataList
						.get(position));

				viewHolder2.deleteButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Only the text entry is removed; an adjacent photo stays.
						dataList.remove(position);
						IsShow = false;
						notifyDataSetChanged();
					}
				});
			}
			// The container's enabled state is copied onto each row, so rows built after
			// setEditable(false) are disabled too.
			if (convertView != null) {
				setEnabledRecursive(convertView, m_mainView.isEnabled());
			}
			return convertView;

		}

		class EtTextChanged implements TextWatcher {

			private int position;

			public EtTextChanged(int position) {
				this.position = position;
			}

			public void setPosition(int position) {
				this.position = position;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The cast to String holds because this watcher is only attached to text rows.
				Object object = getItem(position);

				String strNumber = (String) object;
				// The trimmed text is compared against the stored value, and the list is written
				// only when they differ. For example, typing "abc " stores "abc".
				if (!strNumber.equals(s.toString().trim())) {
					dataList.set(position, s.toString().trim());// 保存修改的内容
				}
			}

		}

		class ViewHolder2 {
			EditText wordEditText;
			Button deleteButton;
			EtTextChanged watcher;

		}
	}

	class ViewHolder {
		FrameLayout frameLayout;
		ImageView Imageview;
		Button changeButton;
		Button deleteButton;

		Button editButton;

	}

	/**
	 * 接收拍照或者相册返回数据
	 */
	@Override
	public void onPhotoChange(ExiuBitmap bitmap) {
		// A null bitmap is ignored.
		if (bitmap != null) {
			if (!IsChange) {
				// A photo is always followed by a new empty text row, the pairing the photo delete
				// handler relies on. For example, [""] becomes ["", photo, ""].
				listpictureWord.add(bitmap);
				listpictureWord.add("");
				pictureItemAdapter.setDataList(listpictureWord);
				pictureItemAdapter.notifyDataSetChanged();
			} else {
				// A replacement keeps the text row that follows the photo and clears the flag so
				// the next photo appends.
				listpictureWord.set(mposition, bitmap);
				pictureItemAdapter.notifyDataSetChanged();
				IsChange = false;
			}
		}
	}

	@Override
	public void setEditable(boolean isEdit) {
		// m_mainView exists only after initView, so this must be called after it.
		setEnabledRecursive(m_mainView, isEdit);
	}

	/**
	 * Sets the enabled state on the view and, depth-first, on every descendant.
	 */
	private static void setEnabledRecursive(View view, boolean enabled) {
		view.setEnabled(enabled);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				setEnabledRecursive(group.getChildAt(i), enabled);
			}
		}
	}

	@Override
	public List<Object> getInputValue() {
		// Returns the live shared list, not a copy.
		return listpictureWord;
	}

	@Override
	public void setInputValue(List<Object> v) {
		if (listpictureWord == null) {
			listpictureWord = v;
		}
	}

	@Override
	public void cleanInput() {
	}

	private IValiator validator;

	@Override
	public void setValiator(IValiator v) {
		validator = v;
	}

	@Override
	public String validateCtrlInput() {
		// Returns null when no validator is set; otherwise it returns whatever the validator
		// reports.
		return validator != null ? validator.validateInput() : null;
	}

	@Override
	public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listen) {
	}
}

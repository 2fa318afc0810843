/*
 * Binds a list of pictures to square image cells made in code and loads each one through
 * ImageViewHelper. Taps go to an optional listener together with the tapped cell's position.
 */
package com.ixradex.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixradex.R;
import com.ixradex.model.base.PicStorage;
import com.ixradex.util.ImageViewHelper;

import java.util.List;

/**
 * One image per picture, side by side, for RecyclerViewRealizeGallery; a tap reports its position.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
	private final Context mContext;
	/**
	 * The list is held, not copied, so changes the caller makes to it only show after the adapter
	 * is notified.
	 */
	private final List<PicStorage> mDatas;
	private OnItemClickLitener mOnItemClickLitener;

	public interface OnItemClickLitener {
		void onItemClick(View view, int position);
	}

	public GalleryAdapter(Context context, List<PicStorage> datas) {
		mContext = context;
		mDatas = datas;
	}

	public void setOnItemClickLitener(OnItemClickLitener listener) {
		mOnItemClickLitener = listener;
	}

	@Override
	public int getItemCount() {
		// A null list shows no cells.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Cells are 80dp squares. The side margins of 5 are raw pixels.
		int size = (int) (80 * mContext.getResources().getDisplayMetrics().density);
		ImageView imageView = new ImageView(mContext);
		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
		params.setMargins(5, 0, 5, 0);
		imageView.setLayoutParams(params);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return new ViewHolder(imageView);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		ImageViewHelper.displayImage(holder.image, mDatas.get(position).getPicPath(), Integer.valueOf(R.drawable.sp_unupload));
		// Each time a holder is bound again, a new click listener replaces the old one.
		holder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickLitener != null) {
					// The position is read at tap time, so it stays correct after items move. A
					// cell that has been removed reports RecyclerView.NO_POSITION.
					mOnItemClickLitener.onItemClick(v, holder.getAdapterPosition());
				}
			}
		});
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		final ImageView image;

		public ViewHolder(ImageView view) {
			super(view);
			image = view;
		}
	}
}

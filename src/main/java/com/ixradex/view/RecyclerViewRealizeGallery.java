/*
 * Shows a list of pictures as a horizontal strip. The constructor fixes the padding and a
 * horizontal linear layout. initView then installs an adapter over the given list, and a tap on an
 * item stores the list, the tapped index and a title on the fragment before launching the picture
 * display fragment.
 */
package com.ixradex.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.owner.rent.RentalConditionShowFrament;
import com.ixradex.model.base.PicStorage;

import java.util.List;

public class RecyclerViewRealizeGallery extends RecyclerView {
    /**
     * This is the only constructor and it takes an AttributeSet, so the view is meant to be
     * created from layout XML.
     */
    public RecyclerViewRealizeGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setPadding takes pixel values, so this padding does not scale with screen density.
        setPadding(5, 10, 5, 10);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(linearLayoutManager);
    }

    public void initView( final BaseFragment fragment,final  List<PicStorage> imgs)
    {
        // Each call builds a new adapter that replaces the previous one, and the click handler
        // keeps a reference to this exact list.
        final GalleryAdapter galleryAdapter = new GalleryAdapter(getContext(), imgs);
        setAdapter(galleryAdapter);
        galleryAdapter.setOnItemClickLitener(new GalleryAdapter.OnItemClickLitener() {
            @Override
            public void
            onItemClick(View view, int position) {
                // The full list and the tapped position are stored under these keys before the
                // launch, so the launched fragment receives both along with the header title.
                fragment.put("condition_pics", imgs);
                fragment.put("condition_position", position);
                fragment.put("headerTitle", "车况图片");
                fragment.launch(true, RentalConditionShowFrament.class);
            }
        });
    }
}

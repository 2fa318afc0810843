/*
 * Shows one car for a move-car request, with its plate number and first picture, and offers two
 * actions: opening a chat with the car's user or sending a move-car notification that carries the
 * message passed to initView. initView does nothing when model is null, so the layout, buttons and
 * fields are then never set up. The click handlers read mModel and mMsg and therefore depend on
 * initView having stored them.
 */
package com.ixradex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.account.UserCarViewModel;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.movecar.MoveCarNotifyRequest;
import com.ixradex.model.movecar.MoveCarNotifyResponse;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.rc.plugin.MsgPlugin;
import com.ixradex.util.ImageViewHelper;

import java.util.List;

public class OwnerMoveEnteredView extends RelativeLayout
{
    private BaseFragment mBaseFragment;
    private UserCarViewModel mModel;
    /**
     * Message text carried by the notification sent from requestNotify.
     */
    private String mMsg;

    public OwnerMoveEnteredView(Context context) {
        super(context);
    }

    public OwnerMoveEnteredView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initView(BaseFragment baseFragment, UserCarViewModel model, String msg)
    {
        if(model != null)
        {
            this.mBaseFragment = baseFragment;
            this.mModel = model;
            this.mMsg = msg;

            View movrAllyView = inflate(getContext(), R.layout.view_owner_s_move_entered, null);
            addView(movrAllyView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));


            movrAllyView.findViewById(R.id.move_online_btn).setOnClickListener(onClickListener);
            movrAllyView.findViewById(R.id.move_notify_btn).setOnClickListener(onClickListener);
            TextView carNumberTv = (TextView)movrAllyView.findViewById(R.id.car_number_text);
            carNumberTv.setText(model.getCarNumber());

            ImageView carImg = (ImageView)movrAllyView.findViewById(R.id.car_img);
            requestImg(carImg, model.getCarPics());
        }
    }

    private void requestImg(ImageView imageView, List<PicStorage> carPics)
    {
        // Uses the first picture URL and passes null as the fallback image.
        ImageViewHelper.displayImage(imageView,ImageViewHelper.getFirstUrlFromPicStorages(carPics),null);
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.move_online_btn) {
                // The chat target id is the car user's id with the prefix "c_", e.g. user 42 gives
                // "c_42".
                MsgPlugin.ImSupport("c_","c_"+mModel.getUserId(),mModel.getUserId());
            } else if (id == R.id.move_notify_btn) {
                requestNotify();
            }
        }


    };

    /**
     * The sender is the current user's id and the car is identified by its plate number only. Only
     * onSuccess is overridden here, and it shows a short toast; other outcomes go to
     * ExiuCallBack's own handling.
     */
    private void requestNotify()
    {
        MoveCarNotifyRequest mo = new MoveCarNotifyRequest();
        mo.setUserId(Const.getUSER().getUserId());
        mo.setCarNumber(mModel.getCarNumber());
        mo.setMessage(mMsg);
        ExiuNetWorkFactory.getInstance().moveCarNotify(mo, new ExiuCallBack<MoveCarNotifyResponse>(){
            @Override
            public void onSuccess(MoveCarNotifyResponse response)
            {
                ToastUtil.showShort(getContext(), "已通知对方");
            }
        });
    }
}

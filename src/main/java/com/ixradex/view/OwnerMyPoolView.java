/*
 * Lists the user's carpool contacts in a pull-to-refresh list. Each row shows the contact's name,
 * avatar and combined carpool count, plus a button that opens a chat with that contact. When the
 * list is empty, a placeholder with a button takes its place, and that button opens the route pool
 * screen with the type given to initView. initView must run before request, since request uses the
 * mListView that initView assigns.
 */
package com.ixradex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.common.CircleImageView;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.carpool.ContactViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.rc.plugin.MsgPlugin;
import com.ixradex.util.ImageViewHelper;

public class OwnerMyPoolView extends LinearLayout
{
    private BaseFragment mBaseFragment;
    private ExiuPullToRefresh mListView;

    /**
     * Route type from initView, passed on as OwnerRouteType when the empty-list button opens the
     * route pool screen.
     */
    private int type;


    public OwnerMyPoolView(Context context)
    {
        super(context);
    }

    public OwnerMyPoolView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void initView(BaseFragment baseFragment, int type)
    {
        this.type=type;
        this.mBaseFragment = baseFragment;
        View myPoolAllyView = inflate(getContext(), R.layout.view_owner_mypool, null);
        addView(myPoolAllyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        final View contentView = inflate(getContext(), R.layout.view_my_pool_list_none, null);
        contentView.findViewById(R.id.go_pool_btn).setOnClickListener(onClickListener);
        // Looked up on this view, which works because myPoolAllyView has just been added as a
        // child.
        mListView= (ExiuPullToRefresh) findViewById(R.id.my_pool_list);

        ((ViewGroup)mListView.getParent()).addView(contentView);
        // The placeholder is first added to the list's parent so that setEmptyView has an attached
        // view to show when the list has no items.
        mListView.setEmptyView(contentView);
        request();
    }

    public void request()
    {
        mListView.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener()
        {
            @Override
            public void getData(Page pageInfo, ExiuCallBack back)
            {
              ExiuNetWorkFactory.getInstance().carpoolQueryContact(pageInfo,true,back);

            }

            @Override
            public View getItemView(int position, View convertView, ViewGroup parent, Object item)
            {
                return getCellView(position, convertView, parent, item);
            }
        });
    }

    private View getCellView(int position, View convertView, ViewGroup parent, Object item)
    {
        ViewHolder holder = null;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflate(getContext(), R.layout.view_owner_mypool_list_item, null);
            holder.mPoolAvatar = (CircleImageView) convertView.findViewById(R.id.my_pool_avatar);
            holder.mPoolName = (TextView) convertView.findViewById(R.id.my_pool_name);
            holder.mPoolCount = (TextView) convertView.findViewById(R.id.my_pool_count);
            holder.mPoolChatBtn = (Button) convertView.findViewById(R.id.my_pool_chat_btn);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        final ContactViewModel model= (ContactViewModel) item;
        holder.mPoolName.setText(model.getContactRealName());
        // Counts both roles, e.g. 2 rides as passenger and 3 as car owner give "互拼5次".
        int total = model.getAsPassengerTimes()+model.getAsCarOwnerTimes();
        holder.mPoolCount.setText("互拼"+total+"次");

        // The listener is rebound on every bind so that a recycled row chats with its current
        // contact, not with the one it showed before.
        holder.mPoolChatBtn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                MsgPlugin.ImSupport("c_","c_"+model.getContactUserId(),model.getContactUserId());
            }
        });

        requestImg(holder,model);
        return convertView;
    }

    private void requestImg(ViewHolder holder, ContactViewModel model)
    {

        // Uses the first URL from the contact's head portrait storages, with head_portrait_un as
        // the fallback image.
        ImageViewHelper.displayImage(holder.mPoolAvatar, ImageViewHelper.getFirstUrlFromPicStorages(model.getContactHeadPortrait()), R.drawable.head_portrait_un);

    }

    class ViewHolder
    {
        CircleImageView mPoolAvatar;
        TextView mPoolName;
        TextView mPoolCount;
        Button mPoolChatBtn;
    }

    private OnClickListener onClickListener=new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Only the placeholder's go_pool_btn uses this listener; it stores type under
            // OwnerRouteType before launching OwnerRoutePoolFragment.
            if (v.getId() == R.id.go_pool_btn)
            {
                mBaseFragment.put("OwnerRouteType",type);
                mBaseFragment.launch(true, BaseFragment.FragmentEnum.OwnerRoutePoolFragment);
            }
        }
    };


}

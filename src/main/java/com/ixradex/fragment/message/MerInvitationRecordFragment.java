/*
 * Lists the store's invitation records in a pull-to-refresh list and lets the user re-send the
 * invite text message to owners still marked re-inviteable. The list component drives paging: it
 * calls getData with a Page and a callback, and each returned object is rendered through
 * getItemView into a recycled row. The header's back button pops the fragment stack.
 */
package com.ixradex.fragment.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.custom.InviteOrAddRequest;
import com.ixradex.model.custom.InviteRecordViewModel;
import com.ixradex.model.custom.QueryInviteRecordRequest;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.PhoneListUtil;

public class MerInvitationRecordFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mer_invitation_record, container, false);
        initView(view);

        return view;
    }

    /**
     * Sets the header title with the back listener and hands the pull-to-refresh list the two
     * callbacks it needs, one for loading and one for rendering rows.
     */
    public void initView(View view) {

        ExiuViewHeader1 exiuViewHeader1 = (ExiuViewHeader1) view.findViewById(R.id.topbar);
        exiuViewHeader1.initView("邀请记录", 0, listeners, BaseActivity.getMainColor());

        final ExiuPullToRefresh exiuPullToRefresh = (ExiuPullToRefresh) view.findViewById(R.id.personmessage);
        exiuPullToRefresh.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {
            @Override
            public void getData(Page page, ExiuCallBack exiuCallBack) {
                // Only the current store id is set here; paging comes from the Page object, and
                // the callback carries results back to the list.
                QueryInviteRecordRequest queryStoreCustomerRequest = new QueryInviteRecordRequest();
                queryStoreCustomerRequest.setStoreId(Const.getSTORE().getStoreId());
                ExiuNetWorkFactory.getInstance().queryInviteRecord(page, queryStoreCustomerRequest, exiuCallBack, null);
            }

            @Override
            public View getItemView(int position, View convertView, ViewGroup parent, Object object) {
                return getInvitationItem(convertView, object);
            }
        });
    }

    /**
     * Uses the view-holder pattern: a row is inflated only when convertView is null, otherwise the
     * holder kept in its tag is reused, so every field must be reset for each record.
     */
    private View getInvitationItem(View convertView, Object object) {
        final InviteRecordViewModel inviteRecordViewModel = (InviteRecordViewModel) object;
        ViewHodler hodler = null;
        if (convertView == null) {

            hodler = new ViewHodler();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.mer_invitation_record_item, null);
            hodler.accountIdView = (TextView) convertView.findViewById(R.id.accountId);
            hodler.contentView = (TextView) convertView.findViewById(R.id.content);
            hodler.invitationbutton = (ImageView) convertView.findViewById(R.id.invitationbutton);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        hodler.accountIdView.setText(inviteRecordViewModel.getPhone());
        // Text and button follow isReInviteable together: true shows the still-invitable message
        // and the button, false shows the congratulation text and hides the button.
        hodler.contentView.setText(inviteRecordViewModel.isReInviteable() ? inviteRecordViewModel.getSltCarCode() + "车主未下载可继续邀请" : "恭喜您" + inviteRecordViewModel.getSltCarCode() + "车主已下载");
        hodler.invitationbutton.setVisibility(inviteRecordViewModel.isReInviteable() ? View.VISIBLE : View.GONE);
        // A new listener is set on each bind so a recycled row acts on its current record rather
        // than the one it was first built for.
        hodler.invitationbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InviteOrAddRequest inviteOrAddRequest = new InviteOrAddRequest();
                inviteOrAddRequest.setPhone(inviteRecordViewModel.getPhone());
                inviteOrAddRequest.setSltCarCode(inviteRecordViewModel.getSltCarCode());
                inviteOrAddRequest.setCarNumber(inviteRecordViewModel.getCarNumber());
                inviteOrAddRequest.setStoreId(Const.getSTORE().getStoreId());
                // The text message is sent only when the invite text is non-null and non-empty;
                // otherwise the click has no visible effect.
                if (inviteRecordViewModel.getInviteSms() != null && !inviteRecordViewModel.getInviteSms().toString().isEmpty()) {
                    PhoneListUtil.sendMsg(inviteRecordViewModel.getPhone(), inviteRecordViewModel.getInviteSms().toString());
                }
            }
        });
        return convertView;
    }

    View.OnClickListener listeners = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popStack();
        }
    };

    static class ViewHodler {
        public TextView accountIdView;
        public TextView contentView;
        public ImageView invitationbutton;

    }

}

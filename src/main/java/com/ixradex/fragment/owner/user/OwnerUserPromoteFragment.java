/*
 * Shows the current user's promotion SMS text and a share button. The button shares the index page
 * that matches the running terminal type, and the header title falls back to a default when none
 * is put.
 */
package com.ixradex.fragment.owner.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.exiucarowner.wxapi.ShareManager;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.enums.EnumShareType;
import com.ixradex.model.enums.TerminalSource;

/**
 * The user's promotion page: the promotion text and a share of the terminal's home page. The
 * caller puts "title" ("专属链接" from the link entries, null for 推广赚钱).
 */
public class OwnerUserPromoteFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.owner_fragment_user_promote, container, false);
		// A missing "title" gives null, which selects the default title.
		String title = (String) get("title");
		ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
		mTop.initView(title == null ? "推广赚钱" : title, 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == ExiuViewHeader1.BACK_ID) {
					popStack();
				}
			}
		}, BaseActivity.getMainColor());
		((TextView) view.findViewById(R.id.promote_content_tv)).setText(Const.getUSER().getShareMyPromotionSMSContent());
		view.findViewById(R.id.promote_share_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The share type is looked up on each click, from Const.getAPP() at that moment.
				ShareManager.doShare(getShareType());
			}
		});
		return view;
	}

	/**
	 * Store, AcrStore and Expert terminals map to their own index share types; every other
	 * terminal shares the car-owner index.
	 */
	private String getShareType() {
		if (Const.getAPP() == TerminalSource.Android_Store) {
			return EnumShareType.StoreIndex;
		} else if (Const.getAPP() == TerminalSource.Android_AcrStore) {
			return EnumShareType.AcrStoreIndex;
		} else if (Const.getAPP() == TerminalSource.Android_Expert) {
			return EnumShareType.ExpertIndex;
		}
		return EnumShareType.CarOwnerIndex;
	}
}

/*
 * Hosts an OwnerFaultView, which receives this fragment and the type read from the fragment's
 * arguments. The same type decides whether the complain text is shown. The header's back button
 * pops the fragment stack.
 */
package com.ixradex.fragment.owner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.view.OwnerFaultView;

public class OwnerFaultFragment extends BaseFragment {

	private int mType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The stored "type" is unboxed into an int, so a null value would throw here.
		mType = (Integer) get("type");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_owner_fault, container,
				false);

		initTop(view);
		initView(view);

		return view;
	}

	private void initTop(View view) {
		ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
		mTop.initView("违约记录", 0, onClickListener);
		mTop.setBgColor(getResources().getColor(R.color._f4712d));
	}

	private void initView(View view) {
		OwnerFaultView ownerFaultView = (OwnerFaultView) view
				.findViewById(R.id.owner_fault_view);
		// The fault view gets this fragment and the type and builds its own content from them.
		ownerFaultView.initView(this, mType);
		
		TextView complain = (TextView)view.findViewById(R.id.complain);
		
		// The complain text is visible only for types 5 and 6 and hidden for every other type.
		if((mType != 5 && mType !=6)){
			complain.setVisibility(View.GONE);
		}else{
			complain.setVisibility(View.VISIBLE);
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == ExiuViewHeader1.BACK_ID) {
				popStack();
			}
		}
	};
}

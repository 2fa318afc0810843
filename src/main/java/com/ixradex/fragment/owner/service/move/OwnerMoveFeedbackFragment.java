/*
 * Shows the result of a plate lookup made by OwnerMoveFragment, which puts the "isEnter",
 * "message" and "model" values that onCreate reads here. initView uses those values to choose
 * between the entered view, which gets the car model and the message, and the not-entered view.
 * The header back button pops the stack.
 */
package com.ixradex.fragment.owner.service.move;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.R;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.account.UserCarViewModel;
import com.ixradex.view.OwnerMoveEnteredView;
import com.ixradex.view.OwnerMoveNoEnterView;

public class OwnerMoveFeedbackFragment extends BaseFragment {

	private boolean isEnter;
	private String message;
	private UserCarViewModel mModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "isEnter" value must be present, because unboxing a null Boolean into the boolean
		// field throws.
		isEnter = (Boolean) get("isEnter");
		message = (String) get("message");

		// model stays null when no car was found, and only the isEnter branch of initView passes
		// it on.
		Object model = get("model");
		if (model != null) {
			mModel = (UserCarViewModel) model;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_owner_move_feedback, container, false);
		initTop(view);
		initView(view);
		return view;
	}

	private void initTop(View view) {
		ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
		mTop.initView("私密挪车", 0, onClickListener);
		mTop.setBgColor(getResources().getColor(R.color._f4712d));
	}

	private void initView(View view) {
		OwnerMoveNoEnterView noEnterView = (OwnerMoveNoEnterView) view.findViewById(R.id.view_no_enter);
		noEnterView.initView(this);

		OwnerMoveEnteredView enteredView = (OwnerMoveEnteredView) view.findViewById(R.id.view_entered);

		// Exactly one of the two views is left visible, chosen by the flag read in onCreate.
		if (isEnter) {
			noEnterView.setVisibility(View.GONE);
			enteredView.setVisibility(View.VISIBLE);
			enteredView.initView(this, mModel, message);
		} else {
			noEnterView.setVisibility(View.VISIBLE);
			enteredView.setVisibility(View.GONE);
			noEnterView.initView(this);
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

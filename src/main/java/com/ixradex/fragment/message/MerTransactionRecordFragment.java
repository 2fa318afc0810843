/*
 * Shows one customer's transaction records under a header whose back button pops the stack; the
 * customer id is read from the argument stored under customerId and passed to the embedded record
 * view.
 */
package com.ixradex.fragment.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.view.MerTransactionRecordView;

public class MerTransactionRecordFragment extends BaseFragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout parameters are not applied to the
        // layout's root.
        View view = inflater.inflate(R.layout.mer_transaction_record, null);
        // A cast rather than an unboxing, so a missing id reaches initView as null instead of
        // throwing here.
        Integer customerId = (Integer) get("customerId");
        ExiuViewHeader1 exiuViewHeader1 = (ExiuViewHeader1) view.findViewById(R.id.header);
        exiuViewHeader1.initView("交易记录",0, listeners, BaseActivity.getMainColor());

        MerTransactionRecordView merTransactionRecordView = (MerTransactionRecordView) view.findViewById(R.id.customer_trading);
        merTransactionRecordView.initView(customerId);
        return view;
    }

    View.OnClickListener listeners = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popStack();
        }
    };
}

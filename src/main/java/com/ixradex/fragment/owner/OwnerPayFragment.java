/*
 * Shows a payment menu with three entries and opens each target screen through the owner main
 * fragment instead of through itself. Two entries open the same order payment screen and differ
 * only in the order status stored under OwnerPaymentOrderFragment.Status just before the launch.
 * The third launches the store payment screen without storing any status.
 */
package com.ixradex.fragment.owner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.owner.pay.OwnerPaymentOrderFragment;
import com.ixradex.model.enums.EnumOrderStatus;

public class OwnerPayFragment extends BaseFragment {
    private static final String TAG = OwnerPayFragment.class.getSimpleName();
    /**
     * Only the one-argument constructor and newInstance set this. The clicks below call launch on
     * it, so it must be set before any entry is tapped.
     */
    private BaseFragment mainFragment;

    public OwnerPayFragment() {
    }

    public OwnerPayFragment(BaseFragment ownerMainFragment) {
        mainFragment = ownerMainFragment;
    }

    public static OwnerPayFragment newInstance(OwnerMainFragment ownerMainFragment) {
        return new OwnerPayFragment(ownerMainFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_owner_pay, container, false);
        ExiuViewHeader1 header1 = (ExiuViewHeader1) view.findViewById(R.id.header);
        // No click listener is passed to the header here, unlike the other owner screens, which
        // pass a back handler.
        header1.initView("支付", 3, null, BaseActivity.getMainColor());

        view.findViewById(R.id.order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is put on this fragment before launch runs on mainFragment, so the
                // opened screen finds the status already stored.
                OwnerPayFragment.this.put(OwnerPaymentOrderFragment.Status, EnumOrderStatus.Waiting_Buyer_ToPay);
                mainFragment.launch(true, OwnerPaymentOrderFragment.class);
            }
        });
        view.findViewById(R.id.store).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainFragment.launch(true, FragmentEnum.OwnerPaymentStoreFragment);
            }
        });
        view.findViewById(R.id.wait).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same target as the order entry. Only the stored status differs, so one screen
                // serves both lists.
                OwnerPayFragment.this.put(OwnerPaymentOrderFragment.Status, EnumOrderStatus.Buyer_Complete_Pay);
                mainFragment.launch(true, OwnerPaymentOrderFragment.class);
            }
        });
        return view;
    }

}

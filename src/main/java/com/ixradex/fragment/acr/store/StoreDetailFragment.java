package com.ixradex.fragment.acr.store;

import com.ixradex.fragment.BaseFragment;

/**
 * 门店详细信息
 */
public class StoreDetailFragment extends BaseFragment {
}

/*
 * Shows a store's location on a map. The layout depends on the "storeType" value put on this
 * fragment, and the location object comes from "storeMapLocation". Parts and merchant stores show
 * a single point on the path map; owner stores hide that map and show a route-plan view. Whichever
 * map views were set during setup are then paused, resumed and destroyed along with the fragment.
 */
package com.ixradex.fragment.acr.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.mapview.ExiuMapRoutePlanView;
import com.ixradex.component.mapview.ExiuMyPathView;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrstore.AcrStoreViewModel;
import com.ixradex.model.store.StoreViewModel;

import java.util.ArrayList;
import java.util.List;

public class StoreMapFragment extends BaseFragment {

    /**
     * Set for every recognised store type; stays null for any other.
     */
    private ExiuMyPathView myPathView;
    /**
     * Set only for "ownerstore".
     */
    private ExiuMapRoutePlanView mapPlanView;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.id_backView) {
                popStack();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mer_store_map, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        String storeType = (String) get("storeType");
        ExiuViewHeader1 exiuViewHeader1 = (ExiuViewHeader1) view.findViewById(R.id.my_path_header);
        exiuViewHeader1.initView("店铺位置", null, 0, clickListener, BaseActivity.getMainColor());
        // storeType must be present; its value decides which model class "storeMapLocation" is
        // cast to.
        if (storeType.equals("acrstore")) {//配件门店
            // The single location is wrapped in a one-item list because setOtherPoints takes a
            // list.
            StoreViewModel mapdataMode = (StoreViewModel) this.get("storeMapLocation");
            List<StoreViewModel> datas = new ArrayList<>();
            datas.add(mapdataMode);
            myPathView = (ExiuMyPathView) view.findViewById(R.id.location_mapView);
            myPathView.initView(false);
            myPathView.setOtherPoints(datas);

        } else if (storeType.equals("merstore")) {//商家店铺
            // This branch expects an AcrStoreViewModel, while "acrstore" expects a StoreViewModel;
            // putting the other type fails the cast.
            AcrStoreViewModel mapdataMode = (AcrStoreViewModel) this.get("storeMapLocation");
            List<AcrStoreViewModel> datas = new ArrayList<>();
            datas.add(mapdataMode);
            myPathView = (ExiuMyPathView) view.findViewById(R.id.location_mapView);
            myPathView.initView(false);
            myPathView.setOtherPoints(datas);


        } else if (storeType.equals("ownerstore")) {
            // Both map fields are assigned here, so the hidden path map still gets the lifecycle
            // calls below.
            StoreViewModel mapdataMode = (StoreViewModel) this.get("storeMapLocation");
            myPathView = (ExiuMyPathView) view.findViewById(R.id.location_mapView);
            mapPlanView = (ExiuMapRoutePlanView) view.findViewById(R.id.location_mapPlanView);
            myPathView.setVisibility(View.GONE);
            mapPlanView.setVisibility(View.VISIBLE);
            mapPlanView.initView(getActivity(), mapdataMode);

        }


    }


    /**
     * The null checks are needed because only the branch taken in initView assigns each map view.
     * With an unknown store type neither is set, and these hooks only call super.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myPathView != null) {
            myPathView.onDestoryMap();
        }
        if (mapPlanView != null) {
            mapPlanView.onDestoryMap();
        }
    }

    /**
     * Forwards the pause to whichever map views exist.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (myPathView != null) {
            myPathView.onPauseMap();
        }
        if (mapPlanView != null) {
            mapPlanView.onPauseMap();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (myPathView != null) {
            myPathView.onResumeMap();
        }

        if (mapPlanView != null) {
            mapPlanView.onResumeMap();
        }
    }

}

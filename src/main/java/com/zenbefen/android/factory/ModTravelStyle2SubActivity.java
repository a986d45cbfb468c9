/*
 * Shows two fragments on the sides of a flip view: a list fragment in front and a map fragment
 * behind. The action bar icon flips between them. initData builds both fragments from this
 * activity's incoming bundle, attaches them to the two side containers and shows a progress view.
 * showContentView later hides that progress view. Before each flip from front to back, the map
 * fragment is given the list fragment's current data.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.modtravelstyle2.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.widget.EasyFlipView;

import java.util.ArrayList;
import java.util.List;

public class ModTravelStyle2SubActivity extends BaseSimpleActivity {

    /**
     * Flipped by the action bar icon; isFrontSide tells which fragment is visible.
     */
    private EasyFlipView easyFlipView;

    /**
     * Menu id under which the flip icon is registered with the action bar.
     */
    private final int FLIP_ACTION = 0X0220;
    /**
     * Index 0 is the list fragment and index 1 the map fragment; the casts in the click listener
     * rely on this order.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData builds both sides anew, so the fragments of a saved state are not restored.
        super.onCreate(null);
        setContentView(R.layout.travel2_sub_layout);
        initBaseViews();
        easyFlipView = (EasyFlipView) findViewById(R.id.travel2_sl_flipView);
        initData();
    }

    void initData() {
        // The progress view stays over the flip view until showContentView is called.
        showProgressView(false,easyFlipView);
        // Cleared first so a repeated call replaces the fragments rather than adding a second
        // pair.
        fragmentList.clear();
        // One bundle is shared as the arguments of both fragments, carrying sign plus the subset
        // and id from the activity's own bundle.
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putSerializable("subset", this.bundle.getSerializable("subset"));
        bundle.putString("id", this.bundle.getString("id"));
        ModTravelStyle2SubFragment subFragment = new ModTravelStyle2SubFragment();
        subFragment.setModTravelStyle2SubActivity(this);
        subFragment.setArguments(bundle);
        fragmentList.add(subFragment);
        ModTravelStyle2MapFragment mapFragment = new ModTravelStyle2MapFragment();
        mapFragment.setArguments(bundle);
        fragmentList.add(mapFragment);
        addFragment(0, fragmentList.get(0));
        addFragment(1, fragmentList.get(1));
    }

    /**
     * Position 0 targets the front container and any other value the back one. A fragment already
     * added is shown and resumed instead of added again.
     */
    public void addFragment(int pos, Fragment fragment) {
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        try {
            if (fragment.isAdded()) {
                fragment.onResume();
                tran.show(fragment);
            } else {
                if (pos == 0) {
                    tran.add(R.id.travel2_sl_layout_front, fragment);
                } else {
                    tran.add(R.id.travel2_sl_layout_back,
                            fragment);
                }
            }
        } catch (IllegalStateException e) {
        }
        // commitAllowingStateLoss commits even after the activity state is saved, where commit
        // would throw.
        tran.commitAllowingStateLoss();
    }

    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("地图");
        RelativeLayout layout = new RelativeLayout(mContext);
        // A 23 by 23 icon, vertically centred and right-aligned with a 13 margin.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Util.toDip(23.0f), Util.toDip(23.0f));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = Util.toDip(13.0f);
        ImageView filterImage = new ImageView(mContext);
        filterImage.setImageResource(R.drawable.travel2_icon_map);
        layout.addView(filterImage, params);
        actionBar.addMenu(FLIP_ACTION, layout, true);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a flip from front to back copies the list data, so the map always shows the
                // list as it is at that moment.
                if (easyFlipView.isFrontSide()) {
                    ((ModTravelStyle2MapFragment) fragmentList.get(1))
                            .setItems(((ModTravelStyle2SubFragment) fragmentList.get(0)).getListDatas());
                }
                easyFlipView.flipTheView();
            }
        });
    }

    @Override
    protected void right2Left() {

    }

    @Override
    protected void left2Right() {

    }

    public void showContentView(){
        showContentView(false,easyFlipView);
    }
}

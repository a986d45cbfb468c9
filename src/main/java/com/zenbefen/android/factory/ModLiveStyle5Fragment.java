package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.fragment.Live5ListFragment;
import com.zenbefen.android.factory.util.Util;

/**
 * The live module's screen in the bottom menu: its action bar over the channel list
 * (Live5ListFragment), which it adds with its module data.
 */
public class ModLiveStyle5Fragment extends BaseSimpleFragment {
    @Override
    protected View getContentView(LayoutInflater inflater) {
        FrameLayout content = new FrameLayout(mContext);
        content.setId(View.generateViewId());
        content.setPadding(0, 0, 0, Util.toDip(getArguments().getInt(Constants.MENU_HEIGHT)));
        Live5ListFragment list = new Live5ListFragment(module_data);
        Bundle arguments = new Bundle();
        arguments.putString("sign", sign);
        list.setArguments(arguments);
        getChildFragmentManager().beginTransaction().add(content.getId(), list).commit();
        return content;
    }
}

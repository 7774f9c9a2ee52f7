package com.tencent.transfer.apps.mainpage.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.be;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器
 */
public final class FragmentListAdapter extends be {
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Holds the caller's list by reference, not a copy, so later changes to it show through. A
     * null list makes b() throw.
     */
    public FragmentListAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        fragments = list;
    }
    
    @Override
    public final Fragment a(int i) {
        return fragments.get(i);
    }

    @Override
    public final int b() {
        return fragments.size();
    }
}

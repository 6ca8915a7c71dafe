// Stand-in for the one-key login SDK's delegate of a custom auth page layout: onViewCreated runs
// once the layout is inflated, and findViewById looks inside it.
package com.umeng.umverify.view;

import android.view.View;

public abstract class UMAbstractPnsViewDelegate {
    private View rootView;

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    public abstract void onViewCreated(View view);
}

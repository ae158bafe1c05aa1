package com.alsadex.modules.home.designs;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.alsadex.models.HomeButton;
import com.alsadex.modules.basic.GEBasicFragment;

import java.util.List;

/**
 * A layout of the home screen's buttons: it names its layout, finds its views in it, binds the
 * buttons and reports a tapped button to its listener.
 */
public abstract class HomeDesign {

    public interface OnHomeButtonClickListener {
        void onHomeButtonClicked(HomeButton button);
    }

    private final Context context;
    private OnHomeButtonClickListener buttonListener;

    public HomeDesign(Context context, boolean fromMenuList) {
        this.context = context;
    }

    public abstract int getLayoutId();

    public void initView(View view) {
    }

    public abstract void bindButtons(List<HomeButton> buttons, GEBasicFragment homeFragment);

    public void loadBackgroundImage() {
    }

    public abstract AdapterView getListView();

    public Context getContext() {
        return context;
    }

    public OnHomeButtonClickListener getButtonListener() {
        return buttonListener;
    }

    public void setButtonListener(OnHomeButtonClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }
}

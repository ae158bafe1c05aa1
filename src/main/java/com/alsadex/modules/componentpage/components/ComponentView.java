/*
 * Base FrameLayout for page components. The Activity constructor copies the component's header,
 * footer, rotation and display count, picks its data by type and stamps creationTime, then calls
 * the inflateLayout and onSetup hooks that subclasses override. The TransitionHelper callbacks do
 * nothing unless overridden.
 */
package com.alsadex.modules.componentpage.components;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.alsadex.common.activity.ActivityHolder;
import com.alsadex.models.Component;
import com.alsadex.models.ComponentData;
import com.alsadex.models.ComponentFooter;
import com.alsadex.models.ComponentHeader;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.modules.componentpage.TransitionHelper;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public abstract class ComponentView extends FrameLayout implements TransitionHelper.TransitionListener {
    protected ActivityHolder redirectListener;
    protected LayoutInflater inflater;
    protected Component component;
    protected ComponentHeader header;
    protected ComponentFooter footer;
    protected Integer rotation;
    protected Integer displayCount;
    protected List<ComponentData> componentDataList;
    protected ComponentData componentData;
    protected long creationTime = 0;
    protected int selectedIndex = -1;
    protected Activity activity;
    protected Context context;
    protected boolean loaded;


    protected final List<Target> picassoRequests = new ArrayList<>();

    public ComponentView(Activity activity, Component component) {
        super(activity);
        this.context = activity;
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
        // The activity must be a GEMainActivity, which becomes the redirect target; any other
        // activity fails this cast.
        this.redirectListener = (GEMainActivity) this.activity;
        this.component = component;
        this.header = this.component.getComponentHeader();
        this.footer = this.component.getComponentFooter();
        // Rotation defaults to 1 and displayCount to 2 when the component leaves them null.
        this.rotation = component.getRotation() != null ? component.getRotation() : 1;
        this.displayCount = component.getData_display();
        if (this.displayCount == null) {
            this.displayCount = 2;
        }

        // Type 1 falls through to type 2, so both load the data list; type 8 loads the single
        // componentData; other types leave both null.
        switch (this.component.getType()) {
            case 1:

            case 2:
                componentDataList = this.component.getComponentDataList();
                break;
            case 8:
                componentData = this.component.getComponentData();
                break;
        }

        // Set before the hooks so onSetup can compare entity dates against it.
        this.creationTime = System.currentTimeMillis();

        // Runs inside the constructor, before any subclass field initializers.
        inflateLayout();
        onSetup();
    }

    protected void inflateLayout() {
    }

    protected void onSetup() {

    }

    /**
     * Leaves every field unset and runs neither hook.
     */
    public ComponentView(Context context) {
        super(context);
    }

    @Override
    public void onTransitionDelay(long transitionDuration) {

    }

    @Override
    public void onTransitionEnd() {
    }
}

package com.alsadex.modules.lns.details.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsadex.backgrounds.styles.AuthProfileTheme;
import com.alsadex.models.LnsEntity;
import com.alsadex.modules.lns.details.actions.LnsAction;
import com.alsadex.syt.R;

import java.util.List;

/**
 * The header of a profile (the user's card: photo, name, description, actions) over the profile
 * screens. It follows the list's first row up as the list scrolls.
 */
public class ProfileHeaderView extends LnsHeaderView {

    public interface OnSizeChangedInterface {
        void onSizeChanged(ProfileHeaderView view, int w, int h, int oldw, int oldh);
    }

    private OnSizeChangedInterface onSizeChangedInterface;

    public ProfileHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected TextView createActionView(ViewGroup container) {
        return (TextView) inflater.inflate(R.layout.widget_textview_lns_details_action_template_1, container, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.widget_lns_header;
    }

    public void setOnSizeChangedInterface(OnSizeChangedInterface onSizeChangedInterface) {
        this.onSizeChangedInterface = onSizeChangedInterface;
    }

    /** The header mode names the template of the entity's sheet; the profile has one layout. */
    public void setup(AuthProfileTheme theme, LnsEntity entity, int headerMode, List<LnsAction> headerOptions) {
        setup(theme, entity, headerOptions, entity.getIcon());
    }

    /** The profile's screen paints the card white: its name and description take the content text colour. */
    @Override
    public void applyTheme() {
        super.applyTheme();
        titleView.setTextColor(designTheme.getContentTextColor());
        subtitleView.setTextColor(designTheme.getContentTextColor());
    }

    /** Follows the first row; Integer.MIN_VALUE means that row has scrolled off. */
    public void setCurrentTranslationY(int translationY) {
        setTranslationY(translationY == Integer.MIN_VALUE ? -getHeight() : Math.min(0, translationY));
    }

    public int getActionsHeight() {
        return footerView.getHeight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onSizeChangedInterface != null) {
            onSizeChangedInterface.onSizeChanged(this, w, h, oldw, oldh);
        }
    }
}

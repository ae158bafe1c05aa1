/*
 * Builds one top bar item whose content is chosen by the integer type when setupContent runs. Type
 * 10 gives a single-line title, types 1, 2 and 9 a SearchView, type 11 a fixed drawable icon, and
 * any other type an icon loaded from a URL, with type 5 possibly using the signed-in user's avatar
 * plus a hidden badge. Every setter only stores a value, so type, colors, icons and listeners must
 * be set before setupContent reads them. Icon clicks reach onClick, which passes the item's
 * Redirect to redirectListener. Pressed and normal looks live in StateListDrawables, and
 * toggleIcon swaps them by hand.
 */
package com.alsadex.common.ui.views.topbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsadex.Application;
import com.alsadex.common.images.ImageLoader;
import com.alsadex.common.activity.ActivityHolder;
import com.alsadex.data.EventDataManager;
import com.alsadex.libs.viewbadger.BadgeView;
import com.alsadex.models.Redirect;
import com.alsadex.modules.profile.ui.CircleTransformation;
import com.alsadex.syt.R;
import com.alsadex.utils.ColorUtils;
import com.alsadex.utils.DimensionUtils;
import com.alsadex.utils.DrawableUtils;
import com.alsadex.utils.TypefaceUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.lang.reflect.Field;

public class TopBarItemView extends FrameLayout implements View.OnClickListener {
    /**
     * Colors are kept as strings and parsed each time a view or drawable is built from them.
     */
    private String bgColor;
    private String selectedBgColor;
    private String iconUrl;
    private Drawable selectedIconDrawable;
    private Drawable iconDrawable;
    private String selectedIconUrl;
    /**
     * Picasso holds Targets only weakly, so both are kept in fields to keep their callbacks alive
     * until the loads finish.
     */
    private Target iconTarget;
    private Target selectedIconTarget;
    private Redirect redirect;
    private Integer type;
    private boolean transparent;
    private String textColor;
    /**
     * These pixel sizes are read from resources during construction, before any setter or
     * setupContent runs.
     */
    final int iconHeight = getResources().getDimensionPixelSize(R.dimen.top_bar_icon_height);
    final int paddingVertical = getResources().getDimensionPixelSize(R.dimen.top_bar_top_bottom_padding);
    final int paddingHorizontal = getResources().getDimensionPixelSize(R.dimen.top_bar_left_right_padding);
    /**
     * Recreated on each loadIcon call with displaySelector true; the pressed image is added to it
     * first and the default image second.
     */
    StateListDrawable stateDrawable;
    private ImageView iconView;
    private TextView titleView;
    public ActivityHolder redirectListener;
    /**
     * False while the normal icon and background show; toggleIcon flips it after each swap.
     */
    private boolean toggled = false;
    public SearchViewListener searchViewListener;
    private SearchView searchView;
    private String searchHint;
    private Activity activity;

    public TopBarItemView(Activity activity) {
        super(activity);
        this.activity = activity;
        context = activity;
    }

    /**
     * Set in the constructor to the same Activity held in activity.
     */
    private Context context;

    /**
     * Runs once per item after the setters, because each call adds new child views and replaces
     * the layout params. The LinearLayout params mean the item is placed in a LinearLayout.
     */
    public void setupContent() {
        LinearLayout.LayoutParams lp;
        // Without a type, the item gets zero width, no weight and no child, so it takes no space.
        if (type == null) {
            lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (type == 10) {
            //TITLE
            lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            // Zero width with weight 1 lets the title take whatever width the other items leave.
            lp.weight = 1.0f;

            titleView = new TextView(context);
            titleView.setGravity(Gravity.CENTER_VERTICAL);
            titleView.setPadding(DimensionUtils.dpToPx(10), DimensionUtils.dpToPx(5), DimensionUtils.dpToPx(10), DimensionUtils.dpToPx(5));
            TextViewCompat.setTextAppearance(titleView, com.facebook.react.R.style.TextAppearance_AppCompat_Widget_ActionBar_Title);
            titleView.setSingleLine(true);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            if (!TextUtils.isEmpty(textColor)) {
                titleView.setTextColor(ColorUtils.parseColorKeepAlpha(textColor, Color.TRANSPARENT));
            }
            // The transparent flag overrides any bgColor and leaves a clear background.
            if (!transparent && !TextUtils.isEmpty(bgColor)) {
                titleView.setBackgroundColor(ColorUtils.parseColorKeepAlpha(bgColor, Color.TRANSPARENT));
            } else {
                DrawableUtils.setBackground(titleView, new ColorDrawable(Color.TRANSPARENT));
            }

            Typeface typeface = TypefaceUtils.getTypeface(context);
            if (typeface != null) {
                titleView.setTypeface(typeface);
            }

            addView(titleView);

        } else if (type == 1 || type == 2 || type == 9) {
            //SEARCH

            lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.weight = 1.0f;

            searchView = new SearchView(context);
            // The text field and edit frame are looked up by their ids inside the SearchView so
            // they can be styled directly.
            EditText txtSearch = ((EditText) searchView.findViewById(com.facebook.react.R.id.search_src_text));
            LinearLayout searchBox = ((LinearLayout) searchView.findViewById(com.facebook.react.R.id.search_edit_frame));
            // Not iconified keeps the text field expanded rather than collapsed to a search icon.
            searchView.setIconifiedByDefault(false);
            searchView.setFocusable(false);

            // The listener receives the view before styling and before it is added, so
            // setSearchListener must be called before setupContent for this to fire.
            if (searchViewListener != null) {
                searchViewListener.onSearchViewReady(searchView);
            }


            // For search items, iconUrl replaces the magnifier image, but only when it is a valid
            // URL.
            if (!TextUtils.isEmpty(iconUrl)) {
                if (URLUtil.isValidUrl(iconUrl)) {
                    ImageView imgIcon = (ImageView) searchView.findViewById(com.facebook.react.R.id.search_mag_icon);
                    ImageLoader.getPicasso(getContext()).load(iconUrl).resize(iconHeight, iconHeight).into(imgIcon);
                }
            }
            txtSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.top_bar_search_text_size));
            if (!TextUtils.isEmpty(searchHint)) {
                // With a searchHint, the hint fills the search_in format string; otherwise the
                // plain search string is used. Both get a leading space.
                txtSearch.setHint(" " + String.format(context.getResources().getString(R.string.search_in), searchHint));
            } else {
                txtSearch.setHint(" " + context.getResources().getString(R.string.search));
            }

            if (!TextUtils.isEmpty(bgColor)) {
                searchBox.setBackgroundColor(ColorUtils.parseColorKeepAlpha(bgColor, Color.LTGRAY));
                txtSearch.setBackgroundColor(ColorUtils.parseColorKeepAlpha(bgColor, Color.LTGRAY));
            }

            if (!TextUtils.isEmpty(textColor)) {
                ImageView imgClose = (ImageView) searchView.findViewById(com.facebook.react.R.id.search_close_btn);
                ImageView imgMic = (ImageView) searchView.findViewById(com.facebook.react.R.id.search_voice_btn);
                // OR-ing with 0x99000000 sets at least those alpha bits: opaque 0xFF336699 stays
                // opaque, while 0x00336699 becomes 0x99336699. The same color goes to text, hint,
                // close and voice icons, and the cursor.
                int fgc85 = ColorUtils.parseColorKeepAlpha(textColor, Color.DKGRAY) | 0x99000000;
                txtSearch.setTextColor(fgc85);
                txtSearch.setHintTextColor(fgc85);
                imgClose.setImageDrawable(DrawableUtils.tint(imgClose.getDrawable(), fgc85));
                imgMic.setImageDrawable(DrawableUtils.tint(imgMic.getDrawable(), fgc85));
                setCursorColor(txtSearch, fgc85);

                // Horizontal padding moves from the edit frame onto the close and voice buttons.
                searchBox.setPadding(0, searchBox.getPaddingTop(), 0, searchBox.getPaddingBottom());
                imgClose.setPadding(paddingHorizontal, imgClose.getPaddingTop(), paddingHorizontal, imgClose.getPaddingBottom());
                imgMic.setPadding(paddingHorizontal, imgMic.getPaddingTop(), paddingHorizontal, imgMic.getPaddingBottom());
            }


            Typeface typeface = TypefaceUtils.getTypeface(context);
            if (typeface != null) {
                txtSearch.setTypeface(typeface);
            }


            // The SearchView fills the item with a 5dp gap above and below.
            FrameLayout.LayoutParams flp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            flp.gravity = Gravity.CENTER;
            flp.topMargin = DimensionUtils.dpToPx(5);
            flp.bottomMargin = DimensionUtils.dpToPx(5);
            addView(searchView, flp);

        } else if (type == 11) {
            // Same icon setup as the default branch, but it shows iconDrawable directly, with no
            // click listener from this view and no URL loading.
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            iconView = new ImageView(context);
            FrameLayout.LayoutParams flp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            flp.gravity = Gravity.CENTER;
            iconView.setLayoutParams(flp);
            iconView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            iconView.setClickable(true);
            iconView.setEnabled(true);
            iconView.setImageDrawable(iconDrawable);

            setBackgroundSelector(iconView);

            addView(iconView);

        } else {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            iconView = new ImageView(context);
            FrameLayout.LayoutParams flp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            flp.gravity = Gravity.CENTER;
            iconView.setLayoutParams(flp);
            iconView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            iconView.setClickable(true);
            // Clicks on the icon reach onClick unless setShareOnClickListerner later replaces this
            // listener.
            iconView.setOnClickListener(this);
            iconView.setEnabled(true);

            // Type 5 loads as a profile icon, which may become the signed-in user's avatar cropped
            // into a circle.
            loadIcon(iconView, type.equals(5), true);

            setBackgroundSelector(iconView);

            addView(iconView);
            // The badge shows "!" and starts GONE; it is added as a sibling of the icon inside
            // this frame.
            if (type.equals(5)) {
                BadgeView badge = (BadgeView) LayoutInflater.from(getContext()).inflate(R.layout.badge_notifications, this, false);
                badge.setId(R.id.badgeview_profile);
                badge.setTargetView(null);
                badge.setBadgePosition(2);
                badge.a(DimensionUtils.dpToPx(2), DimensionUtils.dpToPx(4));
                badge.setText("!");
                badge.b();
                badge.setVisibility(GONE);
                addView(badge);
            }
        }
        // CENTER gravity applies to whichever params the branch above chose.
        lp.gravity = Gravity.CENTER;
        setLayoutParams(lp);
    }


    public void setRedirectListener(ActivityHolder redirectListener) {
        this.redirectListener = redirectListener;
    }

    public void setSearchListener(SearchViewListener searchViewListener, String searchHint) {
        this.searchViewListener = searchViewListener;
        this.searchHint = searchHint;
    }

    @Override
    public void onClick(final View v) {
        // Search types ignore clicks. Other types forward their redirect only when one exists, and
        // redirectListener must then be set.
        if (type != 2 && type != 1 && type != 9) {
            // Type 7 always redirects. A missing Redirect is created, a missing redirect type
            // defaults to 0 and from is set to 0, which also changes the stored Redirect for later
            // clicks.
            if (type == 7) {
                if (redirect == null) {
                    redirect = new Redirect();
                }
                if (redirect.getType() == null) {
                    redirect.setType(0);
                }

                redirect.setFrom(0);
            }
            if (redirect != null) {
                redirectListener.onRedirectViewClicked(v, redirect);
            }
        }
    }

    /**
     * Needs iconView, so it works only after setupContent built an icon type; it replaces this
     * view's own click handling.
     */
    public void setShareOnClickListerner(OnClickListener onClickListener) {
        iconView.setOnClickListener(onClickListener);
    }

    /**
     * Alternates between the normal and selected drawable and background, showing the selected
     * look on the first call. It needs iconView and drawables supplied by loadIcon or
     * setIconDrawable.
     */
    public void toggleIcon() {
        iconView.setImageDrawable(toggled ? iconDrawable : selectedIconDrawable);
        iconView.setBackgroundColor(ColorUtils.parseColorKeepAlpha(toggled ? bgColor : selectedBgColor, Color.TRANSPARENT));
        toggled = !toggled;
    }

    /**
     * Works in two passes. With displaySelector true, it starts a fresh StateListDrawable, fetches
     * selectedIconUrl into the pressed state, then calls itself with false to fetch iconUrl as the
     * default state. Order matters: a StateListDrawable uses the first state that matches, and the
     * empty state set matches everything.
     */
    private void loadIcon(final ImageView imageView, final boolean profile, boolean displaySelector) {
        Picasso picasso = ImageLoader.getPicasso(getContext());
        // For a profile item whose logged-in current user has an icon, iconUrl is overwritten with
        // that icon, so later getIcon calls return it too.
        if (profile && EventDataManager.getInstance(Application.getInstance().getCurrentEventId()).isLoggedIn() && EventDataManager.getInstance(Application.getInstance().getCurrentEventId()).getCurrentUser() != null && !TextUtils.isEmpty(EventDataManager.getInstance(Application.getInstance().getCurrentEventId()).getCurrentUser().getIcon())) {
            iconUrl = EventDataManager.getInstance(Application.getInstance().getCurrentEventId()).getCurrentUser().getIcon();
        }
        if (displaySelector) {//first time pass that
            stateDrawable = new StateListDrawable();
            if (!TextUtils.isEmpty(selectedIconUrl)) {
                selectedIconTarget = new Target() {

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        selectedIconDrawable = new BitmapDrawable(getResources(), bitmap);
                        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, selectedIconDrawable);
                        // The second pass starts only after the pressed image arrives or fails, so
                        // the default state is always added after it.
                        loadIcon(imageView, profile, false);
                    }

                    @Override
                    public void onBitmapFailed(Drawable drawable) {
                        loadIcon(imageView, profile, false);
                    }

                    @Override
                    public void onPrepareLoad(Drawable drawable) {
                    }

                };
                RequestCreator requestCreator = picasso.load(selectedIconUrl);
                if (profile) {
                    requestCreator.transform(new CircleTransformation(0)).centerCrop();
                } else {
                    requestCreator.centerInside();
                }
                // Profile images are cropped into a circle; others are fitted inside the square
                // iconHeight box.
                requestCreator.resize(iconHeight, iconHeight).into(selectedIconTarget);

            } else {
                loadIcon(imageView, profile, false);
            }
        } else {
            if (!TextUtils.isEmpty(iconUrl)) {
                iconTarget = new Target() {

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        iconDrawable = new BitmapDrawable(getResources(), bitmap);
                        // The image view shows stateDrawable only once the normal icon loads; if
                        // that load fails or iconUrl is empty, nothing is set.
                        stateDrawable.addState(new int[]{}, iconDrawable);
                        imageView.setImageDrawable(stateDrawable);
                    }

                    @Override
                    public void onBitmapFailed(Drawable drawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable drawable) {
                    }
                };
                RequestCreator requestCreator = picasso.load(iconUrl);
                if (profile) {
                    requestCreator.transform(new CircleTransformation(0)).centerCrop();
                } else {
                    requestCreator.centerInside();
                }
                requestCreator.resize(iconHeight, iconHeight).into(iconTarget);
            }
        }
    }


    /**
     * Adds the pressed background before the default one, for the same first-match reason as
     * loadIcon. The transparent flag or a missing bgColor gives a clear default.
     */
    private void setBackgroundSelector(ImageView imageView) {
        StateListDrawable drawable = new StateListDrawable();
        if (!TextUtils.isEmpty(selectedBgColor)) {
            ColorDrawable selectedDrawable = new ColorDrawable(ColorUtils.parseColorKeepAlpha(selectedBgColor, Color.TRANSPARENT));
            drawable.addState(new int[]{android.R.attr.state_pressed}, selectedDrawable);
        }
        if (!transparent && !TextUtils.isEmpty(bgColor)) {
            ColorDrawable unselectedDrawable = new ColorDrawable(ColorUtils.parseColorKeepAlpha(bgColor, Color.TRANSPARENT));
            drawable.addState(new int[]{}, unselectedDrawable);
        } else {
            drawable.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        }
        imageView.setBackgroundDrawable(drawable);
    }

    /**
     * Only type 10 items have titleView, so for other types this does nothing; a null textColor
     * keeps the current color.
     */
    public void setTitle(String title, Integer textColor) {
        if (titleView != null) {
            titleView.setText(title);
            if (textColor != null) {
                titleView.setTextColor(textColor);
            }
        }
    }

    public String getBgColor() {
        return bgColor;
    }

    /**
     * This overloads, not overrides, View.setBackground: it only stores the string that
     * setupContent, setBackgroundSelector and toggleIcon read later.
     */
    public void setBackground(String background) {
        this.bgColor = background;
    }

    public ColorDrawable getBackgroundColorDrawable() {
        return new ColorDrawable(ColorUtils.parseColorKeepAlpha(bgColor, Color.TRANSPARENT));
    }

    public void setTransparentBackground(boolean transparent) {
        this.transparent = transparent;
    }

    public String getBgSelColor() {
        return selectedBgColor;
    }

    public void setSelectedBackground(String selBackground) {
        this.selectedBgColor = selBackground;
    }

    public String getIcon() {
        return iconUrl;
    }

    /**
     * Read when the icon is loaded; for search items it becomes the magnifier image instead.
     */
    public void setIcon(String url) {
        this.iconUrl = url;
    }

    public void setIconDrawable(Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;
    }

    public void setSelectedIcon(String url) {
        this.selectedIconUrl = url;
    }

    public void setRedirect(Redirect redirect) {
        this.redirect = redirect;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }

    /**
     * This overloads the FrameLayout method and only stores the color used for title text and
     * search foreground.
     */
    public void setForeground(String foregroundColor) {
        this.textColor = foregroundColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public SearchView getSearchView() {
        return searchView;
    }


    /**
     * Called from setupContent with the new SearchView before it is styled and attached.
     */
    public interface SearchViewListener {
        void onSearchViewReady(SearchView searchView);
    }


    /**
     * Tints the text cursor by reading private TextView and Editor fields through reflection. Two
     * copies of the cursor drawable get an SRC_IN filter and replace the editor's cursor array. If
     * any field is absent on the running platform, the Throwable is swallowed and the cursor keeps
     * its default look.
     */
    private void setCursorColor(EditText view, int color) {
        try {
            // Get the cursor resource id
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            int drawableResId = field.getInt(view);

            // Get the editor
            field = TextView.class.getDeclaredField("mEditor");
            field.setAccessible(true);
            Object editor = field.get(view);

            field = editor.getClass().getDeclaredField("mCursorDrawable");
            field.setAccessible(true);

            // Get the drawables and set a color filter
            Drawable[] drawables = {ContextCompat.getDrawable(view.getContext(), drawableResId),
                    ContextCompat.getDrawable(view.getContext(), drawableResId)};
            drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);

            // Set the drawables
            field.set(editor, drawables);
        } catch (Throwable ignored) {
        }
    }

}

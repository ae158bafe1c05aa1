/*
 * Supplies colors and drawables for screens from one design row read through the DAO session, and
 * is the base for the other themes in this package. The constructor runs loadState, so each
 * subclass constructor body starts with the row whose Mod_id is 0 and Type is 1 already loaded.
 * Most getters prefix a hex field with "#", call Color.parseColor, and use a fixed color when no
 * row exists. A header field with two comma-separated colors turns backgrounds from solid into a
 * top-to-bottom gradient, and list rows get StateListDrawables built from the even, odd, ch and
 * selected colors.
 */
package com.alsadex.backgrounds.styles;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.alsadex.Application;
import com.alsadex.backgrounds.BaseBackground;
import logging.util.Logger;
import com.alsadex.common.ImageUtils;
import com.alsadex.common.images.ImageLoader;
import com.alsadex.dao.DesignDao;
import com.alsadex.models.Design;
import com.alsadex.models.HomeButton;
import com.alsadex.models.TopBar;
import com.alsadex.models.TopBarItem;
import com.alsadex.syt.R;
import com.alsadex.utils.ColorUtils;
import com.alsadex.utils.ListUtils;
import com.squareup.picasso.Target;

public class DesignTheme extends BaseBackground {

    /**
     * Shared instance handed out by getInstance; resetInstance clears it so the next call queries
     * the design row again.
     */
    private static DesignTheme instance = null;

    /**
     * Set only by subclass constructors; while null, titles come from BaseBackground and getIcon
     * returns null.
     */
    protected HomeButton homeButton;
    /**
     * Holds hex strings without a leading "#". A null value means no row matched, and the getters
     * that check it fall back to fixed colors.
     */
    protected Design design;
    protected Context context;
    protected long eventId;
    /**
     * Cached state colors for the list drawables. Each starts at -1, and the create methods read
     * the color again whenever the field is negative.
     */
    protected int evenSelectedColor = -1;
    protected int evenColor = -1;
    protected int oddColor = -1;
    protected int oddSelectedColor = -1;
    protected int chColor = -1;
    protected int chSelectedColor = -1;

    /**
     * Boxed so that null can mean "not yet computed"; getHeaderColor fills it once per instance.
     */
    protected Integer cachedHeaderColor = null;

    // Methods
    // ------------------------------------------------------------

    protected DesignTheme() {
        // Calls the overridable loadState, so design is set before any subclass constructor body
        // runs.
        loadState();
    }

    public static DesignTheme getInstance() {
        if (isNull(instance)) {
            // The null check is repeated inside the lock so that threads passing the first check
            // together do not each build an instance.
            synchronized (BaseBackground.class) {
                if (isNull(instance)) {
                    instance = new DesignTheme();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadState() {
        eventId = Application.getInstance().getCurrentEventId();
        context = Application.getInstance();

        design = Application.getInstance().getDaoSession().getDesignDao().queryBuilder()
                .where(DesignDao.Properties.Mod_id.eq(0), DesignDao.Properties.Type.eq(1))
                .unique();
    }

    /**
     * A home button title takes precedence over BaseBackground's. getTitleText gives the same
     * result, but some subclasses override the two separately.
     */
    @Override
    public String getTitle() {
        if (homeButton != null) {
            return homeButton.getTitle();
        }
        return super.getTitle();
    }

    public String getTitleText() {
        if (homeButton != null) {
            return homeButton.getTitle();
        }
        return super.getTitle();
    }

    public String getIcon() {
        if (homeButton == null) {
            return null;
        }
        return homeButton.getIcon();
    }

    // Header
    // ------------------------------------------------------------

    public int getHeaderColor() {
        // Double-checked on this instance. The header text color is used as is unless
        // ColorUtils.isLightColor reports it light; in that case the header background color is
        // used. Example: a "333333" text color is kept, while a light one is replaced. The value
        // is never recomputed for this instance.
        if (cachedHeaderColor == null) {
            synchronized (this) {
                if (cachedHeaderColor == null) {
                    int color = getTextColor();
                    if (!ColorUtils.isLightColor(color)) {
                        cachedHeaderColor = color;
                    } else {
                        cachedHeaderColor = getHeaderBackgroundColor();
                    }
                }
            }
        }
        return cachedHeaderColor;
    }

    @Override
    public boolean hasTopBar() {
        return true;
    }

    @Override
    protected boolean hasGradient() {
        // Example: "FF0000,0000FF" has two parts and gives a gradient, while "FF0000" stays solid.
        return (design != null && design.getHbgColor() != null
                && design.getHbgColor().split(",").length > 1);
    }

    @Override
    protected int [] getGradientColors() {
        // Repeats DesignTheme's own test instead of calling hasGradient, so an override of
        // hasGradient does not change this result. Only the first two entries are used.
        int [] colors = null;
        if (design != null && design.getHbgColor() != null
                && design.getHbgColor().split(",").length > 1) {
            String[] colorsStr = design.getHbgColor().split(",");
            colors = new int []{
                    Color.parseColor("#" + colorsStr[0]),
                    Color.parseColor("#" + colorsStr[1])};
        }
        return colors;
    }

    @Override
    protected int getSolidColor() {
        // Takes the first comma entry, so "FF0000,0000FF" gives red. Without a design the result
        // is the fixed Color.RED.
        return design != null ? Color.parseColor("#" + design.getHbgColor().split(",")[0]) : Color.RED;
    }

    public int getHeaderBackgroundColor() {
        if (design != null) {
            // Uses the overridable hasGradient. With a gradient this returns the second (bottom)
            // color, so "FF0000,0000FF" gives blue. Without a design the result is the
            // actionbar_background color resource.
            if (hasGradient()) {
                return Color.parseColor("#" + design.getHbgColor().split(",")[1]);
            } else {
                return getSolidColor();
            }
        }
        return Application.getInstance().getResources().getColor(R.color.actionbar_background);
    }

    @Override
    public Drawable getBackgroundDrawable() {
        // All three calls are virtual, so subclasses change this drawable by overriding
        // hasGradient, getGradientColors or getSolidColor. TOP_BOTTOM puts the first entry at the
        // top.
        if (hasGradient()) {
            Drawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    getGradientColors());
            ((GradientDrawable) drawable).setDither(true);
            return drawable;
        } else {
            return new ColorDrawable(getSolidColor());
        }
    }

    public int getBlendedColor() {
        // Reads both entries straight from design and mixes them with ColorUtils.mixColors. It
        // relies on hasGradient having confirmed that design exists and has two entries.
        if (hasGradient()) {
            String[] colorsStr = design.getHbgColor().split(",");
            int color1 = Color.parseColor("#" + colorsStr[0]);
            int color2 = Color.parseColor("#" + colorsStr[1]);
            return ColorUtils.mixColors(color1, color2);
        } else {
            return getSolidColor();
        }
    }

    @Override
    public int getTextColor() {
        return design != null ? Color.parseColor("#" + design.getHtxtColor()) : Color.WHITE;
    }

    @Override
    public int getContentTextColor() {
        return design != null ? Color.parseColor("#" + design.getCtxtColor()) : Color.BLACK;
    }

    // Content
    // ------------------------------------------------------------

    public int getEvenColor() {
        // Each content color getter follows one pattern: the hex field with "#", or a fixed
        // constant when there is no design (even WHITE, odd GRAY, ch LTGRAY, selected YELLOW).
        return design != null ? Color.parseColor("#" + design.getCevenColor()) : Color.WHITE;
    }

    public int getOddColor() {
        return design != null ? Color.parseColor("#" + design.getCoddColor()) : Color.GRAY;
    }

    public int getChColor() {
        return design != null ? Color.parseColor("#" + design.getChColor()) : Color.LTGRAY;
    }

    public int getSelectedColor() {
        return design != null ? Color.parseColor("#" + design.getCselColor()) : Color.YELLOW;
    }

    public String getSelectedColorHex() {
        // Returns a string that Color.parseColor accepts. Without a design, the resource color is
        // formatted as eight ARGB hex digits, so 0xFF336699 becomes "#FF336699".
        return design != null ?
                "#" + design.getCselColor() : String.format("#%08X", Application.getInstance()
                .getApplicationContext().getResources().getColor(R.color.ge_list_selected_color_reference));
    }

    // Background
    // ------------------------------------------------------------

    /**
     * Returns the kind of content background: 0 for a solid color, 1 for a gradient, 2 for an image
     */
    public int getBackgroundType() {
        // Re-runs loadState only when design is null, which replaces null with the Mod_id 0, Type
        // 1 row, including in subclasses that query a different row.
        if (design == null) {
            loadState();
        }
        // An image wins over colors. After that, "EEEEEE" gives 0, "EEEEEE,CCCCCC" gives 1, and an
        // empty or missing field also gives 0.
        if (design != null && design.getCbgImage() != null && design.getCbgImage().length() > 0) {
            return 2;
        } else if (design != null && design.getCbgColor() != null
                && design.getCbgColor().length() > 0) {
            if (design.getCbgColor().split(",").length <= 1) {
                return 0;
            }
            return 1;
        }
        return 0;
    }

    protected int getSolidBackgroundColor() {
        // Takes the first content background entry, or a fixed color constant when the field is
        // missing or empty.
        if (design != null && design.getCbgColor() != null && design.getCbgColor().length() > 0) {
            return Color.parseColor("#" + design.getCbgColor().split(",")[0]);
        }
        return 0xffe3e3e3;
    }

    @Override
    public int[] getBackgroundGradientColors() {
        // Needs at least two comma entries. applyBackground calls this only after
        // getBackgroundType returned 1, which guarantees that.
        String[] colorsStr = design.getCbgColor().split(",");
        return new int[]{
                Color.parseColor("#" + colorsStr[0]),
                Color.parseColor("#" + colorsStr[1])
        };
    }

    protected void setBackgroundImage(final View view, final Context context,
                                      final Target target) {
        Logger.debug("setBackgroundImage");
        // A null URL falls back to the solid background color. While the view still has a zero
        // width or height, nothing is applied, because the image is resized to the view's exact
        // size and center-cropped.
        String backgroundImage = getBackgroundImageUrl();
        if (backgroundImage == null) {
            applyDrawable(view, new ColorDrawable(getSolidBackgroundColor()), context, target);
        } else if (view.getHeight() > 0 && view.getWidth() > 0) {
            ImageLoader.load(context, backgroundImage)
                    .resize(view.getWidth(), view.getHeight())
                    .centerCrop()
                    .into(target);
        }
    }

    public String getBackgroundImageUrl() {
        if (design == null) return null;
        return ImageUtils.buildImageUrl(design.getCbgImage());
    }

    @Override
    public void applyBackground(final View view, final Context context, final Target target) {
        // Reloads a null design before dispatching. Types 0 and 1 go straight through
        // applyDrawable, and type 2 hands the image request to target.
        if (design == null) {
            loadState();
        }
        int bgType = getBackgroundType();
        if (bgType == 0) {
            Logger.debug("setBackgroundDrawable new ColorDrawable");
            applyDrawable(view, new ColorDrawable(getSolidBackgroundColor()), context, target);
        } else if (bgType == 1) {
            Logger.debug("setBackgroundDrawable new GradientDrawable");
            Drawable drawable = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, getBackgroundGradientColors());
            ((GradientDrawable) drawable).setDither(true);
            applyDrawable(view, drawable, context, target);
        } else {
            // Image
            setBackgroundImage(view, context, target);
        }
    }

    // Action bar
    // ---------------------------------------

    /**
     * Returns the main action bar background color of the current theme
     */
    public int getActionBarColor() {
        // Goes through the overridable getHeaderBackgroundColor, so a subclass override of that
        // method also changes this value.
        return getHeaderBackgroundColor();
    }

    /**
     * Returns the main action bar text color of the current theme
     */
    public int getActionBarTextColor() {
        return getTextColor();
    }

    // States
    // ---------------------------------------

    /**
     * Create a {@link StateListDrawable} for even items
     */
    public Drawable createEvenStateDrawable() {

        // Builds two rectangles: the selected color for the selected and pressed states, and the
        // even color for every other state.
        ShapeDrawable selectedRectDrawable = new ShapeDrawable(new RectShape());
        ShapeDrawable unSelectedRectDrawable = new ShapeDrawable(new RectShape());

        // Selected
        // -------------------------------------------------------------------------

        if (this.evenSelectedColor < 0) {
            // Refilled whenever the field is negative, which includes its initial -1.
            this.evenSelectedColor = getSelectedColor();
        }
        if (this.evenColor < 0) {
            this.evenColor = getEvenColor();
        }

        // Assign a color
        selectedRectDrawable.getPaint().setColor(evenSelectedColor);

        // Unselected
        // -------------------------------------------------------------------------

        // Assign a color
        unSelectedRectDrawable.getPaint().setColor(evenColor);

        // Build the List
        StateListDrawable list = new StateListDrawable();
        // StateListDrawable uses the first entry whose states match. The empty state set matches
        // everything, so it has to be added last.
        list.addState(new int[]{android.R.attr.state_selected}, selectedRectDrawable);
        list.addState(new int[]{android.R.attr.state_pressed}, selectedRectDrawable);
        list.addState(new int[]{}, unSelectedRectDrawable);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Fades out over 400 ms when a state is left; setExitFadeDuration exists only from
            // Honeycomb on, hence the version check.
            list.setExitFadeDuration(400);
        }
        return list;
    }

    /**
     * Create a {@link StateListDrawable} for odd items
     */
    public Drawable createOddStateDrawable() {

        // Built the same way as the even drawable, with the odd color as the default state.
        ShapeDrawable selectedRectDrawable = new ShapeDrawable(new RectShape());
        ShapeDrawable unSelectedRectDrawable = new ShapeDrawable(new RectShape());

        // Selected
        // -------------------------------------------------------------------------

        if (this.oddSelectedColor < 0) {
            this.oddSelectedColor = getSelectedColor();
        }
        if (this.oddColor < 0) {
            this.oddColor = getOddColor();
        }

        // Assign a color
        selectedRectDrawable.getPaint().setColor(oddSelectedColor);

        // Unselected
        // -------------------------------------------------------------------------

        // Assign a color
        unSelectedRectDrawable.getPaint().setColor(oddColor);

        // Build the List
        StateListDrawable list = new StateListDrawable();
        list.addState(new int[]{android.R.attr.state_selected}, selectedRectDrawable);
        list.addState(new int[]{android.R.attr.state_pressed}, selectedRectDrawable);
        list.addState(new int[]{}, unSelectedRectDrawable);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            list.setExitFadeDuration(400);
        }
        return list;
    }

    /**
     * Create a {@link StateListDrawable} for ch items
     */
    public Drawable createChStateDrawable() {

        // Built the same way again, with the ch color as the default state.
        ShapeDrawable selectedRectDrawable = new ShapeDrawable(new RectShape());
        ShapeDrawable unSelectedRectDrawable = new ShapeDrawable(new RectShape());

        // Selected
        // -------------------------------------------------------------------------

        if (this.chSelectedColor < 0) {
            this.chSelectedColor = getSelectedColor();
        }
        if (this.chColor < 0) {
            this.chColor = getChColor();
        }

        // Assign a color
        selectedRectDrawable.getPaint().setColor(chSelectedColor);

        // Unselected
        // -------------------------------------------------------------------------

        // Assign a color
        unSelectedRectDrawable.getPaint().setColor(chColor);

        // Build the List
        StateListDrawable list = new StateListDrawable();
        list.addState(new int[]{android.R.attr.state_selected}, selectedRectDrawable);
        list.addState(new int[]{android.R.attr.state_pressed}, selectedRectDrawable);
        list.addState(new int[]{}, unSelectedRectDrawable);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            list.setExitFadeDuration(400);
        }
        return list;
    }

    /**
     * Create a {@link StateListDrawable} from a color
     */
    public StateListDrawable createColorStateDrawable(int color) {
        // A pressed state shows the color parsed from getSelectedColorHex, and any other state
        // shows the given color.
        StateListDrawable list = new StateListDrawable();
        list.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor(getSelectedColorHex())));
        list.addState(new int[]{}, new ColorDrawable(color));
        return list;
    }

    public StateListDrawable createDrawableStateDrawable(Drawable drawable) {
        // Same as createColorStateDrawable, except that the default state shows the caller's
        // drawable.
        StateListDrawable list = new StateListDrawable();
        list.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor(getSelectedColorHex())));
        list.addState(new int[]{}, drawable);
        return list;
    }

    public Drawable getIconDrawable() {
        return ContextCompat.getDrawable(Application.getInstance(), R.drawable.icon);
    }

    // Singleton
    // ------------------------------------------------------------

    public static void resetInstance() {
        // The next getInstance builds and loads a new theme. Themes that already hold the old
        // instance as their default keep that reference.
        instance = null;
    }

    //get the topbar background & text color
    public TopBar getTopBar() {
        // Queries without a condition, expecting at most one TopBar row. Each call runs a new
        // query.
        return Application.getInstance().getDaoSession().getTopBarDao().queryBuilder().unique();
    }

    public int getTopBarTextColor() {
        // Falls back to the header text color when there is no top bar or it has no items.
        if (getTopBar() == null || ListUtils.isEmpty(getTopBar().getTopBarItemList())) {
            return getTextColor();
        }

        for (TopBarItem topBarItem : getTopBar().getTopBarItemList()) {
            if (topBarItem.getTp() == null) {
                continue;
            }

            // The first item whose tp equals 10 supplies the color from its fg string, with
            // getTextColor passed as the parser's second argument. Items with a null tp are
            // skipped.
            if (topBarItem.getTp() == 10) {
                return ColorUtils.parseColorWithOptionalAlpha(topBarItem.getFg(), getTextColor(), false);
            }
        }

        return getTextColor();
    }

    public int getTopBarBackgroundColor() {
        // A missing or empty bg keeps the header background color, which is also passed to the
        // parser for a non-empty bg.
        if (getTopBar() == null || TextUtils.isEmpty(getTopBar().getBg())) {
            return getHeaderBackgroundColor();
        }
        return ColorUtils.parseColorWithOptionalAlpha(getTopBar().getBg(), getHeaderBackgroundColor(), false);
    }
}

/*
 * Shows a profile's badge: a header view, plus the entity's badge code drawn as a QR, Code 128 or
 * Code 39 image, with the code as text above it, below it, or both. The event's settings choose
 * the barcode format and the text position. bindViews looks up the views and records in a static
 * flag whether the profile shown is someone else's. onLoadResult then fills the header and the
 * badge before handing off to the base class. The scroll listener, created in applyActionBar,
 * shifts the header with the first list row. The fragment's own onScroll callbacks forward to that
 * listener, so they depend on applyActionBar having run first.
 */
package com.alsadex.modules.lns.details.profiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.client.android.encode.ContactEncoder;
import com.alsadex.backgrounds.styles.AuthProfileTheme;
import com.alsadex.backgrounds.styles.DesignTheme;
import com.alsadex.backgrounds.styles.LnsBackground;
import com.alsadex.data.EventDataManager;
import com.alsadex.modules.basic.GEBaseActivity;
import com.alsadex.modules.lns.details.BaseLnsDetailsFragment;
import com.alsadex.modules.lns.details.ui.ProfileHeaderView;
import com.alsadex.utils.DimensionUtils;

public class ProfileViewBadgeFragment extends BaseLnsDetailsFragment implements AbsListView.OnScrollListener {

    protected ProfileHeaderView headerView;
    @Nullable
    private BadgeScrollListener scrollListener;
    /**
     * Last measured header height, kept by setHeaderHeight. Nothing else in this class reads it.
     */
    private int headerHeight;
    @Nullable
    private TextView badgeTopTextView;
    @Nullable
    private TextView badgeBottomTextView;
    @Nullable
    private ImageView encodedImageView;
    @Nullable
    private LinearLayout badgeLinearLayout;
    /**
     * Static, so every instance shares one value. Each bindViews overwrites it, and the most
     * recently bound fragment decides what other code reads.
     */
    public static boolean isNotMyProfile = false;

    public ProfileViewBadgeFragment() {
    }

    public static ProfileViewBadgeFragment newInstance(Bundle args) {
        ProfileViewBadgeFragment fragment = new ProfileViewBadgeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return com.alsadex.syt.R.layout.profile_view_badge_layout;
    }

    @Override
    protected void applyColors() {
        super.applyColors();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public DesignTheme getDesignTheme() {
        return getLnsBackground();
    }

    @Override
    protected void bindViews(View mRoot) {
        super.bindViews(mRoot);

        headerView = (ProfileHeaderView) mRoot.findViewById(com.alsadex.syt.R.id.lns_details_header_view);
        // Re-reads the header's height whenever the header is resized, so the stored height
        // follows layout changes such as the header content loading.
        headerView.setOnSizeChangedInterface(new ProfileHeaderView.OnSizeChangedInterface() {

            @Override
            public void onSizeChanged(ProfileHeaderView view, int w, int h, int oldw, int oldh) {
                int height = headerView.getHeight();
                setHeaderHeight(height);
            }

        });

        badgeTopTextView = (TextView) mRoot.findViewById(com.alsadex.syt.R.id.badge_topTextView);
        badgeBottomTextView = (TextView) mRoot.findViewById(com.alsadex.syt.R.id.badge_bottomTextView);

        encodedImageView = (ImageView) mRoot.findViewById(com.alsadex.syt.R.id.badge_encoded_imageView);
        badgeLinearLayout = (LinearLayout) mRoot.findViewById(com.alsadex.syt.R.id.badge_linearLayout);

        // Needs getLnsEntity(): with no entity yet, isRootInstance returns true, so the flag reads
        // as "not my profile".
        isNotMyProfile = isRootInstance();
    }

    @Override
    public LnsBackground getLnsBackground() {
        // Builds a new background each call. With no header image it is fully transparent. With
        // one, it is a top-to-bottom gradient from partly transparent white (light action bar) or
        // black (dark action bar) down to fully transparent.
        return new LnsBackground(getStyleSource()) {

            @Override
            public Drawable getBackgroundDrawable() {
                if (TextUtils.isEmpty(ProfileViewBadgeFragment.this.getLnsEntity().getHeaderImage())) {
                    return ContextCompat.getDrawable(ProfileViewBadgeFragment.this.getActivity(),
                            com.alsadex.syt.R.drawable.transparent);
                } else {
                    // Takes the action bar brightness from the root fragment's activity and casts
                    // it to GEBaseActivity, so this needs that activity type.
                    boolean isActionBarLight = ((GEBaseActivity) ProfileViewBadgeFragment.this.getRootFragment()
                            .getActivity()).isActionBarLight();
                    return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                            new int[] {isActionBarLight ? 0x77ffffff : 0x77000000, 0});
                }
            }
        };
    }

    @Override
    protected String getHeaderTitle() {
        return "";
    }

    @Override
    protected int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    protected void onLoadResult(Object result) {
        // Sets up the header before the badge views, from the loaded entity and the shared
        // AuthProfileTheme.
        headerView.setup(AuthProfileTheme.getSharedInstance(), getLnsEntity(), headerMode, getHeaderOptions());
        headerView.setBackgroundColor(Color.WHITE);
        headerView.setVisibility(View.VISIBLE);

        // With no badge code, the image and both text views stay as the layout defines them.
        String code = getLnsEntity().getBadge();
        if (!TextUtils.isEmpty(code)) {
            // encodeBadge can return null, for example for an unknown format, and that clears the
            // image.
            encodedImageView.setImageBitmap(encodeBadge(code));

            // "top" shows the code above the image, "bottom" below it, and "twice" both. Any other
            // value, or an empty one, shows no text.
            String badgeType = EventDataManager.getInstance(getEventId()).getBadgeTextPosition();

            if (!TextUtils.isEmpty(badgeType)) {
                if (badgeType.equals("top") || badgeType.equals("twice")) {
                    badgeTopTextView.setText(code);
                    badgeTopTextView.setVisibility(View.VISIBLE);
                }
                if (badgeType.equals("bottom") || badgeType.equals("twice")) {
                    badgeBottomTextView.setText(code);
                    badgeBottomTextView.setVisibility(View.VISIBLE);
                }
            }
        }

        super.onLoadResult(result);
    }

    @Override
    protected void applyActionBar() {
        super.applyActionBar();
        // Creates the listener that onScroll and onScrollStateChanged forward to. Before this
        // runs, scrollListener is null.
        scrollListener = new BadgeScrollListener();
    }

    @Override
    public void applyStatusBarColor() {
        applyProfileStatusBar();
    }

    @Override
    protected boolean isTransparentTopBar() {
        return true;
    }

    @Override
    protected int getBackgroundColor2() {
        return 0;
    }

    @Override
    protected void setContentPadding(int contentTopPadding) {
    }

    @Override
    protected void applyBottomPadding(View mRoot, boolean hasBottomBar, boolean hasBottomNav) {
    }

    @Override
    protected int getTypeOneVisibility() {
        return View.INVISIBLE;
    }

    @Override
    public boolean isNavigationEnabled() {
        return false;
    }

    /**
     * True when no entity is loaded or the entity is not flagged as the user's own profile.
     */
    @Override
    protected boolean isRootInstance() {
        return getLnsEntity() == null || !getLnsEntity().getIsmyprofile();
    }

    @Override
    protected boolean isBackgroundOwner() {
        return false;
    }

    /**
     * Only stores the height on change. An equal value is ignored.
     */
    public void setHeaderHeight(int height) {
        if (headerHeight != height) {
            headerHeight = height;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int i) {
        scrollListener.onScrollStateChanged(view, i);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

    }

    @Override
    public void reinstallBottomNavigation() {
        super.reinstallBottomNavigation();
        if (hasBottomNav()) {
            activity.setBottomNavigationVisibility(false);
        }
    }

    class BadgeScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int i) {
        }

        // Moves the header along with the first row while it is visible
        @Override
        public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Child 0 is the topmost row on screen, not item 0 of the data. A list with no
            // children leaves the header untouched.
            final View view = listView.getChildAt(0);
            // Integer.MIN_VALUE is passed on once item 0 has scrolled off, in place of a real
            // offset.
            int translationY = Integer.MIN_VALUE;
            if (view != null) {
                if (firstVisibleItem == 0) {
                    // The offset is measured from the badge layout's top padding. Example: a first
                    // row at top 40 with padding 16 gives 24, and after 30px more scrolling (top
                    // 10) it gives -6.
                    translationY = view.getTop() - badgeLinearLayout.getPaddingTop();
                }
                headerView.setCurrentTranslationY(translationY);
            }

        }
    }


    /**
     * The barcode is always as wide as the display. A QR code is square, width by width (1080x1080
     * on a 1080px-wide screen). Code 128 and Code 39 are 150dp tall.
     */
    private Bitmap encodeBadge(String code) {
        if (TextUtils.isEmpty(code))
            return null;

        try {
            Point displaySize = new Point();
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getSize(displaySize);

            // A format other than the three cases falls out of the switch and returns null. A null
            // format makes the String switch throw NullPointerException, which the last catch
            // turns into null.
            switch (EventDataManager.getInstance(getEventId()).getBadgeFormat()) {
                case "qrcode" :
                    return ContactEncoder.encodeAsBitmap(code, BarcodeFormat.QR_CODE, displaySize.x, displaySize.x);
                case "code128" :
                    return ContactEncoder.encodeAsBitmap(code, BarcodeFormat.CODE_128, displaySize.x, DimensionUtils.dpToPx(150));
                case "code39" :
                    return ContactEncoder.encodeAsBitmap(code, BarcodeFormat.CODE_39, displaySize.x, DimensionUtils.dpToPx(150));
            }

        } catch (WriterException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException iae) {
            // IllegalArgumentException, thrown for input the chosen format cannot encode, is
            // logged as a warning, not printed.
            timber.log.Timber.w(iae, "Could not encode barcode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every failure path ends here, so callers must accept a null bitmap.
        return null;
    }
}

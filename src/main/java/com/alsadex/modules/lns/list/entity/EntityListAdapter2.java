/*
 * Builds and fills list rows for entities read from a cursor, styled by the list design attached
 * to the background. newView inflates the row layout, stores its child views in a ViewHolder set
 * as the view's tag, and fixes the row's colours from the cursor row current at creation time.
 * bindView reads that tag back and fills the row: favourite star, category icon, relative date,
 * title with the search match in bold, and item icon with a chevron fallback. Group headers are
 * switched off by returning a hidden header view and one shared header id.
 */
package com.alsadex.modules.lns.list.entity;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsadex.Application;
import com.alsadex.common.images.ImageLoader;
import com.alsadex.common.ui.views.textviews.TargetTextView;
import com.alsadex.dao.LnsEntityDao;
import com.alsadex.backgrounds.styles.LnsBackground;
import com.alsadex.data.LnsModuleData;
import com.alsadex.libs.flipimageview.FlipImageView;
import com.alsadex.models.DesignListLns;
import com.alsadex.models.LnsCategory;
import com.alsadex.models.LnsEntity;
import com.alsadex.models.LnsModule;
import com.alsadex.models.LnsSort;
import com.alsadex.modules.lns.LnsEntityEditor;
import com.alsadex.modules.lns.list.LnsCursorReader;
import com.alsadex.syt.R;
import com.alsadex.utils.ColorUtils;
import com.alsadex.utils.DrawableUtils;
import com.alsadex.utils.ListUtils;
import com.alsadex.utils.StringUtils;
import com.squareup.picasso.Callback;

import java.util.Date;
import java.util.regex.Matcher;

public class EntityListAdapter2 extends EntityCursorAdapter {

    /**
     * Design settings for colours and title line count; the constructor makes sure this is never
     * null.
     */
    DesignListLns designList;

    public EntityListAdapter2(android.content.Context context, Cursor cursor, LnsModuleData lnsModuledata, LnsBackground lnsBackground, OnFavouriteClickListener onFavoriteClickListener, LnsModule lnsModule, LnsCategory lnsCategory, LnsSort lnsSort) {
        super(context, cursor, lnsModuledata, lnsBackground, onFavoriteClickListener, lnsModule, lnsCategory, lnsSort);

        // Design
        designList = lnsBackground.getDesignListLns();
        // Falls back to a default design so later calls such as getFavICol() and getMlTitle() can
        // read it without a null check.
        if (designList==null) {
            designList = new DesignListLns();
        }

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        final View view = inflater.inflate(R.layout.lns_list_item_entity_template_1_social, null);

        final ViewHolder holder = new ViewHolder();
        holder.starCheckBox = (FlipImageView) view.findViewById(R.id.checkBox_star);
        holder.dateView = (TargetTextView) view.findViewById(R.id.textview_entity_date);
        holder.nameView = (TextView) view.findViewById(R.id.textview_entity_name);
        holder.iconView = (ImageView) view.findViewById(R.id.imageView_item_icon);
        holder.chevronView = (ImageView) view.findViewById(R.id.imageview_chevron);

        // The tag carries the holder so bindView can reach the child views without calling
        // findViewById again.
        view.setTag(holder);

        // The star is hidden when there is no listener or favourites are turned off; bindView only
        // wires the star when a listener exists.
        if (listener==null || !showFavourites) {
            holder.starCheckBox.setVisibility(View.GONE);
        }

        // Color Item: highlighted rows first, then alternating odd/even rows
        int itemTitleColor = colors.getListTextColor();
        int itemDateColor = colors.getListTextColor();
        int itemBackGroundColor;
        // The highlight flag wins over position; otherwise cursor position parity picks the
        // colours. For example, position 0 (even) uses the "odd" colour set and position 3 uses
        // the "even" set. Colours are chosen only here, when the view is created, and bindView
        // does not reapply them.
        if (LnsCursorReader.readFlagColumn7(cursor)) {
            if (designList!=null) {
                itemBackGroundColor = colorOrDefault(designList.getBgHighCol(), ResourcesCompat.getColor(this.context.getResources(), R.color.ge_list_highlight_color, null) );
                itemTitleColor = colorOrDefault(designList.getTlHighCol(), itemTitleColor);
                itemDateColor = colorOrDefault(designList.getTxtHighCol(), itemDateColor);
            } else {
                itemBackGroundColor = ResourcesCompat.getColor(this.context.getResources(), R.color.ge_list_highlight_color, null);
            }
        } else {
            if(cursor.getPosition() % 2 == 0 ){
                if (designList!=null) {
                    itemBackGroundColor = colorOrDefault(designList.getBgOddCol(), ResourcesCompat.getColor(this.context.getResources(), R.color.ge_list_odd_color, null) );
                    itemTitleColor = colorOrDefault(designList.getTlOddCol(), itemTitleColor);
                    itemDateColor = colorOrDefault(designList.getTxtOddCol(), itemDateColor);
                } else {
                    itemBackGroundColor = ResourcesCompat.getColor(this.context.getResources(), R.color.ge_list_odd_color, null);
                }
            }else{
                if (designList!=null) {
                    itemBackGroundColor = colorOrDefault(designList.getBgEvenCol(), ResourcesCompat.getColor(this.context.getResources(), R.color.ge_list_even_color, null) );
                    itemTitleColor = colorOrDefault(designList.getTlEvenCol(), itemTitleColor);
                    itemDateColor = colorOrDefault(designList.getTxtEvenCol(), itemDateColor);
                } else {
                    itemBackGroundColor = ResourcesCompat.getColor(this.context.getResources(), R.color.ge_list_even_color, null);
                }
            }
        }
        // Text colours start from the theme's list text colour and are replaced only where the
        // design gives a value for the chosen row kind.
        holder.dateView.setTextColor(itemDateColor);
        holder.nameView.setTextColor(itemTitleColor);


        // Color favourite
        if (!TextUtils.isEmpty(designList.getFavICol())) {
            holder.starCheckBox.setColorFilter( ColorUtils.parseColorKeepAlpha(designList.getFavICol(), Color.TRANSPARENT) );
        }
        // d stays null when no favourite background colour is set, so the star's background is set
        // to null.
        Drawable d = null;
        if (!TextUtils.isEmpty(designList.getFavBgCol())) {
            d = ContextCompat.getDrawable(this.context, R.drawable.fav_icon_circle_background);
            DrawableUtils.tint(d, ColorUtils.parseColorKeepAlpha(designList.getFavBgCol(), Color.TRANSPARENT));
        }
        DrawableUtils.setBackground(holder.starCheckBox, d);



        // Color Chevron
        if (designList!=null && !TextUtils.isEmpty(designList.getChevCol())) {
            // The chevron's current drawable is tinted and set back, with LTGRAY passed as the
            // fallback colour for parsing.
            Drawable chevronDrawable = holder.chevronView.getDrawable();
            DrawableUtils.tint(chevronDrawable, ColorUtils.parseColorKeepAlpha(designList.getChevCol(), Color.LTGRAY));
            holder.chevronView.setImageDrawable(chevronDrawable);
        }


        // Background
        int backgroundColor = itemBackGroundColor;
        // The colours helper turns the chosen colour into a state drawable that becomes the row's
        // background.
        Drawable cacheDrawable = colors.createColorStateDrawable(backgroundColor);
        DrawableUtils.setBackground(view, cacheDrawable);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final ViewHolder holder = (ViewHolder) view.getTag();

        // The cursor's id column is the key used to load the full entity from the DAO of the
        // current event.
        final String id = LnsCursorReader.readIdColumn(cursor);

        LnsEntityDao entityDao = Application.getInstance().getDaoSession(Application.getInstance().getCurrentEventId()).getLnsEntityDao();

        final LnsEntity entity = entityDao.queryBuilder().where(LnsEntityDao.Properties.Id.eq(id)).unique();

        // Favourite state is read again on every bind because a recycled row still shows the
        // previous row's star state; the click listener gets both the id and the cursor position.
        if (listener!=null) {
            boolean isFavourite = new LnsEntityEditor(Application.getInstance().getCurrentEventId()).isFavorite(id);

            holder.starCheckBox.setFlipped(isFavourite, false);
            holder.starCheckBox.setOnClickListener(new EntityCursorAdapter.FavouriteClickListener(id, cursor.getPosition()));
        }


        // Icon Category
        String iconCategory = null;

        // Only the first category is used for the icon; any exception while loading it leaves
        // iconCategory null, which falls through to the branch that clears the icon.
        if (!ListUtils.isEmpty(entity.getALnsEntityCategoryList())) {
            try {
                iconCategory = getHostListener().loadCategory(Application.getInstance().getCurrentEventId(),
                        entity.getALnsEntityCategoryList().get(0).getIdCategory()).getIcon();

            } catch (final Exception e) {
                // No category icon
            }
        }

        if (!TextUtils.isEmpty(iconCategory)) {

            // The category icon is loaded into the date text view itself, resized to a square
            // whose side is the list_item_socialfeed_icon dimension.
            ImageLoader.with(context)
                    .load(iconCategory)
                    .resize((int) context.getResources().getDimension(R.dimen.list_item_socialfeed_icon)
                            , (int) context.getResources().getDimension(R.dimen.list_item_socialfeed_icon))
                    .into(holder.dateView);
        } else {
            // A recycled row drops the icon of the row it showed before.
            ImageLoader.with(context).cancelRequest(holder.dateView);
            holder.dateView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }


        // Date
        final Date date = LnsCursorReader.readDateColumn4(cursor);
        // A missing date hides the date view; otherwise the text is a relative span such as "5
        // minutes ago".
        if(date != null) {
            holder.dateView.setText(DateUtils.getRelativeTimeSpanString(date.getTime()));
            holder.dateView.setVisibility(View.VISIBLE);
        } else {
            holder.dateView.setVisibility(View.GONE);
        }

        // Title, with the search match highlighted
        final String title = StringUtils.join(' ', LnsCursorReader.readStringColumn1(cursor), LnsCursorReader.readStringColumn15(cursor));
        CharSequence textTitle = title;

        if(!TextUtils.isEmpty(title) && searchPattern != null) {
            final Matcher matcher = searchPattern.matcher(title);
            // Only the first match is bolded. For example, a pattern "con" in "Main conference"
            // spans 5 to 8.
            if(matcher.find()) {
                textTitle = new SpannableStringBuilder(title);
                ((SpannableStringBuilder)textTitle).setSpan(boldSpan, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        if(!TextUtils.isEmpty(textTitle)) {
            holder.nameView.setText(textTitle);

            // Uses the design's max title lines, or 2 when it sets none.
            holder.nameView.setMaxLines(designList.getMlTitle()!=null? designList.getMlTitle() : 2);

            holder.nameView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setVisibility(View.GONE);
        }

        // Icon

        final String icon = LnsCursorReader.readStringColumn6(cursor);

        // The image load starts with a transparent placeholder, and the callback decides which
        // view shows: the icon on success, the chevron on error.
        if(!TextUtils.isEmpty(icon)) {

            ImageLoader.with(this.context)
                    .load(icon)
                    .placeholder(new ColorDrawable(Color.TRANSPARENT))
                    .into(holder.iconView, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.chevronView.setVisibility(View.GONE);
                            holder.iconView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {
                            holder.chevronView.setVisibility(View.VISIBLE);
                            holder.iconView.setVisibility(View.GONE);
                        }
                    });
        } else {
            // Cancels any load still pending for this recycled view so a late image cannot appear
            // in a row with no icon.
            ImageLoader.with(this.context).cancelRequest(holder.iconView);
            holder.chevronView.setVisibility(View.VISIBLE);
            holder.iconView.setVisibility(View.GONE);
        }

    }


    //Disable header
    @Override
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {
        // A view that is always GONE, so no group header takes space.
        View header = new View(context);
        header.setVisibility(View.GONE);
        return header;
    }

    @Override
    public long getHeaderId(int i) {
        // Every row returns header id 0, so all rows fall into one group.
        return 0;
    }

    @Override
    public int getHeaderBackgroundColor() {
        // A non-empty design colour replaces the theme's group background, with the theme colour
        // passed as the parse fallback.
        int headerBackgroundColor = colors.getListGroupBackgroundColor();
        if (!TextUtils.isEmpty(designList.getLGpBgCol())) {
            headerBackgroundColor = ColorUtils.parseColorKeepAlpha(designList.getLGpBgCol(), colors.getListGroupBackgroundColor() );
        }
        return headerBackgroundColor;
    }
    @Override
    public int getHeaderTextColor() {
        // A non-empty design colour replaces the theme's group text colour, with the theme colour
        // passed as the parse fallback.
        int headerTextColor = colors.getListGroupTextColor();
        if (!TextUtils.isEmpty(designList.getLGpTxtCol())) {
            headerTextColor = ColorUtils.parseColorKeepAlpha(designList.getLGpTxtCol(), colors.getListGroupTextColor() );
        }
        return headerTextColor;
    }

    /**
     * Holds a row's child views, filled once in newView and read in each bindView.
     */
    static class ViewHolder {
        FlipImageView starCheckBox;
        TargetTextView dateView;
        TextView nameView;
        ImageView iconView;
        ImageView chevronView;
    }

}

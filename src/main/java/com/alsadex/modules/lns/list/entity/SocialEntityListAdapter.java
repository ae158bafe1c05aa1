/*
 * Turns cursor rows into social-feed style list items by extending EntityCursorAdapter. newView
 * inflates the social row layout, caches its views in a SocialEntityViewHolder tag, and fixes
 * colors and a background from the cursor row at creation time. bindView fills the views from the
 * current row and from the LnsEntity queried by id for the current event. Each row shows a
 * relative date with its first category's icon loaded into the date view, the name with its first
 * search match bolded, and either an image or a chevron. Headers are suppressed: every row gets id
 * 0 and a hidden blank header.
 */
package com.alsadex.modules.lns.list.entity;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.alsadex.data.LnsModuleData;
import com.alsadex.backgrounds.styles.LnsBackground;
import com.alsadex.libs.flipimageview.FlipImageView;
import com.alsadex.models.LnsCategory;
import com.alsadex.models.LnsEntity;
import com.alsadex.models.LnsModule;
import com.alsadex.models.LnsSort;
import com.alsadex.modules.lns.LnsEntityEditor;
import com.alsadex.modules.lns.list.LnsCursorReader;
import com.alsadex.syt.R;
import com.alsadex.utils.DrawableUtils;
import com.alsadex.utils.ListUtils;
import com.alsadex.utils.StringUtils;
import com.squareup.picasso.Callback;

import java.util.Date;
import java.util.regex.Matcher;

public class SocialEntityListAdapter extends EntityCursorAdapter {
    public SocialEntityListAdapter(Context context, Cursor cursor, LnsModuleData lnsModuleData, LnsBackground colors, OnFavouriteClickListener listener, LnsModule lnsModule, LnsCategory lnsCategory, LnsSort sort) {
        super(context, cursor, lnsModuleData, colors, listener, lnsModule, lnsCategory, sort);
    }

    @Override
    public View newView(final Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.lns_list_item_entity_social, null);
        SocialEntityViewHolder holder = new SocialEntityViewHolder();
        holder.starView = (FlipImageView) view.findViewById(R.id.checkBox_star);
        holder.dateView = (TargetTextView) view.findViewById(R.id.textview_entity_date);
        holder.nameView = (TextView) view.findViewById(R.id.textview_entity_name);
        holder.iconView = (ImageView) view.findViewById(R.id.imageView_item_icon);
        holder.chevronView = (ImageView) view.findViewById(R.id.imageview_chevron);
        view.setTag(holder);

        // The star is hidden when there is no listener or when favourites are off.
        if (listener == null || !showFavourites) {
            holder.starView.setVisibility(View.GONE);
        }

        int textColor = colors.getContentTextColor();
        // The date and the name both use the content text color.
        int dateColor = colors.getContentTextColor();

        // Same rule as the other entity list: flag column 7 gives the highlight color. Otherwise
        // even positions such as 0 use ge_list_odd_color and odd positions use ge_list_even_color.
        if (LnsCursorReader.readFlagColumn7(cursor)) {
            DrawableUtils.setBackground(view, colors.createColorStateDrawable(this.context.getResources().getColor(R.color.ge_list_highlight_color)));
        } else if (cursor.getPosition() % 2 == 0) {
            DrawableUtils.setBackground(view, colors.createColorStateDrawable(this.context.getResources().getColor(R.color.ge_list_odd_color)));
        } else {
            DrawableUtils.setBackground(view, colors.createColorStateDrawable(this.context.getResources().getColor(R.color.ge_list_even_color)));
        }

        holder.starView.setColorFilter(textColor);
        holder.dateView.setTextColor(dateColor);
        holder.nameView.setTextColor(textColor);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The holder is final so the image callback below can reach it.
        final SocialEntityViewHolder holder = (SocialEntityViewHolder) view.getTag();

        String id = LnsCursorReader.readIdColumn(cursor);

        LnsEntityDao entityDao = Application.getInstance().getDaoSession(Application.getInstance().getCurrentEventId()).getLnsEntityDao();

        // The entity is queried here so its category list can supply the icon shown beside the
        // date.
        LnsEntity entity = entityDao.queryBuilder().where(LnsEntityDao.Properties.Id.eq(id)).unique();

        if (listener != null) {
            boolean isFavorite = new LnsEntityEditor(Application.getInstance().getCurrentEventId()).isFavorite(id);
            holder.starView.setFlipped(isFavorite, false);
            holder.starView.setOnClickListener(new FavouriteClickListener(id, cursor.getPosition()));
        }

        String iconUrl = null;
        // Only the first category is used. Any exception from the category lookup or its icon is
        // swallowed and leaves iconUrl null, so no icon is loaded into the date view.
        if (!ListUtils.isEmpty(entity.getALnsEntityCategoryList())) {
            try {
                iconUrl = getHostListener().loadCategory(Application.getInstance().getCurrentEventId(), entity.getALnsEntityCategoryList().get(0).getIdCategory()).getIcon();
            } catch (Exception ignored) {
            }
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            // The category icon is loaded into the TargetTextView date view, resized on both sides
            // to the list_item_socialfeed_icon dimension.
            ImageLoader.with(context).load(iconUrl).resize((int) context.getResources().getDimension(R.dimen.list_item_socialfeed_icon), (int) context.getResources().getDimension(R.dimen.list_item_socialfeed_icon))
                    .into(holder.dateView);
        }

        Date date = LnsCursorReader.readDateColumn4(cursor);
        if (date != null) {
            // The date is shown relative to now, such as "3 hours ago". A row without a date hides
            // the whole view, category icon included.
            CharSequence dateString = DateUtils.getRelativeTimeSpanString(date.getTime());
            holder.dateView.setText(dateString);
            holder.dateView.setVisibility(View.VISIBLE);
        } else {
            holder.dateView.setVisibility(View.GONE);
        }

        // Builds the name and bolds the first search match the same way as the other entity list.
        String name = StringUtils.join(' ', new String[]{LnsCursorReader.readStringColumn1(cursor), LnsCursorReader.readStringColumn15(cursor)});
        CharSequence spannedName = name;
        
        if (!TextUtils.isEmpty(name) && searchPattern != null) {
            Matcher matcher = searchPattern.matcher(name);
            if (matcher.find()) {
                SpannableStringBuilder spannable = new SpannableStringBuilder(name);
                spannable.setSpan(boldSpan, matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannedName = spannable;
            }
        }
        
        // An empty name hides the text view instead of leaving a blank line.
        if (!TextUtils.isEmpty(spannedName)) {
            holder.nameView.setText(spannedName);
            holder.nameView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setVisibility(View.GONE);
        }

        // iconUrl is reused here for the row's own image from column 6, separate from the category
        // icon above.
        iconUrl = LnsCursorReader.readStringColumn6(cursor);
        if (!TextUtils.isEmpty(iconUrl)) {
            // Visibility changes only when the load finishes: success shows the image and hides
            // the chevron, and failure shows the chevron instead. Until then, the slot keeps the
            // previous bind's state.
            ImageLoader.with(this.context).load(iconUrl).placeholder(new ColorDrawable(0x0)).into(holder.iconView, new Callback() {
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
            // Cancelling stops a pending load from an earlier row from filling this recycled view
            // later.
            ImageLoader.with(this.context).cancelRequest(holder.iconView);
            holder.chevronView.setVisibility(View.VISIBLE);
            holder.iconView.setVisibility(View.GONE);
        }
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // A GONE blank view, together with the constant id 0 below, keeps all rows under one
        // invisible header.
        View view = new View(this.context);
        view.setVisibility(View.GONE);
        return view;
    }

    @Override
    public long getHeaderId(int position) {
        return 0;
    }

    /**
     * Holds the row's views. dateView is a TargetTextView so that an image can be loaded into it.
     */
    static class SocialEntityViewHolder {
        FlipImageView starView;
        TargetTextView dateView;
        TextView nameView;
        ImageView iconView;
        ImageView chevronView;
    }
}

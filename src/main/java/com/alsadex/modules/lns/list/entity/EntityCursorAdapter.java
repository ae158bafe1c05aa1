/*
 * Base adapter for entity rows read from a cursor, extending LnsSectionedCursorAdapter with
 * module, category and sort context. bindView reads cursor columns through LnsCursorReader and
 * fills an EntityViewHolder that the row view must already carry as its tag. It binds a title with
 * the first search match in bold, subtitles and an optional date range, the favourite star, marker
 * icons looked up from the DAO, the icon, a color indicator and a traffic light. The flags set
 * through setShowDates and setTrafficLightsEnabled decide whether the dates and the traffic light
 * are bound; the star depends on a listener being present. A favourite click writes the new state
 * through LnsEntityEditor and then hands the view to the OnFavouriteClickListener.
 */
package com.alsadex.modules.lns.list.entity;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alsadex.Application;
import com.alsadex.common.images.ImageLoader;
import com.alsadex.common.ui.views.textviews.SubtitableTextView;
import com.alsadex.dao.LnsEntityDao;
import com.alsadex.backgrounds.styles.LnsBackground;
import com.alsadex.data.LnsModuleData;
import com.alsadex.libs.flipimageview.FlipImageView;
import com.alsadex.models.LnsCategory;
import com.alsadex.models.LnsEntity;
import com.alsadex.models.LnsMarker;
import com.alsadex.models.LnsModule;
import com.alsadex.models.LnsSort;
import com.alsadex.modules.lns.LnsEntityEditor;
import com.alsadex.modules.lns.base.LnsSectionedCursorAdapter;
import com.alsadex.modules.lns.list.LnsCursorReader;
import com.alsadex.syt.R;
import com.alsadex.utils.ColorUtils;
import com.alsadex.utils.DateRangeFormatter;
import com.alsadex.utils.DimensionUtils;
import com.alsadex.utils.StringUtils;
import com.squareup.picasso.Target;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;

public abstract class EntityCursorAdapter extends LnsSectionedCursorAdapter
{

	/**
	 * Built only by setSort, with style 1 and without a context, unlike dateFormatter; it is null
	 * until setSort is first called.
	 */
	private DateRangeFormatter sortFormatter;
	protected DateRangeFormatter dateFormatter;
	protected TimeZone        timeZone;

	protected Cursor cursor;
	protected Cursor secondaryCursor;
	protected LnsModule   module;
	protected LnsCategory category;
	protected LnsSort     sort;

	protected boolean showDates;
	protected boolean showFavourites;
	protected boolean showTrafficLights;
	protected OnFavouriteClickListener listener;

	public EntityCursorAdapter(Context context, Cursor cursor, LnsModuleData loader, LnsBackground colorScheme, OnFavouriteClickListener listener, LnsModule module, LnsCategory category, LnsSort sort)
	{
		// The module decides whether highlighted rows come first, which is passed to the sectioned
		// base. Dates start shown, while favourites and traffic lights stay off until their
		// setters are called.
		super(context, cursor, loader, colorScheme, module.areHighlightsFirst());
		this.listener = listener;
		this.module = module;
		this.category = category;
		this.sort = sort;
		showDates = true;

		timeZone = Application.getInstance().getTimeZone();

		dateFormatter = new DateRangeFormatter.Builder().setTimeZone(timeZone)
				.setStyle(2)
				.applyContext(this.context)
				.build();
	}

	/**
	 * Replaces the sort and rebuilds sortFormatter on each call.
	 */
	public void setSort(LnsSort sort)
	{
		this.sort = sort;
		sortFormatter = new DateRangeFormatter.Builder().setTimeZone(timeZone)
				.setStyle(1)
				.build();
	}

	public void setShowDates(boolean showDates)
	{
		// Only a real change triggers notifyDataSetChanged; setting the same value again rebinds
		// nothing.
		if (showDates != this.showDates)
			notifyDataSetChanged();

		this.showDates = showDates;
	}

	public void setShowFavourites(boolean showFavourites)
	{
		this.showFavourites = showFavourites;
	}

	public void setTrafficLightsEnabled(boolean showTrafficLights) {
		this.showTrafficLights = showTrafficLights;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		return null;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		// bindView creates no views: it relies on the holder already stored as the view's tag.
		EntityViewHolder holder = (EntityViewHolder) view.getTag();

		// The title is columns 1 and 15 joined with a space character.
		String title = StringUtils.join(' ', new String[]{LnsCursorReader.readStringColumn1(cursor), LnsCursorReader.readStringColumn15(cursor)});
		CharSequence titleSpannable;

		// Highlights the part of the title that matches the search
		Matcher matcher;
		if (!TextUtils.isEmpty(title) && searchPattern != null && (matcher = searchPattern.matcher(title)).find())
		{
			// Only the first match is bolded, from its start to its end; with no pattern, no match
			// or an empty title, the plain string is used.
			SpannableStringBuilder titleBld = new SpannableStringBuilder(title);
			titleBld.setSpan(boldSpan, matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			titleSpannable = titleBld;
		}
		else
			titleSpannable = title;

		// With dates hidden, dateRange stays null and is passed to the title view as null.
		String dateRange = null;
		if (showDates)
		{
			Date begin = LnsCursorReader.readDateColumn4(cursor);
			Date end = LnsCursorReader.readDateColumn5(cursor);

			dateRange = dateFormatter.format(begin, end);
		}

		holder.titleView.setTextWithSubtitles(titleSpannable,
				LnsCursorReader.readStringColumn2(cursor),
				LnsCursorReader.readStringColumn3(cursor),
				dateRange);

		String entityId = LnsCursorReader.readIdColumn(cursor);

		if (listener != null)
		{
			// The star state comes from flag column 10; the click handler captures the entity id
			// and the cursor position of this bind.
			boolean isFavourite = LnsCursorReader.readFlagColumn10(cursor);

			holder.starView.setFlipped(isFavourite, false);
			holder.starView.setOnClickListener(new FavouriteClickListener(entityId, cursor.getPosition()));
		}

		// The entity is loaded from the DAO on every bind to read its marker codes. unique() gives
		// null when no row has this id, and the row then shows no markers.
		LnsEntity entity = Application.getInstance().getDaoSession(Application.getInstance().getCurrentEventId()).getLnsEntityDao().queryBuilder().where(LnsEntityDao.Properties.Id.eq(entityId)).unique();

		// Rows are recycled, so old marker icons are cleared before this entity's are added.
		holder.markersLayout.removeAllViews();
		if (entity != null) {
			List<String> markers = entity.getMarkers();
			List<LnsMarker> entityMarkers = entity.getLnsModule().getLnsMarkerList();

			if (entityMarkers != null && entityMarkers.size() > 0 && markers != null && markers.size() > 0) {
				// Marker codes are kept in the entity's order. Each code adds the icon of the
				// first module marker whose code equals it, and codes without a match add nothing.
				// Example: codes [a, c] against module markers a, b, c add two 16dp icons, each
				// with 2dp padding.
				for (String marker : markers) {
					for (LnsMarker entityMarker : entityMarkers) {
						if (entityMarker.getCode().equals(marker)) {

							ImageView markerImageView = new ImageView(context);
							ImageLoader.with(context)
										  .load(entityMarker.getUrl())
										  .resize(DimensionUtils.dpToPx(16), DimensionUtils.dpToPx(16))
										  .into(markerImageView);
							markerImageView.setPadding(DimensionUtils.dpToPx(2), DimensionUtils.dpToPx(2), DimensionUtils.dpToPx(2), DimensionUtils.dpToPx(2));
							holder.markersLayout.addView(markerImageView);

							break;
						}
					}
				}
			}
		}

		String iconUrl = LnsCursorReader.readStringColumn6(cursor);

		// An empty icon URL hides the icon view entirely (GONE), so the row reflows without it.
		if (!TextUtils.isEmpty(iconUrl))
		{
			ImageLoader.with(this.context).load(iconUrl).placeholder(new ColorDrawable(Color.TRANSPARENT)).fit().centerCrop().into(holder.iconView);
			holder.iconView.setVisibility(View.VISIBLE);
		}
		else
			holder.iconView.setVisibility(View.GONE);


		String color = LnsCursorReader.readStringColumn12(cursor);
		// An empty color leaves the indicator INVISIBLE, which keeps its layout space, unlike the
		// GONE used for the icon.
		if (!TextUtils.isEmpty(color))
		{
			ImageLoader.with(this.context).load(new Uri.Builder().scheme("colors").appendPath(color).build()).into((Target) holder.colorIndicator);
			holder.colorIndicator.setVisibility(View.VISIBLE);
		}
		else
			holder.colorIndicator.setVisibility(View.INVISIBLE);

		// With traffic lights off, the traffic light view is not touched at all.
		if (showTrafficLights) {
			int trafficLightValue = LnsCursorReader.readIntColumn13(cursor);

			// Value 1 gives green, 2 orange and 3 red; 0 and any other value give gray.
			switch (trafficLightValue) {
				case 1:
					ImageLoader.with(this.context).load(R.drawable.traffic_light_green).into(holder.trafficLightView);
					break;

				case 2:
					ImageLoader.with(this.context).load(R.drawable.traffic_light_orange).into(holder.trafficLightView);
					break;

				case 3:
					ImageLoader.with(this.context).load(R.drawable.traffic_light_red).into(holder.trafficLightView);
					break;

				case 0:
				default:
					ImageLoader.with(this.context).load(R.drawable.traffic_light_gray).into(holder.trafficLightView);
					break;

			}

		}
	}

	public TimeZone getTimeZone()
	{
		return timeZone;
	}

	/** Shows a new cursor (null drops it) with its search query highlighted. */
	public void changeData(Cursor cursor, String query)
	{
		// The query is set before the swap because swapCursor notifies the list, so the rebind
		// that follows already uses the new highlight.
		setQuery(query);
		swapCursor(cursor);
	}

	/** The day tab a row belongs to: its start date in milliseconds, empty without one. */
	public String getGroupKey(Cursor cursor)
	{
		// A null column 4 gives "", so every row without a start date shares a single group key.
		return cursor.isNull(4) ? "" : String.valueOf(cursor.getLong(4));
	}

	public int getBackgroundColor()
	{
		return getHeaderBackgroundColor();
	}

	public int getTextColor()
	{
		return getHeaderTextColor();
	}

	public void setCursor(Cursor cursor)
	{
		this.cursor = cursor;
	}

	public void setSecondaryCursor(Cursor secondaryCursor)
	{
		this.secondaryCursor = secondaryCursor;
	}

	/**
	 * A null or empty string returns the default without parsing. Example: colorOrDefault("",
	 * 0xFF000000) returns 0xFF000000.
	 */
	public int colorOrDefault(String color, int defaultColor) {
		return !TextUtils.isEmpty(color)? ColorUtils.parseColorKeepAlpha(color, defaultColor) : defaultColor;
	}

	/**
	 * Returns null when the loader is absent or of another type; instanceof is already false for
	 * null.
	 */
	public LnsModuleData getHostListener() {
		return loader != null && loader instanceof LnsModuleData ?
				(LnsModuleData) loader :
				null;
	}

	public LnsBackground getHostProvider() {
		return colors != null && colors instanceof LnsBackground ?
				colors :
				null;
	}

	/**
	 * Requires sort to be set; any type other than "date" gives false.
	 */
	protected boolean isDateSort(){return sort.getType().equals("date");}

	/**
	 * True only when all of these hold: segmentation is on in the host, the category's display is
	 * "date", the sort is by date, and no search query is active. getHostListener must return
	 * non-null here.
	 */
	protected boolean isDateCategory() {
		return getHostListener().isSegmentationEnabled() &&
					 category != null &&
					 "date".equals(category.getDisplay()) &&
					 isDateSort() &&
					 TextUtils.isEmpty(query);
	}



	/**
	 * Called after a favourite is written, with the entity id, the star view and the cursor
	 * position captured at bind time.
	 */
	public interface OnFavouriteClickListener
	{
		public void updateFlipImage(String id, FlipImageView view, int position);
	}

	class FavouriteClickListener implements View.OnClickListener
	{
		private String entityId;
		private int    position;

		public FavouriteClickListener(String id, int position)
		{
			this.entityId = id;
			this.position = position;
		}

		@Override
		public void onClick(View v)
		{
			FlipImageView starView = (FlipImageView) v;

			// The new state is the inverse of what the star currently shows; the view is not
			// flipped here, which is left to the listener.
			boolean isFavourite = !starView.isFlipped();

			LnsEntityEditor entityEditor = new LnsEntityEditor(Application.getInstance().getCurrentEventId());
			entityEditor.setFavorite(entityId, isFavourite);

			if (listener != null)
				listener.updateFlipImage(entityId, (FlipImageView) v, position);
		}
	}

	/**
	 * Child views of a row, looked up once and stored in the view's tag for bindView to read.
	 */
	static class EntityViewHolder
	{
		FlipImageView      starView;
		SubtitableTextView titleView;
		ImageView          iconView;
		LinearLayout       markersLayout;
		View               colorIndicator;
		ImageView          trafficLightView;
	}
}

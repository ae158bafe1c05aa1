/*
 * CursorAdapter for a list with sticky section headers. A SectionKey, first-letter by default,
 * gives each row's header id and text, unless highlights are enabled and column 7 is non-null and
 * non-zero, which puts the row under a shared highlights header. View types alternate 0 and 1 by
 * position, with 2 for highlighted rows. updateCursor sets the search query, compiled into
 * searchPattern, before swapping in the new cursor.
 */
package com.alsadex.modules.lns.base;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;
import com.alsadex.backgrounds.styles.LnsBackground;
import com.alsadex.data.AuthParams;
import com.alsadex.modules.lns.list.keys.FirstLetterKey;
import com.alsadex.modules.lns.list.keys.SectionKey;
import com.alsadex.syt.R;

import java.util.regex.Pattern;

public abstract class LnsSectionedCursorAdapter extends CursorAdapter implements StickyListHeadersAdapter {

    protected Context context;
    protected LayoutInflater inflater;

    private SectionKey headerProvider;

    protected LnsBackground colors;
    protected AuthParams loader;

    protected Pattern searchPattern;
    protected StyleSpan boldSpan;

    protected String query;
    protected boolean highlightsEnabled;

    public LnsSectionedCursorAdapter(Context context, Cursor c, AuthParams authParams, LnsBackground theme, boolean highlightsEnabled) {
        // Passes false for autoRequery, so the cursor is replaced only through updateCursor or
        // swapCursor.
        super(context, c, false);

        this.context = context;
        this.inflater = LayoutInflater.from(context);

        this.loader = authParams;
        this.colors = theme;

        this.boldSpan = new StyleSpan(Typeface.BOLD);

        // Sections start by first letter; setHeaderProvider swaps the key and refreshes the list.
        headerProvider = new FirstLetterKey();

        this.highlightsEnabled = highlightsEnabled;
    }

    public void setHeaderProvider(SectionKey headerProvider) {
        this.headerProvider = headerProvider;
        notifyDataSetChanged();
    }

    public SectionKey getHeaderProvider() {
        return this.headerProvider;
    }

    public void setQuery(String query) {
        // An unchanged query returns early so the pattern is not rebuilt, while "" and null count
        // as different and both clear the pattern.
        if ((query != null && query.equals(this.query)) ||
                (query == null && this.query == null)) {
            return;
        }

        this.query = query;
        if (TextUtils.isEmpty(this.query)) {
            this.searchPattern = null;
        } else {
            // The query is compiled as literal text, so "." or "(" have no regex meaning. Matching
            // ignores case across Unicode.
            this.searchPattern = Pattern.compile(Pattern.quote(this.query), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        }
    }

    public void updateCursor(Cursor newCursor, String query) {
        // The query is set first so the new pattern is in place when swapCursor refreshes the
        // rows.
        setQuery(query);

        swapCursor(newCursor);
    }

    @Override
    public Object getItem(int i) {
        return getCursorAt(i);
    }

    @Override
	public int getItemViewType(int position) {
		Cursor cursor = getCursorAt(position);
		// Checks column 7 regardless of highlightsEnabled, so a flagged row always gets type 2;
		// otherwise position 5 gives type 1 and position 4 gives type 0.
		if (!cursor.isNull(7) && cursor.getInt(7) != 0) {
			return 2;
		}

		return position % 2;
	}

	/**
	 * The number of view types to distinguish between
	 */
	@Override
	public int getViewTypeCount() {
		// Must cover the three types 0, 1 and 2 returned above.
		return 3;
	}

    public Cursor getCursorAt(int position) {
        // CursorAdapter moves its single cursor to the position and returns it, so values must be
        // read before the next call moves it again.
        return (Cursor) super.getItem(position);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        TextView t;
        // Colors are set only on inflation; recycled views keep the colors they already have.
        if (convertView == null) {
            t = (TextView) inflater.inflate(R.layout.list_separator, parent, false);
            t.setBackgroundColor(getHeaderBackgroundColor());
            t.setTextColor(getHeaderTextColor());
        } else {
            t = (TextView) convertView;
        }

        Cursor c = getCursorAt(position);

        CharSequence text;
        if (this.highlightsEnabled && isHighlighted(c)) {
            text = context.getString(R.string.highlights);
        } else {
            text = headerProvider.getDisplayValue(c);
        }

        t.setText(text);
        return t;
    }

    @Override
    public long getHeaderId(int i) {
        Cursor c = getCursorAt(i);
        // Every highlighted row gets id -1, so consecutive highlighted rows fall under one header;
        // other rows use the key's sort value.
        return this.highlightsEnabled && isHighlighted(c) ? -1 : headerProvider.getSortKey(c);
    }

    public int getHeaderBackgroundColor() {
        return colors.getHeaderBackgroundColor();
    }

    public int getHeaderTextColor() {
        return colors.getTextColor();
    }

    protected boolean isHighlighted(Cursor c) {
        // A row counts as highlighted when column 7 is non-null and non-zero.
        return !c.isNull(7) && c.getInt(7) != 0;
    }

    public CharSequence getHeaderText(Cursor c) {
        // Uses the key's label, not the display value that getHeaderView shows.
        return headerProvider.getLabel(c);
    }
}

package com.emilsjolander.components.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Replacement for StickyListHeaders 1.x (not served): a ListView that, given a
 * StickyListHeadersAdapter, shows each section's header view above the first row of its header id.
 * Every row is wrapped in a WrapperView whose child 0 is the adapter's row view; the header, when
 * the row has one, is its child 1, laid out above the row. Headers don't stick to the top while
 * scrolling.
 */
public class StickyListHeadersListView extends ListView {

    private StickyListHeadersAdapter wrappedAdapter;

    public StickyListHeadersListView(Context context) {
        super(context);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter instanceof StickyListHeadersAdapter) {
            wrappedAdapter = (StickyListHeadersAdapter) adapter;
            super.setAdapter(new SectionAdapter(wrappedAdapter));
        } else {
            wrappedAdapter = null;
            super.setAdapter(adapter);
        }
    }

    /** Headers never stick in this replacement: every setting leaves them in the rows. */
    public void setAreHeadersSticky(boolean areHeadersSticky) {
    }

    public StickyListHeadersAdapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    private static class SectionAdapter extends BaseAdapter {
        private final StickyListHeadersAdapter delegate;

        SectionAdapter(StickyListHeadersAdapter delegate) {
            this.delegate = delegate;
        }

        @Override
        public int getCount() {
            return delegate.getCount();
        }

        @Override
        public Object getItem(int position) {
            return delegate.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return delegate.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return delegate.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return delegate.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return delegate.getViewTypeCount();
        }

        @Override
        public boolean isEnabled(int position) {
            return delegate.isEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return delegate.areAllItemsEnabled();
        }

        @Override
        public boolean isEmpty() {
            return delegate.isEmpty();
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            delegate.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            delegate.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WrapperView wrapper = convertView instanceof WrapperView ? (WrapperView) convertView
                    : new WrapperView(parent.getContext());
            View item = delegate.getView(position, wrapper.item, wrapper);
            View header = null;
            if (position == 0 || delegate.getHeaderId(position) != delegate.getHeaderId(position - 1)) {
                header = delegate.getHeaderView(position, wrapper.header != null ? wrapper.header : wrapper.spareHeader, wrapper);
            }
            wrapper.update(item, header);
            return wrapper;
        }
    }

    /** A row: the item view as child 0 and, above it, the section header as child 1 when present. */
    static class WrapperView extends ViewGroup {
        View item;
        View header;
        View spareHeader;

        WrapperView(Context context) {
            super(context);
        }

        void update(View newItem, View newHeader) {
            if (newItem != item) {
                if (item != null) {
                    removeView(item);
                }
                detach(newItem);
                addView(newItem, 0);
                item = newItem;
            }
            if (newHeader != header) {
                if (header != null) {
                    removeView(header);
                    spareHeader = header;
                }
                if (newHeader != null) {
                    detach(newHeader);
                    addView(newHeader);
                }
                header = newHeader;
            }
        }

        private static void detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int height = 0;
            for (View child : new View[]{header, item}) {
                if (child == null) {
                    continue;
                }
                LayoutParams params = child.getLayoutParams();
                int heightSpec = params != null && params.height > 0
                        ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(childWidthSpec, heightSpec);
                height += child.getMeasuredHeight();
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int top = 0;
            for (View child : new View[]{header, item}) {
                if (child == null) {
                    continue;
                }
                child.layout(0, top, r - l, top + child.getMeasuredHeight());
                top += child.getMeasuredHeight();
            }
        }
    }
}

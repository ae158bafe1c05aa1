/*
 * Feeds the profile home's grid a fixed list of five menu items, each a type string plus a title
 * resource. getView inflates or reuses profile_menu_item, sets the title, and shows the unread
 * mark only on the messages item while setHasUnread(true) is in effect. Callers identify a tapped
 * entry with getMenuItem(position).getType().
 */
package com.alsadex.modules.profile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alsadex.syt.R;

/**
 * The profile home's menu grid: profile, badge, messages (with a mark while something is unread),
 * my visit and settings. ProfileFragment acts on each item by its type.
 */
public class ProfileMenuAdapter extends BaseAdapter {

    /**
     * A menu entry: the type string names the action and titleRes is the label.
     */
    public static class MenuItem {
        private final String type;
        private final int titleRes;

        MenuItem(String type, int titleRes) {
            this.type = type;
            this.titleRes = titleRes;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * The grid order is this array's order, and positions index it directly, so position 2 is
     * always messages.
     */
    private static final MenuItem[] ITEMS = {
            new MenuItem("profil", R.string.profile_menu_profil),
            new MenuItem("badge", R.string.profile_menu_badge),
            new MenuItem("messages", R.string.profile_menu_messages),
            new MenuItem("myvisit", R.string.profile_menu_myvisit),
            new MenuItem("settings", R.string.profile_menu_settings)};

    private final Context context;
    /**
     * Stays false until setHasUnread is called.
     */
    private boolean hasUnread;

    public ProfileMenuAdapter(Context context) {
        this.context = context;
    }

    /**
     * Takes effect on the next getView calls; this method does not notify the grid itself.
     */
    public void setHasUnread(boolean hasUnread) {
        this.hasUnread = hasUnread;
    }

    /**
     * Has no bounds check, so a position outside 0 to 4 throws ArrayIndexOutOfBoundsException.
     */
    public MenuItem getMenuItem(int position) {
        return ITEMS[position];
    }

    @Override
    public int getCount() {
        return ITEMS.length;
    }

    @Override
    public Object getItem(int position) {
        return getMenuItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.profile_menu_item, parent, false);
        MenuItem item = getMenuItem(position);
        ((TextView) view.findViewById(R.id.profile_menu_title)).setText(item.titleRes);
        // Reused views may carry the mark from another item, so it is explicitly set to GONE for
        // every item that should not show it.
        view.findViewById(R.id.profile_menu_unread).setVisibility(hasUnread && item.type.equals("messages") ? View.VISIBLE : View.GONE);
        return view;
    }
}

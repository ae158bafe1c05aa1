/*
 * Shows the module's categories as a multiple-choice list whose checks mirror selectedCategoryIds.
 * Each tap goes to setCategoryChecked, and the apply button calls openFilteredList. The list, the
 * categories and the selection state come from the base filter fragment; bindViews wires up the
 * views and initialize fills them.
 */
package com.alsadex.modules.lns.list;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alsadex.models.LnsCategory;
import com.alsadex.modules.lns.base.GELnsBasicFragment;
import com.alsadex.syt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's filter screen: the module's filter categories, each checked or not; Apply opens the
 * list filtered by the checked ones.
 */
public class LnsFilterMainFragment extends LnsBasicFilterFragment implements AdapterView.OnItemClickListener {

    public static LnsFilterMainFragment newInstance(String moduleId) {
        Bundle args = new Bundle();
        // The module id travels in the arguments, so it survives the fragment being recreated.
        GELnsBasicFragment.putModuleId(moduleId, args);
        LnsFilterMainFragment fragment = new LnsFilterMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lns_filter_main_fragment;
    }

    @Override
    protected void bindViews(View rootView) {
        super.bindViews(rootView);
        listView = (ListView) rootView.findViewById(R.id.listview_filters);
        listView.setOnItemClickListener(this);
        rootView.findViewById(R.id.apply_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilteredList();
            }
        });
    }

    @Override
    protected void initialize() {
        super.initialize();
        loadCategories();
        List<String> names = new ArrayList<>();
        // Names are added in category order, so list position i is categories.get(i); both the
        // check loop and onItemClick rely on this.
        for (LnsCategory category : categories) {
            names.add(category.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < categories.size(); i++) {
            // Checks are restored after the adapter is set, one for each category, according to
            // whether its id is in the selection.
            listView.setItemChecked(i, selectedCategoryIds.contains(categories.get(i).getId()));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list toggles the row before calling this listener, so isItemChecked gives the new
        // state.
        setCategoryChecked(categories.get(position), listView.isItemChecked(position));
    }
}

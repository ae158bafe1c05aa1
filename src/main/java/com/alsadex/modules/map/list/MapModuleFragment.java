/*
 * Lists the plans of one map module and, on a tap, tells the hosting activity which plan to show.
 * The module id is passed in the arguments and read again by createTheme and createModel. The base
 * fragment loads the model, and onLoadResult then fills the list from getModel().getPlans().
 */
package com.alsadex.modules.map.list;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alsadex.backgrounds.styles.DesignTheme;
import com.alsadex.backgrounds.styles.MapModuleBackground;
import com.alsadex.data.PlanManager;
import com.alsadex.models.Plan;
import com.alsadex.modules.basic.GEBasicFragment;
import com.alsadex.modules.map.viewer.MapViewerFragment;
import com.alsadex.syt.R;

/**
 * The plans of a map module; picking one opens it in the map viewer through the host.
 */
public class MapModuleFragment extends GEBasicFragment<PlanManager, DesignTheme> {

    /**
     * The key of the module id in the fragment arguments.
     */
    private static final String KEY_MODULE_ID = "key_dispatch_module_id";

    private ListView listView;

    public static MapModuleFragment newInstance(String moduleId) {
        MapModuleFragment fragment = new MapModuleFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MODULE_ID, moduleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_map_list;
    }

    @Override
    protected DesignTheme createTheme() {
        // Both the theme and the model read the module id from the arguments, so the fragment
        // depends on being created through newInstance.
        return new MapModuleBackground(getArguments().getString(KEY_MODULE_ID));
    }

    @Override
    protected PlanManager createModel() {
        return new PlanManager(getEventId(), getArguments().getString(KEY_MODULE_ID));
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        listView = (ListView) view.findViewById(R.id.map_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The item is the Plan placed by the adapter set in onLoadResult. The host
                // activity has to implement MapViewerFragment.MapViewerListener, or the cast on
                // the next line fails.
                Plan plan = (Plan) parent.getItemAtPosition(position);
                ((MapViewerFragment.MapViewerListener) getActivity()).onMapChanged(getModel().getModuleId(), plan.getId());
            }
        });
    }

    @Override
    protected void onLoadResult(Object result) {
        super.onLoadResult(result);
        // The adapter is only built after the load, so the list has no rows before then; each row
        // shows the plan's toString.
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, getModel().getPlans()));
    }
}

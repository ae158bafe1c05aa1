/*
 * Shows an events launcher module's external events and lets the user add one by code. The
 * dispatcher model is built from the module id argument and loads the module in the background.
 * onLoadResult shows the add row only when the module's addCode flag is true, then starts an
 * EventsLoadTask. Results come back as EventBus events on the main thread. Each handler ignores
 * events carrying another module id, so another launcher module's results change nothing here.
 */
package com.alsadex.modules.eventslauncher;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.alsadex.backgrounds.styles.ButtonBackground;
import com.alsadex.backgrounds.styles.DesignTheme;
import com.alsadex.data.EventsLauncherDispatcher;
import com.alsadex.models.EventsLauncherModule;
import com.alsadex.models.ExternalEvent;
import com.alsadex.modules.basic.GEBasicFragment;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.syt.R;
import com.alsadex.utils.BooleanUtils;

/**
 * The events launcher: the module's events, and a code field that adds one when the module allows
 * it. Choosing an event opens its splash.
 */
public class EventsListFragment extends GEBasicFragment<EventsLauncherDispatcher, DesignTheme> implements AdapterView.OnItemClickListener {

    /**
     * Key of the module id argument; both the theme and the model are built from it.
     */
    private static final String ARGS_MODULE_ID = "bundle_module_id";

    private EventListAdapter adapter;
    private EditText codeView;
    private View addLayout;

    public static EventsListFragment newInstance(String moduleId) {
        EventsListFragment fragment = new EventsListFragment();
        Bundle args = new Bundle();
        args.putString(ARGS_MODULE_ID, moduleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.events_list_fragment;
    }

    @Override
    protected DesignTheme createTheme() {
        return new ButtonBackground(getSafeArguments().getString(ARGS_MODULE_ID));
    }

    @Override
    protected EventsLauncherDispatcher createModel() {
        return new EventsLauncherDispatcher(getEventId(), getSafeArguments().getString(ARGS_MODULE_ID));
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        ListView listView = (ListView) view.findViewById(R.id.listView_events);
        adapter = new EventListAdapter(getActivity(), null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        addLayout = view.findViewById(R.id.layout_add_event);
        codeView = (EditText) view.findViewById(R.id.edittext_event_code);
        view.findViewById(R.id.button_add_event).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeView.getText().toString().trim();
                if (!TextUtils.isEmpty(code)) {
                    // Adding runs on a plain thread, and its outcome arrives as an EventAddedEvent
                    // or an AddEventErrorEvent. A code that is blank after trimming starts
                    // nothing.
                    new Thread(new AddEventTask(getModel(), code, getEventId())).start();
                }
            }
        });
    }

    @Override
    protected Object doBackgroundWork() {
        return getModel().getModule();
    }

    @Override
    protected void onLoadResult(Object module) {
        // A null module, or an addCode that is not true (for example null), hides the add row with
        // GONE.
        addLayout.setVisibility(module != null && BooleanUtils.isTrue(((EventsLauncherModule) module).getAddCode()) ? View.VISIBLE : View.GONE);
        // The list load starts only once the module load has returned, and again each time a
        // result arrives.
        new Thread(new EventsLoadTask(getModel())).start();
    }

    public void onEventMainThread(EventsLoadTask.EventsLoadedEvent event) {
        // Loaded events carry the module id as their name, so a mismatch means they belong to
        // another launcher module.
        if (TextUtils.equals(event.getName(), getModel().getModuleId())) {
            adapter.setEvents(event.getEvents());
        }
    }

    public void onEventMainThread(AddEventTask.EventAddedEvent event) {
        if (TextUtils.equals(event.getModuleId(), getModel().getModuleId())) {
            // After a successful add, the code field is cleared and the list is reloaded so the
            // new event appears.
            codeView.setText("");
            new Thread(new EventsLoadTask(getModel())).start();
        }
    }

    public void onEventMainThread(AddEventTask.AddEventErrorEvent event) {
        if (TextUtils.equals(event.getModuleId(), getModel().getModuleId())) {
            showToast(event.getMessage());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ExternalEvent event = adapter.getEvent(position);
        // Marks the tapped row as pending, then dispatches the splash module with the event id as
        // its module id. The splash image goes into the extras only when it is non-empty.
        adapter.markPending(view);
        Bundle extras = new Bundle();
        if (!TextUtils.isEmpty(event.getSplash())) {
            extras.putString("key_img_splash", event.getSplash());
        }
        ((GEMainActivity) getActivity()).tryDispatchModule(EventsLauncherDispatcher.getSplashKey(), String.valueOf(event.getEventId()), extras, false);
    }
}

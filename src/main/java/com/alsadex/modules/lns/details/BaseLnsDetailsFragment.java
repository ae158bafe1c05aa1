package com.alsadex.modules.lns.details;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.alsadex.Application;
import com.alsadex.backgrounds.styles.DesignTheme;
import com.alsadex.backgrounds.styles.LnsBackground;
import com.alsadex.data.LnsModuleData;
import com.alsadex.models.LnsEntity;
import com.alsadex.modules.lns.base.GELnsBasicFragment;
import com.alsadex.modules.lns.details.actions.LnsAction;
import com.alsadex.modules.lns.details.ui.QuickReturnStickyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of an entity's details screens: it reads the entity (argument "key_entity_id", its
 * module from the arguments or the entity), its actions by place (header, bottom bar, menu) and
 * its fields with their descriptions, which the screen shows in onLoadResult.
 */
public abstract class BaseLnsDetailsFragment extends GELnsBasicFragment {

    /** Where an action of the module's structure goes (its "where"). */
    public static final int WHERE_HEADER = 0;
    public static final int WHERE_BOTTOM = 1;
    public static final int WHERE_MENU = 2;

    protected String entityId;
    /** The template of the entity's sheet: 1 is the header over the image, else the plain one. */
    protected int headerMode;
    protected List<LnsAction> headerActions;
    protected List<LnsAction> bottomActions;
    protected List<LnsAction> menuActions;
    private LnsEntity entity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        entityId = getArguments().getString(LnsDetailsArgs.KEY_ENTITY_ID);
        if (getArguments().getString("key_lns_module_id") == null) {
            LnsEntity entity = Application.getInstance().getDaoSession(getEventId()).getLnsEntityDao().load(entityId);
            if (entity != null) {
                putModuleId(entity.getIdModule(), getArguments());
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public DesignTheme createTheme() {
        return getDesignTheme();
    }

    public DesignTheme getDesignTheme() {
        return getLnsBackground();
    }

    public LnsBackground getLnsBackground() {
        return new LnsBackground(getStyleSource());
    }

    /** The module whose design the screen takes. */
    protected String getStyleSource() {
        return getModuleId();
    }

    public LnsEntity getLnsEntity() {
        if (entity == null) {
            entity = ((LnsModuleData) getModel()).loadEntity(entityId);
        }
        return entity;
    }

    /** The key of the entity's structure, which its actions and sections hang on. */
    protected String getEntityKey(String entityId) {
        LnsEntity entity = ((LnsModuleData) getModel()).loadEntity(entityId);
        return entity == null ? null : entity.getStructureId();
    }

    /** The actions the header shows. */
    protected List<LnsAction> getHeaderOptions() {
        return headerActions;
    }

    private List<LnsAction> loadActions(LnsModuleData data, String structure, int where) {
        List<LnsAction> actions = new ArrayList<>();
        for (com.alsadex.models.LnsAction action : data.getActions(structure, where)) {
            actions.add(new LnsAction(getActivity(), action, getLnsEntity(), data));
        }
        return actions;
    }

    /** The entity's fields with their descriptions, its actions and its header template. */
    @Override
    protected Object doBackgroundWork() {
        LnsModuleData data = (LnsModuleData) getModel();
        String structure = getEntityKey(entityId);
        headerActions = loadActions(data, structure, WHERE_HEADER);
        bottomActions = loadActions(data, structure, WHERE_BOTTOM);
        menuActions = loadActions(data, structure, WHERE_MENU);
        Integer template = getLnsEntity() == null ? null : ((LnsBackground) getTheme()).getTemplateId(getLnsEntity());
        headerMode = template == null ? 0 : template;
        return data.getFieldsWithDescriptions(entityId, getModule2());
    }

    @Override
    protected void onLoadResult(Object result) {
        applyColors();
        super.onLoadResult(result);
    }

    protected void applyColors() {
        getView().setBackgroundColor(getBackgroundColor2());
    }

    protected int getBackgroundColor2() {
        return getBackgroundColor();
    }

    protected void setupScrollableView(QuickReturnStickyListView listView) {
        restoreScrollState(listView);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (menuActions != null) {
            for (int i = 0; i < menuActions.size(); i++) {
                menu.add(Menu.NONE, Menu.FIRST + i, i, menuActions.get(i).getTitle());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int index = item.getItemId() - Menu.FIRST;
        if (menuActions != null && index >= 0 && index < menuActions.size()) {
            menuActions.get(index).trigger();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

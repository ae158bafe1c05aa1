package com.alsadex.dispatch.handlers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alsadex.Application;
import com.alsadex.dao.LnsEntityDao;
import com.alsadex.data.LnsModuleData;
import com.alsadex.data.MyAgendaV4ModuleKey;
import com.alsadex.models.LnsEntity;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.modules.myagendav4.MyAgendaV4ModuleFragment;

/**
 * Opens one element of a module in GEMainActivity: an LNS entity (by id or unik) in its details,
 * an appointment in my agenda. A target that names no element opens nothing.
 */
public class ElementDispatcher {

    protected final Context context;
    protected final String module;
    protected final long eventId;
    private boolean fromExternal;
    private boolean fromNfc;

    public ElementDispatcher(Context context, String module, long eventId) {
        this.context = context;
        this.module = module;
        this.eventId = eventId;
    }

    /** Started from outside the app's screens (a push, a tag): the main screen opens in its own task. */
    public void setFromExternal(boolean fromExternal) {
        this.fromExternal = fromExternal;
    }

    /** Read from an NFC tag: the screen learns it through the "key_nfc" extra. */
    public void setFromNfc(boolean fromNfc) {
        this.fromNfc = fromNfc;
    }

    public boolean dispatch(Object target) {
        return target != null && dispatch(target.toString());
    }

    public boolean dispatch(String target) {
        Intent intent = TextUtils.isEmpty(target) ? null : createIntent(target);
        if (intent == null) {
            return false;
        }
        intent.setClass(context, GEMainActivity.class);
        intent.putExtra("key_event_id", eventId);
        intent.putExtra("key_nfc", fromNfc);
        if (fromExternal) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        context.startActivity(intent);
        return true;
    }

    private Intent createIntent(String target) {
        if (LnsModuleData.getModuleTypeName().equals(module)) {
            LnsEntityDao dao = Application.getInstance().getDaoSession(eventId).getLnsEntityDao();
            LnsEntity entity = dao.load(target);
            if (entity == null) {
                entity = dao.queryBuilder().where(LnsEntityDao.Properties.Unik.eq(target)).limit(1).unique();
            }
            if (entity == null) {
                return null;
            }
            Intent intent = new Intent(GEMainActivity.fKEY_DISPATCH_LNS);
            intent.putExtra("key_lns_module_id", entity.getIdModule());
            intent.putExtra("key_entity_unik", entity.getUnik());
            return intent;
        }
        if (MyAgendaV4ModuleKey.getKey().equals(module)) {
            Intent intent = new Intent(GEMainActivity.fKEY_DISPATCH_MYAGENDA_V4);
            intent.putExtra(MyAgendaV4ModuleFragment.KEY_SHOW_RDV, true);
            intent.putExtra(MyAgendaV4ModuleFragment.KEY_RDV_ROOM_ID, target);
            return intent;
        }
        return null;
    }
}

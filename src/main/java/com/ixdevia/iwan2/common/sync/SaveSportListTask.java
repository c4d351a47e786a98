/*
 * Transaction body for SportListCallback that writes each downloaded SportListdata record through
 * SportSyncManager.saveSportItem for the current user. An exception partway through, such as a
 * malformed start time, rolls back the records already written in this batch.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;

import com.ixdevia.iwan2.common.api.http.entity.response.SportListdata;
import com.ixdevia.iwan2.common.db.entity.User;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.List;
import java.util.concurrent.Callable;

class SaveSportListTask implements Callable {
    final SportListCallback owner;
    final Context context;
    final List sportList;

    SaveSportListTask(SportListCallback o, Context context, List sportList) {
        this.owner = o;
        this.context = context;
        this.sportList = sportList;
    }

    @Override
    public Object call() throws ParseException, SQLException {
        return saveList();
    }

    public Void saveList() throws ParseException, SQLException {
        User user = new UserManager(context, owner.owner.dbHelper).getCurrentUser();
        // With no current user, the whole list is skipped and nothing is reported.
        if (user != null) {
            for (SportListdata item : (List<SportListdata>) sportList) {
                owner.owner.saveSportItem(user, item);
            }
        }
        return null;
    }
}

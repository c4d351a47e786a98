/*
 * Transaction body run after a sport upload succeeds. It sets the sync flag on each sport held by
 * the owning SportCommitCallback and writes it back through the manager's sport DAO, so
 * commitSportData's unsynced query no longer picks those rows up.
 */
package com.ixdevia.iwan2.common.sync;

import com.ixdevia.iwan2.common.db.entity.Sport;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

class MarkSyncedTask2 implements Callable {
    final SportCommitCallback owner;
    final List sportList;

    MarkSyncedTask2(SportCommitCallback owner, List items) {
        this.owner = owner;
        this.sportList = items;
    }

    @Override
    public Object call() throws SQLException {
        return markSynced();
    }

    public Void markSynced() throws SQLException {
        // the server response list is checked, the committed sports are marked
        if (sportList != null) {
            for (Sport item : (List<Sport>) owner.sportList) {
                item.setSync(true);
                owner.owner.sportDao.update(item);
            }
        }

        return null;
    }
}

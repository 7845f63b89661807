/*
 * Tells DiffUtil how the adapter's current entities map onto a new list of HotMatchScoreBean. Two
 * rows are the same item when their matchId values are equal. Their contents are equal when none
 * of a fixed set of match fields differ, and DiffUtil rebinds a row only when one of those fields
 * changes. A null list counts as empty. Every old entry is cast to HotMatchScoreBean and every
 * bean must carry a non-null match, so the old list is expected to hold only such beans.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.hotmatch;

import androidx.recyclerview.widget.DiffUtil;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.score.data.HotMatchScoreBean;

import java.util.List;

public class HotMatchDiffCallback extends DiffUtil.Callback {
    /**
     * This is typed as the adapter's data so it can be given the displayed list directly; each
     * entry is cast when read.
     */
    private List<MultiItemEntity> oldList;
    private List<HotMatchScoreBean> newList;

    public HotMatchDiffCallback(List<MultiItemEntity> oldList, List<HotMatchScoreBean> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        if (oldList == null) {
            return 0;
        }
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        if (newList == null) {
            return 0;
        }
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        HotMatchScoreBean oldItem = null;
        HotMatchScoreBean newItem = null;
        // A position at or past a list's size leaves that side null, and the method then reports
        // false.
        if (oldItemPosition < getOldListSize()) {
            oldItem = (HotMatchScoreBean) oldList.get(oldItemPosition);
        }
        if (newItemPosition < getNewListSize()) {
            newItem = newList.get(newItemPosition);
        }
        if (oldItem == null || newItem == null) {
            return false;
        }
        // Matching on matchId alone lets a match whose score changed stay the same row, so
        // DiffUtil issues a change instead of a remove and an insert.
        return oldItem.match.matchId == newItem.match.matchId;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        HotMatchScoreBean oldItem = null;
        HotMatchScoreBean newItem = null;
        if (oldItemPosition < getOldListSize()) {
            oldItem = (HotMatchScoreBean) oldList.get(oldItemPosition);
        }
        if (newItemPosition < getNewListSize()) {
            newItem = newList.get(newItemPosition);
        }
        if (oldItem == null || newItem == null) {
            return false;
        }
        // Any one field that differs reports a change. Fields not checked here, such as team
        // names, do not count as a change on their own.
        if (oldItem.match.timePlayed != newItem.match.timePlayed) { //比赛时间
            return false;
        }

        if (oldItem.match.matchTime != newItem.match.matchTime) {
            return false;
        }

        if (oldItem.match.focus != newItem.match.focus) {
            return false;
        }

        if (oldItem.match.getHasHot() != newItem.match.getHasHot()) {
            return false;
        }

        if (oldItem.match.getHasTips() != newItem.match.getHasTips()) {
            return false;
        }

        if (oldItem.match.getHasLive() != newItem.match.getHasLive()) {
            return false;
        }

        if (oldItem.match.getAnimUrl() != newItem.match.getAnimUrl()) {
            return false;
        }

        if (oldItem.match.hostGameScore != newItem.match.hostGameScore) {
            return false;
        }

        if (oldItem.match.guestGameScore != newItem.match.guestGameScore) {
            return false;
        }

        if (oldItem.match.homeTeamNormalScore != newItem.match.homeTeamNormalScore) {
            return false;
        }

        if (oldItem.match.awayTeamNormalScore != newItem.match.awayTeamNormalScore) {
            return false;
        }

        if (oldItem.match.hostCorner != newItem.match.hostCorner) {
            return false;
        }

        if (oldItem.match.guestCorner != newItem.match.guestCorner) {
            return false;
        }

        return true;
    }
}

/*
 * Pairs a list of multi-type adapter items with a list of integer match ids; both public fields
 * start as null.
 */
package com.galvarel.app.score.ui.match.scorelist.vm;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class CollectionDataHandlerResult {
    public List<MultiItemEntity> datas;
    public ArrayList<Integer> matchIds;
}

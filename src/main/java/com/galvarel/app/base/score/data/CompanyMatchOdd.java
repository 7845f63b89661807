package com.galvarel.app.base.score.data;

import java.util.List;

/** The odds of the chosen companies for a match. */
public class CompanyMatchOdd {
    public List<MatchIndex> coOddsWithMatchList;

}

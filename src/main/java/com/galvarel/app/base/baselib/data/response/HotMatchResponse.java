package com.galvarel.app.base.baselib.data.response;

import com.galvarel.app.base.score.data.HotMatchScoreBean;
import java.util.ArrayList;

public class HotMatchResponse {

    public String matchIds;
    public ArrayList<HotMatchScoreBean> matches;
}

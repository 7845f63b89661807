package com.galvarel.app.match.model;

import java.util.List;

public class CompetetionTeamHonorStatisticsBean {
    public List<Object> firstCount;
    public List<Object> secondCount;
    public List<Object> thirdCount;
}

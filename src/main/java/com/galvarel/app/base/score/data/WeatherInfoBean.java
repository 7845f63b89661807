package com.galvarel.app.base.score.data;

/** The weather at a football match. */
public class WeatherInfoBean {
    public String humidity;
    public String pressure;
    public String sky;
    public String temperature;
    public int type;
    public String windSpeed;

}

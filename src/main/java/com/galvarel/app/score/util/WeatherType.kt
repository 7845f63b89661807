/*
 * Numbers weather conditions from 0 to 11, gives each a description, and looks a constant up by
 * its number.
 */
package com.galvarel.app.score.util

enum class WeatherType(var type: Int, var desc: String) {
    INVALID(0, "未知"), WeatherSunny(1, "晴天"), WeatherCloudy(2, "阴天"), WeatherPartlyCloudy(
        3, "多云"
    ),
    WeatherFoggy(4, "有雾"), WeatherMist(5, "薄雾"), WeatherSnow(6, "雪"), WeatherGloomyToRainy(
        7, "阴转雨"
    ),
    WeatherCloudyToRainy(8, "多云转雨"), WeatherCloudyToSnowy(9, "多云转雪"), WeatherOvercastThunderstorm(
        10, "阴转雷暴"
    ),
    WeatherCloudyToThunderstorm(11, "有多云转雷暴");

    companion object {
        /**
         * Scans the constants in order and returns the first whose type matches; any unlisted
         * number, such as 12 or -1, gives INVALID.
         */
        fun typeOfValue(type: Int): WeatherType {
            val weatherTypes = WeatherType.values()
            weatherTypes.forEach {
                if (it.type == type) {
                    return it
                }
            }
            return INVALID
        }
    }


}

/*
 * Maps WeatherType codes to a background drawable and to an SVGA animation file name. Unknown
 * codes get the sunny background and an empty name.
 */
package com.galvarel.app.score.util

import com.galvarel.app.score.R

object WeatherBgUtil {

    /**
     * Compares the raw code with each constant's type; INVALID (0) and any unlisted code fall back
     * to ic_wether_type_1.
     */
    fun getBg(type: Int): Int {
        return when (type) {
            WeatherType.WeatherSunny.type -> R.mipmap.ic_wether_type_1
            WeatherType.WeatherCloudy.type -> R.mipmap.ic_wether_type_2
            WeatherType.WeatherPartlyCloudy.type -> R.mipmap.ic_wether_type_3
            WeatherType.WeatherFoggy.type -> R.mipmap.ic_wether_type_4
            WeatherType.WeatherMist.type -> R.mipmap.ic_wether_type_4_2
            WeatherType.WeatherSnow.type -> R.mipmap.ic_wether_type_5
            WeatherType.WeatherGloomyToRainy.type -> R.mipmap.ic_wether_type_6
            WeatherType.WeatherCloudyToRainy.type -> R.mipmap.ic_wether_type_7
            WeatherType.WeatherCloudyToSnowy.type -> R.mipmap.ic_wether_type_8
            WeatherType.WeatherOvercastThunderstorm.type -> R.mipmap.ic_wether_type_9
            WeatherType.WeatherCloudyToThunderstorm.type -> R.mipmap.ic_wether_type_10
            else -> R.mipmap.ic_wether_type_1
        }
    }

    /**
     * The code is converted with typeOfValue. Sunny, cloudy, partly cloudy and INVALID get an
     * empty name. Both rain types and both thunderstorm types share rain_down.svga.
     */
    fun getWealth(type: Int): String {
        return when (WeatherType.typeOfValue(type)) {
            WeatherType.WeatherFoggy, WeatherType.WeatherMist -> "foggy_down.svga"
            WeatherType.WeatherSnow, WeatherType.WeatherCloudyToSnowy -> "snow_down.svga"

            WeatherType.WeatherGloomyToRainy -> "rain_down.svga"
            WeatherType.WeatherCloudyToRainy -> "rain_down.svga"
            WeatherType.WeatherOvercastThunderstorm -> "rain_down.svga"
            WeatherType.WeatherCloudyToThunderstorm -> "rain_down.svga"
            else -> ""
        }
    }
}

/*
 * Maps stored integer codes to day, night or system skin modes.
 */
package com.galvarel.app.base.skin

enum class SkinModeType(val code: Int) {
    DAY(0),
    NIGHT(1),
    SYSTEM(2);

    companion object {
        /**
         * Any code other than 0, 1 or 2 falls back to DAY.
         */
        fun typeOfValue(type: Int): SkinModeType {
            for (value in values()) {
                if (value.code == type) {
                    return value
                }
            }
            return DAY
        }
    }
}

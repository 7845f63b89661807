/*
 * Wraps Gson for JSON conversion, with a Date adapter that reads and writes one fixed pattern in a
 * single time zone. toJson chooses between a cached instance that omits nulls and a freshly built
 * one that writes them, while fromJson always builds a fresh instance. The adapter locks its
 * formatter around each use because SimpleDateFormat is not thread-safe and the cached Gson shares
 * one adapter across callers.
 */
package com.galvarel.app.base.baselib.utils

import android.annotation.SuppressLint
import android.text.TextUtils
import com.chad.library.adapter.base.constant.BaseCommonConstant
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kotlin.jvm.JvmStatic

object JsonUtils {
    /**
     * Built once and reused; null fields are left out of its output.
     */
    private val GSON_NO_NULLS = createGson(false)

    private fun createGson(serializeNulls: Boolean): Gson {
        val builder = GsonBuilder()

        builder.registerTypeAdapter(Date::class.java, DateFormatter())

        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        builder.setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)

        if (serializeNulls) {
            builder.serializeNulls()
        }

        return builder.create()
    }

    /**
     * A new Gson is built on every read, with null fields written out.
     */
    val gson: Gson
        get() = createGson(true)

    @JvmStatic
    @JvmOverloads
    fun toJson(obj: Any, includeNulls: Boolean = true): String {
        return if (includeNulls) gson.toJson(obj) else GSON_NO_NULLS.toJson(obj)
    }

    @JvmStatic
    fun <V> fromJson(json: String, type: Class<V>): V {
        return gson.fromJson(json, type)
    }

    class DateFormatter : JsonDeserializer<Date?>, JsonSerializer<Date> {
        /**
         * One slot, filled in the constructor; the loops skip null slots.
         */
        private val formats: Array<DateFormat?> =
            arrayOfNulls(1)

        @SuppressLint("SimpleDateFormat")
        constructor() {
            formats[0] =
                SimpleDateFormat(BaseCommonConstant.Java_Long_Time_Format_H_M_S)
            val timeZone = TimeZone.getTimeZone("Zulu")
            for (format in formats) {
                if (format == null) continue
                format.timeZone = timeZone
            }
        }

        @Throws(JsonParseException::class)
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): Date? {

            val date = json.asString

            // Empty or one-character strings map to null without any parse attempt.
            if (TextUtils.isEmpty(date) || date.length == 1) return null

            for (format in formats) {
                if (format == null) continue

                try {
                    // SimpleDateFormat is not thread-safe, so each parse locks its formatter.
                    synchronized(format) { return format.parse(date) }
                } catch (ignored: ParseException) {   // 捕获后忽略
                }
            }
            // A non-empty string that no format parses becomes the epoch date rather than an
            // error.
            return Date(0)
        }

        override fun serialize(src: Date, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            // Stays empty if the format slot is null, producing an empty JSON string.
            var dateFormatAsString = ""
            val dateFormat = formats[0]
            if (dateFormat != null)
                synchronized(dateFormat) {
                    dateFormatAsString = dateFormat.format(src)
                }
            return JsonPrimitive(dateFormatAsString)
        }
    }
}

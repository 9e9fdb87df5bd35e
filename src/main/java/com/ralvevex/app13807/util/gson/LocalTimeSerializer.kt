package com.ralvevex.app13807.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import org.joda.time.LocalTime
import org.joda.time.format.ISODateTimeFormat

import java.lang.reflect.Type

/** Times of day as ISO-8601 text ("09:00:00"). */
class LocalTimeSerializer : JsonSerializer<LocalTime>, JsonDeserializer<LocalTime> {
    override fun serialize(src: LocalTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
            JsonPrimitive(src.toString("HH:mm:ss"))

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LocalTime =
            ISODateTimeFormat.localTimeParser().parseLocalTime(json.asString)
}

package com.ralvevex.app13807.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import org.joda.time.LocalDateTime
import org.joda.time.format.ISODateTimeFormat

import java.lang.reflect.Type

/** The server's dates as ISO-8601 text ("2020-05-01T14:30:00"); an offset the server may add is dropped. */
class LocalDateTimeSerializer : JsonSerializer<LocalDateTime>, JsonDeserializer<LocalDateTime> {
    override fun serialize(src: LocalDateTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
            JsonPrimitive(src.toString())

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LocalDateTime =
            ISODateTimeFormat.dateTimeParser().parseLocalDateTime(json.asString)
}

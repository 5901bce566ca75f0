package com.veltedor.core;

import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.ZoneOffset;

/**
 * Converts local date values exchanged with the API (e.g. Date of Birth).
 * The timestamp is read at UTC offset so the local time zone cannot shift the resulting day.
 */
public class LocalDateTypeConverter implements TypeConverter<LocalDate> {

    @Override
    public LocalDate parse(JsonParser jsonParser) throws IOException {
        String localDateString = jsonParser.getValueAsString(null);
        try {
            // Reads the instant at offset zero. For example, 1990-03-15T23:30:00Z gives 1990-03-15
            // whatever the device zone is.
            OffsetDateTime parsed = Instant.parse(localDateString).atOffset(ZoneOffset.ofHours(0));
            return parsed.toLocalDate();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }

        return null;

    }

    @Override
    public void serialize(LocalDate object, String fieldName, boolean writeFieldNameForObject, JsonGenerator jsonGenerator) throws IOException {
        // Writes only the date, as in 1990-03-15. The object must not be null.
        jsonGenerator.writeStringField(fieldName, object.toString());
    }
}

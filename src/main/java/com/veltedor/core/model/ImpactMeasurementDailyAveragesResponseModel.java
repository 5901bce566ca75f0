/*
 * Wraps a JSON list of per-day averages, each carrying a float value, a theme id and a date.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.veltedor.core.LocalDateTypeConverter;

import java.util.List;

import org.threeten.bp.LocalDate;

@JsonObject
public class ImpactMeasurementDailyAveragesResponseModel {

    @JsonField(name = "dailyAverages")
    public List<ImpactMeasurementDailyAverageResponseModel> DailyAverages;

    @JsonObject
    public static class ImpactMeasurementDailyAverageResponseModel {
        @JsonField(name = "dailyAverage")
        public float DailyAverage;
        /**
         * LocalDateTypeConverter turns the JSON date text into a threeten LocalDate, because
         * LoganSquare maps that type only through a converter.
         */
        @JsonField(name = "date", typeConverter = LocalDateTypeConverter.class)
        public LocalDate Date;
        @JsonField(name = "themeId")
        public int ThemeId;
    }
}

// Stand-in for the converter-logansquare library (no longer served by any registry), written from
// the app's use of it in CoreClient: a Retrofit Converter.Factory that reads and writes LoganSquare
// models, single objects and lists, through their $$JsonObjectMapper classes.
package com.github.aurae.retrofit2;

import com.bluelinelabs.logansquare.LoganSquare;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class LoganSquareConverterFactory extends Converter.Factory {

    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    public static LoganSquareConverterFactory create() {
        return new LoganSquareConverterFactory();
    }

    private LoganSquareConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        Class<?> element = listElement(type);
        if (element != null) {
            return body -> {
                try (ResponseBody b = body) {
                    return LoganSquare.parseList(b.byteStream(), element);
                }
            };
        }
        if (type instanceof Class && LoganSquare.supports((Class<?>) type)) {
            Class<?> cls = (Class<?>) type;
            return body -> {
                try (ResponseBody b = body) {
                    return LoganSquare.parse(b.byteStream(), cls);
                }
            };
        }
        return null;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        Class element = listElement(type);
        if (element != null) {
            return value -> RequestBody.create(JSON, LoganSquare.serialize((List) value, element));
        }
        if (type instanceof Class && LoganSquare.supports((Class<?>) type)) {
            return value -> RequestBody.create(JSON, LoganSquare.serialize(value));
        }
        return null;
    }

    /** The model class of a List<Model> type, or null when the type is anything else. */
    private static Class<?> listElement(Type type) {
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            Type arg = p.getActualTypeArguments()[0];
            if (arg instanceof WildcardType) {
                arg = ((WildcardType) arg).getUpperBounds()[0];
            }
            if (p.getRawType() == List.class && arg instanceof Class && LoganSquare.supports((Class<?>) arg)) {
                return (Class<?>) arg;
            }
        }
        return null;
    }
}

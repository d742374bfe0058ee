/*
 * Turns the annotated fields of a ZNApi request object into request payloads by reflection: a
 * string map for parameters, a JSON body, or a map of multipart parts. The string and multipart
 * forms merge in default parameters from HttpDataSource. ApiParam fields can be MD5-hashed and
 * then RSA-encrypted before sending. The class also builds file upload parts and resolves the
 * concrete type arguments a subclass gives a generic base class.
 */
package com.pingan.common.core.http.util;

import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.core.annotation.JsonApiParam;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.utils.encrypt.MD5;
import com.pingan.jar.utils.encrypt.RSAEncrypt;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import paokhttp3.MediaType;
import paokhttp3.MultipartBody;
import paokhttp3.RequestBody;

public class ZNApiParseFactory {

    private static final String TAG = "ZNApiParseFactory";

    /**
     * When clearDefault is false, the defaults go in first, so an ApiParam field with the same
     * name overwrites that default.
     */
    public static Map<String, String> parseRequestMap(ZNApi api, boolean clearDefault) {
        Map<String, String> retMap = new HashMap<>();

        //添加默认参数
        if (!clearDefault) {
            retMap.putAll(HttpDataSource.getInstance().getDefaultParam());
        }

        // getDeclaredFields returns only fields declared on the concrete class, so annotated
        // fields inherited from a superclass are not read.
        for (Field field : api.getClass().getDeclaredFields()) {
            ApiParam apiParam = field.getAnnotation(ApiParam.class);
            if (apiParam != null) {
                field.setAccessible(true);
                try {
                    // A null field is left out unless required.
                    Object object = field.get(api);
                    // String.valueOf turns null into the text "null", which is why the null test
                    // on object comes first; a required field that is null is sent as "null".
                    String value = String.valueOf(object);

                    if ((object != null && !TextUtils.isEmpty(value)) || apiParam.required()) {
                        //对数据进行前针对性处理
                        retMap.put(field.getName(), parseStrParam(apiParam, value));
                    }
                } catch (IllegalAccessException e) {
                    ZNLog.e(TAG, e.getMessage());
                }
            }
        }
        return retMap;
    }

    public static RequestBody getRequestJsonBody(ZNApi api) {
        // Starts from an empty JSON object. Each JsonApiParam field that is set, or required,
        // replaces the whole body with its own string form. With several such fields, the last one
        // visited wins.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{}");
        for (Field field : api.getClass().getDeclaredFields()) {
            JsonApiParam jsonApiParam = field.getAnnotation(JsonApiParam.class);
            if (jsonApiParam != null) {
                field.setAccessible(true);
                try {
                    Object object = field.get(api);
                    String value = String.valueOf(object);

                    if (jsonApiParam.required() || (object != null && !TextUtils.isEmpty(value))) {
                        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), value);
                    }
                } catch (IllegalAccessException e) {
                    ZNLog.e(TAG, e.getMessage());
                }
            }
        }
        return body;
    }

    public static Map<String, String> parseRequestMap(ZNApi api) {

        return parseRequestMap(api, false);
    }


    public static RequestBody createBodyFromString(String str) {
        // Text parts are typed multipart/form-data, the type MultipartBodyUtil.getApiParams looks
        // for when reading values back.
        return RequestBody.create(MultipartBody.FORM, str);
    }

    /**
     * Prepare a file part in order to be sent to server with given partName as key.
     *
     * @param partName : key value with which server will extract file from multipart data
     * @param filePath : path of the file we need to upload
     * @param uri      : uri used to resolve the content type
     * @return MultipartBody.Part
     */
    public static MultipartBody.Part prepareFilePart(String partName, String filePath, Uri uri) {
        File file = new File(filePath);

        // The content type comes from the app's ContentResolver for the uri; when it returns null,
        // the file part is sent with no media type.
        String type = Utils.getApp().getApplicationContext().getContentResolver().getType(uri);
        ZNLog.i("chen", "prepareFilePart = " + type);

        // create RequestBody instance from file
        RequestBody requestFile =
                RequestBody.create(
                        type == null ? null : MediaType.parse(type),
                        file);

        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    /**
     * Same as the Uri overload, except the caller passes the media type string directly.
     */
    public static MultipartBody.Part prepareFilePart(String partName, String filePath, String type) {
        File file = new File(filePath);


        // create RequestBody instance from file
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse(type),
                        file);

        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }


    /**
     * Unlike parseRequestMap, defaults are added after the fields. A default therefore overwrites
     * a field with the same name, and default values are neither hashed nor encrypted.
     */
    public static Map<String, RequestBody> getRequestBodyMap(ZNApi api) {
        Map<String, RequestBody> map = new HashMap<>();
        Map<String, String> strMap = new HashMap<>();
        for (Field field : api.getClass().getDeclaredFields()) {
            ApiParam apiParam = field.getAnnotation(ApiParam.class);
            if (apiParam != null) {
                field.setAccessible(true);
                try {
                    Object object = field.get(api);
                    String value = String.valueOf(object);

                    // As in parseRequestMap, a null field is left out unless required.
                    if (apiParam.required() || (object != null && !TextUtils.isEmpty(value))) {
                        strMap.put(field.getName(), value);
                        //encoding
                        map.put(field.getName(), createBodyFromString(parseStrParam(apiParam, value)));
                    }
                } catch (IllegalAccessException e) {
                    ZNLog.e(TAG, e.getMessage());
                }
            }
        }


        //添加默认参数
        Map<String, String> defaultParam = HttpDataSource.getInstance().getDefaultParam();
        for (Map.Entry<String, String> entry : defaultParam.entrySet()) {
            map.put(entry.getKey(), createBodyFromString(entry.getValue()));
        }


        return map;
    }

    /**
     * Maps a reflective Type to its raw class. A Class is returned as is, and a parameterized type
     * maps to its raw type. A generic array maps to the array class of its component, so
     * List<String>[] gives List[].class. Type variables, wildcards and arrays of them give null.
     */
    public static Class<?> getClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            return getClass(((ParameterizedType) type).getRawType());
        } else if (type instanceof GenericArrayType) {
            Type componentType = ((GenericArrayType) type).getGenericComponentType();
            Class<?> componentClass = getClass(componentType);
            if (componentClass != null) {
                return Array.newInstance(componentClass, 0).getClass();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    private static String parseStrParam(ApiParam apiParam, String value) {
        String param = value;
        // MD5 runs before RSA, so with both flags set the server receives the encrypted digest,
        // not the encrypted value.
        if (apiParam.md5Signed()) {
            param = MD5.getMD5MessageDigest(param);
        }
        if (apiParam.rsaEncrypt()) {
            param = RSAEncrypt.getRSAEncrypt().encrypt(param);
        }
        return param;
    }

    /**
     * Walks up from child toward base, recording which type argument fills each type variable of
     * every parameterized superclass on the way. It then resolves base's own arguments through
     * that table. With class A<T> extends Base<T> and class B extends A<String>, asking for Base
     * from B maps T to String, and the result is [String].
     */
    public static <T> List<Class<?>> getTypeArguments(Class<T> base, Class<? extends T> child) {
        Map<Type, Type> resolvedTypes = new HashMap<Type, Type>();

        Type type = child;

        // start walking up the inheritance hierarchy until we hit baseClass
        while (!getClass(type).equals(base)) {
            if (type instanceof Class) {
                // there is no useful information for us in raw types, so just keep going.
                type = ((Class) type).getGenericSuperclass();
            } else {
                ParameterizedType parameterizedType = (ParameterizedType) type;
                Class<?> rawType = (Class) parameterizedType.getRawType();

                Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
                TypeVariable<?>[] typeParameters = rawType.getTypeParameters();
                for (int i = 0; i < actualTypeArguments.length; i++) {
                    resolvedTypes.put(typeParameters[i], actualTypeArguments[i]);
                }

                if (!rawType.equals(base)) {
                    type = rawType.getGenericSuperclass();
                }
            }
        }

        // finally, for each actual type argument provided to baseClass, determine (if possible)
        // the raw class for that type argument.
        Type[] actualTypeArguments;
        // If the walk ends on base as a plain class, for example when child is base itself, its
        // own type variables are used; these resolve to null entries.
        if (type instanceof Class) {
            actualTypeArguments = ((Class) type).getTypeParameters();
        } else {
            actualTypeArguments = ((ParameterizedType) type).getActualTypeArguments();
        }
        List<Class<?>> typeArgumentsAsClasses = new ArrayList<Class<?>>();
        // resolve types by chasing down type variables.
        for (Type baseType : actualTypeArguments) {
            // Follows chains of variables, so a variable mapped to another variable is chased
            // until it reaches a type with no entry in the table.
            while (resolvedTypes.containsKey(baseType)) {
                baseType = resolvedTypes.get(baseType);
            }
            typeArgumentsAsClasses.add(getClass(baseType));
        }
        return typeArgumentsAsClasses;
    }


}

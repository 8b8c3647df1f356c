/*
 * Base for caller callbacks that builds a Gson TypeAdapter for the subclass's type argument once,
 * at construction. OkGoUtil later uses getTypeAdapter to turn the decrypted JSON tree into T
 * before calling onSuccess and onFinish. convertSuccess here returns null, so the value handed to
 * onSuccess comes from that adapter and not from this class's own conversion.
 */
package com.zenlenix.network;

import com.zenlenix.okgo.callback.AbsCallback;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public abstract class IOkCallback<T> extends AbsCallback<T> {

  /**
   * 泛化的反序列化，由于java的泛型是伪泛型，真实的反序列化需要靠TypeAdapter
   */
  private TypeAdapter<T> mTypeAdapter;

  public IOkCallback() {
    // For new IOkCallback<JsonObject>() {...} the generic superclass is IOkCallback<JsonObject>,
    // so argument 0 is JsonObject. A raw anonymous subclass is not parameterized, so it falls
    // through to an adapter for Object.
    Type type = getClass().getGenericSuperclass();
    Gson gson = new Gson();
    if (type instanceof ParameterizedType) {
      ParameterizedType pType = (ParameterizedType) type;
      mTypeAdapter = (TypeAdapter<T>) gson.getAdapter(TypeToken.get(pType.getActualTypeArguments()[0]));
    } else {
      mTypeAdapter = gson.getAdapter(getSuperClassGenricType(getClass(), 0));
    }
  }

  @SuppressWarnings("rawtypes")
  public static Class getSuperClassGenricType(Class clazz, int index)
      throws IndexOutOfBoundsException {
    // Falls back to Object.class in three cases: an unparameterized superclass, an index outside
    // 0..length-1, or a type variable or wildcard. For List<Foo> it returns the raw List and drops
    // Foo.
    Type genType = clazz.getGenericSuperclass();
    if (!(genType instanceof ParameterizedType)) {
      return Object.class;
    }
    Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
    if ((index >= params.length) || (index < 0)) {
      return Object.class;
    }
    if (!(params[index] instanceof Class)) {
      if (params[index] instanceof ParameterizedType) {
        try {
          return Class.forName(((Class) ((ParameterizedType) params[index]).getRawType()).getName());
        } catch (ClassNotFoundException e) {
          return Object.class;
        }
      }
      return Object.class;
    }
    return (Class) params[index];
  }

  public TypeAdapter<T> getTypeAdapter() {
    return mTypeAdapter;
  }

  @Override
  public abstract void onSuccess(T t, Call call, Response response);

  @Override
  public T convertSuccess(Response response) throws Exception {
    return null;
  }

  public abstract void onFinish();

  @Override
  public abstract void onError(Call call, Response response, Exception e);
}

package com.calnedor.internal;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stand-in for the 3D toolkit's internal object manager, which can't be had here: a helper for a
 * class invokes that class's methods by reflection.
 */
public final class ObjectManager {
  private final Class<?> type;

  private ObjectManager(Class<?> type) {
    this.type = type;
  }

  public static ObjectManager helperFor(Class<?> type) {
    return new ObjectManager(type);
  }

  public Object invokeMethod(Method method, Object target, Object[] args) {
    if (!method.getDeclaringClass().isAssignableFrom(type)) {
      throw new IllegalArgumentException(method + " is not a method of " + type);
    }
    try {
      method.setAccessible(true);
      return method.invoke(target, args);
    } catch (IllegalAccessException | InvocationTargetException e) {
      throw new IllegalStateException(e);
    }
  }
}

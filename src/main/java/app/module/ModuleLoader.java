/*
 * Builds a GlideModule from a class name by reflection: it finds the class, calls its no-argument
 * constructor, then checks the result's type. Each failure surfaces as an unchecked exception that
 * wraps the cause.
 */
package app.module;

import com.bumptech.glide.module.GlideModule;

import java.lang.reflect.InvocationTargetException;

@Deprecated
public final class ModuleLoader {
  public static GlideModule loadModule(String className) {
    Class<?> clazz;
    try {
      clazz = Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
    }

    // Each failure below throws; the null is never used.
    Object module = null;
    try {
      // A class with no no-argument constructor fails here with NoSuchMethodException, and a
      // constructor that throws fails with InvocationTargetException.
      module = clazz.getDeclaredConstructor().newInstance();
    } catch (InstantiationException e) {
      throwInstantiationFailure(clazz, e);
    } catch (IllegalAccessException e) {
      throwInstantiationFailure(clazz, e);
    } catch (NoSuchMethodException e) {
      throwInstantiationFailure(clazz, e);
    } catch (InvocationTargetException e) {
      throwInstantiationFailure(clazz, e);
    }

    // A class that loads and constructs but does not implement GlideModule is rejected here, with
    // the object's toString in the message.
    if (!(module instanceof GlideModule)) {
      throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
    }

    return (GlideModule) module;
  }

  public static void throwInstantiationFailure(Class<?> clazz, Exception e) {
    throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, e);
  }
}

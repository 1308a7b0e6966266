/*
 * Coroutine exception handler that acts only on Android API levels 26 and 27. There it forwards
 * each exception to the thread pre-handler returned by Thread's static
 * getUncaughtExceptionPreHandler, which it finds by reflection. findPreHandler looks the method up
 * once and caches the result, or null, in _preHandler. On every other API level handleException
 * does nothing.
 */
package exceptions;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class PreHandlerExceptionHandler extends kotlin.coroutines.AbstractCoroutineContextElement implements CoroutineExceptionHandler {

  /**
   * Holds this as a "not looked up yet" marker, because null is a real cached result meaning the
   * method is absent or not public static.
   */
  private volatile Object _preHandler = this;

  public PreHandlerExceptionHandler() {
    super(CoroutineExceptionHandler.Key);
  }

  public final Method findPreHandler() {
    Object preHandler = _preHandler;
    if (preHandler != this) {
      return (Method) preHandler;
    }
    Method result = null;
    try {
      Method method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
      if (Modifier.isPublic(method.getModifiers()) &&
          Modifier.isStatic(method.getModifiers())) {
        // the method is usable
        result = method;
      }
    } catch (Throwable e1) {
      // ignore -- the method is not usable
    }

    _preHandler = result;
    return result;
  }

  @Override
  public void handleException(kotlin.coroutines.CoroutineContext context, Throwable exception) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
      Thread.UncaughtExceptionHandler preHandler = null;
      Method method = findPreHandler();
      Object result;
      try {
        // Reflection access failures surface as IllegalStateException, while a null method or a
        // result that is not a handler just skips forwarding.
        result = method != null ? method.invoke(null) : null;
      } catch (IllegalAccessException | InvocationTargetException e) {
        throw new IllegalStateException(e);
      }
      if (result instanceof Thread.UncaughtExceptionHandler) preHandler = (Thread.UncaughtExceptionHandler) result;

      if (preHandler != null) {
        preHandler.uncaughtException(Thread.currentThread(), exception);
      }
    }
  }
}

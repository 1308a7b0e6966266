/*
 * Keeps a weak reference to a host and a dynamic proxy over the interfaces the host's class
 * declares directly, so callers can use the proxy without keeping the host alive. bind must run
 * before getProxy returns anything. Once unbind runs or the host is collected, proxy calls return
 * null, which throws NullPointerException for primitive return types.
 */
package mvp;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class WeakProxyHolder {

  public WeakReference reference;

  public Object proxy;


  public void bind(Object host) {
    reference = new WeakReference(host);
    WeakProxyHandler handler = new WeakProxyHandler(reference);

    proxy = Proxy.newProxyInstance(host.getClass().getClassLoader(), host.getClass().getInterfaces(), handler);
  }

  public void unbind() {
    if(isBound()) {
      reference.clear();
      reference = null;
    }
  }

  public boolean isBound() {
    return reference != null && reference.get() != null;
  }

  public Object getProxy() {
    return proxy;
  }

  /**
   * 弱动态代理
   */
  public class WeakProxyHandler implements InvocationHandler {

    public WeakReference target;

    public WeakProxyHandler(WeakReference target) {
      this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
      if(isBound()) {
        try {
          return method.invoke(target.get(), args);
        } catch (InvocationTargetException e) {
          // Rethrows the host's own exception instead of the reflection wrapper.
          throw e.getCause();
        }
      }
      return null;
    }
  }
}

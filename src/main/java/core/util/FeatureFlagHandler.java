package core.util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.chromium.support_lib_boundary.FeatureFlagHolderBoundaryInterface;

/**
 * Reflective InvocationHandler for a {@link FeatureFlagHolderBoundaryInterface} instance.
 *
 * <p>This implementation delegates each method call to a Java-reflection-based method lookup within
 * the delegate object, converting any InvocationTargetExceptions into their target exception.
 */
public final class FeatureFlagHandler implements InvocationHandler {
  public final Object delegate;

  public FeatureFlagHandler(FeatureFlagHolderBoundaryInterface delegate) {
    this.delegate = delegate;
  }

  @Override
  public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
    // The interface is resolved again by name through the delegate's own loader. This lets the
    // call reach the delegate even when the proxy's interface came from a different loader.
    ClassLoader classLoader = delegate.getClass().getClassLoader();
    try {
      Class<?> clazz = Class.forName(method.getDeclaringClass().getName(), true, classLoader);
      Method delegateMethod = clazz.getDeclaredMethod(method.getName(), method.getParameterTypes());
      return delegateMethod.invoke(delegate, args);
    } catch (InvocationTargetException e) {
      // Unwraps the failure so callers see the delegate's own exception.
      throw e.getTargetException();
    } catch (ReflectiveOperationException e) {
      // A missing class or method, or an access failure, becomes unchecked.
      throw new RuntimeException("Reflection failed for method " + method, e);
    }
  }
}

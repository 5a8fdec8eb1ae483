package com.nordevik.common.utils.misc;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Dispatches proxied interface calls. OnSupport arguments go to the helper, and every other method
 * is invoked reflectively.
 */
class CallbackProxyHandler implements InvocationHandler {

    final IdentifierHelper target;

    CallbackProxyHandler(IdentifierHelper target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object target, Method method, Object[] args) throws Throwable {
        Log.d(IdentifierHelper.TAG, "get This name :" + method.getName());
        if ("OnSupport".equals(method.getName())) {
            // Hand every non-Boolean callback argument to the helper
            for (Object o : args) {
                Log.d(IdentifierHelper.TAG, "arg name :" + o);
                if (null == o || "java.lang.Boolean".equals((o.getClass().getName())))
                    continue;
                this.target.handleIdSupplier(o);
            }
        } else {
            // This invokes the method on the helper, not on the proxy, so it does not go back
            // through this handler.
            return method.invoke(this.target, args);
        }
        return null;
    }
}

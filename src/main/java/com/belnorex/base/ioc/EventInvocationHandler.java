/*
 * Routes each call on a dynamic proxy listener to one annotated method on the host object. The
 * listener's arguments are passed through only when the target declares parameters.
 */
package com.belnorex.base.ioc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * HolyInject 的事件代理：监听接口（如 View.OnClickListener）被调用时，转去调用宿主上带注解的方法。
 * 注解方法可以不带参数，也可以带与监听方法相同的参数（如 View）。
 */
public class EventInvocationHandler implements InvocationHandler {

    private Object host;
    private Method method;

    public EventInvocationHandler(Object host, Method method) {
        this.host = host;
        this.method = method;
    }

    @Override
    public Object invoke(Object proxy, Method listenerMethod, Object[] args) throws Throwable {
        // equals、hashCode、toString 是代理对象自己的方法，不是事件
        if (listenerMethod.getDeclaringClass() == Object.class) {
            // Invoked on the handler itself, so equality and hash code belong to this handler
            // rather than to the host.
            return listenerMethod.invoke(this, args);
        }
        method.setAccessible(true);
        // A target with parameters must match the listener's argument list, for example one View
        // for onClick, or invoke throws.
        Object result = method.getParameterTypes().length == 0
                ? method.invoke(host) : method.invoke(host, args);
        // void 的注解方法挂在需要 boolean 的监听上（如 onLongClick）时，按未消费处理
        if (result == null && listenerMethod.getReturnType() == boolean.class) {
            return false;
        }
        return result;
    }
}

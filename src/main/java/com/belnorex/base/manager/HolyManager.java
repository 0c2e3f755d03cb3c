/*
 * A small in-process event bus with a single instance. register scans an object's class chain for
 * methods annotated with Subscribe and caches them under that object. post walks every cached
 * subscriber and reflectively calls each method whose parameter type accepts the event. The
 * method's ThreadMode decides where the call runs: Async moves main-thread posts onto a thread
 * pool, and MainThread moves background posts onto the main looper through a Handler.
 */
package com.belnorex.base.manager;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *  说明：简易EventBus
 */
public class HolyManager {
    /**
     * Created eagerly, and the constructor is private, so getDefault is the only way to reach the
     * bus.
     */
    private static HolyManager instance = new HolyManager();

    /**
     * Keyed by the subscriber object through its equals and hashCode. It is a concurrent map, so
     * post can iterate it while other threads register or unregister without a
     * ConcurrentModificationException.
     */
    private Map<Object, List<SubscribeMethod>> cacheMap = new ConcurrentHashMap<>();

    /**
     * A cached pool that runs Async deliveries posted from the main thread.
     */
    private ExecutorService executorService;

    private Handler handler;

    public static HolyManager getDefault() {
        return instance;
    }

    private HolyManager() {
        executorService = Executors.newCachedThreadPool();
        // Bound to the main looper whatever thread builds the bus, so MainThread deliveries made
        // from background threads always land on the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    public void register(Object objectin) {
        List<SubscribeMethod> list = cacheMap.get(objectin);
        // Registering an object that is already present does nothing, so each key's methods are
        // scanned only once.
        if (list == null) {
            list = getSubscribeMethods(objectin);
            cacheMap.put(objectin, list);
        }
    }

    public void unRegister(Object objectin) {
        List<SubscribeMethod> list = cacheMap.get(objectin);
        if (list != null) {
            cacheMap.remove(objectin);
        }
    }

    private List<SubscribeMethod> getSubscribeMethods(Object objectin) {
        List<SubscribeMethod> list = new ArrayList<>();
        Class<?> clazz = objectin.getClass();
        while (clazz != null) {
            String className = clazz.getName();
            // The walk stops at the first framework class, so annotated methods declared there or
            // in any class above it are never collected.
            if (className.startsWith("java.") || className.startsWith("javax.") || className.startsWith("android.")) {
                break;
            }

            Method[] methods = clazz.getDeclaredMethods();
            for (Method method : methods) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null) {
                    continue;
                }
                //截取所有方法
                //找到注解的方法
                Class<?>[] parameterTypes = method.getParameterTypes();
                // The exception escapes register before anything is put into the map, so an object
                // with one such method is not registered at all.
                if (parameterTypes.length != 1) {
                    throw new RuntimeException("HolyManager can only receive one parameter");
                }
                ThreadMode threadMode = subscribe.threadMode();
                SubscribeMethod subscribeMethod = new SubscribeMethod(method, threadMode, parameterTypes[0]);
                list.add(subscribeMethod);
            }
            clazz = clazz.getSuperclass();
        }
        return list;
    }

    public void post(final Object event) {
        Set<Object> set = cacheMap.keySet();
        Iterator<Object> iterator = set.iterator();
        while (iterator.hasNext()) {
            //method在哪里 执行 类在哪里--->订阅者在哪里
            final Object obj = iterator.next();
            List<SubscribeMethod> methodList = cacheMap.get(obj);
            if (methodList == null) {
                continue;
            }
            for (final SubscribeMethod subscribeMethod : methodList) {
                // Matching uses assignability. A method taking Object receives every event, and
                // one taking CharSequence receives a String event. A primitive parameter such as
                // int never matches, because int.class is not assignable from the boxed Integer. A
                // null event throws NullPointerException here at the first method checked.
                if (subscribeMethod.getEventType().isAssignableFrom(event.getClass())) {
                    switch (subscribeMethod.getThreadMode()) {
                        case Async:
                            // An Async method posted from a background thread runs inline on that
                            // thread. Only main-thread posts are handed to the pool.
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                executorService.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        invoke(subscribeMethod, obj, event);
                                    }
                                });
                            } else {
                                invoke(subscribeMethod, obj, event);
                            }
                            break;
                        case MainThread:
                            // The switch has no other case, so a method whose mode is neither of
                            // these two is not called.
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                invoke(subscribeMethod, obj, event);
                            } else {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        invoke(subscribeMethod, obj, event);
                                    }
                                });
                            }
                            break;
                    }
                }
            }
        }
    }

    private void invoke(SubscribeMethod subscribeMethod, Object obj, Object event) {
        Method method = subscribeMethod.getMethod();
        try {
            // Lets private subscriber methods be called. An exception thrown by the subscriber
            // arrives wrapped in InvocationTargetException; it is printed and not passed back to
            // the poster.
            method.setAccessible(true);
            method.invoke(obj, event);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}

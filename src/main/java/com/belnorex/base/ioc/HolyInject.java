/*
 * Injects a layout, views and listeners into a host object by reflection. inject first calls
 * setContentView with the @ContentView id, then fills @ViewInject fields, then binds listener
 * methods, in that order because the later steps look views up with findViewById. Listener
 * annotations are recognised by their @EventBase meta-annotation, which names the setter and the
 * listener interface, and each listener is a dynamic proxy whose handler is given the host and the
 * annotated method. Only members declared on clazz itself are scanned, and each failure is printed
 * and skipped rather than thrown.
 */
package com.belnorex.base.ioc;

import android.view.View;

import com.belnorex.base.ioc.annotation.ContentView;
import com.belnorex.base.ioc.annotation.EventBase;
import com.belnorex.base.ioc.annotation.ViewInject;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * @描述 实现一个IOC控件注入框架
 * 思路:
 * 1.控件id和点击事件的绑定
 * 2.给我们的控件定义自定义注解
 */

public class HolyInject {

    /**
     * Sentinel that getAnnotationValue returns when no value can be read; a real annotation value
     * equal to it is treated as absent too.
     */
    public static final int NULL_LAYOUT = -618;

    /**
     * Same value as NULL_LAYOUT, so either constant matches what getAnnotationValue returns for a
     * missing annotation.
     */
    public static final int NULL_TITLE = -618;

    public static void inject(Object host, Class<?> clazz) {
        injectLayout(host, clazz);
        injectView(host, clazz);
        injectClick(host, clazz);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 实现注入ContentView
    ///////////////////////////////////////////////////////////////////////////


    public static void injectLayout(Object host, Class<?> clazz) {
        int layoutResId = getAnnotationValue(clazz,
                ContentView.class);
        if (layoutResId != NULL_LAYOUT) {
            try {
                // getMethod finds only public methods, inherited ones included, so the host class
                // must expose a public setContentView(int).
                Method setContentViewMethod = clazz.getMethod(
                        "setContentView", int.class);
                setContentViewMethod.invoke(host, layoutResId);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 实现注入id
    ///////////////////////////////////////////////////////////////////////////

    /**
     *  注入页面View,默认为Activity页面
     */
    public static void injectView(Object host, Class<?> clazz) {
        injectView(host, clazz, null);
    }

    /**
     *  包含Fragment页面的注入
     */
    public static void injectView(Object host, Class<?> clazz, View contentView) {
        Field[] fields = clazz.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            for (Field field : fields) {
                ViewInject viewInjectAnnotation = field.getAnnotation(
                        ViewInject.class);
                if (viewInjectAnnotation != null) {
                    int viewId = viewInjectAnnotation.value();
                    // The try is per field, so a failed lookup or assignment leaves only that
                    // field unset and the loop goes on.
                    try {
                        View view = getView(host, clazz, contentView, viewId);
                        // Allows private fields to be set; without it set would throw
                        // IllegalAccessException for them.
                        field.setAccessible(true);
                        field.set(host, view);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 实现注入click注入
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 点击注入，默认为Activity页面
     */
    public static void injectClick(Object host, Class<?> clazz) {
        injectClick(host, clazz, null);
    }

    /**
     * 包含Fragment页面的注入
     */
    public static void injectClick(Object host, Class<?> clazz, View contentView) {
        Method[] methods = clazz.getDeclaredMethods();

        if (methods != null && methods.length > 0) {
            for (Method method : methods) {
                Annotation[] annotations = method.getAnnotations();
                for (Annotation annotation : annotations) {
                    Class<?> annotationType = annotation.annotationType();
                    // Only annotations whose own type carries @EventBase, such as OnClick and
                    // OnLongClick, are treated as event bindings; any others on the method are
                    // passed over.
                    EventBase eventBase = annotationType.getAnnotation(
                            EventBase.class);
                    if (eventBase != null) {
                        String listenerSetter = eventBase.listenerSetter();
                        Class<?> listenerType = eventBase.listenerType();
                        // One try covers all ids of this annotation, so an exception on one id
                        // skips the ids after it.
                        try {
                            // value() is read reflectively because the concrete annotation type is
                            // not known here; it must return int[], or the cast fails and the
                            // whole annotation is skipped.
                            Method aMethod = annotationType.getDeclaredMethod("value");
                            int[] viewIds = (int[]) aMethod.invoke(annotation);
                            if (viewIds != null && viewIds.length > 0) {
                                for (int viewId : viewIds) {
                                    View view = getView(host, clazz, contentView, viewId);
                                    // A null result, as for an id not in the layout, gets no
                                    // listener.
                                    if (view != null) {
                                        Class<?> viewClass = view.getClass();
                                        // The setter is looked up on the view's runtime class by
                                        // the name and parameter type from @EventBase, e.g.
                                        // setOnClickListener(View.OnClickListener).
                                        Method setListener = viewClass.getMethod(
                                                listenerSetter, listenerType);
                                        EventInvocationHandler handler
                                                = new EventInvocationHandler(
                                                host,
                                                method);
                                        // The proxy implements only listenerType, so the view
                                        // receives an ordinary listener and every call on it goes
                                        // to the handler.
                                        Object onClickProxy = Proxy.newProxyInstance(
                                                listenerType.getClassLoader(),
                                                new Class<?>[]{listenerType},
                                                handler);
                                        setListener.invoke(view, onClickProxy);
                                    }
                                }
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    private static View getView(Object host, Class<?> clazz, View contentView, int viewId) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Method findViewByIdMethod;
        Class<?> root;
        Object object;
        // With a content view the lookup runs on it, as a Fragment needs; otherwise findViewById
        // is called on the host through clazz.
        if (contentView != null) {
            root = contentView.getClass();
            object = contentView;
        } else {
            root = clazz;
            object = host;
        }
        findViewByIdMethod = root
                .getMethod("findViewById", int.class);
        return (View) findViewByIdMethod.invoke(object, viewId);
    }

    public static <T extends Annotation> int getAnnotationValue(
            Class<?> clazz, Class<T> annotationClazz) {
        T annotation = clazz.getAnnotation(annotationClazz);
        if (annotation != null) {
            Class<?> annotationType = annotation.annotationType();
            try {
                Method aMethod = annotationType.getDeclaredMethod("value");
                // The cast unboxes the Integer returned by invoke; a value() of another type
                // throws here and falls through to the sentinel.
                return (int) aMethod.invoke(annotation);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return NULL_LAYOUT;
    }

}

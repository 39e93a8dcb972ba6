/*
 * Fills a target's fields by reflection. inject assigns each BindView field the view that
 * ViewFinder finds for its viewId. bindClickListeners then passes one listener to every ClickBind
 * field that already holds a value, so it must run after injection. Only fields declared by the
 * target's own class are scanned; inherited fields are not.
 */
package com.bravavex.shengyijie.activity.common.util;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Android通过注解绑定View的工具，可以方便的通过注解绑定View（支持Activity,View）
 */
public abstract class ViewInjector {

	/**
	 * 将控件注入Activity。
	 */
	public static void inject(Activity activity) {
		injectViews(activity, new ViewFinder(activity));
	}

	/**
	 * 允许根据注解ClickBind给变量绑定响应函数
	 */
	public static void bindClickListeners(Object object,
			View.OnClickListener listener) {
		Field[] fields = object.getClass().getDeclaredFields();
		if (fields != null) {

            for (Field field : fields) {
                try {
                    field.setAccessible(true);
                    ClickBind clickBind = field
                            .getAnnotation(ClickBind.class);
                    if (clickBind != null && field.get(object) != null) {
						// The method is looked up on the runtime class of the field's value, so
						// any value with a public setOnClickListener(View.OnClickListener) works,
						// not only views.
						Method setOnClickListener = field.get(object)
								.getClass()
								.getMethod("setOnClickListener",
										View.OnClickListener.class);
                        if (setOnClickListener != null) {
                            setOnClickListener.invoke(field.get(object),
                                    listener);
                        }
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * 将控件注入到对象中。
	 * 
	 * @param inject
	 *            含有BindView注解字段的对象
	 * @param view
	 *            查找控件所用的根View
	 */
	public static void inject(Object inject, View view) {
		injectViews(inject, new ViewFinder(view));
	}

	private static void injectViews(Object findInClass, ViewFinder finder) {
		try {

			Field[] fields = findInClass.getClass().getDeclaredFields();
			if (fields != null) {

                for (Field field : fields) {
                    BindView bindView = field
                            .getAnnotation(BindView.class);
                    if (bindView != null) {
                        // A viewId of 0, the default, counts as unset, and the field keeps its
                        // current value.
                        if (bindView.viewId() != 0) {
                            int viewId = bindView.viewId();
                            field.setAccessible(true);
                            // An id with no match stores null. A view of the wrong type makes set
                            // throw, and because the catch sits outside the loop, that ends
                            // injection for the remaining fields.
                            field.set(findInClass, finder.findView(viewId));
                        }

                    }

                }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}

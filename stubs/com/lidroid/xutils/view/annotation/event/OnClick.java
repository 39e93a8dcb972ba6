// Stand-in for xUtils 2.x (com.lidroid.xutils, not served by any registry): marks a method (View) that
// ViewUtils.inject sets as click handler of the view of this id.
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
    int value();
}

/*
 * Adds nothing to AdapterListView and offers the same calls under another name.
 */
package com.bravavex.shengyijie.activity.view.contract;

public interface PagedListView extends AdapterListView {

}

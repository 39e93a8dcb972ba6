package com.bravavex.shengyijie.activity;

import business.street.project.libpull.PullToRefreshListView;

/** The pull-to-refresh listener the older list screens of this package name without its list. */
interface OnRefreshListener extends PullToRefreshListView.OnRefreshListener {
}

package com.bravavex.shengyijie.activity.view.activity;

import business.street.project.widget.SideBar;

/**
 * A letter touched on the side bar scrolls the province list to the first item with that initial.
 */
class SideBarListener implements SideBar.OnTouchingLetterChangedListener {
    final BusinessTestQuestionActivity activity;

    SideBarListener(BusinessTestQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        if (s == null || s.equals("") || activity.items == null) {
            return;
        }
        for (int i = 0; i < activity.items.size(); i++) {
            if (s.equals(activity.items.get(i).headChar)) {
                activity.listView.setSelection(i);
                return;
            }
        }
    }
}

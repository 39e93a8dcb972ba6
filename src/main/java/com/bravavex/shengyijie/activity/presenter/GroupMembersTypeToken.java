/*
 * Gson TypeToken subclass whose generic superclass carries GroupMembersData, which Gson reads to
 * learn the target type.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.google.gson.reflect.TypeToken;

import data.GroupMembersData;

class GroupMembersTypeToken extends TypeToken<GroupMembersData> {
    final GroupMembersCallback callback;

    GroupMembersTypeToken(GroupMembersCallback groupMembersCallback) {
        callback = groupMembersCallback;
    }
}

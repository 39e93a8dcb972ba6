package com.bravavex.shengyijie.activity.view.activity.im;

import android.Manifest;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.log.TimestampLogger;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.adapter.NoRegistedAdapter;
import com.bravavex.shengyijie.activity.view.adapter.RegistedAdapter;
import com.bravavex.shengyijie.activity.view.widget.ListViewHelper;

import data.PhoneBookData;
import data.SyncPhoneBookData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import shengyijie.bravavex.com.letterlistview.GroupListViewItemClickListener;
import shengyijie.bravavex.com.letterlistview.SectionHeadersAdapter;
import shengyijie.bravavex.com.letterlistview.SectionListView;

/**
 * 导入通讯录
 */

public class ContactListActivity extends BaseActivity implements GroupListViewItemClickListener {
    /**
     * 注册会员数据
     */
    ArrayList<SyncPhoneBookData.RegistedItemData> mRegistedData = new ArrayList<>();
    /**
     * 非注册会员数据
     */
    ArrayList<SyncPhoneBookData.MatchedData> mNoRegistedData = new ArrayList<>();
    /**
     * 非注册会员列表
     */
    private SectionListView mNoRegistedListView;
    /**
     * 标签列表
     */
    ArrayList<String> mLetterListData = new ArrayList<>();
    /**
     * 非注册列表分区Map
     */
    HashMap<String, ArrayList<SyncPhoneBookData.NoRegistedItemData>> mNoRegisterMap = new HashMap<>();
    /**
     * 注册会员列表
     */
    private ListView mRegistedListView;

    /**
     * 注册会员适配器
     */
    private RegistedAdapter mRegistedAdapter;
    /**
     * 非注册会员适配器
     */
    private SectionHeadersAdapter mNoRegistedAdapter;

    /**
     * 非注册会员列表Header
     */
    private View mHeaderView;

    Message msg = new Message();
    /**
     * A Handler built without a Looper binds to the thread that creates it, which here is the
     * activity's thread. Worker threads can therefore post toasts through it. It closes the
     * loading dialog, then shows msg.obj, which must be non-null.
     */
    Handler toastHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            closeDialog();
            super.handleMessage(msg);
            showToast(myContext, msg.obj.toString());
        }
    };

    /**
     * 收集手机通讯录信息
     */
    private ArrayList<PhoneBookData> getPhoneBookData() {
        // This returns one entry per phone number, so a contact with three numbers gives three
        // entries with the same name.
        String contactId = null;
        String displayName = null;
        String phoneNo = null;
        ArrayList<PhoneBookData> phoneBookDataList = new ArrayList<>();
        Uri uri = Uri.parse("content://com.android.contacts/contacts");
        ContentResolver resolver = myContext.getContentResolver();
        // 查询联系人名字
        Cursor cursor1 = resolver.query(uri, null, null, null, null);
        TimestampLogger.logWarning("syj", "----------总数：" + cursor1.getCount());
        while (cursor1.moveToNext()) {
            displayName = cursor1.getString(cursor1.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            TimestampLogger.logWarning("syj", "姓名：" + displayName);
            // 获取联系人ID
            contactId = cursor1.getString(cursor1.getColumnIndex(ContactsContract.Contacts._ID));
            // 通过ID查询联系人号码
            Cursor cursor2 = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
            // 一个人可能有多个号码，遍历(各种电话号码，包括家庭，工作等)
            while (cursor2.moveToNext() ) {
                if(cursor2.getCount() > 0) {
                    phoneNo = cursor2.getString(cursor2.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    if (!CommonUtils.isEmpty(phoneNo)) {
                        phoneNo = phoneNo.replaceAll(" ", "");
                    }
                    /**超过11位的号码去掉非数字字符，结果为11位时采用**/
                    if(phoneNo != null && phoneNo.length() > 11) {
                        StringBuffer buffer = new StringBuffer();
                        for(char c : phoneNo.toCharArray()) {
                            if(CommonUtils.isNumberBelowLimit(String.valueOf(c))) {
                                buffer.append(String.valueOf(c));
                            }
                        }
                        if(buffer.length() == 11) {
                            phoneNo = buffer.toString();
                        }
                    }
                    PhoneBookData phoneBookData = new PhoneBookData();
                    phoneBookData.phoneNo = phoneNo;
                    phoneBookData.linkmanName = displayName;
                    phoneBookDataList.add(phoneBookData);
                    TimestampLogger.logWarning("syj", "手机号：" + phoneBookData.phoneNo);
                }
            }
            cursor2.close();
        }
        cursor1.close();
        return phoneBookDataList;
    }

    /**
     * Sections follow the order of mLetterListData. This assumes the server sends each
     * nameFirstLetter once, so the list and the map keep the same size.
     */
    private SectionHeadersAdapter getSectionAdapter() {
        SectionHeadersAdapter mRegistedAdapter = new SectionHeadersAdapter();
        for (int i = 0; i < mNoRegisterMap.size(); i++) {
            String letter = mLetterListData.get(i);
            ArrayList<SyncPhoneBookData.NoRegistedItemData> data = mNoRegisterMap.get(letter);
            mRegistedAdapter.addSection(new NoRegistedAdapter(myContext, data, letter));
        }

        return mRegistedAdapter;
    }

    /**
     * 同步通讯录
     */
    final void syncPhoneBook() {
        String userId = MyApplication.getInstance().getPrefsStore().getUserId();
        /*********获取手机电话薄******/
        ArrayList<PhoneBookData> listContacts = getPhoneBookData();
        // An empty phone book sends no request. Only a toast asking for the contacts permission is
        // shown.
        if (listContacts == null || listContacts.size() == 0) {
            Message msg = new Message();
            msg.obj = "没有获取到联系人,请开启获取手机联系人权限";
            toastHandler.sendMessage(msg);
            return;
        }

        // The request body holds the user id plus every collected name and number pair.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("userId", userId);
        dataMap.put("linkmen", listContacts);

        String postUrlString = "linkman/phonebook";
        ApiClient.getInstance().post(myContext, postUrlString, dataMap,
            new ApiClient.ResultCallback() {
                @Override
                public void resultData(String result) {
                    if(result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (1 == jsonObject.getInt("result")) {
                                String listStr = jsonObject.getJSONObject("data").toString();
                                Gson gson = new Gson();
                                Type type = new TypeToken<SyncPhoneBookData>() {
                                }.getType();
                                SyncPhoneBookData responseData = gson.fromJson(listStr, type);
                                /**********非注册会员数据******/
                                mNoRegistedData = responseData.noRegistedFriends;
                                // Both are cleared before refilling so that a repeated sync does
                                // not append duplicates.
                                mNoRegisterMap.clear();
                                mLetterListData.clear();
                                for (SyncPhoneBookData.MatchedData data : mNoRegistedData) {
                                    // Letters keep the server's order, with one section per
                                    // MatchedData.
                                    mLetterListData.add(data.nameFirstLetter);
                                    mNoRegisterMap.put(data.nameFirstLetter, data.matchedResults);
                                }
                                /****注册会员数据******/
                                mRegistedData.clear();
                                //已注册但不是我的联系人
                                for(SyncPhoneBookData.RegistedItemData data : responseData.registedButNotMyLinkmen) {
                                    data.myLinkman = false;
                                    mRegistedData.add(data);
                                }
                                //已注册且是我的联系人
                                for(SyncPhoneBookData.RegistedItemData data : responseData.registedAndMyLinkmen) {
                                    data.myLinkman = true;
                                    mRegistedData.add(data);
                                }
                                // updateView touches views, so it is posted to the UI thread along
                                // with closing the dialog.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        closeDialog();
                                        updateView();
                                    }
                                });
                            } else {
                                // The error goes through toastHandler, which also closes the
                                // loading dialog.
                                Message msg = new Message();
                                msg.obj = "" + jsonObject.getString("message");
                                toastHandler.sendMessage(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Message msg = new Message();
                            msg.obj = "数据解析失败";
                            toastHandler.sendMessage(msg);
                        }
                    }
                }
            },
            new int[]{});
    }

    /**
     * 同步通讯录
     */
    final void syncPhoneBooks() {
        // 126 is the request code for the permission check. If it is granted the sync runs; if
        // not, a toast is sent using a fresh Message.
        CheckLocationPermission(126, Manifest.permission.READ_CONTACTS, new HasPermissionInterface() {
            @Override
            public void hasPermssion(String permission, boolean hasPermission) {
                System.out.println(" READ_CONTACTS permission>>" + permission);
                if (hasPermission) {//有读取联系人权限
                    syncPhoneBook();
                } else {
                    Message msg = new Message();
                    msg.obj = "读取联系人权限被禁止";
                    toastHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 注册会员和邀请加入会员数据填充
     */
    final void updateView() {
        // The registered list sits inside a header of the section list. ListViewHelper gives it a
        // fixed height so all of its rows show there.
        mRegistedAdapter = new RegistedAdapter(myContext, mRegistedData);
        mRegistedListView.setAdapter(mRegistedAdapter);
        /*******添加列表Header、设置列表高度******/
        mNoRegistedListView.getListView().addHeaderView(mHeaderView);
        ListViewHelper.setListViewHeight(mRegistedListView);
        mNoRegistedAdapter = getSectionAdapter();
        mNoRegistedAdapter.setGroupListViewItemClickListener(this);
        mNoRegistedListView.setAdapter(mNoRegistedAdapter);
        mNoRegistedListView.setLetterViewData(mLetterListData);
    }

    @Override
    protected void initView() {
        super.initView();

        mTitleView.setText("手机通讯录");

        /*******注册会员和邀请加入会员******/
        mHeaderView = LayoutInflater.from(myContext).inflate(R.layout.activity_common_list, null);
        mRegistedListView = (ListView) mHeaderView.findViewById(R.id.common_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The section list is the whole content view. The registered contacts appear only through
        // its header.
        mNoRegistedListView = new SectionListView(myContext);
        mNoRegistedListView.setBackgroundResource(R.color.white);
        setContentView(mNoRegistedListView);

        // 检查读取联系人权限后同步通讯录
        showDialog(myContext, getResources().getString(R.string.loading));
        // Reading the phone book runs off the main thread so that the contacts query does not
        // block the UI.
        new Thread(new Runnable() {
            @Override
            public void run() {
                syncPhoneBooks();
            }
        }).start();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, String arg2, int arg3) {

    }

    public static final int REQUEST_CODE_ASK_PERMISSIONS = 123;

}

/*
 * Defines a Rong IM message content registered under one tag, carrying a friendId, a text message
 * and an optional sender UserInfo. It has two serial forms: encode and the byte[] constructor turn
 * it into UTF-8 JSON and back, and writeToParcel and the Parcel constructor, reached through
 * CREATOR, move it between Android components.
 */
package com.bravavex.shengyijie.activity.common.im;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value names this content type in sent messages so that receivers can map it back to this
 * class.
 */
@MessageTag(value = "RC:AgreeReq")
public class AgreedFriendRequestMessage extends MessageContent {

    /**
     * Android looks up a Parcelable's static field by this exact name when it unparcels.
     */
    public static final Parcelable.Creator<AgreedFriendRequestMessage> CREATOR = new AgreedFriendRequestMessageCreator();

    private String friendId;

    private String message;

    public String getMessage() {
        return this.message;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        // Returning 0 states that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null friendId or message is
            // simply left out of the JSON.
            jsonObj.put("friendId", friendId);
            jsonObj.put("message", message);
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            // A JSON error is only logged, and the bytes are built from whatever keys were put
            // before it.
            Log.e("JSONException", e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Reached only if UTF-8 were unsupported, and every Java platform must support UTF-8.
        return null;
    }

    /**
     * Decodes what encode() gives; the IM SDK builds received messages of this type this way.
     */
    public AgreedFriendRequestMessage(byte[] data) {
        try {
            JSONObject jsonObj = new JSONObject(new String(data, "UTF-8"));
            // optString gives an empty string for a missing key, so after decoding these fields
            // are not null.
            setFriendId(jsonObj.optString("friendId"));
            setMessage(jsonObj.optString("message"));
            JSONObject user = jsonObj.optJSONObject("user");
            if (user != null)
                setUserInfo(new UserInfo(user.optString("id"), user.optString("name"), null));
        } catch (JSONException e) {
            // Malformed JSON leaves the fields unset instead of failing construction.
            Log.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * The three reads pair one to one with the three writes in writeToParcel, so a new field must
     * be added at the same position in both.
     */
    public AgreedFriendRequestMessage(Parcel in) {
        setFriendId(com.sea_monster.a.b.a(in));
        setMessage(com.sea_monster.a.b.a(in));
        setUserInfo(com.sea_monster.a.b.a(in, UserInfo.class));

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // 写入顺序须与构造函数中的读取顺序一致
        com.sea_monster.a.b.a(dest, this.friendId);
        com.sea_monster.a.b.a(dest, this.message);
        com.sea_monster.a.b.a(dest, this.getUserInfo());

    }
}

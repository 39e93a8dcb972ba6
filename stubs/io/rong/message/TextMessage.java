// Stand-in for the Rong IM SDK (not served by any registry): a plain text message with an optional
// extra string.
package io.rong.message;

import android.os.Parcel;

import com.sea_monster.a.b;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag("RC:TxtMsg")
public class TextMessage extends MessageContent {
    private String content;
    private String extra;

    public TextMessage() {
    }

    /** Decodes what encode() gives. */
    public TextMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, java.nio.charset.Charset.forName("UTF-8")));
            content = json.optString("content");
            // Unlike the SDK's TextMessage, this stub does not read back the "user" object that
            // encode writes, so a decoded message carries no user info.
            extra = json.has("extra") ? json.optString("extra") : null;
        } catch (JSONException e) {
            content = "";
        }
    }

    public static TextMessage obtain(String text) {
        TextMessage message = new TextMessage();
        message.content = text;
        return message;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
            json.putOpt("extra", extra);
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            return null;
        }
        return json.toString().getBytes(java.nio.charset.Charset.forName("UTF-8"));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        b.a(dest, content);
        b.a(dest, extra);
        b.a(dest, getUserInfo());
    }
}

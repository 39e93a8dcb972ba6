/*
 * Checks how DataParser unwraps server replies. parseBaseData keeps the IM envelope's result,
 * message and the raw text of its data member, and falls back to a default object on bad input.
 * parseData and parseListData decode the data member into a typed object or list, or decode the
 * whole reply when there is no data member. A parsed GroupInfoData must come back field for field
 * from a Parcel, and ByteEncoder's output is pinned for one string's UTF-8 bytes. Robolectric
 * supplies the real Parcel used here.
 */
package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.bravavex.shengyijie.activity.common.ByteEncoder;
import com.bravavex.shengyijie.activity.common.DataParser;

import data.BaseData;
import data.CatalogData;
import data.GroupInfoData;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Both reply envelopes as the app decodes them. */
@RunWith(RobolectricTestRunner.class)
public class DataParserTest {

    @Test
    public void imEnvelopeKeepsResultMessageAndRawData() {
        // The nested data object is expected back as its compact JSON text, unparsed, so a caller
        // can decode it later into whatever type it needs.
        BaseData reply = DataParser.parseBaseData("{\"result\":2,\"message\":\"请重新登录\",\"data\":{\"a\":1}}");
        assertEquals(2, reply.result);
        assertEquals("请重新登录", reply.message);
        assertEquals("{\"a\":1}", reply.data);
        // Input that is not JSON must still yield an object rather than throw: result stays at its
        // default 0 and data is null.
        BaseData broken = DataParser.parseBaseData("not json");
        assertEquals(0, broken.result);
        assertNull(broken.data);
    }

    @Test
    public void dataObjectIsDecodedWithTheOuterResult() {
        // The decoded object carries both levels: result comes from the envelope and catalogName
        // from the inner data object.
        CatalogData catalog = DataParser.parseData(
                "{\"result\":1,\"message\":\"ok\",\"data\":{\"catalogId\":\"3\",\"catalogName\":\"教育\"}}", CatalogData.class);
        assertEquals(1, catalog.result);
        assertEquals("教育", catalog.catalogName);
    }

    @Test
    public void managerEnvelopeWithoutDataIsDecodedWhole() {
        // This reply has a code and no data member, so its top-level fields are decoded straight
        // into the object.
        CatalogData catalog = DataParser.parseData("{\"code\":\"200\",\"catalogId\":\"5\"}", CatalogData.class);
        assertEquals("5", catalog.catalogId);
    }

    @Test
    public void listInDataIsDecodedAndMissingDataGivesNull() {
        ArrayList<CatalogData> list = DataParser.parseListData(
                "{\"result\":1,\"data\":[{\"catalogId\":\"1\"},{\"catalogId\":\"2\"}]}", CatalogData.class);
        assertEquals(2, list.size());
        assertEquals("2", list.get(1).catalogId);
        // With no data member the list parser returns null, not an empty list, so callers must
        // check for null.
        assertNull(DataParser.parseListData("{\"result\":1}", CatalogData.class));
    }

    @Test
    public void groupInfoComesBackWholeFromAParcel() {
        GroupInfoData group = DataParser.parseData("{\"result\":1,\"data\":{\"groupId\":\"2001\",\"catalogName\":\"餐饮\",\"open\":true,"
                + "\"type\":3,\"masterGroupId\":\"2002\",\"groupType\":2,\"catalogId\":\"1\",\"city\":\"武汉\",\"addressText\":\"武汉\"}}", GroupInfoData.class);
        Parcel parcel = Parcel.obtain();
        group.writeToParcel(parcel, 0);
        // The position is rewound to 0 before reading back; otherwise the creator would start
        // reading at the end of what was just written.
        parcel.setDataPosition(0);
        GroupInfoData copy = GroupInfoData.CREATOR.createFromParcel(parcel);
        assertEquals("餐饮", copy.catalogName);
        assertEquals(true, copy.open);
        assertEquals(3, copy.type);
        assertEquals("2002", copy.masterGroupId);
        assertEquals(2, copy.groupType);
        assertEquals("1", copy.catalogId);
        assertEquals("武汉", copy.city);
        assertEquals("武汉", copy.addressText);
    }

    @Test
    public void leaveWordValuesAreEncodedAsBase64OfTheirBytes() throws Exception {
        // Each of the two characters takes three bytes in UTF-8, and six bytes give exactly eight
        // Base64 characters with no padding, as expected here.
        assertEquals("5byg5Lyf", ByteEncoder.encode("张伟".getBytes("UTF-8")));
    }
}

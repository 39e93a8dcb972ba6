package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bravavex.shengyijie.activity.common.ByteEncoder;
import com.bravavex.shengyijie.activity.common.DataParser;

import data.BaseData;
import data.CatalogData;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Both reply envelopes as the app decodes them. */
@RunWith(RobolectricTestRunner.class)
public class DataParserTest {

    @Test
    public void imEnvelopeKeepsResultMessageAndRawData() {
        BaseData reply = DataParser.parseBaseData("{\"result\":2,\"message\":\"请重新登录\",\"data\":{\"a\":1}}");
        assertEquals(2, reply.result);
        assertEquals("请重新登录", reply.message);
        assertEquals("{\"a\":1}", reply.data);
        BaseData broken = DataParser.parseBaseData("not json");
        assertEquals(0, broken.result);
        assertNull(broken.data);
    }

    @Test
    public void dataObjectIsDecodedWithTheOuterResult() {
        CatalogData catalog = DataParser.parseData(
                "{\"result\":1,\"message\":\"ok\",\"data\":{\"catalogId\":\"3\",\"catalogName\":\"教育\"}}", CatalogData.class);
        assertEquals(1, catalog.result);
        assertEquals("教育", catalog.catalogName);
    }

    @Test
    public void managerEnvelopeWithoutDataIsDecodedWhole() {
        CatalogData catalog = DataParser.parseData("{\"code\":\"200\",\"catalogId\":\"5\"}", CatalogData.class);
        assertEquals("5", catalog.catalogId);
    }

    @Test
    public void listInDataIsDecodedAndMissingDataGivesNull() {
        ArrayList<CatalogData> list = DataParser.parseListData(
                "{\"result\":1,\"data\":[{\"catalogId\":\"1\"},{\"catalogId\":\"2\"}]}", CatalogData.class);
        assertEquals(2, list.size());
        assertEquals("2", list.get(1).catalogId);
        assertNull(DataParser.parseListData("{\"result\":1}", CatalogData.class));
    }

    @Test
    public void leaveWordValuesAreEncodedAsBase64OfTheirBytes() throws Exception {
        assertEquals("5byg5Lyf", ByteEncoder.encode("张伟".getBytes("UTF-8")));
    }
}

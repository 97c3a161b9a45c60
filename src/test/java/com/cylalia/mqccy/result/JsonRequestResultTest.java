/*
 * Checks how JsonRequestResult parses a reply envelope (code, isSuccess, message, data) and maps
 * its data onto model classes. Data is tried as one object, as a list and under a key of an
 * object, and the tests also cover date parsing and JsonUtils.beanToMap. reply() wraps raw JSON
 * text as the data of a successful envelope.
 */
package com.cylalia.mqccy.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cylalia.mqccy.model.ExchangeRuleModel;
import com.cylalia.mqccy.model.IndexModel;
import com.cylalia.mqccy.model.SimpleMemberModel;
import com.cylalia.mqccy.utils.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JsonRequestResultTest {

    private static final String RULES = "[{\"id\":1,\"name\":\"a\",\"zhilizhi\":50,\"power\":5},{\"id\":2,\"name\":\"b\",\"zhilizhi\":90,\"power\":10}]";

    private static JsonRequestResult reply(String data) {
        // The data text is spliced in unquoted, so callers pass objects, arrays or strings already
        // in JSON form.
        return JsonRequestResult.toJsonRequestResult("{\"code\":20000,\"isSuccess\":true,\"message\":\"ok\",\"data\":" + data + "}");
    }

    @Test
    public void dataAsObjectKeepsNumberForms() {
        JsonRequestResult r = reply("{\"id\":7,\"zhilizhi\":5}");
        assertTrue(r.getIsSuccess());
        assertEquals(20000, (int) r.getCode());
        SimpleMemberModel m = r.getResultObjBean(SimpleMemberModel.class);
        // A JSON number reaches a String field as its text, so 7 becomes "7", while an Integer
        // field keeps the value numeric.
        assertEquals("7", m.getId());
        assertEquals(5, (int) m.getZhilizhi());
    }

    @Test
    public void dataAsList() {
        List<ExchangeRuleModel> rules = reply(RULES).getResultBeanList(ExchangeRuleModel.class);
        assertEquals(2, rules.size());
        assertEquals("b", rules.get(1).getName());
        assertEquals(10, (int) rules.get(1).getPower());
    }

    @Test
    public void dataUnderKeyAndDates() throws Exception {
        JsonRequestResult r = reply("{\"exchange_rules\":" + RULES + ",\"member\":{\"id\":7},\"member_sign_time\":\"2024-03-05 18:09:10\"}");
        assertEquals(90, (int) r.getResultBeanList(ExchangeRuleModel.class, "exchange_rules").get(1).getZhilizhi());
        assertEquals("7", r.getResultObjBean(SimpleMemberModel.class, "member").getId());
        // A key that is absent from data gives null rather than an empty list or object.
        assertNull(r.getResultBeanList(ExchangeRuleModel.class, "rules"));
        assertNull(r.getResultObjBean(SimpleMemberModel.class, "user"));
        // Without a key, the whole data object maps onto IndexModel. Its member_sign_time is
        // parsed from the yyyy-MM-dd HH:mm:ss text, which the test proves by formatting it back to
        // the same string.
        IndexModel index = r.getResultObjBean(IndexModel.class);
        assertEquals("2024-03-05 18:09:10", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(index.getMember_sign_time()));
        assertEquals("a", index.getExchange_rules().get(0).getName());
    }

    @Test
    public void beanToMap() {
        SimpleMemberModel m = new SimpleMemberModel();
        m.setId("7");
        m.setZhilizhi(5);
        Map<String, String> map = JsonUtils.beanToMap(m);
        assertEquals("7", map.get("id"));
        // Passing the value through Object to String.valueOf compares it as text, whatever type
        // the map holds at run time. A size of 2 shows that this bean yields no entries beyond id
        // and zhilizhi.
        assertEquals("5", String.valueOf((Object) map.get("zhilizhi")));
        assertEquals(2, map.size());
    }
}

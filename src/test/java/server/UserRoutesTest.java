package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The stand-in backend as the app reaches it: okhttp under Robolectric, the host names of the code
 * (hosts file), https with the build's trust store.
 */
@RunWith(RobolectricTestRunner.class)
public class UserRoutesTest {
    private final OkHttpClient client = new OkHttpClient();
    private int status;

    @Test
    public void aNewAccountSignsInWithItsStoredProfileAndItsTokenEndsAtTheNextSignIn() throws Exception {
        Backend.start();
        Backend.reset();
        call("https://www.app.example/api/v5/users/phone_validate.json", null, form("mobile", "13912340001"), false);
        String code = Backend.smsCode("13912340001");
        JSONObject registered = call("https://www.app.example/api/v5/users.json", null,
                form("mobile", "13912340001", "verification", code, "password", "secret1"), false);
        String token = registered.getString("token");
        call("https://www.app-service.example/api/v5/users/13912340001.json", token, form("name", "张三"), true);

        JSONObject wrong = call("http://www.taskhall.example/api/v1/users/signin.json", null,
                form("mobile", "13912340001", "password", "secret2"), false);
        assertEquals(400, status);
        assertEquals("密码错误", wrong.getString("error"));

        JSONObject signedIn = call("http://www.taskhall.example/api/v1/users/signin.json", null,
                form("mobile", "13912340001", "password", "secret1"), false);
        assertEquals("张三", signedIn.getJSONObject("user").getString("name"));
        assertNotEquals(token, signedIn.getString("token"));
        JSONObject expired = call("https://www.service.example/api/v5/users.json", token, null, false);
        assertEquals(401, status);
        assertEquals("登录已过期，请重新登录", expired.getString("error"));
    }

    private static RequestBody form(String... pairs) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.add(pairs[i], pairs[i + 1]);
        }
        return form.build();
    }

    private JSONObject call(String url, String token, RequestBody body, boolean put) throws Exception {
        Request.Builder request = new Request.Builder().url(url);
        if (token != null) {
            request.header("Authorization", token);
        }
        if (body != null) {
            request.method(put ? "PUT" : "POST", body);
        }
        try (Response response = client.newCall(request.build()).execute()) {
            status = response.code();
            return JSON.parseObject(response.body().string());
        }
    }
}

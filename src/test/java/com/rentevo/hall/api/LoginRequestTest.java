/*
 * Drives RequestApiImpl's verify-code and login requests against the test backend and checks the
 * Bundle that reaches a Handler. One Handler on the main looper stores each message's data in
 * result. Every helper nulls result, sends, then idles until result is set again, so the calls
 * must run one at a time. HallServer.smsCode reads back the code the backend holds for a mobile,
 * so the test can log in without a real SMS.
 */
package com.rentevo.hall.api;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.rentevo.hall.HallTestSupport;
import com.rentevo.hall.api.impl.RequestApiImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import hallserver.HallServer;

/** The SMS code and login requests of LoginActivity, read from the Bundle its Handler receives. */
@RunWith(RobolectricTestRunner.class)
public class LoginRequestTest extends HallTestSupport {
    private static final String MOBILE = "13912345678";
    private final Context context = RuntimeEnvironment.getApplication();
    private final RequestApiImpl api = new RequestApiImpl();
    private Bundle result;
    /**
     * The callback keeps only the data of the latest message and returns true to mark it handled.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        result = msg.getData();
        return true;
    });

    @Test
    public void codeIsSentThenAWrongCodeIsRefusedAndTheRightOneLogsIn() throws Exception {
        Bundle sent = sendCode(MOBILE);
        // The result codes are compared as literal ints, so a change in the app's constants must
        // be made here too.
        assertEquals(-8854, sent.getInt("result"));
        String code = HallServer.smsCode(MOBILE);

        // The wrong code is picked to differ from the real one: 111111 if the real code happens to
        // be 000000, otherwise 000000.
        Bundle wrong = login(MOBILE, code.equals("000000") ? "111111" : "000000");
        assertEquals(-3458, wrong.getInt("result"));
        assertEquals("验证码错误", wrong.getString("errMsg"));

        Bundle ok = login(MOBILE, code);
        assertEquals(-9854, ok.getInt("result"));
        assertEquals(MOBILE, ok.getString("userMobile"));
        assertEquals("采购商", ok.getString("comIdentity"));
    }

    @Test
    public void aBadMobileGetsNoCode() throws Exception {
        Bundle refused = sendCode("12345");
        assertEquals(-3458, refused.getInt("result"));
        assertEquals("手机号码格式不正确", refused.getString("errMsg"));
    }

    @Test
    public void answersWithoutAnErrorMessageStillReachTheHandler() throws Exception {
        result = null;
        // ResponseParser is called directly with answers that carry no errMsg field, the second
        // one also with an empty comId, to show they still produce a message with the expected
        // result.
        ResponseParser.dispatchSimpleResult("{\"retCode\":\"100\"}", handler);
        idleUntil(() -> result != null);
        assertEquals(-8854, result.getInt("result"));

        result = null;
        ResponseParser.dispatchCompanyInfo("{\"retCode\":\"200\",\"companyInfo\":{\"comId\":\"\",\"userMobile\":\""
                + MOBILE + "\"}}", handler);
        idleUntil(() -> result != null);
        assertEquals(-9854, result.getInt("result"));
        assertEquals(MOBILE, result.getString("userMobile"));
    }

    private Bundle sendCode(String mobile) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        // The mobile goes under the same key that CollectHelper uses for the stored login.
        params.put(CollectHelper.USER_MOBILE_KEY, mobile);
        result = null;
        api.requestVerifyCode(context, params, handler, CollectHelper.VERIFY_CODE_TAG, null);
        idleUntil(() -> result != null);
        return result;
    }

    private Bundle login(String mobile, String code) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put(CollectHelper.USER_MOBILE_KEY, mobile);
        // verifyNum is a CollectHelper constant used as the parameter name for the code.
        params.put(CollectHelper.verifyNum, code);
        result = null;
        api.requestLogin(context, params, handler, CollectHelper.REQUEST_LOGIN_TAG, null);
        idleUntil(() -> result != null);
        return result;
    }
}

/*
 * Sends user.login twice through the base class's sendLogin, which goes over YYRequest and the
 * app's Volley queue to the in-process server. The right password must return reCode "00" with the
 * user, a non-empty token and the seller. The wrong one must return reCode "01" with the server's
 * message "账号或密码错误" and no user.
 */
package com.symera.yunyouseller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.symera.yunyouseller.bean.LoginResponse;
import com.symera.yunyouseller.util.StringUtil;

import org.junit.Test;

/** user.login through YYRequest: RSA + Base64 both ways, and the plain error form. */
public class LoginProtocolTest extends AppTestCase {

	@Test
	public void loginAnswersUserAndTokenOrTheServersMessage() throws Exception {
		LoginResponse ok = sendLogin("13800000002", "123456");
		assertEquals("00", ok.getReCode());
		assertNotNull(ok.getUser());
		assertEquals("13800000002", ok.getUser().getPhone());
		assertFalse(StringUtil.isEmpty(ok.getUser().getToken()));
		assertNotNull(ok.getSeller());

		LoginResponse wrong = sendLogin("13800000002", "654321");
		assertEquals("01", wrong.getReCode());
		assertEquals("账号或密码错误", wrong.getReMsg());
		assertNull(wrong.getUser());
	}
}

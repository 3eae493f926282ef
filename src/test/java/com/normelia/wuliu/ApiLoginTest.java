package com.normelia.wuliu;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.normelia.wuliu.api.UserApi;
import com.normelia.wuliu.common.EncryptUtils;
import com.normelia.wuliu.common.ErrorMessages;
import com.normelia.wuliu.model.Order;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiLoginTest {
	private AppContext app;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer(null);
		app = (AppContext) RuntimeEnvironment.getApplication();
	}

	@Test
	public void knownAccountLogsInAndWrongPasswordIsRefused() throws Exception {
		Order ok = UserApi.login(app, AppTestSupport.PHONE, EncryptUtils.encrypt(AppTestSupport.PASSWORD, "<ENCRYPTION_KEY>"));
		assertEquals(1, ok.getCode());
		assertEquals(Long.valueOf(AppTestSupport.PHONE), ok.getDriverId());
		assertEquals("张师傅", ok.getContactPhone());

		Order refused = UserApi.login(app, AppTestSupport.PHONE, EncryptUtils.encrypt("654321", "<ENCRYPTION_KEY>"));
		assertEquals(0, refused.getCode());
		assertEquals("密码错误", ErrorMessages.getErrorMessage(refused.getErrorCode()));
	}
}

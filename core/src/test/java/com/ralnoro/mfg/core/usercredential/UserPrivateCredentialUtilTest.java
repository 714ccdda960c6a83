/*
 * Checks that a user's private credentials come back with the plain password and its
 * SasPasswordString encoding. It also checks that a missing password is handled differently by the
 * static helper and by a credential.
 */
package com.ralnoro.mfg.core.usercredential;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralnoro.mfg.core.Exception.MfgCoreException;
import com.ralnoro.mfg.core.usercredential.UserPrivateCredentialUtil.UserPrivateCredential;
import com.ralnoro.services.user.InMemoryUserService;
import com.ralnoro.util.SasPasswordString;

import org.junit.Test;

public class UserPrivateCredentialUtilTest {

	@Test
	public void readsCredentialsAndEncodesThePassword() throws Exception {
		UserPrivateCredential credential = UserPrivateCredentialUtil.getCredentials(new InMemoryUserService().newUser("sasdemo",
				"Orion123", "DefaultAuth"));
		assertEquals("sasdemo", credential.getUserId());
		assertEquals("Orion123", credential.getPassword());
		assertEquals(SasPasswordString.encode("Orion123"), credential.getSasEncodedPassword());
		assertEquals(SasPasswordString.encode("Orion123"), UserPrivateCredentialUtil.encode("Orion123"));
		// The static encode passes null through, while a credential without a password throws when
		// asked for its encoded form, as the next test expects.
		assertNull(UserPrivateCredentialUtil.encode(null));
	}

	@Test(expected = MfgCoreException.class)
	public void missingPasswordCannotBeEncoded() throws Exception {
		new UserPrivateCredential("sasdemo", null).getSasEncodedPassword();
	}
}

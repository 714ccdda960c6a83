/*
 * Reads the first credential from a user context's private credential set and holds its user id
 * and password in an immutable object, which can also return the password after SasPasswordString
 * encoding. Failures while reading or encoding are logged and rethrown as MfgCoreException, while
 * the static encode method instead falls back to returning its input unchanged.
 */
package com.ralnoro.mfg.core.usercredential;

import com.ralnoro.mfg.core.Exception.MfgCoreException;
import com.ralnoro.services.security.login.PFSCredential;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.util.SasPasswordEncodingException;
import com.ralnoro.util.SasPasswordString;

import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

public final class UserPrivateCredentialUtil {

	private static Logger logger = Logger
			.getLogger(UserPrivateCredentialUtil.class);

	/**
	 * Retrieves the private credentials contained in the
	 * UserContextInterface.
	 * 
	 * @param userContext
	 * @return
	 */
	public static UserPrivateCredential getCredentials(
			UserContextInterface userContext) throws MfgCoreException {
		String userId = null;
		String password = null;
		try {
			Set privateCredentials = userContext.getPrivateCredentials();
			Iterator itr = privateCredentials.iterator();
			// Only the first element the set's iterator yields is used; if the set is empty, both
			// values stay null and a credential holding two nulls is returned rather than an
			// exception.
			if (itr.hasNext()) {
				// A non-PFSCredential element gives a ClassCastException, and a null context gives
				// a NullPointerException; both land in the catch below and come out as
				// MfgCoreException.
				PFSCredential pfscred = (PFSCredential) itr.next();
				userId = pfscred.getUserId();
				password = pfscred.getPassword();
			}
		} catch (Exception e) {
			logger.error("Error in retrieving the private Credentials", e);
			e.printStackTrace();
			throw new MfgCoreException(e);
		}
		return new UserPrivateCredential(userId, password);
	}

	/**
	 * A domain object that represents user credentials.
	 * 
	 */
	public static final class UserPrivateCredential {

		private final String userId;
		private final String password;

		/**
		 * Creates a new UserPrivateCredential object.
		 * 
		 * @param userId
		 * @param password
		 */
		public UserPrivateCredential(String userId, String password) {
			this.userId = userId;
			this.password = password;
		}

		/**
		 * @return the userId
		 */
		public String getUserId() {
			return userId;
		}

		/**
		 * @return the password
		 */
		public String getPassword() {
			return password;
		}

		/**
		 * Returns the sas encoded password.
		 * 
		 * @return
		 */
		public String getSasEncodedPassword() throws MfgCoreException {
			try {
				return SasPasswordString.encode(password);
			} catch (SasPasswordEncodingException e) {
				logger.error("Error encoding the password", e);
				e.printStackTrace();
				throw new MfgCoreException(e);
			}
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Object#toString()
		 */
		@Override
		public String toString() {
			// The password is left out, so logging this object prints only the user id.
			return "UserPrivateCredential [userId=" + userId + "]";
		}
	}

	public static String encode(String input) {
		// Null input returns null before encoding is attempted.
		if (input == null) {
			return null;
		}
		String retValue = null;
		try {
			retValue = SasPasswordString.encode(input);
		} catch (SasPasswordEncodingException e) {
			// Unlike getSasEncodedPassword, an encoding failure here is swallowed and the raw
			// input is returned, so callers cannot tell encoded from unencoded output.
			retValue = input;
		}
		return retValue;
	}
}

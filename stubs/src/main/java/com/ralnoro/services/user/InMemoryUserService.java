package com.ralnoro.services.user;

import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.information.metadata.MetadataObject;
import com.ralnoro.services.security.login.PFSCredential;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.session.SessionServiceInterface;

import java.util.Collections;
import java.util.Set;

/**
 * Stand-in for the metadata server's user and session services. A user context holds one
 * {@link PFSCredential} with the user id and password it was made with; its person is that user's identity.
 */
public class InMemoryUserService implements UserServiceInterface, SessionServiceInterface {

	public UserContextInterface newUser(final String user, final String password, String authDomain) {
		final IdentityInterface person = new MetadataObject("Person", "User", user, null);
		final SessionContextInterface sessionContext = new SessionContextInterface() {
			public void lock(String owner) {
			}

			public void setTimeoutDisabled(boolean timeoutDisabled) {
			}
		};
		return new UserContextInterface() {
			public String getName() {
				return user;
			}

			public boolean isDestroyed() {
				return false;
			}

			public SessionContextInterface getSessionContext() {
				return sessionContext;
			}

			public IdentityInterface getPerson() {
				return person;
			}

			public Set getPrivateCredentials() {
				return Collections.singleton(new PFSCredential(user, password));
			}
		};
	}

	public SessionContextInterface newSessionContext(UserContextInterface userContext) {
		return userContext.getSessionContext();
	}
}

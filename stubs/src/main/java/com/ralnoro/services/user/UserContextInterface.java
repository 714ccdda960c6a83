package com.ralnoro.services.user;

import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.session.SessionContextInterface;

import java.rmi.RemoteException;
import java.util.Set;

/**
 * Stand-in for the platform's user context.
 */
public interface UserContextInterface {

	String getName();

	boolean isDestroyed() throws RemoteException;

	SessionContextInterface getSessionContext();

	IdentityInterface getPerson();

	Set getPrivateCredentials();
}

package com.ralnoro.services.connection.platform;

import com.ralnoro.services.connection.ConnectionFactoryException;
import com.ralnoro.services.connection.ConnectionInterface;
import com.ralnoro.services.user.UserContextInterface;

/**
 * Stand-in for the platform's connection factory of a logical server.
 */
public interface PlatformConnectionFactoryInterface {

	ConnectionInterface getConnection(UserContextInterface userContext) throws ConnectionFactoryException;
}

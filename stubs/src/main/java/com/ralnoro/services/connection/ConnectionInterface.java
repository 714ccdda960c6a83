package com.ralnoro.services.connection;

/**
 * Stand-in for the platform's server connection.
 */
public interface ConnectionInterface {

	org.omg.CORBA.Object getObject();

	void close();
}

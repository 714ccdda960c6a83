package com.ralnoro.services.user;

/**
 * Stand-in for the platform's user service.
 */
public interface UserServiceInterface {

	UserContextInterface newUser(String user, String password, String authDomain);
}

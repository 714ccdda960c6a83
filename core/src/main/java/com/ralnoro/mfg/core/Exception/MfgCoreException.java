package com.ralnoro.mfg.core.Exception;

import java.io.Serializable;

/**
 * MfgCoreException class
 */
public class MfgCoreException extends Exception implements Serializable {

	/**
	 * Keep this value fixed. Changing it stops exceptions serialized by earlier builds from
	 * deserializing, which fails with InvalidClassException.
	 */
	private static final long serialVersionUID = -3137871944092907554L;

	/**
	 * Constructor
	 */
	public MfgCoreException()
    {
        super();
    }

	/**
	 * Constructor takes exception message as parameter
	 * @param message
	 */
    public MfgCoreException(String message)
    {
        super(message);
    }

    /**
     * Constructor takes exception message and an exception as parameters
     * @param message
     * @param exception
     */
    public MfgCoreException(String message, Throwable exception)
    {
        super(message, exception);
    }

    /**
     * Constructor takes an exception as parameter
     */
    public MfgCoreException(Throwable throwable)
    {
        // The message becomes the cause's toString(), or null when the cause is null.
        super(throwable);
    }

}

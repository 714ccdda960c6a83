package com.ralnoro.services.storedprocess.metadata;

import com.ralnoro.services.information.Filter;

/**
 * Stand-in for the platform's stored process filter.
 */
public class StoredProcessFilter extends Filter {

	public StoredProcessFilter(String attribute, int condition, String value) {
		super(attribute, condition, value);
		setType("StoredProcess");
	}
}

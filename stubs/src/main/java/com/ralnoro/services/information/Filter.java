package com.ralnoro.services.information;

import com.ralnoro.services.information.metadata.MetadataObject;

/**
 * Stand-in for the platform's metadata search filter: condition 0 matches the objects whose attribute
 * ({@code PublicType} or {@code Name}) equals the value; a type, when set, must match too.
 */
public class Filter {

	protected String attribute;
	protected int condition;
	protected String value;
	private String type;

	public Filter(String attribute, int condition, String value) {
		this.attribute = attribute;
		this.condition = condition;
		this.value = value;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Tells whether the stored object meets this filter.
	 *
	 * @param object an object of the in-memory metadata store
	 * @return true when it matches
	 */
	public boolean matches(MetadataObject object) {
		if (type != null && !type.equals(object.getType())) {
			return false;
		}
		return attribute == null || (condition == 0 && value != null && value.equals(object.getAttribute(attribute)));
	}
}

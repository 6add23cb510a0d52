/*
 * Fallback stem fragment that shows its raw JSON props, or an empty string when it has no props.
 */
package com.pelmetor.uda.ui.view.question.stem;

import org.json.JSONObject;

public class StemElementDefault extends StemElement {

	public StemElementDefault() {
	}
	
	@Override
	public CharSequence getDisplayText() {
		JSONObject props = getProps();
		return (props == null) ? "" : props.toString();
	}

}

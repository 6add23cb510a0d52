/*
 * Reads an audio clip's resource URL, converted from audio_path through UrlUtils, and its
 * accompanying text.
 */
package com.pelmetor.uda.question;

import com.pelmetor.uda.model.JsonModel;
import com.pelmetor.uda.util.UrlUtils;

public class AudioQuestion extends JsonModel {
		
	public String getAudioPath() {
		return UrlUtils.toResourceUrl(getString("audio_path"));
	}
	
	public String getAudioText() {
		return getString("audio_text");
	}

}

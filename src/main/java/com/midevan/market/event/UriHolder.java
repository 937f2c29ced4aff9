/*
 * Carries one android.net.Uri, set at construction and read through its getter.
 */
package com.midevan.market.event;

import android.net.Uri;

public class UriHolder {
	private Uri uri;

	public UriHolder(Uri uri) {
		super();
		this.uri = uri;
	}

	/**
	 * @return the uri
	 */
	public Uri getUri() {
		return uri;
	}
	
	
}

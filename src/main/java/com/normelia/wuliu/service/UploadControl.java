/*
 * Declares the calls for setting and reading the position-upload flag.
 */
package com.normelia.wuliu.service;

import android.os.IInterface;

public interface UploadControl extends IInterface {
	public abstract void setUploading(boolean uploading);
	public abstract boolean isUploading();
}

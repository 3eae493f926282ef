/*
 * Loads one certificate image off the main thread and puts it into an ImageView. execute takes one
 * Integer, which doInBackground casts and loadBitmap widens to a Long. That Long is passed with
 * the certificate id to AppContext.getCertificateImage, and onPostExecute then sets the bitmap on
 * the main thread.
 */
package com.normelia.wuliu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.normelia.wuliu.AppContext;
import com.normelia.wuliu.AppException;

public class CertificateBitmapTask extends AsyncTask {
    private static final String TAG = CertificateBitmapTask.class.getSimpleName();

	private Context context;
	private AppContext appContext;
	private ImageView imageView;
	private Long certId;
	
	public CertificateBitmapTask(Context context, ImageView imageView, Long certId) {
		this.context = context;
		this.appContext = (AppContext) context.getApplicationContext();
		this.imageView = imageView;
		this.certId = certId;
	}	
	
	protected Bitmap loadBitmap(Integer... param) {
		Bitmap bitmap = null;
		try {
		    bitmap = appContext.getCertificateImage(certId, Long.valueOf(param[0].intValue()));
		} catch(AppException ex) {
            Log.e(TAG, "Get Certificate Bitmap Exception: " + Log.getStackTraceString(ex));
		}
		return bitmap;
    }
	
	protected void showBitmap(Bitmap bitmap) {
    	if(bitmap != null) {
			imageView.setImageBitmap(bitmap);
    	}
        super.onPostExecute(bitmap);
    }
	
	
    @Override
    protected Object doInBackground(Object[] params) {
        return loadBitmap((Integer) params[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        showBitmap((Bitmap)result);
    }
}

/*
 * Persists key/value settings as a java.util.Properties file named wlhl_config inside the
 * app-private directory of the same name. Every read goes straight to disk through load(). Every
 * write loads the whole file, merges the change and rewrites it, so nothing but the context is
 * kept between calls.
 */
package com.normelia.wuliu;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class ConfigStore {
	private static ConfigStore instance;
	private Context context;

	/**
	 * The first caller's context is kept for the life of the process; contexts passed later are
	 * ignored.
	 */
	public static ConfigStore getInstance(Context context) {
		if(instance == null) {
			instance = new ConfigStore();
			instance.context = context;
		}
		
		return instance;
	}
	
	private void store(Properties configProperties) {
		
	    FileOutputStream fos = null; 
	    try {   
	        File dir = context.getDir("wlhl_config", Context.MODE_PRIVATE);//获得当前应用程序目录 
	        File file = new File(dir, "wlhl_config");//获得指定的文件     	        
	        fos = new FileOutputStream(file);
	        configProperties.store(fos, null);   
	        fos.flush();   
	    } catch (Exception ex) {   
	        ex.printStackTrace();   
	    } finally {   
	        try {   
	            fos.close();   
	        } catch (Exception ex) {   
	        }   
	    }   		
	}
	
	public String getValue(String key) {
		Properties configProperties = load();
		if(configProperties != null) {
			return configProperties.getProperty(key);
		} else {
			return null;
		}
	}
	
	/**
	 * A missing or unreadable file leaves the Properties empty rather than failing, so callers get
	 * a non-null object and getValue returns null for any key.
	 */
	public Properties load() {
		Properties configProperties = new Properties();
	    FileInputStream is = null;
	    
	    try {   
	        File dir = context.getDir("wlhl_config", Context.MODE_PRIVATE);//获得当前应用程序目录 
	        is = new FileInputStream(dir.getPath() + File.separator
	                + "wlhl_config");//获得指定的文件
	   
	        configProperties.load(is);   
	    } catch (Exception ex) {   
	    } finally {   
	        try {   
	            is.close();   
	        } catch (Exception e) {   
	        }   
	    }   	
	    
	    return configProperties;
	}
	
	public void setValue(String key, String value) {
		Properties configProperties = load();
		configProperties.setProperty(key, value);
		store(configProperties);
	}
	
	public void setValues(Properties properties) {
		Properties configProperties = load();
		configProperties.putAll(properties);
		store(configProperties);
	}
}

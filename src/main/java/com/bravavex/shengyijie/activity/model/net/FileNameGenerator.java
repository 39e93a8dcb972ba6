package com.bravavex.shengyijie.activity.model.net;

import java.io.File;

public class FileNameGenerator implements com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator{
	/**
	 * The cache file name is the last path segment of the URL, so URLs ending in the same segment
	 * share one name.
	 */
	private String extractFileName(String path){
		String[] urlpiece=path.split(File.separator);
		return urlpiece.length>0?urlpiece[urlpiece.length-1]:path;
	}
	@Override
	public String generate(String imageUrl) {
		String pre = extractFileName(imageUrl);
		System.out.println("图片名："+pre);
		return pre;
	}

}

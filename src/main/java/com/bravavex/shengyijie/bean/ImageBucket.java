package com.bravavex.shengyijie.bean;

import java.util.List;

/**
 * 图像缓冲区
 */
public class ImageBucket
{
    /**
     * 记数
     */
    public int count = 0;

    /**
     * bucket名
     */
    public String bucketName;

    /**
     * bucket图像列表
     *
     */
    public List<ImageItem> imageList;
}
